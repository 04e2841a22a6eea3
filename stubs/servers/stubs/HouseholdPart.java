/*
 * Stand-in for the web shop's household (HH), home-assistance (HA, HAHH) and road-assistance (RA) methods:
 * the price lists of DigitalPremiumTable_V2 (from stubs/data/household-packages.csv, tax 5% added to the base),
 * the companies of DigitalGetLegalEntityData (stubs/data/road-companies.csv), and the orders DigitalHHMobile,
 * DigitalHAMobile, DigitalHAHHMobile and DigitalRAMobile, checked against the price list and kept in memory.
 */
package stubs;

import static stubs.WebShopService.byId;
import static stubs.WebShopService.xml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class HouseholdPart implements WebShopService.Part {

    private static final int HH = 2, RA = 5, HA = 6, HAHH = 7;
    private static final Map<String, String[]> REQUIRED = Map.of(
            "DigitalHHMobile", new String[]{"A_PaketID", "A_RokID", "A_DatumPocetka", "A_DatumIsteka", "A_ObjekatUlica",
                    "A_ObjekatBroj", "A_ObjekatOpstina", "A_ObjekatMesto", "A_UgovaracIme", "A_UgovaracPrezime",
                    "A_UgovaracJMBG", "A_UgovaracTelefon"},
            "DigitalRAMobile", new String[]{"A_PaketID", "A_RokID", "A_DatumPocetka", "A_DatumIsteka", "A_TipLica",
                    "A_OsiguranikIme", "A_OsiguranikTelefon", "A_VrstaVozila", "A_RegistarskaOznaka"});
    private static final Map<Integer, Map<String, String>> ORDERS = new HashMap<>();
    private static final AtomicInteger ORDER_IDS = new AtomicInteger(7000);

    private final List<String[]> packages = new ArrayList<>();
    private final Map<String, String[]> companies = new HashMap<>();
    private final String[] companyColumns;

    HouseholdPart() {
        List<String> lines = read("household-packages.csv");
        for (String line : lines.subList(1, lines.size())) {
            packages.add(line.split(";", -1));
        }
        lines = read("road-companies.csv");
        companyColumns = lines.get(0).split(";");
        for (String line : lines.subList(1, lines.size())) {
            String[] company = line.split(";", -1);
            companies.put(company[0], company);
        }
    }

    private static List<String> read(String file) {
        try {
            return Files.readAllLines(Path.of("stubs", "data", file), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String answer(String method, Map<String, String> in) throws Exception {
        switch (method) {
            case "DigitalPremiumTable_V2":
                int product = Integer.parseInt(in.get("A_ProizvodID").trim());
                if (product != HH && product != HA && product != RA) {
                    return null;
                }
                if (byId(in.get("A_IDKorisnika")) == null) {
                    return xml("ret-code", "2", "error", "Ne postoji korisnik.");
                }
                StringBuilder table = new StringBuilder();
                for (String[] row : packages) {
                    if (Integer.parseInt(row[0]) == product) {
                        if (table.length() == 0) {
                            table.append(xml("IDCenovnik", row[1], "Akcija", "0"));
                        }
                        String base = money(new BigDecimal(row[6]));
                        String tax = money(tax(row));
                        String premium = money(premium(row));
                        table.append("<Paket>").append(xml("IdPaket", row[2], "Naziv", row[3], "IdRok", row[4], "Opis", row[5],
                                "Premija", premium, "Osnovica", base, "Porez", tax, "PremijaBezPopusta", premium,
                                "OsnovicaBezPopusta", base, "PorezBezPopusta", tax, "Popust", "0")).append("</Paket>");
                    }
                }
                return xml("ret-code", "1", "error", "") + "<Digital>" + table + "</Digital>";

            case "DigitalGetLegalEntityData":
                String[] company = companies.get(in.get("A_Data").trim());
                if (company == null) {
                    return xml("ret-code", "1", "error", "Pravno lice sa PIB-om " + in.get("A_Data") + " nije pronađeno.", "status", "2");
                }
                StringBuilder data = new StringBuilder("<LegalEntityData>");
                for (int i = 0; i < companyColumns.length; i++) {
                    data.append(xml(companyColumns[i], company[i]));
                }
                return xml("ret-code", "1", "error", "", "status", "1") + data + "</LegalEntityData>";

            case "DigitalHHMobile":
                return order(method, in, HH, refusal(in, HH, "A_PaketID", "A_Premija", REQUIRED.get("DigitalHHMobile")));
            case "DigitalHAMobile":
                return order(method, in, HA, refusal(in, HA, "A_PaketID", "A_Premija", REQUIRED.get("DigitalHHMobile")));
            case "DigitalHAHHMobile":
                String refusal = refusal(in, HH, "A_PaketID", "A_Premija", REQUIRED.get("DigitalHHMobile"));
                return order(method, in, HAHH, refusal != null ? refusal
                        : refusal(in, HA, "A_PaketIDHA", "A_PremijaHA", new String[]{"A_PaketIDHA", "A_IDCenovnikHA"}));
            case "DigitalRAMobile":
                String[] required = append(REQUIRED.get(method), "FL".equals(in.get("A_TipLica")) ? "A_OsiguranikJMBG" : "A_PIB");
                return order(method, in, RA, refusal(in, RA, "A_PaketID", "A_Premija", required));
            default:
                return null;
        }
    }

    /** Keeps an order that nothing refused under a new order number, which the card payment goes on with. */
    private static String order(String method, Map<String, String> in, int product, String refusal) {
        if (refusal != null) {
            return refusal;
        }
        int id = ORDER_IDS.incrementAndGet();
        Map<String, String> order = new HashMap<>(in);
        order.put("Metoda", method);
        ORDERS.put(id, order);
        return xml("ret-code", "1", "error", "", "policyNo", String.format("%d%07d", product, id), "xmlID", "" + id);
    }

    /**
     * The answer refusing an order from an unknown user, with fields missing, or whose premium is not the price
     * list's for its package and term; null when there is none.
     */
    private String refusal(Map<String, String> in, int product, String packageKey, String premiumKey, String[] required) {
        if (byId(in.get("A_IDKorisnika")) == null) {
            return xml("ret-code", "2") + "<missingField>" + xml("Polje", "A_IDKorisnika") + "</missingField>"
                    + xml("error", "Ne postoji korisnik.");
        }
        StringBuilder missing = new StringBuilder();
        for (String key : required) {
            if (in.getOrDefault(key, "").trim().isEmpty()) {
                missing.append(xml("Polje", key));
            }
        }
        if (missing.length() > 0) {
            return xml("ret-code", "2") + "<missingField>" + missing + "</missingField>" + xml("error", "");
        }
        String[] price = null;
        for (String[] row : packages) {
            if (Integer.parseInt(row[0]) == product && row[2].equals(in.get(packageKey).trim())
                    && row[4].equals(in.getOrDefault("A_RokID", "").trim())) {
                price = row;
            }
        }
        String premium = in.getOrDefault(premiumKey, "").trim().replace(",", "");
        if (price == null || premium.isEmpty() || premium(price).compareTo(new BigDecimal(premium)) != 0) {
            return xml("ret-code", "2") + "<missingField>" + xml("Polje", premiumKey) + "</missingField>"
                    + xml("error", "Premija ne odgovara cenovniku.");
        }
        return null;
    }

    private static String[] append(String[] keys, String key) {
        String[] all = Arrays.copyOf(keys, keys.length + 1);
        all[keys.length] = key;
        return all;
    }

    private static BigDecimal tax(String[] row) {
        return new BigDecimal(row[6]).multiply(new BigDecimal("0.05")).setScale(2, RoundingMode.HALF_UP);
    }

    private static BigDecimal premium(String[] row) {
        return new BigDecimal(row[6]).add(tax(row));
    }

    private static String money(BigDecimal value) {
        return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }
}
