// Stand-in for the app's back-end server, which can't be had here. It answers the app's requests
// on 127.0.0.1 at 18080 (business, log-in and codes) and 19005 (uploads and images) with the
// contract NetCallBack reads: {"retCode":0,"result":...} or {"retCode":N,"retDesc":"..."}.
// State lives in memory, uploaded files in a temporary folder; the small data files in
// stubs/backend (or -Dbackend.data) give banners, brands, colours, violation types, regions,
// settings, configs and the device reports each new user starts with. SMS codes are written to
// standard output, the stand-in for the SMS gateway.
// Run alone: java -cp target/classes:GSON_JAR backend.BackendServer
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

/**
 * All mutable state sits in plain maps and lists guarded by this object's monitor: handle holds it
 * for every JSON or upload request, and the public hooks (smsCode, setUploadSurplus, audit, reply)
 * are synchronized on it, so they see and change the same state.
 */
public class BackendServer {
    /**
     * With this pattern, timestamps sort as plain strings in time order, which pairParkingReport
     * relies on when it compares report times.
     */
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    /**
     * Each new account starts with this many uploads; this class never resets them except through
     * setUploadSurplus.
     */
    private static final int DAILY_UPLOADS = 5;
    /**
     * The single instance that start hands out, so both ports and every caller share one set of
     * accounts and reports.
     */
    private static BackendServer running;

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final File dataDir;
    private final File filesDir;
    private final List<HttpServer> servers = new ArrayList<>();
    /**
     * Keyed by phone for log-in and registration; lookups by userId scan the values (see
     * userById).
     */
    private final Map<String, JsonObject> users = new HashMap<>();          // by phone
    /**
     * passwords, signs, surplus, reports, device reports, messages, board messages and devices are
     * all keyed by the userId that register assigns.
     */
    private final Map<String, String> passwords = new HashMap<>();          // by userId
    private final Map<String, String> signs = new HashMap<>();              // by userId
    private final Map<String, String> smsCodes = new HashMap<>();           // by phone
    private final Map<String, Integer> surplus = new HashMap<>();           // by userId
    private final Map<String, List<JsonObject>> reports = new HashMap<>();  // by userId
    private final Map<String, List<JsonObject>> deviceReports = new HashMap<>();
    private final Map<String, List<JsonObject>> messages = new HashMap<>();
    private final Map<String, List<JsonObject>> boardMessages = new HashMap<>();
    private final Map<String, List<JsonObject>> devices = new HashMap<>();
    /**
     * One list for all users; each entry carries its userId, and the list and pair routes filter
     * on it.
     */
    private final List<JsonObject> firstReports = new ArrayList<>();
    /**
     * One counter feeds every kind of id (users, reports, messages, batches, devices), so no two
     * ids collide within a run; the first is "1000".
     */
    private int nextId = 1000;
    /**
     * Volatile because handle reads it before taking the lock, so a change from another thread is
     * seen by the next request.
     */
    private volatile boolean offline;

    public BackendServer(File dataDir) throws IOException {
        this.dataDir = dataDir;
        // A fresh temporary folder per instance; uploads, thumbnails, captchas and seeded pictures
        // all go here and are served under /files/.
        this.filesDir = Files.createTempDirectory("backend-files").toFile();
        // Seeds a picture for every banner and brand, so the URLs that those data files hand to
        // the app resolve to real images.
        seedPictures("banners.json", "imgPath", new Color(0x1A, 0xAD, 0x6E));
        seedPictures("car-brands.json", "brandImg", new Color(0xF5, 0xA6, 0x23));
    }

    /** The data files name their pictures; each gets a plain one of its colour. */
    private void seedPictures(String dataFile, String key, Color color) throws IOException {
        // Each entry's path must start with "/files/", since the prefix is cut off to name the
        // file in filesDir.
        for (JsonElement e : data(dataFile)) {
            String path = str(e.getAsJsonObject(), key);
            // For example "/files/b1.png" becomes filesDir/b1.png, which handle later serves back
            // at the same path.
            ImageIO.write(plain(color), "png", new File(filesDir, path.substring("/files/".length())));
        }
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("back-end stand-in listening on 127.0.0.1:18080 and 127.0.0.1:19005");
    }

    /** Starts the shared instance once; later calls return it. */
    public static synchronized BackendServer start() throws IOException {
        // The check and the assignment sit inside the static lock, so two racing callers can't
        // start the ports twice.
        if (running == null) {
            // The data folder defaults to stubs/backend relative to the working directory, unless
            // the backend.data system property names another.
            BackendServer server = new BackendServer(new File(System.getProperty("backend.data", "stubs/backend")));
            // Both ports get the same handler and state, so a file uploaded through 19005 can be
            // named in a request to 18080.
            server.listen(18080);
            server.listen(19005);
            running = server;
        }
        return running;
    }

    private void listen(int port) throws IOException {
        // Binds to loopback only; a backlog of 0 lets the system choose the default.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        // A cached pool can run several requests at once, which is why handle locks; the threads
        // are daemons, so they don't by themselves keep the JVM alive.
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r, "backend-" + port);
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
        servers.add(server);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void handle(HttpExchange exchange) throws IOException {
        // Checked before anything else, so file downloads fail too while offline.
        if (offline) {
            send(exchange, 503, new byte[0], "text/plain");
            return;
        }
        try {
            String path = exchange.getRequestURI().getPath();
            // File downloads are served without the lock and without a JSON reply: 200 with the
            // bytes or a bare 404.
            if ("GET".equals(exchange.getRequestMethod()) && path.startsWith("/files/")) {
                File file = new File(filesDir, path.substring("/files/".length()));
                if (file.isFile()) {
                    send(exchange, 200, Files.readAllBytes(file.toPath()), path.endsWith(".png") ? "image/png" : "image/jpeg");
                } else {
                    send(exchange, 404, new byte[0], "text/plain");
                }
                return;
            }
            // The body is read before the lock is taken, so a slow client doesn't hold up other
            // requests.
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            JsonObject reply;
            // One lock around parsing and routing makes every handler below run alone, so none of
            // them needs its own synchronisation.
            synchronized (this) {
                if (type != null && type.startsWith("multipart/form-data")) {
                    reply = upload(exchange, body, type, path);
                } else {
                    String text = new String(body, StandardCharsets.UTF_8).trim();
                    // An empty body counts as an empty parameter object; a body that is not a JSON
                    // object throws and ends in the retCode 500 reply below.
                    JsonObject params = text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
                    // The session travels in the userId and sign headers, not in the body.
                    reply = route(path, params, exchange.getRequestHeaders().getFirst("userId"),
                            exchange.getRequestHeaders().getFirst("sign"));
                }
            }
            send(exchange, 200, gson.toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json;charset=utf-8");
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 200, gson.toJson(refuse(500, "服务器错误：" + e)).getBytes(StandardCharsets.UTF_8),
                    "application/json;charset=utf-8");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the body, which stops the loop.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, byte[] bytes, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        // A length of -1 tells HttpExchange there is no body, so an empty reply needs no output
        // stream.
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        // Closing the exchange ends the request in both cases, with or without a body.
        exchange.close();
    }

    private static JsonObject ok(Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", 0);
        // A null result leaves out the "result" key, giving just {"retCode":0}.
        if (result != null) {
            // Anything other than a JSON tree goes through Gson, so a String such as now() becomes
            // a JSON string.
            reply.add("result", result instanceof JsonElement ? (JsonElement) result : new Gson().toJsonTree(result));
        }
        return reply;
    }

    private static JsonObject refuse(int code, String desc) {
        JsonObject reply = new JsonObject();
        reply.addProperty("retCode", code);
        reply.addProperty("retDesc", desc);
        return reply;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        // Missing and JSON-null fields both read as "", so callers compare strings with no null
        // checks.
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static int num(JsonObject o, String key, int fallback) {
        String s = str(o, key);
        // A missing or empty field gives the fallback; text that isn't an integer throws
        // NumberFormatException and ends as a retCode 500 reply.
        return s.isEmpty() ? fallback : Integer.parseInt(s);
    }

    private JsonArray data(String name) {
        try {
            // The file is read again on every call, so edits under the data folder take effect
            // without a restart; a missing file surfaces as retCode 500.
            return JsonParser.parseString(new String(Files.readAllBytes(new File(dataDir, name).toPath()),
                    StandardCharsets.UTF_8)).getAsJsonArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonArray page(List<JsonObject> list, int pageNo, int pageSize) {
        JsonArray page = new JsonArray();
        // Page numbers start at 1: pageNo 2 with pageSize 10 gives indices 10 to 19, cut at the
        // list's end; pageNo 0 starts at -10, fails i >= 0 and gives an empty page.
        for (int i = (pageNo - 1) * pageSize; i >= 0 && i < list.size() && i < pageNo * pageSize; i++) {
            page.add(list.get(i));
        }
        return page;
    }

    private String id() {
        // Post-increment: returns the current value, then moves on, so the first call gives
        // "1000".
        return String.valueOf(nextId++);
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    private static <T> List<T> of(Map<String, List<T>> map, String userId) {
        // Creates and stores an empty list on first use, so even a read leaves an entry in the
        // map, and callers can add to the returned list directly.
        List<T> list = map.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            map.put(userId, list);
        }
        return list;
    }

    // ---------------------------------------------------------------- routes

    private JsonObject route(String path, JsonObject p, String userId, String sign) {
        // These routes need no session: getting codes, registering, logging in, the captcha and
        // the region tree.
        switch (path) {
            case "/register/identifyingCode":
                return sendCode(str(p, "registerPhone"), str(p, "registerType"));
            case "/register":
                return register(p);
            case "/login/phoneUserIdPwdLogin":
                return passwordLogin(str(p, "loginName"), str(p, "pwd"));
            case "/login/codeLogin":
                return codeLogin(str(p, "userName"), str(p, "code"));
            case "/appLogin/phoneAndIdentityCardLogin":
                return idCardLogin(str(p, "phone"), str(p, "identityCar"));
            case "/register/getGraphicCode":
                return graphicCode();
            case "/region/areaTree":
                return ok(data("areas.json"));
            default:
                break;
        }
        // Every other route needs a known userId and the sign issued at that user's last log-in; a
        // newer log-in or a password change invalidates the old sign.
        JsonObject user = userById(userId);
        if (user == null || sign == null || !sign.equals(signs.get(userId))) {
            return refuse(2006, "登录已失效，请重新登录");
        }
        switch (path) {
            case "/appUser/myInfo":
                // The flag is written into the stored user object itself, so it stays there until
                // the next myInfo call updates it.
                user.addProperty("myMsgIsNotRead", hasUnread(userId));
                return ok(user);
            case "/sysConf/get":
                return ok(data("configs.json").get(0));
            case "/appSystem/findsyStemSetupList":
                return ok(data("system-settings.json"));
            case "/time/now":
                return ok(now());
            case "/indexImg/list":
                return ok(data("banners.json"));
            case "/carBrand/list":
                return ok(data("car-brands.json"));
            case "/plateColor/list":
                return ok(data("plate-colors.json"));
            case "/appSystem/findViolationTypeList":
                // The violation types are paged here, unlike the other lists from data files,
                // which are returned whole.
                return ok(page(toList(data("violation-types.json")), num(p, "pageNo", 1), num(p, "pageSize", 10)));
            case "/users/updatePwdByReviceCode":
                return changePassword(user, p);
            case "/appUser/updateMyInfo":
                return changeUserInfo(user, p);
            case "/users/updateProfilePhoto":
                // The photo URL is stored as given, with no check that it names an uploaded file.
                user.addProperty("profilePhoto", str(p, "profilePhoto"));
                return ok(null);
            case "/appSystem/findUploadNumSurplus":
                return uploadSurplus(userId);
            case "/appReport/submit":
                return submitReport(userId, p);
            case "/appReport/list":
                return reportList(userId, p);
            case "/appReport/info":
                return reportDetail(userId, str(p, "reportId"));
            case "/appReport/addIllegalParking":
                return firstParkingReport(userId, p);
            case "/appReport/findIllParList":
                return firstParkingReports(userId, str(p, "plateNo"));
            case "/appReport/finIllParelationInfo":
                return pairParkingReport(userId, p);
            case "/appLicenseNumber/identification":
                return recognisePlate(userId, str(p, "url"));
            case "/appReport/toReportList":
                return ok(page(deviceReportsOf(userId), num(p, "pageNo", 1), num(p, "pageSize", 10)));
            case "/appReport/toReportInfo":
                return deviceReport(userId, str(p, "uploadBatchNumber"));
            case "/appReport/delReportImgAndVideo":
                // The batch numbers come as a JSON array in the body; see deleteDeviceReports.
                return deleteDeviceReports(userId, p.getAsJsonArray("cardvrEquipmentNumberList"));
            case "/appSystem/verificationAreaIsValid":
                return checkArea(user, str(p, "areaId"));
            case "/sysMsg/list":
                return ok(page(of(messages, userId), num(p, "pageNo", 1), num(p, "pageSize", 10)));
            case "/sysMsg/updateMsgStatus":
                return markRead(userId, str(p, "msgId"));
            case "/appMessage/saveLeavingMessage":
                return saveBoardMessage(userId, p);
            case "/appMessage/LeavingMessageList":
                return ok(page(of(boardMessages, userId), num(p, "pageNo", 1), num(p, "pageSize", 10)));
            case "/appMessage/FindLeavingMessageInfo":
                return boardMessage(userId, str(p, "messageId"));
            case "/appUser/myEquipmenList":
                return ok(of(devices, userId));
            case "/appUser/saveEquipmen":
                return saveDevice(userId, p);
            case "/appUser/delEquipmen":
                return deleteDevice(userId, str(p, "id"));
            default:
                return refuse(404, "未知接口：" + path);
        }
    }

    /**
     * Every element must be an object; anything else throws while converting.
     */
    private static List<JsonObject> toList(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private JsonObject userById(String userId) {
        // A linear scan over all users; an unknown or null userId gives null, because str never
        // equals null.
        return find(users.values(), "userId", userId);
    }

    /** The first object of the list whose key holds the value, or null. */
    private static JsonObject find(Iterable<? extends JsonElement> list, String key, String value) {
        for (JsonElement e : list) {
            // Compares as strings, so a key that is missing ("") matches only an empty value.
            if (str(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    /** Type 0 registers a new phone; 1 (log-in) and 2 (password) need a registered one. */
    private JsonObject sendCode(String phone, String type) {
        // Accepts 11 digits starting with 1, such as 13800000000; anything else is refused before
        // the account checks.
        if (!phone.matches("1\\d{10}")) {
            return refuse(1003, "手机号格式不正确");
        }
        // Type "0" is registration, so the phone must be new; every other type, including an empty
        // one, needs a registered phone.
        if ("0".equals(type) && users.containsKey(phone)) {
            return refuse(1004, "该手机号已注册");
        }
        if (!"0".equals(type) && !users.containsKey(phone)) {
            return refuse(1002, "该手机号未注册");
        }
        // Six zero-padded digits: a draw of 42 becomes "000042".
        String code = String.format("%06d", random.nextInt(1000000));
        // A new code replaces the phone's earlier one, so only the latest code is accepted.
        smsCodes.put(phone, code);
        System.out.println("[sms] " + phone + " " + code);
        return ok(null);
    }

    /** While set, every request is answered 503, as by a server that is down. */
    public void setOffline(boolean offline) {
        this.offline = offline;
    }

    /** The SMS code last sent to the phone, as the SMS gateway delivered it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    private boolean takeCode(String phone, String code) {
        // A code works once: a match removes it, while a wrong guess leaves the stored code in
        // place; an empty code never matches.
        if (!code.isEmpty() && code.equals(smsCodes.get(phone))) {
            smsCodes.remove(phone);
            return true;
        }
        return false;
    }

    private JsonObject register(JsonObject p) {
        String phone = str(p, "registerPhone");
        // The duplicate check comes before takeCode, so registering a taken phone does not use up
        // its code.
        if (users.containsKey(phone)) {
            return refuse(1004, "该手机号已注册");
        }
        if (!takeCode(phone, str(p, "reviceCode"))) {
            return refuse(1005, "验证码错误");
        }
        if (str(p, "password").length() < 6) {
            return refuse(1006, "密码不能少于6位");
        }
        String userId = id();
        JsonObject user = new JsonObject();
        user.addProperty("userId", userId);
        user.addProperty("registerPhone", phone);
        user.addProperty("mobile", phone);
        // The region fields are copied as sent; checkArea later uses cityCode.
        for (String key : new String[]{"provinceCode", "provinceName", "cityCode", "cityName", "countiesCode", "countiesName"}) {
            user.addProperty(key, str(p, key));
        }
        // A new account starts unverified; changeUserInfo sets both statuses to Y once a name and
        // an ID number are saved.
        user.addProperty("eidStatus", "N");
        user.addProperty("verifyStatus", "N");
        user.addProperty("accountStatus", "Y");
        users.put(phone, user);
        passwords.put(userId, str(p, "password"));
        // The upload quota starts at DAILY_UPLOADS; submitReport and firstParkingReport each take
        // one.
        surplus.put(userId, DAILY_UPLOADS);
        // Every new user gets a deep copy of the seeded device reports, so changes and deletions
        // stay within that user's list.
        for (JsonElement e : data("device-reports.json")) {
            JsonObject report = e.getAsJsonObject().deepCopy();
            // Each copy gets its own batch number from the shared counter, which deviceReport and
            // deleteDeviceReports look up.
            report.addProperty("uploadBatchNumber", id());
            report.addProperty("thumbnailUrl", picture(new Color(0x60, 0x7D, 0x8B)));
            JsonArray images = report.getAsJsonArray("imgsJsonStr");
            for (JsonElement image : images) {
                // Fresh pictures per user make every URL unique to that user's report, which
                // recognisePlate matches on and dropReportedDeviceReports compares.
                String url = picture(new Color(0x90, 0xA4, 0xAE));
                image.getAsJsonObject().addProperty("fileUrl", url);
                image.getAsJsonObject().addProperty("thumbnailUrl", url);
            }
            of(deviceReports, userId).add(report);
        }
        // A type-0 message, so a new user starts with one unread message and myInfo reports unread
        // as true.
        message(userId, 0, "欢迎使用随手拍，请先完成实名认证", "{}");
        return ok(null);
    }

    private JsonObject session(JsonObject user) {
        String userId = str(user, "userId");
        // A random UUID without dashes; storing it replaces any earlier sign, so the user's
        // previous session gets 2006 on its next request.
        String sign = UUID.randomUUID().toString().replace("-", "");
        signs.put(userId, sign);
        JsonObject account = new JsonObject();
        account.addProperty("userId", userId);
        // The reply key is "sgin"; the client sends the value back in the sign header.
        account.addProperty("sgin", sign);
        return ok(account);
    }

    private JsonObject passwordLogin(String phone, String password) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return refuse(1002, "该手机号未注册");
        }
        // A missing pwd field reads as "", which never equals a stored password, since register
        // requires at least 6 characters.
        if (!password.equals(passwords.get(str(user, "userId")))) {
            return refuse(1001, "用户名或密码错误");
        }
        return session(user);
    }

    private JsonObject codeLogin(String phone, String code) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return refuse(1002, "该手机号未注册");
        }
        // The code is consumed only on a successful log-in.
        return takeCode(phone, code) ? session(user) : refuse(1005, "验证码错误");
    }

    /** The code field holds the SMS code just sent, or the user's ID number. */
    private JsonObject idCardLogin(String phone, String code) {
        JsonObject user = users.get(phone);
        if (user == null) {
            return refuse(1002, "该手机号未注册");
        }
        // Matching ignores case, so an ID number ending in x matches one stored with X; when it
        // matches, the SMS code is not consumed.
        boolean idNumber = !code.isEmpty() && code.equalsIgnoreCase(str(user, "identityCard"));
        return idNumber || takeCode(phone, code) ? session(user) : refuse(1005, "验证码错误");
    }

    private JsonObject graphicCode() {
        // The four digits go back in plain text next to the picture, so the reply itself gives the
        // answer.
        String code = String.format("%04d", random.nextInt(10000));
        BufferedImage image = new BufferedImage(80, 32, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 32);
        g.setColor(new Color(0x1E, 0x5A, 0xC8));
        for (int i = 0; i < 4; i++) {
            // Digits start at x = 8, 26, 44 and 62; each is 10 wide and 20 tall, so the last ends
            // at 72 and y runs from 6 to 26 inside the 80 by 32 image.
            drawDigit(g, code.charAt(i) - '0', 8 + i * 18, 6);
        }
        g.dispose();
        JsonObject result = new JsonObject();
        result.addProperty("graphicCode", code);
        result.addProperty("imgPath", save(image, "png"));
        return ok(result);
    }

    /** A seven-segment digit, 10 by 20 pixels. */
    private static void drawDigit(Graphics2D g, int digit, int x, int y) {
        // Bit s of a digit's mask selects bars[s]; each bar is an x offset, y offset, width and
        // height in pixels.
        int[] segments = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int[][] bars = {{0, 0, 10, 2}, {8, 0, 2, 10}, {8, 10, 2, 10}, {0, 18, 10, 2}, {0, 10, 2, 10}, {0, 0, 2, 10}, {0, 9, 10, 2}};
        for (int s = 0; s < 7; s++) {
            if ((segments[digit] & (1 << s)) != 0) {
                g.fillRect(x + bars[s][0], y + bars[s][1], bars[s][2], bars[s][3]);
            }
        }
    }

    private JsonObject changePassword(JsonObject user, JsonObject p) {
        // The code is checked against registerPhone, not mobile, so changing mobile in
        // changeUserInfo does not move where codes are checked.
        if (!takeCode(str(user, "registerPhone"), str(p, "code"))) {
            return refuse(1005, "验证码错误");
        }
        if (str(p, "pwd").length() < 6) {
            return refuse(1006, "密码不能少于6位");
        }
        passwords.put(str(user, "userId"), str(p, "pwd"));
        // Removing the sign ends the current session: the next request gets 2006 and the user must
        // log in with the new password.
        signs.remove(str(user, "userId"));
        return ok(null);
    }

    /** Saving a name and an ID number completes the real-name check and the review. */
    private JsonObject changeUserInfo(JsonObject user, JsonObject p) {
        for (String key : new String[]{"userName", "sex", "email", "birthday", "certificateType", "identityCard",
                "mobile", "bankCardNo", "bankOfDeposit"}) {
            // Every listed field is overwritten, and one left out of the request becomes "", so
            // the client must send the full profile each time.
            user.addProperty(key, str(p, key));
        }
        // The statuses only ever go to Y here; clearing the name or ID number later does not set
        // them back.
        if (!str(user, "userName").isEmpty() && !str(user, "identityCard").isEmpty()) {
            user.addProperty("eidStatus", "Y");
            user.addProperty("verifyStatus", "Y");
        }
        return ok(null);
    }

    // ---------------------------------------------------------------- files

    private JsonObject upload(HttpExchange exchange, byte[] body, String type, String path) {
        // The part delimiter is "--" plus the boundary from the Content-Type header, with quotes
        // removed.
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length()).replace("\"", "");
        // ISO-8859-1 maps each byte to one char, so string indices equal byte offsets and the
        // arraycopy below can cut the file bytes straight from body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        // Only the part named "file" is read; other parts are skipped.
        int start = text.indexOf("name=\"file\"");
        if (start < 0) {
            return refuse(2001, "没有上传文件");
        }
        int nameAt = text.indexOf("filename=\"", start);
        // The file name runs from just after filename=" (10 characters) to the next quote; with no
        // filename the name "file" gives no extension.
        String fileName = nameAt < 0 ? "file" : text.substring(nameAt + 10, text.indexOf('"', nameAt + 10));
        // The part's data starts after the blank line that ends its headers and stops before the
        // CRLF that precedes the next boundary.
        int dataStart = text.indexOf("\r\n\r\n", start) + 4;
        int dataEnd = text.indexOf("\r\n" + boundary, dataStart);
        byte[] bytes = new byte[dataEnd - dataStart];
        System.arraycopy(body, dataStart, bytes, 0, bytes.length);
        // The session is checked after parsing, with the same headers and the same 2006 reply as
        // route.
        JsonObject user = userById(exchange.getRequestHeaders().getFirst("userId"));
        if (user == null || !exchange.getRequestHeaders().getFirst("sign").equals(signs.get(str(user, "userId")))) {
            return refuse(2006, "登录已失效，请重新登录");
        }
        int dot = fileName.lastIndexOf('.');
        // Without an extension, paths ending in reportvideo store mp4 and everything else jpg; for
        // example "clip" posted to .../reportvideo is saved as <uuid>.mp4.
        String ext = dot < 0 ? (path.endsWith("reportvideo") ? "mp4" : "jpg") : fileName.substring(dot + 1);
        // A random name means the client's file name never chooses the stored path and two uploads
        // never overwrite each other.
        String name = UUID.randomUUID() + "." + ext;
        try {
            Files.write(new File(filesDir, name).toPath(), bytes);
        } catch (IOException e) {
            return refuse(2002, "保存文件失败");
        }
        JsonObject result = new JsonObject();
        result.addProperty("url", "/files/" + name);
        // Only paths ending in reportimg get a scaled thumbnail; other uploads return their own
        // URL as the thumbnail.
        result.addProperty("thumbnail", path.endsWith("reportimg") ? thumbnail(name, ext) : "/files/" + name);
        return ok(result);
    }

    /** A copy scaled to 200 pixels wide, or the file itself when it is no picture. */
    private String thumbnail(String name, String ext) {
        try {
            // ImageIO.read gives null when no reader knows the bytes (a video, say), and then the
            // original URL is used.
            BufferedImage image = ImageIO.read(new File(filesDir, name));
            if (image == null) {
                return "/files/" + name;
            }
            // Keeps the aspect ratio at 200 pixels wide: 640 by 480 gives 200 by 150, and a very
            // wide picture still gets at least 1 row.
            int height = Math.max(1, image.getHeight() * 200 / image.getWidth());
            BufferedImage small = new BufferedImage(200, height, BufferedImage.TYPE_INT_RGB);
            Graphics2D g = small.createGraphics();
            g.drawImage(image, 0, 0, 200, height, null);
            g.dispose();
            // JPEG sources keep JPEG thumbnails; everything else is written as PNG.
            return save(small, "jpg".equalsIgnoreCase(ext) || "jpeg".equalsIgnoreCase(ext) ? "jpg" : "png");
        } catch (IOException e) {
            return "/files/" + name;
        }
    }

    private String save(BufferedImage image, String format) {
        String name = UUID.randomUUID() + "." + format;
        try {
            // ImageIO names the format "jpeg", while the stored file keeps the ".jpg" extension.
            ImageIO.write(image, "jpg".equals(format) ? "jpeg" : format, new File(filesDir, name));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return "/files/" + name;
    }

    /** A plain picture of one colour, as the devices' stand-in photos. */
    private String picture(Color color) {
        return save(plain(color), "png");
    }

    private static BufferedImage plain(Color color) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        return image;
    }

    // ---------------------------------------------------------------- reports

    private JsonObject uploadSurplus(String userId) {
        JsonObject result = new JsonObject();
        // The count is sent as a string, such as "5".
        result.addProperty("appUploadSurplus", String.valueOf(surplus.get(userId)));
        return ok(result);
    }

    private boolean useUpload(String userId) {
        // A user at zero, or below zero through setUploadSurplus, is refused; otherwise one upload
        // is taken.
        int left = surplus.get(userId);
        if (left <= 0) {
            return false;
        }
        surplus.put(userId, left - 1);
        return true;
    }

    /** Sets the uploads the user has left, as the server's daily quota would. */
    public synchronized void setUploadSurplus(String userId, int left) {
        // No range check: 0 or a negative value makes the next submission fail with 3002.
        surplus.put(userId, left);
    }

    private static JsonElement json(JsonObject p, String key) {
        String text = str(p, key);
        // The client sends lists as JSON inside a string field; an empty field gives null, which
        // JsonObject.add stores as JSON null.
        return text.isEmpty() ? null : JsonParser.parseString(text);
    }

    private JsonObject submitReport(String userId, JsonObject p) {
        if (!useUpload(userId)) {
            return refuse(3002, "今日举报次数已用完");
        }
        // The stored report keeps every parameter sent, then the fields below override or rename
        // some of them.
        JsonObject report = p.deepCopy();
        String reportId = id();
        report.addProperty("reportId", reportId);
        report.addProperty("reportTypeId", "1");
        // Status 0 puts the report under category 0 in reportList until audit changes it.
        report.addProperty("reportStatus", 0);
        report.addProperty("terminalType", str(p, "terminal"));
        // imgsJsonStr and videoJsonStr are parsed into imgList and video, and the raw strings are
        // removed.
        report.add("imgList", json(p, "imgsJsonStr"));
        report.add("video", json(p, "videoJsonStr"));
        report.remove("imgsJsonStr");
        report.remove("videoJsonStr");
        // Naming a first parking report links it: isAssociation Y takes it out of
        // firstParkingReports.
        JsonObject first = find(firstReports, "illparId", str(p, "illparId"));
        if (first != null) {
            first.addProperty("isAssociation", "Y");
        }
        // Added at the front, so the newest report comes first in reportList.
        of(reports, userId).add(0, report);
        // The quota was taken above, so a report whose images match no device report still costs
        // one upload.
        dropReportedDeviceReports(userId, report.get("imgList"));
        return ok(null);
    }

    /** A device report whose photos a submission uses has been reported: it leaves the list. */
    private void dropReportedDeviceReports(String userId, JsonElement images) {
        // No images, or a value that is not an array (JSON null included), leaves the device
        // reports untouched.
        if (images == null || !images.isJsonArray()) {
            return;
        }
        Set<String> urls = new HashSet<>();
        for (JsonElement image : images.getAsJsonArray()) {
            // Matching is by fileUrl only; thumbnail URLs are not compared.
            urls.add(str(image.getAsJsonObject(), "fileUrl"));
        }
        // The iterator's remove lets entries be dropped during the walk; break stops checking a
        // report once one of its images matched.
        for (Iterator<JsonObject> it = deviceReportsOf(userId).iterator(); it.hasNext(); ) {
            for (JsonElement image : it.next().getAsJsonArray("imgsJsonStr")) {
                if (urls.contains(str(image.getAsJsonObject(), "fileUrl"))) {
                    it.remove();
                    break;
                }
            }
        }
    }

    /** List category 0 is pending (status 0, 1), 2 adopted (4), 1 refused (2, 3). */
    private JsonObject reportList(String userId, JsonObject p) {
        // With no reportStatus the list shows category 0.
        int category = num(p, "reportStatus", 0);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject report : of(reports, userId)) {
            int status = report.get("reportStatus").getAsInt();
            // Statuses 0 and 1 map to 0, 4 maps to 2, and any other status to 1; for example
            // status 3 lands in category 1.
            int of = status <= 1 ? 0 : status == 4 ? 2 : 1;
            if (of == category) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"reportId", "reportTypeId", "location", "reportTime", "terminalType"}) {
                    row.addProperty(key, str(report, key));
                }
                list.add(row);
            }
        }
        return ok(page(list, num(p, "pageNo", 1), num(p, "pageSize", 10)));
    }

    /**
     * The audit outcome, as the police's review would set it: status 0 to 4 with the audits' views.
     * An outcome (2 or 3 refused, 4 adopted) is told to the user in a type-1 message.
     */
    public synchronized void audit(String userId, String reportId, int status, String firstAuditViews, String secondAuditViews) {
        // An unknown user or report id does nothing and sends no message.
        JsonObject report = find(of(reports, userId), "reportId", reportId);
        if (report == null) {
            return;
        }
        report.addProperty("reportStatus", status);
        // Status 2 marks the first audit N; every other status, 0 and 1 included, marks it Y.
        report.addProperty("firstAudit", status == 2 ? "N" : "Y");
        report.addProperty("firstAuditViews", firstAuditViews);
        // The second audit is set only for 3 (N) and 4 (Y); lower statuses leave it as it was.
        if (status >= 3) {
            report.addProperty("secondAudit", status == 3 ? "N" : "Y");
            report.addProperty("secondAuditViews", secondAuditViews);
        }
        // Statuses 0 and 1 change the report silently; 2 and up also add a type-1 message, which
        // makes myInfo report unread.
        if (status >= 2) {
            JsonObject extras = new JsonObject();
            extras.addProperty("reportId", reportId);
            extras.addProperty("reportTypeId", "1");
            extras.addProperty("auditStatus", status == 4 ? "Y" : "N");
            message(userId, 1, (status == 4 ? "您的举报已被采纳，车牌" : "您的举报未被采纳，车牌")
                    + str(report, "plateNo"), extras.toString());
        }
    }

    private JsonObject reportDetail(String userId, String reportId) {
        JsonObject report = find(of(reports, userId), "reportId", reportId);
        if (report == null) {
            return refuse(3001, "举报记录不存在");
        }
        // The names are added to a copy, so the stored report never holds them.
        JsonObject detail = report.deepCopy();
        detail.addProperty("plateColorName", name(data("plate-colors.json"), "code", str(report, "plateColor"), "name"));
        detail.addProperty("carBrandName", name(data("car-brands.json"), "brandId", str(report, "carBrand"), "brandName"));
        JsonArray violationTypes = data("violation-types.json");
        StringBuilder violations = new StringBuilder();
        // violationCode is a comma-separated list; an empty one splits into a single "" and gives
        // an empty name.
        for (String code : str(report, "violationCode").split(",")) {
            String violation = name(violationTypes, "violationCode", code, "peccancyName");
            // Names are joined with a full-width semicolon: codes "A,B" give nameA；nameB, and an
            // unknown code adds an empty name.
            violations.append(violations.length() > 0 ? "；" : "").append(violation);
        }
        detail.addProperty("violationName", violations.toString());
        return ok(detail);
    }

    private static String name(JsonArray list, String key, String value, String nameKey) {
        JsonObject found = find(list, key, value);
        // A value missing from the list gives "", so unknown codes never fail the request.
        return found == null ? "" : str(found, nameKey);
    }

    private JsonObject firstParkingReport(String userId, JsonObject p) {
        // A first parking report costs an upload just as a full submission does.
        if (!useUpload(userId)) {
            return refuse(3002, "今日举报次数已用完");
        }
        JsonObject first = new JsonObject();
        // illparId comes from the shared counter; a later submitReport or pairParkingReport names
        // it to link the two reports.
        first.addProperty("illparId", id());
        first.addProperty("userId", userId);
        for (String key : new String[]{"plateNo", "violationCode", "lat", "lng", "location", "reportTime"}) {
            first.addProperty(key, str(p, key));
        }
        first.addProperty("createTime", now());
        // Starts unlinked, so it appears in firstParkingReports until a submission names it.
        first.addProperty("isAssociation", "N");
        first.add("imgs", json(p, "imgsJsonStr"));
        firstReports.add(first);
        // Like a full submission, this drops the device reports whose photos it uses.
        dropReportedDeviceReports(userId, first.get("imgs"));
        return ok(null);
    }

    private JsonObject firstParkingReports(String userId, String plateNo) {
        JsonArray list = new JsonArray();
        for (JsonObject first : firstReports) {
            // Only this user's unlinked first reports for exactly this plate; an empty plateNo
            // matches reports stored without one.
            if (str(first, "userId").equals(userId) && str(first, "plateNo").equals(plateNo)
                    && "N".equals(str(first, "isAssociation"))) {
                JsonObject row = first.deepCopy();
                // The image list is left out of each row; pairParkingReport returns it.
                row.remove("imgs");
                list.add(row);
            }
        }
        return ok(list);
    }

    /** The second report must come after the first one. */
    private JsonObject pairParkingReport(String userId, JsonObject p) {
        for (JsonObject first : firstReports) {
            if (str(first, "illparId").equals(str(p, "illparId")) && str(first, "userId").equals(userId)) {
                // The times are compared as strings in the TIME format, so string order is time
                // order; an equal time is refused too.
                if (str(p, "secondReportTime").compareTo(str(first, "reportTime")) <= 0) {
                    return refuse(3003, "二次举报时间须晚于首次举报");
                }
                JsonObject result = new JsonObject();
                JsonObject illPar = first.deepCopy();
                illPar.remove("imgs");
                result.add("illPar", illPar);
                JsonArray images = new JsonArray();
                JsonElement imgs = first.get("imgs");
                if (imgs != null && imgs.isJsonArray()) {
                    for (JsonElement image : imgs.getAsJsonArray()) {
                        JsonObject row = image.getAsJsonObject().deepCopy();
                        row.addProperty("illparId", str(first, "illparId"));
                        images.add(row);
                    }
                }
                result.add("reportImgList", images);
                // The video list is always empty, since first reports store no video.
                result.add("rseportVideoList", new JsonArray());
                return ok(result);
            }
        }
        return refuse(3001, "首次举报记录不存在");
    }

    /** A recognition service: the plate of a stored report that holds the picture. */
    private JsonObject recognisePlate(String userId, String url) {
        // Device reports are searched before submitted ones, and the first hit wins.
        List<JsonObject> all = new ArrayList<>(deviceReportsOf(userId));
        all.addAll(of(reports, userId));
        for (JsonObject report : all) {
            String text = report.toString();
            // The quoted URL is searched in the report's whole JSON text, so it can match fileUrl,
            // thumbnailUrl or any other field; reports without a plate are skipped.
            if (!url.isEmpty() && text.contains("\"" + url + "\"") && !str(report, "plateNo").isEmpty()) {
                return ok(str(report, "plateNo"));
            }
        }
        return refuse(3004, "未识别到车牌");
    }

    private List<JsonObject> deviceReportsOf(String userId) {
        return of(deviceReports, userId);
    }

    private JsonObject deviceReport(String userId, String batch) {
        JsonObject report = find(deviceReportsOf(userId), "uploadBatchNumber", batch);
        if (report == null) {
            return refuse(3001, "设备记录不存在");
        }
        JsonObject record = report.deepCopy();
        // The plate is left out of the copy, so the app has to get it through plate recognition.
        record.remove("plateNo");
        // lat and lng become numbers in the reply; an empty or non-numeric value throws and ends
        // as retCode 500.
        record.addProperty("lat", Double.parseDouble(str(report, "lat")));
        record.addProperty("lng", Double.parseDouble(str(report, "lng")));
        return ok(record);
    }

    private JsonObject deleteDeviceReports(String userId, JsonArray batches) {
        List<JsonObject> list = deviceReportsOf(userId);
        for (JsonElement batch : batches) {
            // Walking backwards keeps the indices still to visit valid after a removal, and
            // removes every entry with that batch number; unknown numbers are ignored.
            for (int i = list.size() - 1; i >= 0; i--) {
                if (str(list.get(i), "uploadBatchNumber").equals(batch.getAsString())) {
                    list.remove(i);
                }
            }
        }
        return ok(null);
    }

    /** A point is valid inside the user's city: the district code starts with the city's 4 digits. */
    private JsonObject checkArea(JsonObject user, String areaId) {
        String city = str(user, "cityCode");
        // The first four digits of cityCode must prefix the area: city "123400" accepts area
        // "123456" and refuses "124456"; a cityCode shorter than 4 refuses every area.
        if (city.length() >= 4 && areaId.startsWith(city.substring(0, 4))) {
            return ok(null);
        }
        return refuse(3005, "该地点不在您所在的城市，无法举报");
    }

    // ---------------------------------------------------------------- messages and devices

    private void message(String userId, int type, String text, String extras) {
        JsonObject message = new JsonObject();
        message.addProperty("msgId", id());
        message.addProperty("msgType", type);
        message.addProperty("msg", text);
        // extras is stored as a JSON string, not as a nested object, so the client parses it
        // again.
        message.addProperty("extras", extras);
        message.addProperty("readStatus", "N");
        message.addProperty("createTime", now());
        // Newest first, matching the order of the message list pages.
        of(messages, userId).add(0, message);
    }

    private boolean hasUnread(String userId) {
        for (JsonObject message : of(messages, userId)) {
            // Anything other than "Y" counts as unread.
            if (!"Y".equals(str(message, "readStatus"))) {
                return true;
            }
        }
        return false;
    }

    private JsonObject markRead(String userId, String msgId) {
        JsonObject message = find(of(messages, userId), "msgId", msgId);
        if (message == null) {
            return refuse(4001, "消息不存在");
        }
        message.addProperty("readStatus", "Y");
        return ok(null);
    }

    /** A message waits for the police office's reply (see reply). */
    private JsonObject saveBoardMessage(String userId, JsonObject p) {
        // The length is counted in Java chars, so 1 to 300 UTF-16 units pass.
        if (str(p, "content").isEmpty() || str(p, "content").length() > 300) {
            return refuse(4002, "留言内容应为1-300字");
        }
        JsonObject message = new JsonObject();
        String messageId = id();
        message.addProperty("messageId", messageId);
        for (String key : new String[]{"content", "address", "lat", "lng", "images", "imagesThumb", "images2",
                "images2Thumb", "images3", "images3Thumb"}) {
            // Only keys that were sent are stored, so an absent field stays absent instead of "".
            if (p.has(key)) {
                message.addProperty(key, str(p, key));
            }
        }
        message.addProperty("createTime", now());
        // Newest first in the board list.
        of(boardMessages, userId).add(0, message);
        return ok(null);
    }

    /** The police office's reply to a board message, as its staff would write it; a system message points to it. */
    public synchronized void reply(String userId, String messageId, String text) {
        JsonObject message = find(of(boardMessages, userId), "messageId", messageId);
        // An unknown message id does nothing and sends no system message.
        if (message == null) {
            return;
        }
        message.addProperty("replyMessage", text);
        message.addProperty("replyTime", now());
        JsonObject extras = new JsonObject();
        extras.addProperty("messageId", messageId);
        // A type-4 message whose extras name the board message, so the app can open it with
        // FindLeavingMessageInfo.
        message(userId, 4, "您的留言已回复", extras.toString());
    }

    private JsonObject boardMessage(String userId, String messageId) {
        JsonArray list = new JsonArray();
        // The reply is always an array: one entry for a known id and empty for an unknown one,
        // never an error.
        for (JsonObject message : of(boardMessages, userId)) {
            if (str(message, "messageId").equals(messageId)) {
                list.add(message);
            }
        }
        return ok(list);
    }

    private JsonObject saveDevice(String userId, JsonObject p) {
        if (str(p, "equipmentId").isEmpty()) {
            return refuse(5001, "请输入设备编号");
        }
        List<JsonObject> list = of(devices, userId);
        // A request whose id names the user's device updates it; with no id or an unknown id a new
        // device is made.
        JsonObject device = find(list, "id", str(p, "id"));
        if (device == null) {
            // At most one device per user: making a second one is refused even when the id sent is
            // merely unknown.
            if (!list.isEmpty()) {
                return refuse(5002, "只能添加一个设备");
            }
            device = new JsonObject();
            device.addProperty("id", id());
            device.addProperty("userId", userId);
            // Added before the fields below are set, since the same object is filled in whether
            // new or updated.
            list.add(device);
        }
        device.addProperty("equipmentId", str(p, "equipmentId"));
        device.addProperty("equipmentMobile", str(p, "equipmentMobile"));
        device.addProperty("equipmentType", str(p, "equipmentType"));
        return ok(null);
    }

    private JsonObject deleteDevice(String userId, String id) {
        List<JsonObject> list = of(devices, userId);
        // An unknown id makes find return null; remove(null) finds no null entry and returns
        // false, giving 5003.
        return list.remove(find(list, "id", id)) ? ok(null) : refuse(5003, "设备不存在");
    }
}
