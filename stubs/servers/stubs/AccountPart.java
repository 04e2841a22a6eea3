/*
 * Stand-in for the web shop service's account methods: the profile, password and producer code the Account screen
 * changes, SMART policy activation, account deletion with an e-mailed code, action codes (EnterCode) and the access
 * check in front of the menu items (DigitalCheckFunctionalityAccess). SMART policies come from
 * stubs/data/account-smart-policies.csv, action codes from stubs/data/account-action-codes.csv and the access
 * table from stubs/data/account-access.csv.
 */
package stubs;

import static stubs.WebShopService.USERS;
import static stubs.WebShopService.byId;
import static stubs.WebShopService.key;
import static stubs.WebShopService.xml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AccountPart implements WebShopService.Part {

    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    private final List<String[]> smartPolicies = rows("account-smart-policies.csv");
    private final List<String[]> actionCodes = rows("account-action-codes.csv");
    private final List<String[]> access = rows("account-access.csv");
    private final Map<Integer, String[]> savedActionCodes = new HashMap<>();

    private static List<String[]> rows(String file) {
        List<String[]> rows = new ArrayList<>();
        try {
            for (String line : Files.readAllLines(Path.of("stubs", "data", file), StandardCharsets.UTF_8)) {
                if (!line.isBlank() && !line.startsWith("#")) {
                    rows.add(line.split(";", -1));
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return rows;
    }

    @Override
    public String answer(String method, Map<String, String> in) throws Exception {
        WebShopService.User user;
        switch (method) {
            case "DigitalUpdateUserAccount":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return xml("ret-code", "2", "error", "Korisnik nije pronađen.");
                }
                if (in.get("A_Ime").isEmpty() || in.get("A_Prezime").isEmpty()) {
                    return xml("ret-code", "3", "missingField", in.get("A_Ime").isEmpty() ? "A_Ime" : "A_Prezime");
                }
                if (!in.get("A_JMBG").isEmpty() && !in.get("A_JMBG").matches("\\d{13}")) {
                    return xml("ret-code", "2", "error", "JMBG mora imati 13 cifara.");
                }
                user.firstName = in.get("A_Ime");
                user.lastName = in.get("A_Prezime");
                user.birthdate = in.get("A_DatumRodjenja");
                user.phone = in.get("A_Mobilni1");
                user.jmbg = in.get("A_JMBG");
                user.street = in.get("A_Ulica");
                user.streetNo = in.get("A_Broj");
                user.flat = in.get("A_BrojStana");
                user.city = in.get("A_Mesto");
                user.municipality = in.get("A_Opstina");
                user.postalCode = in.get("A_PostanskiBroj");
                return xml("ret-code", "1", "error", "");

            case "DigitalUpdateUserPassword_V2":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return xml("ret-code", "2", "error", "Korisnik nije pronađen.");
                }
                if (in.get("A_Password").equals(user.password)) {
                    return xml("ret-code", "2", "error", "Nova lozinka mora se razlikovati od stare.");
                }
                user.password = in.get("A_Password");
                return xml("ret-code", "1", "error", "");

            case "DigitalUpdatePromoCode":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return xml("ret-code", "1", "error", "", "status", "2");
                }
                user.promoCode = in.get("A_PromoCode").trim();
                return xml("ret-code", "1", "error", "", "status", "1");

            case "DigitalCheckLoyalitySmartPolicy":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return xml("ret-code", "2", "error", "Korisnik nije pronađen.");
                }
                if (in.get("A_Imei").isEmpty() || in.get("A_AuthCode").isEmpty()) {
                    return xml("ret-code", "3", "missingField", in.get("A_Imei").isEmpty() ? "A_Imei" : "A_AuthCode");
                }
                return xml("ret-code", "1", "error", "") + smartPolicy(user, in.get("A_Imei"), in.get("A_AuthCode"));

            case "DigitalCreateCodeForAccountDelete":
                user = USERS.get(key(in.get("A_Username")));
                if (user == null) {
                    return xml("ret-code", "1", "error", "Ne postoji korisnik.", "status", "0");
                }
                WebShopService.sendCode(user);
                return xml("ret-code", "1", "error", "", "status", "1");

            case "DigitalCheckEnteredCodeForAccountDelete":
                user = USERS.get(key(in.get("A_Username")));
                if (user == null) {
                    return xml("ret-code", "1", "error", "Nemate pristup.", "status", "0");
                }
                String status = user.code == null ? "4"
                        : !user.code.equals(in.get("A_CodeForDelete").trim()) ? "2"
                        : WebShopService.now() - user.codeTime > WebShopService.CODE_VALIDITY ? "3" : "1";
                user.code = null;
                if (status.equals("1")) {
                    USERS.remove(key(user.email));
                }
                return xml("ret-code", "1", "error", "", "status", status);

            case "DigitalProveriPostojiLiSifraAkcije":
                String[] saved = savedActionCodes.get(Integer.parseInt(in.get("A_IDKorisnika")));
                return saved == null ? xml("ret-code", "1", "error", "", "status", "0", "SifraAkcije", "", "description", "")
                        : xml("ret-code", "1", "error", "", "status", "1", "SifraAkcije", saved[0], "description", saved[1]);

            case "DigitalSacuvajSifruAkcije":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return xml("ret-code", "1", "error", "", "status", "2", "description", "");
                }
                for (String[] code : actionCodes) {
                    if (code[0].equalsIgnoreCase(in.get("A_SifraAkcije").trim())) {
                        savedActionCodes.put(user.id, code);
                        return xml("ret-code", "1", "error", "", "status", "1", "description", code[1]);
                    }
                }
                return xml("ret-code", "1", "error", "", "status", "0",
                        "description", "Šifra akcije " + in.get("A_SifraAkcije") + " ne postoji.");

            case "DigitalCheckFunctionalityAccess":
                user = byId(in.get("A_IDKorisnika"));
                if (user == null) {
                    return "<Access>" + xml("ret-code", "1", "status", "2",
                            "error", "Korisnik nije pronađen. Molimo Vas, prijavite se ponovo.") + "</Access>";
                }
                for (String[] row : access) {
                    if (key(row[0]).equals(key(user.email)) && row[1].equals(in.get("A_FunctionalityID"))) {
                        return "<Access>" + xml("ret-code", row[2], "status", row[3], "error", row[4]) + "</Access>";
                    }
                }
                return "<Access>" + xml("ret-code", "1", "status", "1", "error", "") + "</Access>";

            default:
                return null;
        }
    }

    /** status 1 with the policy's end date, 2 unknown policy, 3 expired, 4 not active, 5 wrong access code. */
    private String smartPolicy(WebShopService.User user, String policyNo, String authCode) {
        for (String[] policy : smartPolicies) {
            if (policy[0].equals(policyNo.trim())) {
                if (!policy[1].equals(authCode.trim())) {
                    return xml("status", "5", "description", "");
                }
                if (LocalDate.parse(policy[2], DATE).isBefore(LocalDate.now())) {
                    return xml("status", "3", "description", "");
                }
                if (!policy[3].equals("1")) {
                    return xml("status", "4", "description", "");
                }
                user.smartTo = policy[2];
                return xml("status", "1", "description", policy[2]);
            }
        }
        return xml("status", "2", "description", "");
    }
}
