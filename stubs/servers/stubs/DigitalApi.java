/*
 * Stand-in for the JSON API that DigitalApiMethods calls (base_url + /UserAccessLog, /SessionStartLog, /UserEvents
 * and /Notification/...). It keeps what it is sent in memory and answers from that state, in the fields the SDK
 * reads. The notification settings a new user starts with are read from stubs/data/notification-settings.csv.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DigitalApi implements HttpHandler {

    private final List<JSONObject> accessLogs = new ArrayList<>();
    private final Map<String, List<JSONObject>> sessionEvents = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, JSONArray> settings = new HashMap<>();

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/Digital".length());
        try {
            JSONObject request = request(exchange);
            Object answer;
            switch (path) {
                case "/UserAccessLog": answer = userAccessLog(request); break;
                case "/SessionStartLog": answer = sessionStartLog(request); break;
                case "/UserEvents": answer = userEvent(request); break;
                case "/Notification/CreateNotificationToken": answer = createToken(request); break;
                case "/Notification/UpdateNotificationToken": answer = updateToken(request); break;
                case "/Notification/GetNotificationSettings": answer = deviceSettings(request); break;
                case "/Notification/UpdateNotificationSettings": answer = updateSetting(request); break;
                default:
                    StandIns.answer(exchange, 404, "text/plain", "Unknown method " + path);
                    return;
            }
            StandIns.answer(exchange, 200, "application/json; charset=utf-8", answer.toString());
        } catch (JSONException e) {
            StandIns.answer(exchange, 400, "text/plain", e.getMessage());
        }
    }

    /** The query string when there is one (the SDK repeats its fields there), otherwise the JSON body. */
    private static JSONObject request(HttpExchange exchange) throws IOException, JSONException {
        String query = exchange.getRequestURI().getRawQuery();
        if (query == null) {
            return new JSONObject(StandIns.read(exchange));
        }
        JSONObject request = new JSONObject();
        for (String pair : query.split("&")) {
            int at = pair.indexOf('=');
            request.put(URLDecoder.decode(pair.substring(0, at), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(at + 1), StandardCharsets.UTF_8));
        }
        return request;
    }

    private static JSONObject response(int code, Object desc1, Object desc2, String errorMsg) throws JSONException {
        return new JSONObject().put("responseCode", code).put("desc_1", String.valueOf(desc1))
                .put("desc_2", String.valueOf(desc2)).put("errorMsg", errorMsg);
    }

    private JSONObject userAccessLog(JSONObject request) throws JSONException {
        accessLogs.add(request);
        return response(1, accessLogs.size(), request.getBoolean("loginSuccess"), "");
    }

    private JSONObject sessionStartLog(JSONObject request) throws JSONException {
        int accessLogId = request.getInt("userAccessLogId");
        if (accessLogId < 1 || accessLogId > accessLogs.size()) {
            return response(0, 0, "", "Nepoznat pristup " + accessLogId);
        }
        String session = newSession();
        return response(1, session, accessLogs.get(accessLogId - 1).getString("username"), "");
    }

    private JSONObject userEvent(JSONObject request) throws JSONException {
        String session = request.getString("session");
        if (!sessionEvents.containsKey(session)) {
            session = newSession();
        }
        List<JSONObject> events = sessionEvents.get(session);
        events.add(request);
        return response(1, events.size(), session, "");
    }

    private String newSession() {
        String session = String.valueOf(sessionEvents.size() + 1);
        sessionEvents.put(session, new ArrayList<>());
        return session;
    }

    /** A new token is the user's first access from the device: it is logged, and its log id comes back. */
    private JSONObject createToken(JSONObject request) throws JSONException {
        String userID = request.getString("userID");
        tokens.put(userID, request.getString("token"));
        accessLogs.add(new JSONObject().put("username", userID).put("token", request.getString("token")));
        return response(1, accessLogs.size(), true, "");
    }

    private JSONObject updateToken(JSONObject request) throws JSONException {
        String userID = request.getString("userID");
        if (!request.getString("token_old").equals(tokens.get(userID))) {
            return response(0, userID, "", "Token nije pronađen.");
        }
        tokens.put(userID, request.getString("token_new"));
        return response(1, userID, request.getString("token_new"), "");
    }

    /** The settings go to the device holding the user's current token, or to any device while none is registered. */
    private JSONArray deviceSettings(JSONObject request) throws IOException, JSONException {
        String registered = tokens.get(request.getString("userID"));
        return registered == null || registered.equals(request.getString("token"))
                ? settingsOf(request.getString("userID")) : new JSONArray();
    }

    private JSONArray settingsOf(String userID) throws IOException, JSONException {
        JSONArray list = settings.get(userID);
        if (list == null) {
            list = new JSONArray();
            for (String line : Files.readAllLines(Paths.get("stubs/data/notification-settings.csv"))) {
                String[] f = line.split(";");
                list.put(new JSONObject().put("id", Integer.parseInt(f[0])).put("tipNotifikacije", Integer.parseInt(f[1]))
                        .put("opisNotifikacije", f[2]).put("ukljucenaNotifikacija", Integer.parseInt(f[3]))
                        .put("vremeOd", f[4]).put("vremeDo", f[5]));
            }
            settings.put(userID, list);
        }
        return list;
    }

    private JSONObject updateSetting(JSONObject request) throws IOException, JSONException {
        String userID = request.getString("userID");
        JSONArray list = settingsOf(userID);
        for (int i = 0; i < list.length(); i++) {
            if (list.getJSONObject(i).getInt("id") == request.getInt("notificationID")) {
                list.getJSONObject(i).put("ukljucenaNotifikacija", request.getInt("active"));
                return response(1, userID, request.getInt("notificationID"), "");
            }
        }
        return response(0, userID, request.getInt("notificationID"), "Nepoznato podešavanje.");
    }
}
