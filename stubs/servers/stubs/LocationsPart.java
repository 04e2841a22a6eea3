/*
 * Stand-in for the web service's branch-office method (DigitalLokacijeGeneraliAsXML): the insurer's branches,
 * one <Lokacija> each, read from stubs/data/locations-branches.txt (a header line of tag names, then one
 * branch a line, fields split by '|').
 */
package stubs;

import static stubs.WebShopService.xml;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

final class LocationsPart implements WebShopService.Part {

    private final List<String> branches;

    LocationsPart() {
        try {
            branches = Files.readAllLines(Path.of("stubs", "data", "locations-branches.txt"), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Override
    public String answer(String method, Map<String, String> in) {
        if (!method.equals("DigitalLokacijeGeneraliAsXML")) {
            return null;
        }
        if (!"androidGOS".equals(in.get("A_SourceApp"))) {
            return xml("ret-code", "2", "error", "Nepoznata aplikacija.");
        }
        String[] tags = branches.get(0).split("\\|");
        StringBuilder answer = new StringBuilder(xml("ret-code", "1", "error", ""));
        for (String line : branches.subList(1, branches.size())) {
            String[] values = line.split("\\|", -1);
            answer.append("<Lokacija>");
            for (int i = 0; i < tags.length; i++) {
                answer.append(xml(tags[i], values[i]));
            }
            answer.append("</Lokacija>");
        }
        return answer.toString();
    }
}
