package generali.osiguranje.xmlparsing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

@RunWith(RobolectricTestRunner.class)
public class XmlParserTest {

    private static final String ANSWER = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\"><soap:Body>"
            + "<DigitalPremiumTable_V2Response xmlns=\"http://tempuri.org/\"><DigitalPremiumTable_V2Result>"
            + "<Paket><IdPaket>1</IdPaket><Naziv>Osnovni</Naziv><Premija>1.250,00</Premija></Paket>"
            + "<Paket><IdPaket>2</IdPaket><Naziv>Porodični &amp; prošireni</Naziv><Premija>2.100,00</Premija></Paket>"
            + "<Osiguranik><Podosiguranik><BrojKartice>222</BrojKartice></Podosiguranik><BrojKartice>111</BrojKartice></Osiguranik>"
            + "<IDCenovnik>7</IDCenovnik><Akcija></Akcija>"
            + "</DigitalPremiumTable_V2Result></DigitalPremiumTable_V2Response></soap:Body></soap:Envelope>";

    private final XmlParser parser = new XmlParser();

    @Test
    public void readsElementsOfAnswer() {
        Document doc = parser.getDomElement(ANSWER);
        NodeList packages = doc.getElementsByTagName("Paket");
        assertEquals(2, packages.getLength());
        Element second = (Element) packages.item(1);
        assertEquals("2", parser.getValue(second, "IdPaket"));
        assertEquals("Porodični & prošireni", parser.getValue(second, "Naziv"));
        assertEquals("", parser.getValue(second, "Popust"));

        Element insured = (Element) doc.getElementsByTagName("Osiguranik").item(0);
        assertEquals("111", parser.getValue(insured, "BrojKartice"));

        assertEquals("7", parser.getElementValue((Element) doc.getElementsByTagName("IDCenovnik").item(0)));
        assertEquals("", parser.getElementValue((Element) doc.getElementsByTagName("Akcija").item(0)));
        assertEquals("", parser.getElementValue((Element) doc.getElementsByTagName("Nema").item(0)));
    }

    @Test
    public void emptyOrBrokenAnswerGivesNoDocument() {
        assertNull(parser.getDomElement(""));
        assertNull(parser.getDomElement("<Paket><IdPaket>1</Paket>"));
        assertNull(parser.getDomElement(null));
    }
}
