/*
 * Stand-in for the web shop's travel methods (part of WebShopService): the promotions list (DigitalGetActions),
 * the travel action codes (DigitalTravelCodes, with the employees' code by e-mail domain), the premium
 * (TravelPremium), the travel agency check (CheckMobileUser) and the travel order (TravelMobile). Tariff,
 * promotions, employees and agencies come from stubs/data/travel-*; the policies ordered are kept in memory. Card
 * payment is not answered here. The road assistance offered after travel is answered by HouseholdPart.
 */
package stubs;

import static stubs.WebShopService.byId;
import static stubs.WebShopService.xml;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;

public class TravelPart implements WebShopService.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final DateTimeFormatter CHANGED = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss");
    private static final String[] REQUIRED = {"A_DatumPocetka", "A_Destinacija", "A_Trajanje", "A_Premija",
            "A_Osiguranik1Ime", "A_Osiguranik1Prezime", "A_Osiguranik1JMBG", "A_UgovaracIme", "A_UgovaracPrezime"};
    private static final AtomicInteger ORDERS = new AtomicInteger(5000);

    /** An ordered policy: the holder's JMBG and the period it covers. */
    private static final class Policy {
        String jmbg;
        LocalDate begin, end;
    }

    private static final List<Policy> POLICIES = new ArrayList<>();
    private static String[] actions;
    private final Properties tariff = new Properties();
    private final Map<String, List<String>> agencies = new HashMap<>();
    private final Map<String, String> employeeCodes = new HashMap<>();

    /** Turns promotion id on or off, as the insurer does on its side; the list's change time moves on with it. */
    public static void action(int id, boolean on) {
        synchronized (WebShopService.class) {
            char[] status = actions[0].toCharArray();
            status[id - 1] = on ? '1' : '0';
            actions = new String[] {new String(status), LocalDateTime.now().format(CHANGED)};
        }
    }

    TravelPart() {
        try (Reader in = Files.newBufferedReader(Path.of("stubs", "data", "travel-tariff.txt"), StandardCharsets.UTF_8)) {
            actions = data("travel-actions.txt").get(0).split("\\|");
            tariff.load(in);
            for (String line : data("travel-agencies.csv")) {
                String[] values = line.split(";", -1);
                agencies.put(values[0], values[1].isEmpty() ? List.of() : List.of(values[1].split(",")));
            }
            for (String line : data("travel-employees.csv")) {
                employeeCodes.put(line.split(";")[0], line.split(";")[1]);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static List<String> data(String name) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(Path.of("stubs", "data", name), StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                lines.add(line.trim());
            }
        }
        return lines;
    }

    /** "-1" (the app's true) when the user signed up with a travel agency's promo code. */
    static String agencyFlag(String promoCode) {
        return promoCode != null && new TravelPart().agencies.containsKey(promoCode) ? "-1" : "0";
    }

    @Override
    public String answer(String method, Map<String, String> in) {
        switch (method) {
            case "DigitalGetActions":
                return xml("ret-code", "1", "error", "", "status", actions[0], "description", actions[1]);

            case "DigitalTravelCodes":
                WebShopService.User user = byId(in.get("A_IDKorisnika"));
                return "<Travel>" + (user == null
                        ? xml("ret-code", "2", "error", "Ne postoji korisnik.", "a", "", "b", "", "code", "")
                        : xml("ret-code", "1", "error", "", "a", "68", "b", "69",
                        "code", employeeCodes.getOrDefault(user.email.substring(user.email.indexOf('@') + 1), ""))) + "</Travel>";

            case "TravelPremium":
                return "<TRAVELPolicy>" + premium(in) + "</TRAVELPolicy>";

            case "CheckMobileUser":
                List<String> devices = agencies.get(in.get("A_Code"));
                return xml("ret-code", "1", "error", "", "agencyOK", devices == null ? "0" : "1",
                        "deviceOK", devices != null && devices.contains(in.get("A_IMEI")) ? "1" : "0");

            case "TravelMobile":
                return order(in);

            default:
                return null;
        }
    }

    private String premium(Map<String, String> in) {
        LocalDate begin;
        try {
            begin = LocalDate.parse(in.get("A_DatumPocetka"), DATE);
        } catch (Exception e) {
            return xml("ret-code", "2", "error", "", "missingField", "A_DatumPocetka");
        }
        if (begin.isBefore(LocalDate.now())) {
            return xml("ret-code", "2", "error", "Datum početka osiguranja je prošao.", "missingField", "");
        }
        String daily = tariff.getProperty("daily." + in.get("A_Teritorija") + "." + in.get("A_OsiguranaSuma"));
        if (daily == null || in.get("A_Destinacija").isEmpty()) {
            return xml("ret-code", "2", "error", "", "missingField", daily == null ? "A_OsiguranaSuma" : "A_Destinacija");
        }
        int days = Integer.parseInt(in.get("A_Trajanje"));
        double persons = count(in, "A_BrDece") * factor("kids") + count(in, "A_BrOdraslih") * factor("adults")
                + count(in, "A_BrojStarijih") * factor("seniors") + count(in, "A_BrojStarijih2") * factor("seniors2");
        double basic = Math.round(Double.parseDouble(daily) * days * persons);
        double surcharge = "2".equals(in.get("A_SvrhaPutovanja")) ? Math.round(basic * factor("ski", "surcharge.")) : 0;
        double tax = Math.round((basic + surcharge) * factor("tax", ""));
        return xml("ret-code", "1", "error", "", "missingField", "",
                "premium", money(basic + surcharge + tax), "begin", begin.format(DATE),
                "end", begin.plusDays(days - 1).format(DATE), "tax", money(tax), "premiumBasic", money(basic),
                "premiumPaket", money(basic + surcharge), "akcijaID", in.get("A_AkcijaID"),
                "premiumBasicBeforeAction", money(basic), "premiumSurcharge", String.valueOf((long) surcharge),
                "premiumDiscount", "0");
    }

    /** A holder already insured for an overlapping period is refused. */
    private String order(Map<String, String> in) {
        for (String field : REQUIRED) {
            if (in.get(field) == null || in.get(field).isEmpty()) {
                return xml("ret-code", "2", "error", "", "missingField", field, "policyNo", "", "xmlID", "");
            }
        }
        Policy policy = new Policy();
        policy.jmbg = in.get("A_Osiguranik1JMBG");
        policy.begin = LocalDate.parse(in.get("A_DatumPocetka"), DATE);
        policy.end = LocalDate.parse(in.get("A_DatumIsteka"), DATE);
        for (Policy other : POLICIES) {
            if (other.jmbg.equals(policy.jmbg) && !other.begin.isAfter(policy.end) && !policy.begin.isAfter(other.end)) {
                return xml("ret-code", "2", "error", "Osiguranik već ima putno osiguranje za izabrani period.",
                        "missingField", "", "policyNo", "", "xmlID", "");
            }
        }
        POLICIES.add(policy);
        int number = ORDERS.incrementAndGet();
        return xml("ret-code", "1", "error", "", "missingField", "", "policyNo", "PUT-" + number,
                "xmlID", "0".equals(in.get("A_Payment")) ? "" : "WT" + number);
    }

    private static int count(Map<String, String> in, String name) {
        String value = in.get(name);
        return value == null || value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    private double factor(String name) {
        return factor(name, "factor.");
    }

    private double factor(String name, String prefix) {
        return Double.parseDouble(tariff.getProperty(prefix + name));
    }

    /** Whole dinars with thousands separated, as the premium dialog adds ".00" itself. */
    private static String money(double value) {
        return String.format(Locale.US, "%,d", Math.round(value));
    }
}
