// Stand-in for the reseller backend that every screen talks to (the real server can't be had
// here): a small HTTP server on 127.0.0.1, on a port chosen at start, that reads its users,
// services and history rows from reseller-data.json beside it and computes each answer from that
// data and the request. Requests are form POSTs; KEY_DATA and every answer are the hex of
// AES/CBC/NoPadding over the text padded with spaces, the IV and key being the slices [5,21) and
// [21,37) of the data's keySource, the same text as the app's.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

public class ResellerBackend {
    private final JSONObject data;
    private final IvParameterSpec iv;
    private final SecretKeySpec key;
    /** Session key to {user name, device}. */
    private final Map<String, String[]> sessions = new ConcurrentHashMap<>();
    private final HttpServer server;

    public ResellerBackend() throws Exception {
        try (InputStream in = ResellerBackend.class.getResourceAsStream("reseller-data.json")) {
            data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        String keySource = data.getString("keySource");
        iv = new IvParameterSpec(keySource.substring(5, 21).getBytes(StandardCharsets.UTF_8));
        key = new SecretKeySpec(keySource.substring(21, 37).getBytes(StandardCharsets.UTF_8), "AES");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        String body;
        try {
            JSONObject answer = answer(exchange.getRequestURI().getPath(),
                    form(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            body = answer == null ? "" : crypt(Cipher.ENCRYPT_MODE, answer.toString());
            status = answer == null ? 404 : 200;
        } catch (Exception e) {
            status = 400;
            body = e.toString();
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private JSONObject answer(String path, Map<String, String> form) throws Exception {
        if (path.equals("/login")) {
            return login(fields(crypt(Cipher.DECRYPT_MODE, form.get("KEY_DATA"))));
        }
        String[] session = sessions.get(String.valueOf(form.get("KEY_USERKEY")));
        if (session == null || !session[1].equals(form.get("KEY_DEVICE"))) {
            return result(2);
        }
        JSONObject user = user(session[0]);
        if (user.getBoolean("blocked")) {
            return result(3);
        }
        Map<String, String> fields = form.containsKey("KEY_DATA")
                ? fields(crypt(Cipher.DECRYPT_MODE, form.get("KEY_DATA"))) : form;
        if (!session[0].equals(fields.get("KEY_USERNAME"))) {
            return result(0).put("error", "The user name does not match the session.");
        }
        switch (path) {
            case "/profile":
                return result(1).put("balance", String.valueOf(user.getInt("balance")))
                        .put("fullname", user.getString("fullname")).put("email", user.getString("email"))
                        .put("mobile", user.getString("mobile"));
            case "/history":
                return history(session[0], fields);
            case "/report":
                return report(user);
            case "/logout":
                sessions.remove(form.get("KEY_USERKEY"));
                return result(1);
            default:
                return null;
        }
    }

    private JSONObject login(Map<String, String> fields) throws Exception {
        JSONObject user = user(fields.get("KEY_USERNAME"));
        if (user == null || !user.getString("password").equals(fields.get("KEY_PASSWORD"))) {
            return result(0).put("error", "Wrong user name or password.");
        }
        if (user.getBoolean("blocked")) {
            return result(3);
        }
        String userKey = UUID.randomUUID().toString().replace("-", "");
        sessions.put(userKey, new String[] {user.getString("username"), fields.get("KEY_DEVICE")});
        return result(1).put("userkey", userKey).put("brand", user.getString("brand"))
                .put("type", user.getInt("type")).put("services", data.getJSONArray("services"));
    }

    /** The user's rows of KEY_SERVICE, or of all but services 1, 2 and 4; newest first, at most KEY_LIMIT. */
    private JSONObject history(String userName, Map<String, String> fields) throws Exception {
        String service = fields.get("KEY_SERVICE");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject row : rows(userName)) {
            int serviceId = row.getInt("service_id");
            if (service == null ? serviceId != 1 && serviceId != 2 && serviceId != 4
                    : serviceId == Integer.parseInt(service)) {
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.optString("date").compareTo(a.optString("date")));
        JSONArray history = new JSONArray();
        for (JSONObject row : rows.subList(0, Math.min(rows.size(), Integer.parseInt(fields.get("KEY_LIMIT"))))) {
            JSONObject item = new JSONObject(row.toString());
            item.remove("user");
            history.put(item.put("service_name", serviceName(row.getInt("service_id"))));
        }
        return result(1).put("history", history);
    }

    /** Amount and cost summed per service over the user's rows, with the user's totals. */
    private JSONObject report(JSONObject user) throws Exception {
        Map<Integer, int[]> sums = new TreeMap<>();
        for (JSONObject row : rows(user.getString("username"))) {
            int[] sum = sums.computeIfAbsent(row.getInt("service_id"), id -> new int[2]);
            sum[0] += row.optInt("amount");
            sum[1] += row.getInt("cost");
        }
        JSONArray report = new JSONArray();
        for (Map.Entry<Integer, int[]> entry : sums.entrySet()) {
            report.put(new JSONObject().put("service_id", entry.getKey())
                    .put("amount", entry.getValue()[0]).put("cost", entry.getValue()[1]));
        }
        return result(1).put("transfer", user.getInt("transfer")).put("return", user.getInt("return"))
                .put("balance", user.getInt("balance")).put("report", report);
    }

    private List<JSONObject> rows(String userName) throws Exception {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray history = data.getJSONArray("history");
        for (int i = 0; i < history.length(); i++) {
            if (history.getJSONObject(i).getString("user").equals(userName)) {
                rows.add(history.getJSONObject(i));
            }
        }
        return rows;
    }

    private JSONObject user(String userName) throws Exception {
        JSONArray users = data.getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("username").equals(userName)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    private String serviceName(int id) throws Exception {
        JSONArray services = data.getJSONArray("services");
        for (int i = 0; i < services.length(); i++) {
            if (services.getJSONObject(i).getInt("id") == id) {
                return services.getJSONObject(i).getString("name");
            }
        }
        return "";
    }

    private static JSONObject result(int success) throws Exception {
        return new JSONObject().put("success", success);
    }

    private static Map<String, String> form(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return form;
    }

    /** The fields of a Java map's text, such as "{KEY_LIMIT=20, KEY_USERNAME=ali}". */
    private static Map<String, String> fields(String mapText) {
        Map<String, String> fields = new HashMap<>();
        String inner = mapText.trim();
        for (String pair : inner.substring(1, inner.length() - 1).split(", ")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        return fields;
    }

    /** Encrypts text to hex, or decrypts hex to text, as the app's AesCipher does. */
    private String crypt(int mode, String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
        cipher.init(mode, key, iv);
        if (mode == Cipher.DECRYPT_MODE) {
            byte[] hex = new byte[text.length() / 2];
            for (int i = 0; i < hex.length; i++) {
                hex[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
            }
            return new String(cipher.doFinal(hex), StandardCharsets.UTF_8);
        }
        StringBuilder padded = new StringBuilder(text);
        do {
            padded.append(' ');
        } while (padded.toString().getBytes(StandardCharsets.UTF_8).length % 16 != 0);
        StringBuilder out = new StringBuilder();
        for (byte b : cipher.doFinal(padded.toString().getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b & 0xFF));
        }
        return out.toString();
    }
}
