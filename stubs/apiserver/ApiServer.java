/*
 * Stand-in for the app's HTTP API server, which cannot be had here (README: "Stand-ins").
 * A small server on this machine (the JDK's HTTP server) serving the paths of the app's Api enum
 * ("api/<Name>") with the app's transport: bodies AES/CBC/PKCS5 under the key and IV of the
 * wrapper's RequestHandle, written as upper-case hex; error replies plain {"Message": ...}.
 * Seed data comes from stubs/apiserver/data.json; the state (sessions, bound phones, ...) is kept
 * in memory and every answer is computed from the request.
 */
package apiserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ApiServer {
    private static final String KEY = "YOUR_32_BYTE_AES_KEY_PLACEHOLDER";
    private static final String IV = "YOUR_16_BYTE_IV_";
    private static final String DATA = "stubs/apiserver/data.json";
    private static HttpServer server;
    private static ApiServer state;

    /** Staff by job number, from the data file, with what the server changes in them. */
    private final Map<String, JSONObject> staff = new HashMap<>();
    /** serverKey -> job number of the logged-in user. */
    private final Map<String, String> sessions = new HashMap<>();

    private ApiServer() throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        JSONArray list = data.getJSONArray("staff");
        for (int i = 0; i < list.length(); i++)
            staff.put(list.getJSONObject(i).getString("jobNumber"), list.getJSONObject(i));
    }

    /** Starts the server on the port (once); the state is kept (see reset). */
    public static synchronized void start(int port) throws Exception {
        if (state == null)
            reset();
        if (server != null)
            return;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", ApiServer::handle);
        server.start();
    }

    /** Drops all state: back to the data file. */
    public static synchronized void reset() throws Exception {
        state = new ApiServer();
    }

    public static synchronized void stop() {
        if (server != null)
            server.stop(0);
        server = null;
    }

    /** One request: its name, body (decrypted JSON) and caller. */
    static class Call {
        String method;
        JSONObject body;
        JSONObject user;
        String serverKey;
    }

    /** A reply with a status other than 200. */
    static class Refusal extends Exception {
        final int status;

        Refusal(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    private static void handle(HttpExchange exchange) {
        int status = 200;
        String reply;
        boolean encrypted = false;
        try {
            String path = exchange.getRequestURI().getPath();
            String name = path.substring(path.lastIndexOf('/') + 1);
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody()).trim();
            encrypted = "GET".equals(call.method) || body.matches("[0-9A-F]+");
            call.body = new JSONObject(body.isEmpty() ? "{}" : encrypted && !body.isEmpty() ? decrypt(body) : body);
            call.serverKey = exchange.getRequestHeaders().getFirst("serverKey");
            Method handler = ApiServer.class.getDeclaredMethod(name, Call.class);
            synchronized (ApiServer.class) {
                String job = state.sessions.get(call.serverKey);
                call.user = job == null ? null : state.staff.get(job);
                reply = String.valueOf(handler.invoke(state, call));
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            status = cause instanceof Refusal ? ((Refusal) cause).status : 500;
            reply = new JSONObject(Map.of("Message", String.valueOf(cause.getMessage()))).toString();
        } catch (NoSuchMethodException e) {
            status = 404;
            reply = "{\"Message\":\"no such api\"}";
        } catch (Exception e) {
            status = 500;
            reply = new JSONObject(Map.of("Message", String.valueOf(e))).toString();
        }
        try {
            byte[] bytes = (status == 200 && encrypted ? encrypt(reply) : reply).getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            exchange.close();
        }
    }

    // ---- the endpoints (method name = the Api constant) ----

    /** 登录: type 4 e-mail and password as typed, type 2 job number and the SHA-256 form. */
    Object Login(Call c) throws Exception {
        JSONObject user = checkAccount(c.body);
        String device = c.body.optString("deviceId");
        if (!user.optString("deviceId").isEmpty() && !user.optString("deviceId").equals(device))
            throw new Refusal(403, "此帐号已绑定其他手机");
        return logIn(user, c.body);
    }

    /** 解绑登录: the account's old phone is released with a reason, and this phone logs in. */
    Object UnBindLogin(Call c) throws Exception {
        JSONObject user = checkAccount(c.body);
        if (c.body.optString("reason").trim().isEmpty())
            throw new Refusal(400, "请填写解绑原因");
        user.put("unbindReason", c.body.getString("reason"));
        return logIn(user, c.body);
    }

    /** 打卡功能: whether the user checks in with this app (data file: "checkin"). */
    Object CheckinFeatureState(Call c) throws Exception {
        return new JSONObject().put("state", user(c).optBoolean("checkin"));
    }

    /** 通讯录: the whole directory. */
    Object GetAllTelInfo(Call c) throws Exception {
        user(c);
        JSONArray list = new JSONArray();
        for (JSONObject person : staff.values()) {
            JSONObject entry = new JSONObject();
            for (String field : new String[]{"companyName", "jobNumber", "employeeENName", "localPhone", "deptName", "employeeCHName", "ext", "cellPhone", "showMobile", "mvpn", "email"})
                entry.put(field, person.optString(field));
            list.put(entry);
        }
        return new JSONObject().put("itemList", list);
    }

    // ---- rules ----

    /** The logged-in caller; an unknown serverKey is refused with 401. */
    private JSONObject user(Call c) throws Refusal {
        if (c.user == null)
            throw new Refusal(401, "登录已失效，请重新登录");
        return c.user;
    }

    private JSONObject checkAccount(JSONObject body) throws Exception {
        String account = body.optString("userAccount").trim();
        String type = body.optString("loginType");
        for (JSONObject user : staff.values()) {
            boolean found = "4".equals(type) ? user.getString("email").equalsIgnoreCase(account) : user.getString("jobNumber").equalsIgnoreCase(account);
            if (found) {
                String expected = "4".equals(type) ? user.getString("password") : sha256(user.getString("password").toUpperCase());
                if (expected.equals(body.optString("password")))
                    return user;
                break;
            }
        }
        throw new Refusal(400, "帐号或密码错误");
    }

    private Object logIn(JSONObject user, JSONObject body) throws Exception {
        user.put("deviceId", body.optString("deviceId"));
        String key = UUID.randomUUID().toString();
        sessions.put(key, user.getString("jobNumber"));
        JSONObject reply = new JSONObject();
        reply.put("serverKey", key);
        for (String field : new String[]{"jobNumber", "employeeCHName", "employeeENName", "email"})
            reply.put(field, user.getString(field));
        reply.put("avator", "");
        reply.put("isFirstUse", !user.optBoolean("used"));
        reply.put("isCheckin", body.optBoolean("isCheckin"));
        user.put("used", true);
        return reply;
    }

    /** The password form the app sends for type 2 (Common.EncryptoSHA256). */
    static String sha256(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        return URLEncoder.encode(Base64.getEncoder().encodeToString(digest), "UTF-8");
    }

    // ---- transport ----

    static String encrypt(String text) throws Exception {
        byte[] bytes = cipher(Cipher.ENCRYPT_MODE).doFinal(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes)
            hex.append(String.format("%02X", b));
        return hex.toString();
    }

    static String decrypt(String hex) throws Exception {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++)
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        return new String(cipher(Cipher.DECRYPT_MODE).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"), new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return cipher;
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }
}
