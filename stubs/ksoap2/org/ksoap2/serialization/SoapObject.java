/*
 * Stands in for the ksoap2 client (org.ksoap2), which no registry serves; written from the app's callers.
 * A request's method element with its properties, or an element of the answer whose children are the
 * properties (text, or a nested SoapObject). toString prints them as "name{key=value; key=value; }",
 * the "key=value;" text the callers cut with MutualMethods.substringBetween.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    private final String namespace;
    private final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(String name, Object value) {
        names.add(name);
        values.add(value);
    }

    public Object getProperty(int index) {
        return values.get(index);
    }

    public Object getProperty(String name) {
        int index = names.indexOf(name);
        return index < 0 ? null : values.get(index);
    }

    void write(StringBuilder xml, boolean dotNet) {
        if (dotNet) {
            xml.append('<').append(name).append(" xmlns=\"").append(namespace).append("\">");
        } else {
            xml.append("<n0:").append(name).append(" xmlns:n0=\"").append(namespace).append("\">");
        }
        for (int i = 0; i < names.size(); i++) {
            Object value = values.get(i);
            xml.append('<').append(names.get(i)).append('>');
            if (value != null) {
                xml.append(String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
            }
            xml.append("</").append(names.get(i)).append('>');
        }
        xml.append(dotNet ? "</" : "</n0:").append(name).append('>');
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < names.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
