/*
 * Stand-in for the app's backend (the bpintegration/http/*.jsp endpoints), which can't be had
 * here. A small HTTP server on loopback that speaks the app's protocol as its callers read it:
 * form parameters in; out, Base64 DESede text whose fields are split by ##!!, parts by #&!! and
 * records by @-!-@. Partners and promotions come from the data files it reads at its start.
 */
package backend;

import com.fl.mobile.publika.constant.SettingConstant;
import com.fl.mobile.publika.util.CryptoUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class BackendStub {
    /** The key that RegistrationScreen decrypts its answer with; every other answer uses BUS_RESPONSE_MASTER_KEY. */
    static final String REGISTRATION_KEY = "RESPONSE_DESEDE_KEY_PLACEHOLDER";
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final String F = SettingConstant.BUS_SEPERATOR_FIELD;
    private static final String P = SettingConstant.BUS_SEPERATOR_STRUCTURE;
    private static final String R = SettingConstant.BUS_SEPERATOR_RECORD;

    private final HttpServer server;
    private final List<String[]> partners;   // id, name, image
    private final List<String[]> promotions; // the 18 fields in the order the app reads them
    private final Map<String, String> deviceKeys = new ConcurrentHashMap<>();
    /** user id to name, email, mobile, gender */
    public final Map<String, List<String>> users = new ConcurrentHashMap<>();
    private final AtomicInteger lastId = new AtomicInteger(1000);
    private final SecureRandom random = new SecureRandom();

    public BackendStub(int port, Path dataDir) throws IOException {
        partners = read(dataDir.resolve("partners.tsv"));
        promotions = read(dataDir.resolve("promotions.tsv"));
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/bpintegration/http/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** Tab-separated records, one a line; blank lines and lines starting with # are skipped. */
    private static List<String[]> read(Path file) throws IOException {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(file, StandardCharsets.UTF_8)) {
            if (!line.isBlank() && !line.startsWith("#")) {
                rows.add(line.split("\t", -1));
            }
        }
        return rows;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String endpoint = path.substring(path.lastIndexOf('/') + 1);
        Map<String, String> form = new HashMap<>();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        String key = endpoint.equals("memberregbasic.jsp") ? REGISTRATION_KEY : SettingConstant.BUS_RESPONSE_MASTER_KEY;
        String answer = answer(endpoint, form);
        if (answer == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        CryptoUtil cu = new CryptoUtil();
        cu.setPrivateKey(key);
        byte[] out = cu.encryptToBase64DESede(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private String answer(String endpoint, Map<String, String> form) {
        if (endpoint.equals("activateMobileApp.jsp")) {
            if (form.getOrDefault("DVID", "").isEmpty()) {
                return "1" + F + "Device id is missing";
            }
            String mid = "M" + lastId.incrementAndGet();
            StringBuilder deviceKey = new StringBuilder();
            for (int i = 0; i < 24; i++) {
                deviceKey.append(KEY_CHARS.charAt(random.nextInt(KEY_CHARS.length())));
            }
            deviceKeys.put(mid, deviceKey.toString());
            return "0" + F + "Activated" + F + mid + F + deviceKey;
        }
        String deviceKey = deviceKeys.get(form.getOrDefault("MID", ""));
        switch (endpoint) {
        case "promotionpartnerreq.jsp":
        case "privilegereq.jsp":
        case "privilegereqdetail_hl.jsp":
        case "privilegereqdetail_tnc.jsp":
        case "memberregbasic.jsp":
            if (deviceKey == null) {
                return "1" + F + "Unknown device, please activate again";
            }
            break;
        default:
            return null;
        }
        CryptoUtil device = new CryptoUtil();
        device.setPrivateKey(deviceKey);
        switch (endpoint) {
        case "promotionpartnerreq.jsp":
            List<String> records = new ArrayList<>();
            for (String[] partner : partners) {
                records.add(String.join(F, partner));
            }
            return "0" + F + "OK" + P + String.join(R, records);
        case "privilegereq.jsp":
            records = new ArrayList<>();
            for (String[] promotion : promotions) {
                String[] fields = promotion.clone();
                fields[11] = base64(fields[11]);
                fields[12] = base64(fields[12]);
                fields[17] = base64(String.join(R, fields[17].split(",")));
                records.add(String.join(F, fields));
            }
            return "0" + F + "OK" + P + String.join(R, records);
        case "privilegereqdetail_hl.jsp":
        case "privilegereqdetail_tnc.jsp":
            String pid = device.decryptToStringDESede(form.get("PID"));
            for (String[] promotion : promotions) {
                if (promotion[0].equals(pid)) {
                    return endpoint.endsWith("_hl.jsp") ? promotion[11] : promotion[12];
                }
            }
            return "1" + F + "Unknown promotion";
        default: // memberregbasic.jsp
            List<String> user = new ArrayList<>();
            for (String field : new String[] { "NM", "EMAIL", "MNO", "GD" }) {
                String value = device.decryptToStringDESede(form.get(field));
                if (value == null || value.isEmpty()) {
                    return "1" + F + "Registration data is incomplete";
                }
                user.add(value);
            }
            String userid = "U" + lastId.incrementAndGet();
            users.put(userid, user);
            return "0" + F + "Registered" + F + userid;
        }
    }

    private static String base64(String text) {
        return Base64.getEncoder().encodeToString(text.getBytes(StandardCharsets.UTF_8));
    }
}
