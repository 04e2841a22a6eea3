/*
 * Stand-in for the web shop's SOAP service (Dictionaries.SERVICE_URL_WEBSHOP, an ASMX service in the
 * http://tempuri.org/ namespace). Each method answers <{method}Response><{method}Result>, holding the elements
 * the app reads either as "key=value;" text from bodyIn or by tag name from responseDump. Users and the codes
 * they would get by e-mail live in memory; the pop-up and the company address come from stubs/data.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class WebShopService implements HttpHandler {

    private static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    static final long CODE_VALIDITY = 30 * 60 * 1000;
    static final Map<String, User> USERS = new HashMap<>();
    private static final Map<String, String> MAILBOX = new HashMap<>();
    private static final AtomicInteger IDS = new AtomicInteger(1000);
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long clockOffset;

    /** A group of the service's methods, in a file of its own: answers null for a method it does not hold. */
    interface Part {
        String answer(String method, Map<String, String> in) throws Exception;
    }

    private static final List<Part> PARTS = List.of(new AccountPart(), new PortalPart(), new HealthLoyaltyPart(),
            new PetPart(), new LocationsPart(), new HouseholdPart(), new SmartPart(), new TravelPart());

    private final List<String> popUps;
    private final String companyAddress;

    static final class User {
        int id;
        String firstName, lastName, email, birthdate, promoCode, password, code, smartTo;
        String phone = "", jmbg = "", street = "", streetNo = "", flat = "", city = "", municipality = "", postalCode = "";
        long codeTime;
        boolean codeChecked;
    }

    public WebShopService() throws IOException {
        popUps = Files.readAllLines(Path.of("stubs", "data", "popups.txt"), StandardCharsets.UTF_8);
        companyAddress = Files.readString(Path.of("stubs", "data", "company.txt")).trim();
    }

    public static synchronized String lastCode(String email) {
        return MAILBOX.get(email.trim().toLowerCase(Locale.ROOT));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method;
        Map<String, String> in = new HashMap<>();
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            Node body = factory.newDocumentBuilder()
                    .parse(new ByteArrayInputStream(StandIns.read(exchange).getBytes(StandardCharsets.UTF_8)))
                    .getElementsByTagNameNS(ENV, "Body").item(0);
            Element call = element(body.getFirstChild());
            method = call.getLocalName();
            for (Element e = element(call.getFirstChild()); e != null; e = element(e.getNextSibling())) {
                in.put(e.getLocalName(), e.getTextContent());
            }
        } catch (Exception e) {
            fault(exchange, "Neispravan SOAP zahtev: " + e.getMessage());
            return;
        }
        String result;
        try {
            synchronized (WebShopService.class) {
                result = answer(method, in);
            }
        } catch (Exception e) {
            fault(exchange, e.toString());
            return;
        }
        if (result == null) {
            fault(exchange, "Nepoznata metoda " + method);
            return;
        }
        StandIns.answer(exchange, 200, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><" + method + "Response xmlns=\"http://tempuri.org/\">"
                + "<" + method + "Result>" + result + "</" + method + "Result></" + method + "Response></soap:Body></soap:Envelope>");
    }

    private String answer(String method, Map<String, String> in) throws Exception {
        User user;
        switch (method) {
            case "DigitalCreateUserAccountWithIMEI":
                String email = key(in.get("A_Email"));
                if (USERS.containsKey(email)) {
                    return xml("ret-code", "1", "error", "Korisnik sa tim e-mailom već postoji.", "status", "0",
                            "agencyOK", "", "deviceOK", "");
                }
                user = new User();
                user.id = IDS.incrementAndGet();
                user.firstName = in.get("A_Ime");
                user.lastName = in.get("A_Prezime");
                user.email = in.get("A_Email").trim();
                user.birthdate = in.get("A_DatumRodjenja");
                user.promoCode = in.get("A_PromoKodAktivacije");
                USERS.put(email, user);
                sendCode(user);
                return xml("ret-code", "1", "error", "", "status", "1", "agencyOK", "0", "deviceOK", "1");

            case "DigitalCheckUserAccount_V2":
                user = USERS.get(key(in.get("A_Username")));
                if (user == null) {
                    return xml("ret-code", "1", "error", "Ne postoji korisnik.", "status", "0");
                }
                if (user.password == null) {
                    return xml("ret-code", "1", "error", "Lozinka još nije kreirana.", "status", "2");
                }
                if (!user.password.equals(in.get("A_Password"))) {
                    return xml("ret-code", "1", "error", "Lozinka nije dobra.", "status", "3");
                }
                return xml("ret-code", "1", "error", "", "status", "1") + "<DigitalUser>"
                        + xml("IDKorisnik", "" + user.id, "Ime", user.firstName, "Prezime", user.lastName,
                        "Email", user.email, "LicniPromoKod", "GO" + user.id, "AktivanLicniPromoKod", "0",
                        "PromoKodAktivacije", user.promoCode, "VIPkorisnik", "0", "ImaLoyalty", "0",
                        "LoyaltyKartica", "", "LoyaltyVaziOD", "", "LoyaltyVaziDO", "",
                        "Mobilni1", user.phone, "JMBG", user.jmbg, "Ulica", user.street, "Broj", user.streetNo, "BrojStana", user.flat, "Mesto", user.city,
                        "Opstina", user.municipality, "PostanskiBroj", user.postalCode,
                        "Bodovi", "0", "DatumRodjenja", user.birthdate, "TA", TravelPart.agencyFlag(user.promoCode), "TAAktivna", "0")
                        + "</DigitalUser>";

            case "DigitalCreateCodeForPasswordRecovery":
                user = USERS.get(key(in.get("A_Username")));
                if (user == null) {
                    return xml("ret-code", "1", "error", "Ne postoji korisnik.", "status", "0");
                }
                sendCode(user);
                return xml("ret-code", "1", "error", "", "status", "1");

            case "DigitalCheckEnteredCodeForPasswordRecovery":
                user = USERS.get(key(in.get("A_Username")));
                if (user == null) {
                    return xml("ret-code", "1", "error", "Nemate pristup.", "status", "0");
                }
                String status = user.code == null ? "4"
                        : !user.code.equals(in.get("A_CodeForPassRecovery").trim()) ? "2"
                        : now() - user.codeTime > CODE_VALIDITY ? "3" : "1";
                user.codeChecked = status.equals("1");
                user.code = null;
                return xml("ret-code", "1", "error", "", "status", status);

            case "DigitalActivateNewPasswordWithCode":
                user = USERS.get(key(in.get("A_Username")));
                if (user == null || !user.codeChecked) {
                    return xml("ret-code", "2", "error", "Kod za novu lozinku nije potvrđen.", "status", "0");
                }
                user.password = in.get("A_NewPassword");
                user.codeChecked = false;
                return xml("ret-code", "1", "error", "", "status", "1");

            case "DigitalCheckSmartPolicy":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return xml("ret-code", "2", "error", "Ne postoji korisnik.", "status", "0");
                }
                return user.smartTo == null ? xml("ret-code", "1", "error", "", "status", "3", "description", "")
                        : xml("ret-code", "1", "error", "", "status", "1", "description", user.smartTo);

            case "DigitalGetPopUpInfo":
                StringBuilder result = new StringBuilder(xml("ret-code", "1", "error", "",
                        "ShowAlert", popUps.size() > 1 ? "1" : "0"));
                String[] columns = popUps.get(0).split("\\|");
                for (String line : popUps.subList(1, popUps.size())) {
                    String[] values = line.split("\\|", -1);
                    result.append("<DigitalPopUp>");
                    for (int i = 0; i < columns.length; i++) {
                        result.append(xml(columns[i], values[i]));
                    }
                    result.append("</DigitalPopUp>");
                }
                return result.toString();

            case "DigitalCurrentCompanyInfo":
                return xml("ret-code", "1", "error", "") + "<CurrentCompanyInfo>" + xml("adresa", companyAddress)
                        + "</CurrentCompanyInfo>";

            default:
                for (Part part : PARTS) {
                    String answer = part.answer(method, in);
                    if (answer != null) {
                        return answer;
                    }
                }
                return null;
        }
    }

    static void sendCode(User user) {
        user.code = String.format("%06d", RANDOM.nextInt(1_000_000));
        user.codeTime = now();
        user.codeChecked = false;
        MAILBOX.put(key(user.email), user.code);
    }

    /** Moves the stand-in's clock on, as time passes for a user who waits before typing a code. */
    public static synchronized void passTime(long millis) {
        clockOffset += millis;
    }

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    static User byId(String id) {
        for (User user : USERS.values()) {
            if (String.valueOf(user.id).equals(id)) {
                return user;
            }
        }
        return null;
    }

    static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    /** The rows of a data file in stubs/data: a header line, then one "|"-separated row a line. */
    static List<String[]> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs", "data", file), StandardCharsets.UTF_8);
        List<String[]> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            rows.add(line.split("\\|", -1));
        }
        return rows;
    }

    static String xml(String... namesAndValues) {
        StringBuilder xml = new StringBuilder();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            xml.append('<').append(namesAndValues[i]).append('>').append(escape(namesAndValues[i + 1]))
                    .append("</").append(namesAndValues[i]).append('>');
        }
        return xml.toString();
    }

    private static String escape(String text) {
        return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static Element element(Node node) {
        while (node != null && !(node instanceof Element)) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static void fault(HttpExchange exchange, String message) throws IOException {
        StandIns.answer(exchange, 500, "text/xml; charset=utf-8", "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
                + "<soap:Envelope xmlns:soap=\"" + ENV + "\"><soap:Body><soap:Fault><faultcode>soap:Client</faultcode>"
                + "<faultstring>" + escape(message) + "</faultstring></soap:Fault>"
                + "</soap:Body></soap:Envelope>");
    }
}
