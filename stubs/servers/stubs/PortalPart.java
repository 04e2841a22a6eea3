/*
 * Stand-in for the web service's client-portal methods: the policies recorded for a user
 * (stubs/data/portal-policies.txt, by e-mail), the product catalogue's menu (stubs/data/portal-menu.txt)
 * and the contact-centre mail, kept in memory as the centre would receive it.
 */
package stubs;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class PortalPart implements WebShopService.Part {

    private static final List<Map<String, String>> CALL_CENTER_MAILS = new ArrayList<>();

    @Override
    public String answer(String method, Map<String, String> in) throws Exception {
        switch (method) {
            case "DigitalGetUsersPolicyList":
                WebShopService.User user = WebShopService.byId(in.get("A_IDKorisnik"));
                if (user == null) {
                    return WebShopService.xml("ret-code", "2", "error", "Ne postoji korisnik.");
                }
                StringBuilder tables = new StringBuilder(WebShopService.xml("ret-code", "1", "error", ""));
                for (String[] row : WebShopService.rows("portal-policies.txt")) {
                    if (WebShopService.key(row[0]).equals(WebShopService.key(user.email))) {
                        tables.append("<Table>").append(columns("portal-policies.txt", row, 1)).append("</Table>");
                    }
                }
                return tables.toString();

            case "DigitalWebShopMenuAsXML":
                StringBuilder menus = new StringBuilder(WebShopService.xml("ret-code", "1", "error", ""));
                for (String[] row : WebShopService.rows("portal-menu.txt")) {
                    menus.append("<Menu>").append(columns("portal-menu.txt", row, 0)).append("</Menu>");
                }
                return menus.toString();

            case "SendGeneraliCallCenterMail":
                for (String field : new String[] {"A_Ime", "A_Prezime", "A_Email", "A_Opis"}) {
                    if (in.get(field) == null || in.get(field).isBlank()) {
                        return WebShopService.xml("ret-code", "3", "missingField", field);
                    }
                }
                if (!in.get("A_Email").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                    return WebShopService.xml("ret-code", "2", "error", "Neispravna e-mail adresa.");
                }
                CALL_CENTER_MAILS.add(Map.copyOf(in));
                return WebShopService.xml("ret-code", "1", "error", "");

            default:
                return null;
        }
    }

    private static String columns(String file, String[] row, int from) throws IOException {
        String[] names = Files.readAllLines(Path.of("stubs", "data", file), StandardCharsets.UTF_8).get(0).split("\\|");
        StringBuilder xml = new StringBuilder();
        for (int i = from; i < names.length; i++) {
            xml.append(WebShopService.xml(names[i], row[i]));
        }
        return xml.toString();
    }
}
