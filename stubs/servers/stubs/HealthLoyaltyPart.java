/*
 * Stand-in for the web shop service's smart-health and DOBIT (loyalty) methods: the insurer's e-cards
 * (stubs/data/health-cards.txt), partner clinics and their specializations (health-clinics.txt,
 * health-specializations.txt), the policies a DOBIT card can be activated with and the points they bring
 * (loyalty-policies.txt) and the DOBIT partners (loyalty-partners.txt). The e-cards a user added and the
 * DOBIT card a user activated are kept in memory by user id.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class HealthLoyaltyPart implements WebShopService.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final Map<Integer, Set<String>> ADDED_CARDS = new HashMap<>();
    private static final Map<Integer, Map<String, String>> DOBIT_CARDS = new HashMap<>();

    @Override
    public String answer(String method, Map<String, String> in) throws Exception {
        WebShopService.User user;
        switch (method) {
            case "DigitalSHVratiKartice":
                user = WebShopService.byId(in.get("A_IDKorisnik"));
                Set<String> added = user == null ? null : ADDED_CARDS.get(user.id);
                if (added == null || added.isEmpty()) {
                    return "<Zaglavlje>" + WebShopService.xml("Greska", user == null ? "-2" : "-1") + "</Zaglavlje>";
                }
                List<Map<String, String>> cards = rows("health-cards.txt");
                StringBuilder result = new StringBuilder("<Zaglavlje>" + WebShopService.xml("Greska", "0") + "</Zaglavlje>");
                for (Map<String, String> card : cards) {
                    if (!added.contains(card.get("BrojKartice"))) {
                        continue;
                    }
                    result.append("<Osiguranik>").append(WebShopService.xml("BrojPolise", card.get("BrojPolise"),
                            "PrezimeIIme", card.get("Prezime") + " " + card.get("Ime"), "BrojKartice", card.get("BrojKartice"),
                            "Ugovarac", card.get("Ugovarac"), "Proizvod", card.get("Proizvod"),
                            "JMBGOsiguranika", card.get("JMBG")));
                    for (Map<String, String> sub : cards) {
                        if (sub.get("Nosilac").equals(card.get("JMBG"))) {
                            result.append("<Podosiguranik>").append(WebShopService.xml("Prezime", sub.get("Prezime"),
                                    "Ime", sub.get("Ime"), "BrojKartice", sub.get("BrojKartice"), "Ugovarac", sub.get("Ugovarac"),
                                    "Proizvod", sub.get("Proizvod"), "JMBG", sub.get("JMBG"))).append("</Podosiguranik>");
                        }
                    }
                    result.append("</Osiguranik>");
                }
                return result.toString();

            case "DigitalDodajSHKarticuKorisnika":
                user = WebShopService.byId(in.get("A_IDKorisnik"));
                if (user == null) {
                    return WebShopService.xml("Greska", "1");
                }
                for (Map<String, String> card : rows("health-cards.txt")) {
                    if (card.get("Nosilac").isEmpty() && card.get("JMBG").equals(in.get("A_JMBG").trim())
                            && card.get("BrojKartice").equalsIgnoreCase(in.get("A_BrKartice").trim())) {
                        if (!card.get("Kolektivno").equals("1")) {
                            return WebShopService.xml("Greska", "99");
                        }
                        boolean isNew = ADDED_CARDS.computeIfAbsent(user.id, id -> new LinkedHashSet<>())
                                .add(card.get("BrojKartice"));
                        return WebShopService.xml("Greska", isNew ? "0" : "-2");
                    }
                }
                return WebShopService.xml("Greska", "1");

            case "DigitalSHSpecijalizacijeAsXML":
                return table(rows("health-specializations.txt"), "Specijalizacija");

            case "DigitalSHKlinikeAsXML":
                String municipality = in.get("A_MBrOpstine");
                String specialization = in.get("A_Specijalizacija");
                List<Map<String, String>> clinics = new ArrayList<>();
                for (Map<String, String> clinic : rows("health-clinics.txt")) {
                    if ((municipality.equals("0") || clinic.get("MbrOpstine").equals(municipality))
                            && (specialization.equals("0") || List.of(clinic.get("Specijalizacije").split(",")).contains(specialization))) {
                        clinic.remove("Specijalizacije");
                        clinics.add(clinic);
                    }
                }
                return table(clinics, "Klinike");

            case "DigitalActivateLoyaltyCard":
                user = WebShopService.byId(in.get("A_IDKorisnik"));
                if (user == null) {
                    return WebShopService.xml("ret-code", "2", "error", "Korisnik nije pronađen. Molimo Vas, prijavite se ponovo.");
                }
                Map<String, String> policy = policy(in.get("A_BrojPolise"));
                if (policy == null) {
                    DOBIT_CARDS.remove(user.id);
                    return WebShopService.xml("ret-code", "1", "status", "3");
                }
                LocalDate today = LocalDate.now();
                if (today.isBefore(LocalDate.parse(policy.get("VaziOD"), DATE))
                        || today.isAfter(LocalDate.parse(policy.get("VaziDO"), DATE))) {
                    DOBIT_CARDS.remove(user.id);
                    return WebShopService.xml("ret-code", "1", "status", "2");
                }
                DOBIT_CARDS.put(user.id, policy);
                return WebShopService.xml("ret-code", "1", "status", "1", "LoyaltyVaziOD", policy.get("VaziOD"),
                        "LoyaltyVaziDO", policy.get("VaziDO"));

            case "DigitalGetLoyalityNetwork":
                return table(rows("loyalty-partners.txt"), "Table");

            case "DigitalGetUsersPoints":
                user = WebShopService.byId(in.get("A_IDKorisnik"));
                if (user == null) {
                    return WebShopService.xml("ret-code", "2", "error", "Korisnik nije pronađen. Molimo Vas, prijavite se ponovo.");
                }
                Map<String, String> card = DOBIT_CARDS.get(user.id);
                return WebShopService.xml("ret-code", "1", "Bodovi", card == null ? "0" : card.get("Bodovi"));

            default:
                return null;
        }
    }

    private static Map<String, String> policy(String number) throws IOException {
        for (Map<String, String> policy : rows("loyalty-policies.txt")) {
            if (policy.get("BrojPolise").equalsIgnoreCase(number.trim())) {
                return policy;
            }
        }
        return null;
    }

    /** The rows of a data file: a header line of column names, then one "|"-separated row a line. */
    private static List<Map<String, String>> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs", "data", file), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split("\\|");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split("\\|", -1);
            Map<String, String> row = new LinkedHashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }

    private static String table(List<Map<String, String>> rows, String tag) {
        StringBuilder xml = new StringBuilder();
        for (Map<String, String> row : rows) {
            xml.append('<').append(tag).append('>');
            row.forEach((name, value) -> xml.append(WebShopService.xml(name, value)));
            xml.append("</").append(tag).append('>');
        }
        return xml.toString();
    }
}
