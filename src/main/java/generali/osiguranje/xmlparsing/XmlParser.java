package generali.osiguranje.xmlparsing;

import android.util.Log;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

public class XmlParser {

    public Document getDomElement(String xml) {
        try {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            return builder.parse(new InputSource(new StringReader(xml)));
        } catch (Exception e) {
            Log.d("XmlParser", "Error: " + e.getMessage());
            return null;
        }
    }

    public String getValue(Element item, String tag) {
        for (Node child = item.getFirstChild(); child != null; child = child.getNextSibling()) {
            if (child.getNodeType() == Node.ELEMENT_NODE && child.getNodeName().equals(tag)) {
                return getElementValue((Element) child);
            }
        }
        return "";
    }

    public String getElementValue(Element element) {
        if (element == null) {
            return "";
        }
        return element.getTextContent();
    }
}
