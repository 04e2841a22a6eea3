/*
 * Stand-in for the web shop's pet methods (Dictionaries.SERVICE_URL_WEBSHOP): breeds, the pet premium table, vets,
 * the pet order (Dictionaries.SERVICE_METHOD_DigitalPETMobile), the renewal check and the damage mail to the call
 * center. Breeds, packages, terms and vets come from stubs/data/pet-*.csv; orders, the policies they issue and the
 * damage reports live in memory.
 */
package stubs;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public final class PetPart implements WebShopService.Part {

    private static final List<Policy> POLICIES = new ArrayList<>();
    private static final AtomicInteger ORDERS = new AtomicInteger(5000);
    private static final String[] ORDER_FIELDS = {"A_IDKorisnika", "A_Payment", "A_PaketID", "A_RokID", "A_IDCenovnik",
            "A_DatumPocetka", "A_DatumIsteka", "A_Premija", "A_VrstaLjubimca", "A_Podvrsta", "A_RasaID", "A_ImeLjubimca",
            "A_DatumRodjenjaLjubimca", "A_BrojCipa", "A_VlasnikIme", "A_VlasnikPrezime", "A_VlasnikJMBG",
            "A_UgovaracIme", "A_UgovaracPrezime", "A_UgovaracJMBG"};
    private static final String[] MAIL_FIELDS = {"A_BrPotvrde", "A_ImeIPrezime", "A_Email", "A_Mesto", "A_Telefon",
            "A_Opis", "A_OS", "A_Product_ID"};

    private final List<String[]> breeds;
    private final List<String[]> packages;
    private final List<String[]> terms;
    private final List<String> vets;

    /** A pet policy the order method issued: card orders wait for a payment nothing here makes. */
    static final class Policy {
        int userId;
        String number, orderId, petName, petType, breedId, chip, endDate;
        boolean issued, damage;
    }

    PetPart() {
        try {
            breeds = WebShopService.rows("pet-breeds.csv");
            packages = WebShopService.rows("pet-packages.csv");
            terms = WebShopService.rows("pet-terms.csv");
            vets = Files.readAllLines(Path.of("stubs", "data", "pet-vets.csv"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The policy number the confirmation e-mail of the user's latest pet order carries. */
    public static String policyNo(String email) {
        synchronized (WebShopService.class) {
            return lastPolicy(email);
        }
    }

    private static String lastPolicy(String email) {
        WebShopService.User user = WebShopService.USERS.get(WebShopService.key(email));
        String number = null;
        for (Policy policy : POLICIES) {
            if (user != null && policy.userId == user.id) {
                number = policy.number;
            }
        }
        return number;
    }

    @Override
    public String answer(String method, Map<String, String> in) {
        switch (method) {
            case "DigitalPETBreedAsXML":
                StringBuilder breedList = new StringBuilder(WebShopService.xml("ret-code", "1"));
                for (String[] b : breeds) {
                    if (b[0].equals(in.get("A_Vrsta"))) {
                        breedList.append("<Rasa>").append(WebShopService.xml("ID", b[1], "Naziv", b[2], "NazivEng", b[3],
                                "PosebnaRasa", b[4])).append("</Rasa>");
                    }
                }
                return breedList.toString();

            case "DigitalPremiumTable_PET":
                return premiumTable(in.get("A_Podvrsta"));

            case "DigitalPETVetAmbulanceList":
                StringBuilder vetList = new StringBuilder(WebShopService.xml("ret-code", "1"));
                String[] columns = vets.get(0).split("\\|");
                for (String line : vets.subList(1, vets.size())) {
                    String[] values = line.split("\\|", -1);
                    vetList.append("<VetUstanova>");
                    for (int i = 0; i < columns.length; i++) {
                        vetList.append(WebShopService.xml(columns[i], values[i]));
                    }
                    vetList.append("</VetUstanova>");
                }
                return vetList.toString();

            case "DigitalPETMobile":
                return order(in);

            case "DigitalPETRenewalPotential":
                WebShopService.User user = WebShopService.byId(in.get("A_IDKorisnik"));
                if (user == null) {
                    return WebShopService.xml("ret-code", "2", "error", "Ne postoji korisnik.", "status", "0");
                }
                Policy last = null;
                for (Policy policy : POLICIES) {
                    if (policy.userId == user.id && policy.issued) {
                        last = policy;
                    }
                }
                if (last == null) {
                    return WebShopService.xml("ret-code", "1", "error", "", "status", "2");
                }
                return WebShopService.xml("ret-code", "1", "error", "", "status", last.damage ? "3" : "1")
                        + "<PETPolisa>" + WebShopService.xml("BrojPolise", last.number, "VrstaLjubimca", last.petType,
                        "RasaID", last.breedId, "ImeLjubimca", last.petName, "BrojCipa", last.chip,
                        "DatumIsteka", last.endDate) + "</PETPolisa>";

            case "SendCallCenterMail":
                for (String field : MAIL_FIELDS) {
                    if (in.get(field) == null || in.get(field).isBlank()) {
                        return WebShopService.xml("ret-code", "3", "missingField", field);
                    }
                }
                if (in.get("A_Product_ID").equals("4")) {
                    for (Policy policy : POLICIES) {
                        if (policy.number.equalsIgnoreCase(in.get("A_BrPotvrde").trim())) {
                            policy.damage = true;
                        }
                    }
                }
                return WebShopService.xml("ret-code", "1", "error", "");

            default:
                return null;
        }
    }

    private String premiumTable(String subtype) {
        StringBuilder table = new StringBuilder(WebShopService.xml("ret-code", "1"));
        String priceList = null;
        for (String[] p : packages) {
            if (!p[0].equals(subtype)) {
                continue;
            }
            priceList = p[1];
            for (String[] t : terms) {
                long base = Math.round(Double.parseDouble(p[4]) * Integer.parseInt(t[3]) / 100);
                long tax = Math.round(base * 0.05);
                table.append("<Paket>").append(WebShopService.xml("IdPaket", p[2], "Naziv", p[3], "IdRok", t[0],
                        "Opis", t[1], "Premija", money(base + tax), "Osnovica", money(base), "Porez", money(tax),
                        "PremijaBezPopusta", money(base + tax), "OsnovicaBezPopusta", money(base),
                        "PorezBezPopusta", money(tax), "Popust", "0")).append("</Paket>");
            }
        }
        if (priceList == null) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji cenovnik za podvrstu " + subtype + ".");
        }
        return table.append(WebShopService.xml("IDCenovnik", priceList, "Akcija", "0")).toString();
    }

    private static String money(long amount) {
        return String.format(Locale.US, "%,.2f", (double) amount);
    }

    /** The order is checked against the premium table it was priced from, then issues the policy. */
    private String order(Map<String, String> in) {
        WebShopService.User user = WebShopService.byId(in.get("A_IDKorisnika"));
        if (user == null) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji korisnik.");
        }
        for (String field : ORDER_FIELDS) {
            if (in.get(field) == null || in.get(field).isBlank()) {
                return WebShopService.xml("ret-code", "2", "error", "Nedostaje podatak " + field + ".");
            }
        }
        String table = premiumTable(in.get("A_Podvrsta"));
        String offered = "<IdPaket>" + in.get("A_PaketID") + "</IdPaket>";
        boolean priced = false;
        for (int i = table.indexOf(offered); i >= 0; i = table.indexOf(offered, i + 1)) {
            String paket = table.substring(i, table.indexOf("</Paket>", i));
            if (paket.contains("<IdRok>" + in.get("A_RokID") + "</IdRok>")
                    && paket.contains("<Premija>" + in.get("A_Premija") + "</Premija>")) {
                priced = true;
            }
        }
        if (!priced || !table.contains("<IDCenovnik>" + in.get("A_IDCenovnik") + "</IDCenovnik>")) {
            return WebShopService.xml("ret-code", "2", "error", "Premija ne odgovara cenovniku.");
        }
        Policy policy = new Policy();
        policy.userId = user.id;
        policy.orderId = String.valueOf(ORDERS.incrementAndGet());
        policy.number = "PET-" + policy.orderId;
        policy.petName = in.get("A_ImeLjubimca");
        policy.petType = in.get("A_VrstaLjubimca");
        policy.breedId = in.get("A_RasaID");
        policy.chip = in.get("A_BrojCipa");
        policy.endDate = in.get("A_DatumIsteka");
        policy.issued = in.get("A_Payment").equals("0");
        POLICIES.add(policy);
        return WebShopService.xml("ret-code", "1", "error", "", "xmlID", policy.orderId, "policyNo", policy.number);
    }
}
