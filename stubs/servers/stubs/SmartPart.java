/*
 * Stand-in for the web service's Smart (phone screen) methods: the Smart premium table, the photo folder on the
 * FTPS server (SmartFtps) and its review, the Smart order, renewal and the repairers per municipality. Packages,
 * existing policies and repairers come from stubs/data/smart-*.csv; folders and orders are kept in memory. The
 * review of a folder's photos is done by a person at the insurer: review() is where the tests give the verdict,
 * as a reviewer would after looking at the photos that reached the folder.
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
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class SmartPart implements WebShopService.Part {

    private static final String PRODUCT_SMART = "3";
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");
    private static final AtomicInteger IDS = new AtomicInteger(7000);
    private static final Map<String, Folder> FOLDERS = new LinkedHashMap<>();
    private static final Map<String, Map<String, String>> ORDERS = new HashMap<>();

    private static final class Folder {
        String id, imei, auth, verdict;
        int userId;
        boolean photosSent;

        boolean screenOk() {
            return photosSent && ("1".equals(verdict) || !auth.startsWith("@"));
        }
    }

    /** The reviewer's verdict on the newest folder of the phone: "1" screen OK, "2" no clear view, "3" damaged. */
    public static void review(String imei, String verdict) {
        synchronized (WebShopService.class) {
            Folder newest = null;
            for (Folder folder : FOLDERS.values()) {
                if (folder.imei.equals(imei)) {
                    newest = folder;
                }
            }
            if (newest == null) {
                throw new IllegalStateException("Nema foldera za IMEI " + imei);
            }
            newest.verdict = verdict;
        }
    }

    /** The order the web service took with this order number (xmlID), as it was sent. */
    public static Map<String, String> order(String xmlID) {
        synchronized (WebShopService.class) {
            return ORDERS.get(xmlID);
        }
    }

    @Override
    public String answer(String method, Map<String, String> in) throws Exception {
        switch (method) {
            case "DigitalPremiumTable_V2":
                return PRODUCT_SMART.equals(in.get("A_ProizvodID")) ? premiumTable() : null;
            case "SmartCreateFolder":
                return createFolder(in);
            case "SmartSetPhotosSent":
                return photosSent(in);
            case "SmartCheckFolderStatus":
                return folderStatus(in);
            case "SmartRenewalPotential":
                return renewalPotential(in);
            case "DigitalGetSmartRepairersCount":
                return repairersCount();
            case "DigitalSmartMobile":
                return takeOrder(in);
            default:
                return null;
        }
    }

    private static String premiumTable() throws IOException {
        StringBuilder xml = new StringBuilder();
        String priceList = "";
        for (Map<String, String> row : rows("smart-packages.csv")) {
            long base = Long.parseLong(row.get("OsnovicaBezPopusta"));
            int discount = Integer.parseInt(row.get("Popust"));
            int taxRate = Integer.parseInt(row.get("PorezProcenat"));
            long net = base * (100 - discount) / 100;
            xml.append("<Paket>").append(WebShopService.xml("IdPaket", row.get("IdPaket"), "Naziv", row.get("Naziv"),
                    "IdRok", row.get("IdRok"), "Opis", row.get("Opis"),
                    "Premija", String.valueOf(net + net * taxRate / 100), "Osnovica", String.valueOf(net),
                    "Porez", String.valueOf(net * taxRate / 100),
                    "PremijaBezPopusta", String.valueOf(base + base * taxRate / 100),
                    "OsnovicaBezPopusta", String.valueOf(base), "PorezBezPopusta", String.valueOf(base * taxRate / 100),
                    "Popust", String.valueOf(discount))).append("</Paket>");
            priceList = row.get("IDCenovnik");
        }
        return WebShopService.xml("ret-code", "1", "error", "") + xml + WebShopService.xml("IDCenovnik", priceList, "Akcija", "0");
    }

    private static String createFolder(Map<String, String> in) {
        WebShopService.User user = WebShopService.byId(in.get("A_IDKorisnika"));
        if (user == null) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji korisnik.");
        }
        String imei = in.getOrDefault("A_IMEI", "");
        if (imei.isEmpty()) {
            return WebShopService.xml("ret-code", "3", "missingField", "A_IMEI");
        }
        Folder folder = new Folder();
        folder.id = String.valueOf(IDS.incrementAndGet());
        folder.userId = user.id;
        folder.imei = imei;
        folder.auth = in.getOrDefault("A_SifraKorisnikaPregledao", "@");
        FOLDERS.put(folder.id, folder);
        return WebShopService.xml("ret-code", "1", "IDFoldera", folder.id);
    }

    /** Only a folder that holds all four photos counts as sent. A branch check (a code without "@") is done on the spot. */
    private static String photosSent(Map<String, String> in) {
        Folder folder = FOLDERS.get(in.get("A_IDFoldera"));
        if (folder == null || !String.valueOf(folder.userId).equals(in.get("A_IDKorisnik"))) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji folder sa fotografijama.");
        }
        if (SmartFtps.pictures(folder.id).length < 4) {
            return WebShopService.xml("ret-code", "2", "error", "Na server nisu stigle sve fotografije ekrana.");
        }
        folder.photosSent = true;
        return folder.auth.startsWith("@")
                ? WebShopService.xml("ret-code", "1", "status", "0", "description", LocalDate.now().format(DATE))
                : WebShopService.xml("ret-code", "1", "status", "1", "description", folder.auth);
    }

    /** 1 screen OK (description: the first day of cover), 2 no clear view, 3 damaged, 0 not reviewed yet. */
    private static String folderStatus(Map<String, String> in) {
        Folder folder = FOLDERS.get(in.get("A_IDFoldera"));
        if (folder == null || !String.valueOf(folder.userId).equals(in.get("A_IDKorisnik"))) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji folder sa fotografijama.");
        }
        String status = SmartFtps.pictures(folder.id).length < 4 ? "2"
                : folder.verdict == null ? "0" : folder.verdict;
        return WebShopService.xml("ret-code", "1", "status", status,
                "description", status.equals("1") ? LocalDate.now().plusDays(1).format(DATE) : "");
    }

    private static String renewalPotential(Map<String, String> in) throws IOException {
        if (WebShopService.byId(in.get("A_IDKorisnik")) == null) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji korisnik.");
        }
        String imei = in.getOrDefault("A_IMEI", "");
        if (imei.isEmpty()) {
            return WebShopService.xml("ret-code", "3", "missingField", "A_IMEI");
        }
        for (Map<String, String> policy : rows("smart-policies.csv")) {
            if (policy.get("IMEI").equals(imei)) {
                return WebShopService.xml("ret-code", "1", "status", "1".equals(policy.get("PrijavljenaSteta")) ? "3" : "1",
                        "description", "") + "<Polisa>" + WebShopService.xml("BrojPolise", policy.get("BrojPolise"),
                        "IdPaket", policy.get("IdPaket"), "DatumOd", policy.get("DatumOd"), "DatumDo", policy.get("DatumDo"),
                        "IMEI", imei) + "</Polisa>";
            }
        }
        return WebShopService.xml("ret-code", "1", "status", "2", "description", "");
    }

    private static String repairersCount() throws IOException {
        Map<String, String> codes = new LinkedHashMap<>();
        Map<String, Integer> counts = new HashMap<>();
        for (Map<String, String> row : rows("smart-repairers.csv")) {
            codes.put(row.get("Opstina"), row.get("MBrOpstine"));
            counts.merge(row.get("Opstina"), 1, Integer::sum);
        }
        StringBuilder xml = new StringBuilder();
        for (Map.Entry<String, String> municipality : codes.entrySet()) {
            xml.append("<Table>").append(WebShopService.xml("Opstina", municipality.getKey(),
                    "MBrOpstine", municipality.getValue(),
                    "BrojServisera", String.valueOf(counts.get(municipality.getKey())))).append("</Table>");
        }
        return xml.toString();
    }

    /** The Smart order: its phone must have passed the screen check, its price must be the table's. */
    private static String takeOrder(Map<String, String> in) throws IOException {
        if (WebShopService.byId(in.get("A_IDKorisnika")) == null) {
            return WebShopService.xml("ret-code", "2", "error", "Ne postoji korisnik.");
        }
        for (String prefix : new String[]{"A_Osiguranik", "A_Ugovarac"}) {
            for (String field : new String[]{"Ime", "Prezime", "JMBG", "Ulica", "Broj", "Opstina", "Mesto", "Telefon"}) {
                if (in.getOrDefault(prefix + field, "").isEmpty()) {
                    return WebShopService.xml("ret-code", "2", "error", "Nedostaje podatak " + prefix + field + ".");
                }
            }
        }
        Folder folder = FOLDERS.get(in.get("A_IDFoldera"));
        if (folder == null || !folder.imei.equals(in.get("A_IMEI")) || !folder.screenOk()) {
            return WebShopService.xml("ret-code", "2", "error", "Ekran telefona nije pregledan.");
        }
        String premium = null;
        for (Map<String, String> row : rows("smart-packages.csv")) {
            if (row.get("IdPaket").equals(in.get("A_PaketID"))) {
                long net = Long.parseLong(row.get("OsnovicaBezPopusta")) * (100 - Integer.parseInt(row.get("Popust"))) / 100;
                premium = String.valueOf(net + net * Integer.parseInt(row.get("PorezProcenat")) / 100);
            }
        }
        if (premium == null || !premium.equals(in.get("A_Premija"))) {
            return WebShopService.xml("ret-code", "2", "error", "Premija ne odgovara cenovniku.");
        }
        String xmlID = String.valueOf(IDS.incrementAndGet());
        ORDERS.put(xmlID, new HashMap<>(in));
        return WebShopService.xml("ret-code", "1", "xmlID", xmlID);
    }

    private static List<Map<String, String>> rows(String file) throws IOException {
        List<String> lines = Files.readAllLines(Path.of("stubs", "data", file), StandardCharsets.UTF_8);
        String[] columns = lines.get(0).split(";");
        List<Map<String, String>> rows = new ArrayList<>();
        for (String line : lines.subList(1, lines.size())) {
            String[] values = line.split(";", -1);
            Map<String, String> row = new HashMap<>();
            for (int i = 0; i < columns.length; i++) {
                row.put(columns[i], values[i]);
            }
            rows.add(row);
        }
        return rows;
    }
}
