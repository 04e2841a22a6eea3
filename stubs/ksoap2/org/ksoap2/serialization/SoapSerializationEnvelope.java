/*
 * Stands in for the ksoap2 client (org.ksoap2), which no registry serves; written from the app's callers.
 * Writes the SOAP 1.1 envelope around the request and reads the answer's body element into bodyIn; nested
 * elements carry no type, so, as in ksoap2, they print as "anyType{...}".
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public boolean dotNet;
    public Object bodyIn;
    private SoapObject bodyOut;

    public SoapSerializationEnvelope(int version) {
    }

    public void setOutputSoapObject(SoapObject soapObject) {
        bodyOut = soapObject;
    }

    public String write() {
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:soap=\"").append(ENV).append("\"><soap:Body>");
        bodyOut.write(xml, dotNet);
        return xml.append("</soap:Body></soap:Envelope>").toString();
    }

    public void parse(String xml) throws IOException {
        Element answer;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Document document = factory.newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
            answer = firstElement(document.getElementsByTagNameNS(ENV, "Body").item(0));
        } catch (Exception e) {
            throw new IOException("Neispravan SOAP odgovor: " + e.getMessage(), e);
        }
        if ("Fault".equals(answer.getLocalName())) {
            throw new IOException(answer.getElementsByTagName("faultstring").item(0).getTextContent());
        }
        bodyIn = read(answer, answer.getLocalName());
    }

    private static Element firstElement(Node parent) {
        for (Node child = parent.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                return (Element) child;
            }
        }
        throw new IllegalStateException("prazan element " + parent.getNodeName());
    }

    private static SoapObject read(Element element, String name) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), name);
        for (Node child = element.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child instanceof Element) {
                Element property = (Element) child;
                boolean nested = property.getElementsByTagName("*").getLength() > 0;
                object.addProperty(property.getLocalName(), nested ? read(property, "anyType") : property.getTextContent());
            }
        }
        return object;
    }
}
