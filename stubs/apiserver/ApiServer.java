/*
 * Stand-in for the app's HTTP API server, which cannot be had here (README: "Stand-ins").
 * A small server on this machine (the JDK's HTTP server) serving the paths of the app's Api enum
 * ("api/<Name>") with the app's transport: bodies AES/CBC/PKCS5 under the key and IV of the
 * wrapper's RequestHandle, written as upper-case hex; error replies plain {"Message": ...}.
 * Seed data comes from stubs/apiserver/data.json, its dates moved to today (see the constructor);
 * the state (sessions, bound phones, ...) is kept in memory and every answer is computed from the
 * request.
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
    /** serverKey -> job number of the logged-in user, and -> the phone it logged in on. */
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, String> phones = new HashMap<>();
    /** The data file as read (offices, beacons, ...), changed as the server records things. */
    private final JSONObject data;

    private ApiServer() throws Exception {
        String text = new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8);
        // The seed's dates were written for the day "datesWrittenFor": each is moved by the days
        // from that day to today, so that every relation to today stays (birthdays stay as they are).
        long days = java.time.temporal.ChronoUnit.DAYS.between(java.time.LocalDate.parse(new JSONObject(text).getString("datesWrittenFor")), java.time.LocalDate.now());
        text = java.util.regex.Pattern.compile("(?<!\"birthday\": \")(\\d{4})([-/])(\\d{2})\\2(\\d{2})").matcher(text).replaceAll(date ->
                java.time.LocalDate.of(Integer.parseInt(date.group(1)), Integer.parseInt(date.group(3)), Integer.parseInt(date.group(4))).plusDays(days).toString().replace("-", date.group(2)));
        data = new JSONObject(text);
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

    /** What the server holds now (the data file with what it recorded), for a look from tests. */
    public static synchronized JSONObject data() {
        return state.data;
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
        String token;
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
            String name = path.endsWith("/Add/MobileErrorReport/") ? "MobileErrorReport" : path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/calendar/") || path.startsWith("/event/") || path.startsWith("/apk/")) {
                byte[] page = (path.startsWith("/apk/") ? "stand-in for the app's installation package" : path.startsWith("/event/") ? eventPage(name) : calendar(Integer.parseInt(name))).getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
                exchange.sendResponseHeaders(200, page.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(page);
                }
                return;
            }
            Call call = new Call();
            call.method = exchange.getRequestMethod();
            String body = read(exchange.getRequestBody()).trim();
            encrypted = "GET".equals(call.method) || body.matches("[0-9A-F]+");
            call.body = new JSONObject(body.isEmpty() ? "{}" : encrypted && !body.isEmpty() ? decrypt(body) : body);
            call.serverKey = exchange.getRequestHeaders().getFirst("serverKey");
            call.token = exchange.getRequestHeaders().getFirst("token");
            // only the app's endpoints (its Api enum, and the crash report's path) are served
            if (!name.equals("MobileErrorReport") && java.util.Arrays.stream(com.zalberex.checkin.cn.Api.values()).noneMatch(api -> api.name().equals(name)))
                throw new NoSuchMethodException(name);
            Method handler = ApiServer.class.getDeclaredMethod(name, Call.class);
            String version = exchange.getRequestHeaders().getFirst("appVersion");
            synchronized (ApiServer.class) {
                if (version != null && Integer.parseInt(version) < state.data.getInt("minVersionCode"))
                    throw new InvocationTargetException(new Refusal(409, "请更新到最新版本"));
                String job = state.sessions.get(call.serverKey);
                call.user = job == null ? null : state.staff.get(job);
                reply = String.valueOf(handler.invoke(state, call));
            }
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            status = cause instanceof Refusal ? ((Refusal) cause).status : 500;
            reply = new JSONObject(Map.of("Message", String.valueOf(cause.getMessage()))).toString();
            if (status == 409) // the update: a file standing for the new version's package
                reply = new JSONObject(Map.of("Message", cause.getMessage(), "DownloadURL",
                        "http://127.0.0.1:" + server.getAddress().getPort() + "/apk/checkin.apk")).toString();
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

    /**
     * 登录: type 4 e-mail and password as typed, type 2 job number and the SHA-256 form. The
     * account's bound phone is its check-in phone: only a login in check-in mode is held to it.
     */
    Object Login(Call c) throws Exception {
        JSONObject user = checkAccount(c.body);
        String device = c.body.optString("deviceId");
        if (c.body.optBoolean("isCheckin") && !user.optString("deviceId").isEmpty() && !user.optString("deviceId").equals(device))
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

    /** 我的设备: the user's phones, those used for check-in apart; the asking phone isMe. */
    Object AllDevices(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray checkin = new JSONArray(), other = new JSONArray();
        for (int i = 0; i < user.getJSONArray("phones").length(); i++) {
            JSONObject phone = new JSONObject(user.getJSONArray("phones").getJSONObject(i).toString());
            phone.put("isMe", phone.getString("deviceNo").equals(phones.get(c.serverKey)));
            (phone.getBoolean("isCheckin") ? checkin : other).put(phone);
        }
        return new JSONObject().put("checkinDevices", checkin).put("nonCheckinDevices", other);
    }

    /** 登出 a phone: its record and its sessions end; the binding is freed if it was that phone. */
    Object Logout(Call c) throws Exception {
        JSONObject user = user(c);
        String device = c.body.optString("deviceNo");
        JSONArray owned = user.getJSONArray("phones");
        for (int i = owned.length() - 1; i >= 0; i--)
            if (owned.getJSONObject(i).getString("deviceNo").equals(device))
                owned.remove(i);
        if (user.getString("deviceId").equals(device))
            user.put("deviceId", "");
        for (String key : new java.util.ArrayList<>(sessions.keySet()))
            if (sessions.get(key).equals(user.getString("jobNumber")) && device.equals(phones.get(key))) {
                sessions.remove(key);
                phones.remove(key);
            }
        return new JSONObject();
    }

    /** 解除绑定: with a reason, the user's phone is released. */
    Object UnBind(Call c) throws Exception {
        JSONObject user = user(c);
        if (c.body.optString("reason").trim().isEmpty())
            throw new Refusal(400, "请填写解绑原因");
        user.put("deviceId", "").put("unbindReason", c.body.getString("reason"));
        return new JSONObject();
    }

    /** 错误报告: a crash report (ErrorVo as JSON, not encrypted), kept as sent. */
    Object MobileErrorReport(Call c) throws Exception {
        data.append("errorReports", c.body);
        return new JSONObject();
    }

    /** 推送: the push id of the user's phone. */
    Object AddToken(Call c) throws Exception {
        user(c).put("pushToken", c.body.getString("DeviceToken"));
        return new JSONObject();
    }

    /** 人脸识别 answers from a push notification (GFace base URL, its token header): kept as sent. */
    Object RegisterErrorReport(Call c) throws Exception {
        data.append("faceReports", new JSONObject(c.body.toString()).put("report", "RegisterErrorReport").put("token", c.token));
        return new JSONObject();
    }

    Object UnknownErrorReport(Call c) throws Exception {
        data.append("faceReports", new JSONObject(c.body.toString()).put("report", "UnknownErrorReport").put("token", c.token));
        return new JSONObject();
    }

    /** 打卡功能: on when the user checks in with this app (data file: "checkin") and this phone logged in in check-in mode. */
    Object CheckinFeatureState(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray owned = user.getJSONArray("phones");
        boolean checkinMode = false;
        for (int i = 0; i < owned.length(); i++)
            if (owned.getJSONObject(i).getString("deviceNo").equals(phones.get(c.serverKey)))
                checkinMode = owned.getJSONObject(i).getBoolean("isCheckin");
        return new JSONObject().put("state", user.optBoolean("checkin") && checkinMode);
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

    /** 打卡资讯: the user's offices and beacons, today's times and the expected off-work time. */
    Object GetCheckinInit(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject reply = today(user);
        reply.put("gpsItemList", pick(data.getJSONArray("offices"), "officeName", user.getJSONArray("offices")));
        JSONArray beacons = new JSONArray();
        for (int i = 0; i < data.getJSONArray("beacons").length(); i++) {
            JSONObject beacon = data.getJSONArray("beacons").getJSONObject(i);
            if (contains(user.getJSONArray("beacons"), beacon.getString("major") + "-" + beacon.getString("minor")))
                beacons.put(beacon);
        }
        return reply.put("beaconItemList", beacons);
    }

    /** GPS打卡: accepted inside one of the user's offices' range, refused (406) outside. */
    Object CheckInGPS(Call c) throws Exception {
        JSONObject user = user(c);
        String[] site = c.body.getString("site").split(",");
        JSONArray offices = pick(data.getJSONArray("offices"), "officeName", user.getJSONArray("offices"));
        for (int i = 0; i < offices.length(); i++) {
            String[] gps = offices.getJSONObject(i).getString("gps").split(",");
            if (inRange(Double.parseDouble(site[0].trim()), Double.parseDouble(site[1].trim()),
                    Double.parseDouble(gps[0].trim()), Double.parseDouble(gps[1].trim()), Double.parseDouble(offices.getJSONObject(i).getString("checkinRange"))))
                return checkIn(user, offices.getJSONObject(i).getString("officeName"));
        }
        throw new Refusal(406, "不在打卡范围内，请到公司附近再打卡");
    }

    /** Beacon打卡: accepted for one of the user's beacons. */
    Object CheckInBeacon(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject beacon = beacon(c.body);
        if (beacon == null || !contains(user.getJSONArray("beacons"), beacon.getString("major") + "-" + beacon.getString("minor")))
            throw new Refusal(406, "不是您的签到设备");
        return checkIn(user, "Beacon " + beacon.getString("major") + "-" + beacon.getString("minor"));
    }

    /** 低电量: a battery report of a known beacon is kept. */
    Object CheckBatteryStatus(Call c) throws Exception {
        user(c);
        JSONObject beacon = beacon(c.body);
        if (beacon == null)
            throw new Refusal(400, "未知的设备");
        beacon.put("beaconPower", c.body.getString("beaconPower"));
        beacon.put("isLowPower", Double.parseDouble(c.body.getString("beaconPower")) < Double.parseDouble(beacon.getString("lowPower")));
        return new JSONObject();
    }

    /** 出勤记录: each day with check-ins, newest first; "1" a day missing a time, "2" a weekend day. */
    Object GetAttendanceInfo(Call c) throws Exception {
        JSONObject user = user(c);
        java.util.TreeMap<String, java.util.List<String>> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (int i = 0; i < user.getJSONArray("records").length(); i++) {
            String record = user.getJSONArray("records").getString(i);
            days.computeIfAbsent(record.substring(0, 10), k -> new java.util.ArrayList<>()).add(record.substring(11, 16));
        }
        JSONArray list = new JSONArray();
        for (Map.Entry<String, java.util.List<String>> day : days.entrySet()) {
            java.util.List<String> times = day.getValue();
            java.time.DayOfWeek weekday = java.time.LocalDate.parse(day.getKey()).getDayOfWeek();
            list.put(new JSONObject().put("date", day.getKey().replace('-', '/'))
                    .put("onWorkTime", times.get(0)).put("offWorkTime", times.size() > 1 ? times.get(times.size() - 1) : "")
                    .put("status", times.size() < 2 ? "1" : weekday.getValue() > 5 ? "2" : "0"));
        }
        return new JSONObject().put("itemList", list);
    }

    /** 上传日志: the uploaded log entries are kept with the user. */
    Object AddLogInfo(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray items = c.body.getJSONArray("itemList");
        for (int i = 0; i < items.length(); i++)
            user.append("logs", items.getJSONObject(i));
        return new JSONObject();
    }

    /** 其他: the latest news (isMore when there are older ones) and the user's feature tiles. */
    Object GetOther(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray news = data.getJSONArray("news"), latest = new JSONArray(), functions = new JSONArray();
        int shown = Math.min(news.length(), data.getInt("otherNewsCount"));
        for (int i = 0; i < shown; i++)
            latest.put(news.get(i));
        JSONObject enabled = user.getJSONObject("functions");
        for (java.util.Iterator<String> names = enabled.keys(); names.hasNext(); ) {
            String name = names.next();
            functions.put(new JSONObject().put("function", name).put("isEnable", enabled.getBoolean(name)));
        }
        return new JSONObject().put("isMore", news.length() > shown).put("functionList", functions).put("itemList", latest);
    }

    /** 公告: all news. */
    Object GetNews(Call c) throws Exception {
        user(c);
        return new JSONObject().put("itemList", data.getJSONArray("news"));
    }

    /** 活动说明: the page an event's detail shows. */
    static synchronized String eventPage(String activityID) throws Exception {
        JSONObject event = state.event(new JSONObject().put("activityID", activityID));
        return "<html><head><meta charset=\"utf-8\"></head><body><h1>" + event.getString("activityTitle") + "</h1><p>"
                + event.getString("activityDateTimeDesc") + " " + event.getString("activityAddress") + "</p><p>" + event.getString("description") + "</p></body></html>";
    }

    /** 行事历: a page with the twelve months of the year in the path (not an Api call). */
    static String calendar(int year) {
        StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body><h1>" + year + " 年行事历</h1>");
        for (int month = 1; month <= 12; month++) {
            java.time.YearMonth ym = java.time.YearMonth.of(year, month);
            page.append("<h2>").append(month).append(" 月</h2><table><tr><th>一</th><th>二</th><th>三</th><th>四</th><th>五</th><th>六</th><th>日</th></tr><tr>");
            int column = ym.atDay(1).getDayOfWeek().getValue() - 1;
            page.append("<td></td>".repeat(column));
            for (int day = 1; day <= ym.lengthOfMonth(); day++, column++) {
                if (column > 0 && column % 7 == 0)
                    page.append("</tr><tr>");
                page.append("<td>").append(day).append("</td>");
            }
            page.append("</tr></table>");
        }
        return page.append("</body></html>").toString();
    }

    /** 活动: the events with the type each has for this user. */
    Object GetActivityList(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.getJSONArray("events").length(); i++) {
            JSONObject event = data.getJSONArray("events").getJSONObject(i);
            JSONObject item = new JSONObject().put("activityType", eventType(event, user));
            for (String field : new String[]{"activityID", "activityTitle", "activityDateTimeDesc", "activityAddress", "activityMaxCount"})
                item.put(field, event.getString(field));
            list.put(item.put("activityCount", String.valueOf(event.getJSONObject("signups").length())));
        }
        return new JSONObject().put("itemList", list);
    }

    /** 活动详情: the event, its type, and its questions with this user's answers and the counts. */
    Object GetActivityDetail(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(c.body);
        JSONObject reply = new JSONObject().put("activityType", eventType(event, user))
                .put("activityCount", String.valueOf(event.getJSONObject("signups").length()))
                .put("activityDetailURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/event/" + event.getString("activityID"));
        for (String field : new String[]{"activityID", "activityTitle", "activityDateTimeDesc", "activityAddress", "activityMaxCount",
                "activityStartDateTime", "activityEndDateTime", "activityCategory"})
            reply.put(field, event.getString(field));
        JSONObject mine = event.getJSONObject("signups").optJSONObject(user.getString("jobNumber"));
        return reply.put("itemList", questions(event, mine));
    }

    /** 报名: while the event is open and not full; a required question left empty is refused. */
    Object ApplyActivity(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(c.body);
        if (!"0".equals(eventType(event, user)))
            throw new Refusal(400, "此活动目前无法报名");
        return answer(event, user, c.body);
    }

    /** 修改报名: the answers of a signed-up user are replaced. */
    Object ReApplyActivity(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(c.body);
        if (!event.getJSONObject("signups").has(user.getString("jobNumber")))
            throw new Refusal(400, "您尚未报名此活动");
        return answer(event, user, c.body);
    }

    /** 取消报名. */
    Object CancelActivity(Call c) throws Exception {
        JSONObject user = user(c);
        event(c.body).getJSONObject("signups").remove(user.getString("jobNumber"));
        return new JSONObject();
    }

    /** 活动签到: each check-in of the events the user signed up for. */
    Object GetCheckinList(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.getJSONArray("events").length(); i++) {
            JSONObject event = data.getJSONArray("events").getJSONObject(i);
            if (!event.getJSONObject("signups").has(user.getString("jobNumber")))
                continue;
            for (int j = 0; j < event.getJSONArray("checkins").length(); j++) {
                JSONObject checkin = event.getJSONArray("checkins").getJSONObject(j);
                list.put(checkinItem(event, checkin).put("registrationID", event.getString("activityID") + "-" + user.getString("jobNumber"))
                        .put("agent", event.getJSONObject("agents").has(user.getString("jobNumber")) ? event.getJSONObject("agents").getJSONObject(user.getString("jobNumber")).getString("agent") : "")
                        .put("agentType", checkin.optString("agentType")).put("isOwner", true)
                        .put("activityCheckinType", checkedIn(event, checkin, user.getString("jobNumber"))));
            }
        }
        return new JSONObject().put("itemList", list);
    }

    /** The fields of an event's check-in session as the check-in lists show it. */
    private JSONObject checkinItem(JSONObject event, JSONObject checkin) throws Exception {
        JSONObject item = new JSONObject().put("checkinTimeID", checkin.getString("checkinTimeID")).put("scanType", checkin.getString("scanType"))
                .put("startCheckinDateTime", checkin.getString("startCheckinDateTime"))
                .put("activityRegiDescURL", "http://127.0.0.1:" + server.getAddress().getPort() + "/event/" + event.getString("activityID"))
                .put("beaconItemList", beacons(checkin.optJSONArray("beacons")));
        for (String field : new String[]{"activityID", "activityTitle", "activityAddress", "activityDateTimeDesc", "activityStartDateTime", "activityEndDateTime"})
            item.put(field, event.getString(field));
        return item;
    }

    /** 扫码签到: the scanned text must decrypt to this event and a time at most two minutes old. */
    Object CheckinQRCodeActivity(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(new JSONObject().put("activityID", c.body.optString("activityListID")));
        if (!qrValid(c.body.optString("aesKey"), event.getString("activityID")))
            throw new Refusal(406, "二维码无效或已过期，请重新扫描");
        return checkInAt(event, "QRcode", user);
    }

    /** Beacon签到: the beacon must be the one of the event's beacon check-in. */
    Object CheckinActivity(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(new JSONObject().put("activityID", c.body.optString("registrationID").split("-")[0]));
        eventBeacon(event, c.body);
        return checkInAt(event, "Beacon", user);
    }

    /** 代理人: the owner of the registration names a colleague to check in for them. */
    Object Agent(Call c) throws Exception {
        String[] registration = registration(user(c), c.body);
        event(new JSONObject().put("activityID", registration[0])).getJSONObject("agents")
                .put(registration[1], new JSONObject().put("agentID", c.body.getString("agentID")).put("agent", c.body.getString("agent")));
        return new JSONObject();
    }

    Object CancelAgent(Call c) throws Exception {
        String[] registration = registration(user(c), c.body);
        event(new JSONObject().put("activityID", registration[0])).getJSONObject("agents").remove(registration[1]);
        return new JSONObject();
    }

    /** 代理签到: the check-ins (that allow agents) of the events where someone named this user agent. */
    Object GetReplaceList(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.getJSONArray("events").length(); i++) {
            JSONObject event = data.getJSONArray("events").getJSONObject(i);
            if (represented(event, user).isEmpty())
                continue;
            for (int j = 0; j < event.getJSONArray("checkins").length(); j++) {
                JSONObject checkin = event.getJSONArray("checkins").getJSONObject(j);
                if (!"2".equals(checkin.optString("agentType")))
                    continue;
                list.put(checkinItem(event, checkin).put("registrationID", "").put("agent", "").put("agentType", "2")
                        .put("isOwner", false).put("activityCheckinType", false));
            }
        }
        return new JSONObject().put("itemList", list);
    }

    /** The people who named this user agent for the event. */
    Object GetReplaceDetail(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray list = new JSONArray();
        JSONObject event = event(c.body);
        for (String job : represented(event, user)) {
            JSONObject person = staff.get(job);
            list.put(new JSONObject().put("registrationID", event.getString("activityID") + "-" + job).put("employeeID", job)
                    .put("employeeCHName", person.getString("employeeCHName")).put("employeeENName", person.getString("employeeENName"))
                    .put("deptName", person.getString("deptName")).put("check", false));
        }
        return new JSONObject().put("itemList", list);
    }

    /** 代理扫码签到: with a valid event code, each picked person is checked in or listed as failed. */
    Object ReplaceCheckinQRCode(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(new JSONObject().put("activityID", c.body.optString("activityListID")));
        if (!qrValid(c.body.optString("aesKey"), event.getString("activityID")))
            throw new Refusal(406, "二维码无效或已过期，请重新扫描");
        return checkInFor(event, "QRcode", user, c.body.getJSONArray("itemList"));
    }

    /** 代理Beacon签到. */
    Object ReplaceCheckin(Call c) throws Exception {
        JSONObject user = user(c);
        JSONObject event = event(c.body);
        eventBeacon(event, c.body);
        return checkInFor(event, "Beacon", user, c.body.getJSONArray("itemList"));
    }

    /** Success for a person who named this agent and is not checked in yet; failure otherwise. */
    private Object checkInFor(JSONObject event, String scanType, JSONObject agent, JSONArray people) throws Exception {
        JSONObject checkin = session(event, scanType);
        JSONArray success = new JSONArray(), fail = new JSONArray();
        for (int i = 0; i < people.length(); i++) {
            JSONObject person = people.getJSONObject(i);
            String job = person.optString("employeeID");
            if (represented(event, agent).contains(job) && !checkedIn(event, checkin, job)) {
                event.getJSONObject("checkedIn").append(checkin.getString("checkinTimeID"), job);
                success.put(person);
            } else
                fail.put(person);
        }
        return new JSONObject().put("successList", success).put("failList", fail);
    }

    private static java.util.List<String> represented(JSONObject event, JSONObject agent) throws Exception {
        java.util.List<String> jobs = new java.util.ArrayList<>();
        JSONObject agents = event.getJSONObject("agents");
        for (java.util.Iterator<String> keys = agents.keys(); keys.hasNext(); ) {
            String job = keys.next();
            if (agents.getJSONObject(job).getString("agentID").equals(agent.getString("jobNumber")) && event.getJSONObject("signups").has(job))
                jobs.add(job);
        }
        return jobs;
    }

    /** A registration id "<activityID>-<jobNumber>" of the caller's own sign-up. */
    private static String[] registration(JSONObject user, JSONObject body) throws Exception {
        String[] registration = body.optString("registrationID").split("-");
        if (registration.length != 2 || !registration[1].equals(user.getString("jobNumber")))
            throw new Refusal(400, "不是您的报名");
        return registration;
    }

    /** 活动管理: each check-in session of the events the user organises, with its counts. */
    Object GetManageActivity(Call c) throws Exception {
        JSONObject user = user(c);
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.getJSONArray("events").length(); i++) {
            JSONObject event = data.getJSONArray("events").getJSONObject(i);
            if (!contains(user.getJSONArray("manages"), event.getString("activityID")))
                continue;
            for (int j = 0; j < event.getJSONArray("checkins").length(); j++) {
                JSONObject checkin = event.getJSONArray("checkins").getJSONObject(j);
                JSONObject item = counts(event, checkin).put("checkinTimeID", checkin.getString("checkinTimeID"))
                        .put("startCheckinDateTime", checkin.getString("startCheckinDateTime")).put("scanType", checkin.getString("scanType"));
                for (String field : new String[]{"activityID", "activityTitle", "activityDateTimeDesc", "activityAddress", "activityCategory"})
                    item.put(field, event.getString(field));
                list.put(item);
            }
        }
        return new JSONObject().put("itemList", list);
    }

    /** 签到名单: the signed-up people of a managed session and whether each checked in. */
    Object GetActivivtyCheckin(Call c) throws Exception {
        JSONObject event = managed(c);
        JSONObject checkin = checkinOf(event, c.body.optString("checkinTimeID"));
        JSONArray list = new JSONArray();
        for (java.util.Iterator<String> jobs = event.getJSONObject("signups").keys(); jobs.hasNext(); ) {
            String job = jobs.next();
            JSONObject person = staff.get(job);
            JSONObject agent = event.getJSONObject("agents").optJSONObject(job);
            list.put(new JSONObject().put("registrationID", event.getString("activityID") + "-" + job + "-" + checkin.getString("checkinTimeID"))
                    .put("jobNumber", job).put("employeeCHName", person.getString("employeeCHName")).put("deptName", person.getString("deptName"))
                    .put("isCheckinType", !checkedIn(event, checkin, job) ? "0" : event.getJSONObject("signups").getJSONObject(job).optBoolean("onSite") ? "2" : "1").put("agent", agent == null ? "" : agent.getString("agent")));
        }
        return counts(event, checkin).put("activityCategory", event.getString("activityCategory")).put("isQuestion", event.getJSONArray("questions").length() > 0).put("itemList", list);
    }

    /** 手动签到 of one attendee ("<activityID>-<jobNumber>-<checkinTimeID>"). */
    Object CheckinByManager(Call c) throws Exception {
        String[] registration = c.body.optString("registrationID").split("-");
        JSONObject event = managed(c, registration[0]);
        checkInOnce(event, checkinOf(event, registration[2]), registration[1]);
        return new JSONObject();
    }

    /** 参加者资料: the card of a staff member: "0" signed up, "1" not signed up (on-site), "2" checked in. */
    Object GetActivityUserInfo(Call c) throws Exception {
        JSONObject event = managed(c);
        JSONObject checkin = checkinOf(event, c.body.optString("checkinTimeID"));
        JSONObject person = staffMember(c.body.optString("userID"));
        String job = person.getString("jobNumber");
        return new JSONObject().put("userID", job).put("userName", person.getString("employeeCHName"))
                .put("userENName", person.getString("employeeENName")).put("photoUrl", "")
                .put("checkinState", !event.getJSONObject("signups").has(job) ? "1" : checkedIn(event, checkin, job) ? "2" : "0")
                .put("itemList", new JSONArray().put(new JSONObject().put("key", "生日").put("value", person.getString("birthday"))));
    }

    /** 主办方签到 by the user's scanned QR or a typed user id; one who did not sign up is signed up on site. */
    Object CheckinQRCodeForAdminScanActivity(Call c) throws Exception {
        JSONObject event = managed(c);
        JSONObject person = staffMember(c.body.optString("userID"));
        String job = person.getString("jobNumber");
        if (!event.getJSONObject("signups").has(job))
            event.getJSONObject("signups").put(job, new JSONObject().put("onSite", true));
        checkInOnce(event, checkinOf(event, c.body.optString("checkinTimeID")), job);
        return new JSONObject().put("activityRegiSuccessMsg", person.getString("employeeCHName") + " 签到成功");
    }

    /** 统计: each question with its options' counts. */
    Object GetActivityCountInfo(Call c) throws Exception {
        return new JSONObject().put("itemList", questions(managed(c), null));
    }

    /** The people whose answer includes the option. */
    Object GetAnswerInfo(Call c) throws Exception {
        JSONObject event = managed(c);
        JSONArray list = new JSONArray();
        for (String job : chosen(event, c.body.optString("questionID"), c.body.optString("optionID")))
            list.put(new JSONObject().put("employeeID", job).put("userName", staff.get(job).getString("employeeCHName")).put("deptID", staff.get(job).getString("deptName")));
        return new JSONObject().put("itemList", list);
    }

    /** One person's answers: per question the options chosen, each with its text, or the text typed. */
    Object GetAnswerInfoByPersonal(Call c) throws Exception {
        JSONObject event = managed(c);
        JSONArray items = questions(event, event.getJSONObject("signups").optJSONObject(c.body.optString("employeeID")));
        for (int i = 0; i < items.length(); i++) {
            JSONArray options = items.getJSONObject(i).getJSONArray("ansList"), given = new JSONArray();
            for (int j = 0; j < options.length(); j++)
                if (options.getJSONObject(j).getBoolean("check"))
                    given.put(options.getJSONObject(j).put("answer", options.getJSONObject(j).getString("optionDesc")));
            if (options.length() == 0 && !items.getJSONObject(i).getString("answer").isEmpty())
                given.put(new JSONObject().put("optionID", "").put("optionDesc", "").put("count", "0").put("check", true).put("answer", items.getJSONObject(i).getString("answer")));
            items.getJSONObject(i).put("ansList", given);
        }
        return new JSONObject().put("itemList", items);
    }

    /** The event's questions with counts per option, and the given answers (or none). */
    private JSONArray questions(JSONObject event, JSONObject answers) throws Exception {
        JSONArray items = new JSONArray();
        for (int i = 0; i < event.getJSONArray("questions").length(); i++) {
            JSONObject question = event.getJSONArray("questions").getJSONObject(i);
            String answer = answers == null ? "" : answers.optString(question.getString("questionID"));
            JSONArray options = new JSONArray();
            for (int j = 0; j < question.getJSONArray("options").length(); j++) {
                JSONObject option = question.getJSONArray("options").getJSONObject(j);
                options.put(new JSONObject().put("optionID", option.getString("optionID")).put("optionDesc", option.getString("optionDesc"))
                        .put("count", String.valueOf(chosen(event, question.getString("questionID"), option.getString("optionID")).size()))
                        .put("check", java.util.Arrays.asList(answer.split(",")).contains(option.getString("optionID"))).put("answer", ""));
            }
            items.put(new JSONObject().put("questionID", question.getString("questionID")).put("questionDesc", question.getString("questionDesc"))
                    .put("questionCategory", question.getString("questionCategory")).put("isRequired", question.getBoolean("isRequired"))
                    .put("answer", answer).put("ansList", options));
        }
        return items;
    }

    private JSONObject counts(JSONObject event, JSONObject checkin) throws Exception {
        JSONArray done = event.getJSONObject("checkedIn").optJSONArray(checkin.getString("checkinTimeID"));
        return new JSONObject().put("activityCount", String.valueOf(event.getJSONObject("signups").length()))
                .put("checkinCount", String.valueOf(done == null ? 0 : done.length()));
    }

    /** The event of the body's activityID, which the caller must organise. */
    private JSONObject managed(Call c) throws Exception {
        return managed(c, c.body.optString("activityID"));
    }

    private JSONObject managed(Call c, String activityID) throws Exception {
        if (!contains(user(c).getJSONArray("manages"), activityID))
            throw new Refusal(400, "您不是此活动的主办方");
        return event(new JSONObject().put("activityID", activityID));
    }

    private static JSONObject checkinOf(JSONObject event, String checkinTimeID) throws Exception {
        for (int i = 0; i < event.getJSONArray("checkins").length(); i++)
            if (event.getJSONArray("checkins").getJSONObject(i).getString("checkinTimeID").equals(checkinTimeID))
                return event.getJSONArray("checkins").getJSONObject(i);
        throw new Refusal(400, "没有此签到");
    }

    private JSONObject staffMember(String userID) throws Exception {
        JSONObject person = staff.get(userID.trim().toUpperCase());
        if (person == null)
            throw new Refusal(400, "没有此员工");
        return person;
    }

    /** Records the person's check-in at the session, once. */
    private static void checkInOnce(JSONObject event, JSONObject checkin, String job) throws Exception {
        if (!checkedIn(event, checkin, job))
            event.getJSONObject("checkedIn").append(checkin.getString("checkinTimeID"), job);
    }

    /** Refuses a beacon that is not the one of the event's beacon check-in. */
    private void eventBeacon(JSONObject event, JSONObject body) throws Exception {
        JSONObject beacon = beacon(body);
        JSONObject checkin = session(event, "Beacon");
        if (beacon == null || checkin == null || !contains(checkin.getJSONArray("beacons"), beacon.getString("major") + "-" + beacon.getString("minor")))
            throw new Refusal(406, "不是此活动的签到设备");
    }

    /** The rule of the event QR: hex AES of {"activityID", "time" yyyy-MM-dd HH:mm}, time within two minutes. */
    static boolean qrValid(String aesKey, String activityID) {
        try {
            JSONObject code = new JSONObject(decrypt(aesKey));
            java.time.LocalDateTime time = java.time.LocalDateTime.parse(code.getString("time"), java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
            long minutes = java.time.Duration.between(time, java.time.LocalDateTime.now()).toMinutes();
            return activityID.equals(code.getString("activityID")) && minutes >= 0 && minutes <= 2;
        } catch (Exception e) {
            return false;
        }
    }

    private Object checkInAt(JSONObject event, String scanType, JSONObject user) throws Exception {
        JSONObject checkin = session(event, scanType);
        if (checkin == null || !event.getJSONObject("signups").has(user.getString("jobNumber")))
            throw new Refusal(406, "您没有此活动的签到");
        checkInOnce(event, checkin, user.getString("jobNumber"));
        return new JSONObject().put("activityRegiSuccessMsg", event.getString("activityTitle") + " 签到成功");
    }

    private static JSONObject session(JSONObject event, String scanType) throws Exception {
        for (int i = 0; i < event.getJSONArray("checkins").length(); i++)
            if (event.getJSONArray("checkins").getJSONObject(i).getString("scanType").equals(scanType))
                return event.getJSONArray("checkins").getJSONObject(i);
        return null;
    }

    private static boolean checkedIn(JSONObject event, JSONObject checkin, String job) throws Exception {
        JSONArray done = event.getJSONObject("checkedIn").optJSONArray(checkin.getString("checkinTimeID"));
        return done != null && contains(done, job);
    }

    private JSONArray beacons(JSONArray ids) throws Exception {
        JSONArray list = new JSONArray();
        for (int i = 0; ids != null && i < data.getJSONArray("beacons").length(); i++) {
            JSONObject beacon = data.getJSONArray("beacons").getJSONObject(i);
            if (contains(ids, beacon.getString("major") + "-" + beacon.getString("minor")))
                list.put(beacon);
        }
        return list;
    }

    /** Keeps the answers and replies with the event's reminders (minutes before its start). */
    private Object answer(JSONObject event, JSONObject user, JSONObject body) throws Exception {
        JSONObject answers = new JSONObject();
        JSONArray items = body.getJSONArray("itemList");
        for (int i = 0; i < items.length(); i++)
            answers.put(items.getJSONObject(i).getString("questionID"), items.getJSONObject(i).optString("inputInfo"));
        for (int i = 0; i < event.getJSONArray("questions").length(); i++) {
            JSONObject question = event.getJSONArray("questions").getJSONObject(i);
            if (question.getBoolean("isRequired") && answers.optString(question.getString("questionID")).trim().isEmpty())
                throw new Refusal(400, "请回答必填问题：" + question.getString("questionDesc"));
        }
        event.getJSONObject("signups").put(user.getString("jobNumber"), answers);
        java.time.format.DateTimeFormatter minutes = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
        java.time.LocalDateTime start = java.time.LocalDateTime.parse(event.getString("activityStartDateTime"), minutes);
        JSONArray alarms = new JSONArray();
        for (int i = 0; i < event.getJSONArray("reminders").length(); i++) {
            int before = event.getJSONArray("reminders").getInt(i);
            alarms.put(new JSONObject().put("activityTitle", event.getString("activityTitle"))
                    .put("activityContent", event.getString("activityDateTimeDesc") + " " + event.getString("activityAddress"))
                    .put("alarmTime", start.minusMinutes(before).format(minutes)));
        }
        return new JSONObject().put("itemList", alarms);
    }

    /** 0 open, 1 signed up, 2 full, 3 sign-up not yet open (or closed). */
    private static String eventType(JSONObject event, JSONObject user) throws Exception {
        JSONObject signups = event.getJSONObject("signups");
        String now = java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
        if (signups.has(user.getString("jobNumber")))
            return "1";
        if (now.compareTo(event.getString("signUpStart")) < 0 || now.compareTo(event.getString("signUpEnd")) > 0)
            return "3";
        return signups.length() >= Integer.parseInt(event.getString("activityMaxCount")) ? "2" : "0";
    }

    /** The job numbers of those whose answer to the question includes the option. */
    private static java.util.List<String> chosen(JSONObject event, String questionID, String optionID) throws Exception {
        java.util.List<String> people = new java.util.ArrayList<>();
        JSONObject signups = event.getJSONObject("signups");
        for (java.util.Iterator<String> jobs = signups.keys(); jobs.hasNext(); ) {
            String job = jobs.next();
            if (java.util.Arrays.asList(signups.getJSONObject(job).optString(questionID).split(",")).contains(optionID))
                people.add(job);
        }
        return people;
    }

    private JSONObject event(JSONObject body) throws Exception {
        for (int i = 0; i < data.getJSONArray("events").length(); i++)
            if (data.getJSONArray("events").getJSONObject(i).getString("activityID").equals(body.optString("activityID")))
                return data.getJSONArray("events").getJSONObject(i);
        throw new Refusal(400, "没有此活动");
    }

    // ---- rules ----

    /** The in-range rule: the great-circle distance from the office is at most its range (metres). */
    static boolean inRange(double lat, double lng, double officeLat, double officeLng, double range) {
        double dLat = Math.toRadians(officeLat - lat), dLng = Math.toRadians(officeLng - lng);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(officeLat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)) <= range;
    }

    private JSONObject checkIn(JSONObject user, String where) throws Exception {
        java.time.LocalDateTime now = java.time.LocalDateTime.now().withNano(0);
        user.getJSONArray("records").put(now.toString().replace('T', ' '));
        return today(user).put("message", where + " " + now.toLocalTime() + " 打卡成功");
    }

    /** Today's first and last check-in times, and the first plus the user's working hours. */
    private JSONObject today(JSONObject user) throws Exception {
        String date = java.time.LocalDate.now().toString();
        String first = "", last = "";
        for (int i = 0; i < user.getJSONArray("records").length(); i++) {
            String record = user.getJSONArray("records").getString(i);
            if (record.startsWith(date)) {
                if (first.isEmpty())
                    first = record.substring(11);
                else
                    last = record.substring(11);
            }
        }
        String off = first.isEmpty() ? "" : java.time.LocalTime.parse(first).plusHours(user.getInt("workHours")).toString();
        return new JSONObject().put("onWorkTime", first).put("offWorkTime", last).put("offTime", off);
    }

    private JSONObject beacon(JSONObject body) throws Exception {
        for (int i = 0; i < data.getJSONArray("beacons").length(); i++) {
            JSONObject beacon = data.getJSONArray("beacons").getJSONObject(i);
            if (beacon.getString("uuid").equalsIgnoreCase(body.optString("uuid")) && beacon.getString("major").equals(body.optString("major"))
                    && beacon.getString("minor").equals(body.optString("minor")))
                return beacon;
        }
        return null;
    }

    /** The entries of list whose key is one of names. */
    private static JSONArray pick(JSONArray list, String key, JSONArray names) throws Exception {
        JSONArray picked = new JSONArray();
        for (int i = 0; i < list.length(); i++)
            if (contains(names, list.getJSONObject(i).getString(key)))
                picked.put(list.getJSONObject(i));
        return picked;
    }

    private static boolean contains(JSONArray names, String name) throws Exception {
        for (int i = 0; i < names.length(); i++)
            if (names.getString(i).equals(name))
                return true;
        return false;
    }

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
        if (body.optBoolean("isCheckin"))
            user.put("deviceId", body.optString("deviceId"));
        String key = UUID.randomUUID().toString();
        sessions.put(key, user.getString("jobNumber"));
        phones.put(key, body.optString("deviceId"));
        JSONArray owned = user.getJSONArray("phones");
        for (int i = owned.length() - 1; i >= 0; i--)
            if (owned.getJSONObject(i).getString("deviceNo").equals(body.optString("deviceId")))
                owned.remove(i);
        owned.put(new JSONObject().put("deviceNo", body.optString("deviceId")).put("os", body.optString("mobileSystem"))
                .put("osVersion", body.optString("osVersion")).put("model", body.optString("model"))
                .put("latestUsingDT", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy/MM/dd HH:mm")))
                .put("isCheckin", body.optBoolean("isCheckin")));
        JSONObject reply = new JSONObject();
        reply.put("serverKey", key);
        for (String field : new String[]{"jobNumber", "employeeCHName", "employeeENName", "email"})
            reply.put(field, user.getString(field));
        reply.put("avator", "");
        reply.put("isFirstUse", !user.optBoolean("used"));
        reply.put("isCheckin", body.optBoolean("isCheckin"));
        // the crash report (on for the users the data file says), with its address on this server
        reply.put("exception", user.optBoolean("crashReport")).put("exception_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/report/")
                .put("exception_userId", user.getString("jobNumber"));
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
