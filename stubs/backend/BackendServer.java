/*
 * Stand-in for the app's backend: the mo9server API (RetroFactory's .../mo9server/api/ and
 * .../mo9server/api/watch/ bases), the update host (set/Mo9update) and the download host (the APK).
 * The real server commands the watches and is not rebuilt here. This is a plain HTTP server on
 * loopback (the JDK's com.sun.net.httpserver) that answers the paths the app calls, in the JSON
 * its beans read: the BaseEntity envelope {isOk, type "bean"/"list"/"str", data, datas, info,
 * status}. It keeps in memory what the app posts and answers from it; it seeds nothing. start()
 * points the app at itself through the system properties mo9.server, mo9.update and mo9.download
 * that RetroFactory reads.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    private static final String API = "/mo9server/api/";
    private static final long SMS_CODE_LIFETIME = 10 * 60 * 1000L;
    /** The DES key of the SMS ticket, shared with the app (its Constants.DES_KEY). */
    private static final String TICKET_KEY = "CHANGEME";
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** Points of the n-th day (1..7) of a check-in run. */
    private static final int CHECKIN_POINT_STEP = 5;
    /** Run length after which a WeChat share earns lottery chances. */
    private static final int CHECKIN_RUN = 7;
    private static final int SHARE_LUCKY_TIMES = 3;
    private static final int SHARING_POINT = 10;
    /** Point task types and what earns them. */
    private static final String[][] POINT_TASKS = {
            {"DAILY_BONUS", "每日签到，连续签到积分递增"},
            {"SHARING", "每天首次发布医共享信息"},
            {"STEP", "运动计步"},
            {"BACKHOME", "爱在回家"},
            {"CHARGE", "话费充值，每充值1元得1积分"},
            {"MALL", "陪伴商城购物"},
    };
    /** Star levels: points needed for each level, level 0 first. */
    private static final int[] STAR_LEVELS = {0, 100, 300, 600, 1000, 2000};
    /** The lottery wheel, clockwise from the top, equal sectors: name and points won. */
    private static final String[] WHEEL_NAMES = {"5积分", "谢谢参与", "10积分", "20积分", "谢谢参与", "50积分"};
    private static final int[] WHEEL_POINTS = {5, 0, 10, 20, 0, 50};

    private static BackendServer shared;

    private final HttpServer http;
    private final ExecutorService executor;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();

    // ---- state ----
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Account> sessions = new HashMap<>();
    private final Map<String, SmsCode> smsCodes = new HashMap<>();
    private final Map<String, Watch> watches = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new HashMap<>();
    private final List<Map<String, Object>> packages = new ArrayList<>();
    /** Numbers on offer: number → imei it is locked to (null while free). */
    private final Map<String, String> numbers = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Map<String, Object>> news = new ArrayList<>();
    private final List<Map<String, Object>> shareCategories = new ArrayList<>();
    private final List<Share> shares = new ArrayList<>();
    private final List<Map<String, String>> feedbacks = new ArrayList<>();
    private String wheelUrl;
    private String pointerUrl;
    private Map<String, Object> advertised;
    /** Requests received per method and API path, e.g. "GET watch/location". */
    private final Map<String, Integer> asked = new HashMap<>();
    private int nextId = 1;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::exchange);
    }

    // =============================== public API ===============================

    /** Starts a server on a free loopback port and points the app at it. */
    public static BackendServer start() {
        return start(0);
    }

    /** Starts a server on the given loopback port (0: any free one) and points the app at it. */
    public static BackendServer start(int port) {
        try {
            BackendServer server = new BackendServer(port);
            server.http.start();
            System.setProperty("mo9.server", server.baseUrl());
            System.setProperty("mo9.update", server.baseUrl());
            System.setProperty("mo9.download", server.baseUrl());
            return server;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in could not start", e);
        }
    }

    /**
     * One server for this class loader, started on first use. RetroFactory reads the URLs once,
     * when it is first loaded, so tests that share a class loader should share this server and
     * call reset() between tests.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start();
        }
        return shared;
    }

    /** Root URL of this server, e.g. http://127.0.0.1:40123/ (ends with a slash). */
    public String baseUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        synchronized (BackendServer.class) {
            if (shared == this) {
                shared = null;
            }
        }
    }

    /** Forgets everything it holds. */
    public synchronized void reset() {
        accounts.clear();
        sessions.clear();
        smsCodes.clear();
        watches.clear();
        files.clear();
        packages.clear();
        numbers.clear();
        orders.clear();
        news.clear();
        shareCategories.clear();
        shares.clear();
        feedbacks.clear();
        wheelUrl = null;
        pointerUrl = null;
        advertised = null;
        asked.clear();
    }

    /** Registers an account, as user/reg would after a checked SMS code. */
    public synchronized void addUser(String tel, String pwd) {
        if (accounts.containsKey(tel)) {
            throw new IllegalStateException("already registered: " + tel);
        }
        Account a = new Account();
        a.id = nextId++;
        a.tel = tel;
        a.pwd = pwd;
        accounts.put(tel, a);
    }

    /** The account's nickname, as a POST user/userdata sets it. */
    public synchronized void setUserName(String tel, String name) {
        accounts.get(tel).name = name;
    }

    /** The session token the account holds now (null when signed out). */
    public synchronized String tokenOf(String tel) {
        Account a = accounts.get(tel);
        return a == null ? null : a.token;
    }

    /**
     * Opens a session for the account, as a login with its password does, and returns the
     * token (null for a wrong password).
     */
    public synchronized String signIn(String tel, String pwd) {
        Account a = accounts.get(tel);
        if (a == null || !a.pwd.equals(pwd)) {
            return null;
        }
        openSession(a);
        return a.token;
    }

    /** The last SMS code sent to this number (null if none is pending). */
    public synchronized String lastSmsCode(String tel) {
        SmsCode c = smsCodes.get(tel);
        return c == null ? null : c.code;
    }

    /**
     * Binds the watch to the member with this phone number, as watch/bind does; the first member
     * becomes its admin.
     */
    public synchronized void bindWatch(String tel, String imei, String iccid, String relationship) {
        Watch w = watches.get(imei);
        if (w == null) {
            w = newWatch(imei, iccid);
        }
        if (w.member(tel) == null) {
            Member m = addMember(w, tel, accounts.containsKey(tel) ? accounts.get(tel).name : null, relationship);
            m.admin = w.members.size() == 1;
        }
    }

    /** The watch's admin removes this member, as watch/member/delete does. */
    public synchronized void removeMember(String tel, String imei) {
        Watch w = watches.get(imei);
        w.members.remove(w.member(tel));
    }

    /** The watch reports where it is now. */
    public void setWatchLocation(String imei, double latitude, double longitude, String addr) {
        setWatchLocation(imei, latitude, longitude, addr, System.currentTimeMillis());
    }

    /** The watch reports where it was at the given time (ms). */
    public synchronized void setWatchLocation(String imei, double latitude, double longitude, String addr, long time) {
        Watch w = watch(imei);
        Position p = new Position();
        p.latitude = latitude;
        p.longitude = longitude;
        p.addr = addr;
        p.time = time;
        w.history.add(p);
        Collections.sort(w.history, (x, y) -> Long.compare(x.time, y.time));
        w.position = w.history.get(w.history.size() - 1);
    }

    /** The watch reports its battery level in percent. */
    public synchronized void setWatchBattery(String imei, int power) {
        watch(imei).battery = power;
    }

    /** The watch reports the steps counted on the day that holds the given time (ms). */
    public synchronized void addSteps(String imei, long dayTime, int steps) {
        watch(imei).steps.put(dayStart(dayTime), steps);
    }

    /**
     * A reminder set for the watch (as another family member would post it to watch/schedule);
     * type 0 vibrate, 1 ring, 2 ring+vibrate; day "0" once or "1,3,…" (1 Monday … 7 Sunday).
     * Returns its id.
     */
    public synchronized int addSchedule(String imei, String content, String time, int type, String day) {
        Watch w = watch(imei);
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("id", nextId++);
        s.put("imei", imei);
        s.put("userId", 0);
        s.put("status", true);
        s.put("createdon", System.currentTimeMillis());
        s.put("updatedon", System.currentTimeMillis());
        s.put("msg_content", content);
        s.put("trigger_time", time);
        s.put("trigger_type", type);
        s.put("trigger_day", day);
        w.schedules.add(s);
        return (Integer) s.get("id");
    }

    /** The watch's reminders as stored, oldest first (copies). */
    public synchronized List<Map<String, Object>> schedules(String imei) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map<String, Object> s : watch(imei).schedules) {
            l.add(new LinkedHashMap<>(s));
        }
        return l;
    }

    /** The weather where the watch is, as the weather service gives it. */
    public synchronized void setWatchWeather(String imei, String weather, String lowTemperature, String highTemperature,
                                             String airQuality, String windDirection, String windPower, String city) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("weather2", weather);
        m.put("low_temperature", lowTemperature);
        m.put("high_temperature", highTemperature);
        m.put("air_quality", airQuality);
        m.put("wind_direction", windDirection);
        m.put("wind_power", windPower);
        m.put("city", city);
        watch(imei).weather = m;
    }

    /** The watch's own phone number. */
    public synchronized void setWatchTel(String imei, String tel) {
        watch(imei).tel = tel;
    }

    /** One setting as the watch holds it (the keys of watch/settings). */
    public synchronized void setWatchSetting(String imei, String key, Object value) {
        watch(imei).settings.put(key, settingValue(value == null ? null : String.valueOf(value)));
    }

    public synchronized Object watchSetting(String imei, String key) {
        Watch w = watches.get(imei);
        return w == null ? null : w.settings.get(key);
    }

    /** A contact stored on the watch, as watch/tels/{imei} stores it; sos makes it the SOS contact. */
    public synchronized void addWatchContact(String imei, String name, String tel, boolean sos) {
        Watch w = watch(imei);
        Contact c = w.contact(tel);
        if (c == null) {
            c = new Contact();
            c.tel = tel;
            w.contacts.add(c);
        }
        c.name = name;
        c.sos = sos;
    }

    /** The watch's contacts in stored order, each as "name tel", with " SOS" after the SOS contact. */
    public synchronized List<String> watchContacts(String imei) {
        List<String> l = new ArrayList<>();
        Watch w = watches.get(imei);
        if (w != null) {
            for (Contact c : w.contacts) {
                l.add(c.name + " " + c.tel + (c.sos ? " SOS" : ""));
            }
        }
        return l;
    }

    /** The watch's members in bind order, each as "tel name relate", with " admin" after the admin. */
    public synchronized List<String> watchMembers(String imei) {
        List<String> l = new ArrayList<>();
        Watch w = watches.get(imei);
        if (w != null) {
            for (Member m : w.members) {
                l.add(m.tel + " " + m.name + " " + m.relate + (m.admin ? " admin" : ""));
            }
        }
        return l;
    }

    /** What the watch holds about its wearer (the fields of watch/ownerinfo/{imei}). */
    public synchronized Map<String, Object> watchOwner(String imei) {
        Watch w = watches.get(imei);
        return w == null ? new LinkedHashMap<>() : new LinkedHashMap<>(w.owner);
    }

    /**
     * The carrier's answer to a card application: 1 open (the chosen number becomes the watch's),
     * 0 refused with remarks, 2 in progress, 3 checked.
     */
    public synchronized void setCardStatus(String imei, int status, String remarks) {
        Watch w = watch(imei);
        w.cardStatus = status;
        w.cardRemarks = remarks;
        if (status == 1 && w.cardTel != null) {
            w.tel = w.cardTel;
        }
        if (status == 0 && w.cardTel != null) {
            numbers.put(w.cardTel, null);
        }
    }

    /** A tariff package on offer: monthly fee, incoming calls, and the prices of voice, data and SMS; returns its id. */
    public synchronized int addPackage(String name, String description, String basePrice, String incomingCall,
                                       String voicePrice, String dataPrice, String smsPrice) {
        Map<String, Object> p = new LinkedHashMap<>();
        int id = nextId++;
        long now = System.currentTimeMillis();
        p.put("id", id);
        p.put("name", name);
        p.put("description", description);
        p.put("base_price", basePrice);
        p.put("incoming_call", incomingCall);
        p.put("voice_price", voicePrice);
        p.put("data_price", dataPrice);
        p.put("sms_price", smsPrice);
        p.put("createdon", now);
        p.put("updatedon", now);
        packages.add(p);
        return id;
    }

    /** The carrier reports the open card's usage this month: data in MB and voice in minutes, allowance and used. */
    public synchronized void setCardUsage(String imei, int dataAll, int dataUsed, int voiceAll, int voiceUsed) {
        watch(imei).usage = new int[]{dataAll, dataUsed, voiceAll, voiceUsed};
    }

    /** Phone numbers on offer for a new card. */
    public synchronized void addPhoneNumbers(String... tels) {
        for (String t : tels) {
            if (!numbers.containsKey(t)) {
                numbers.put(t, null);
            }
        }
    }

    /** A news item; old ones are listed by news/old, all of them by news/integrated. */
    public synchronized void addNews(String title, String picUrl, String jumpUrl, boolean old) {
        Map<String, Object> n = new LinkedHashMap<>();
        n.put("title", title);
        n.put("picUrl", picUrl);
        n.put("jumpUrl", jumpUrl);
        n.put("old", old);
        news.add(n);
    }

    /** A sharing category; returns its id. */
    public synchronized int addShareCategory(String name) {
        return addShareCategory(nextId++, name);
    }

    /** A sharing category with the given id (TestShareActivity posts and lists type 1); returns its id. */
    public synchronized int addShareCategory(int id, String name) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("id", id);
        c.put("name", name);
        shareCategories.add(c);
        return id;
    }

    /**
     * An item shared by the account, as sharing/thread/new stores it: the category, then key and
     * value pairs of its fields (detail, pic1, contact_num, ...); returns its id.
     */
    public synchronized int addShare(String tel, int type, String... fields) {
        Share t = new Share();
        t.type = category(String.valueOf(type));
        for (int i = 0; i + 1 < fields.length; i += 2) {
            t.put(fields[i], fields[i + 1]);
        }
        t.id = nextId++;
        t.owner = accounts.get(tel).id;
        t.status = 1;
        t.created = System.currentTimeMillis();
        shares.add(t);
        return t.id;
    }

    /** The shared item's fields as sharing/thread/detail answers them (null once recalled). */
    public synchronized Map<String, Object> share(int id) {
        for (Share t : shares) {
            if (t.id == id) {
                return t.fields();
            }
        }
        return null;
    }

    /** Ids of all shared items, newest first. */
    public synchronized List<Integer> shareIds() {
        List<Integer> l = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0; i--) {
            l.add(shares.get(i).id);
        }
        return l;
    }

    /** Images of the lottery wheel and its pointer. */
    public synchronized void setLotteryImages(String wheel, String pointer) {
        wheelUrl = wheel;
        pointerUrl = pointer;
    }

    /** The account checked in at the given time (ms), as point/checkin does then; call in time order. */
    public synchronized void checkedIn(String tel, long time) {
        checkIn(accounts.get(tel), time);
    }

    /** A task of this type (POINT_TASKS) earned points that wait to be collected through point/confirm. */
    public synchronized void earnPoints(String tel, String type, int points) {
        accounts.get(tel).pending.merge(type, points, Integer::sum);
    }

    /** Points of a task already collected (listed by point/detail). */
    public synchronized void creditPoints(String tel, String type, int points) {
        addPoints(accounts.get(tel), points, type, taskDesc(type));
    }

    /** Chances on the lottery wheel, as a shared seven-day check-in run gives. */
    public synchronized void grantLotteryChances(String tel, int times) {
        accounts.get(tel).luckyTimes += times;
    }

    /** The chances on the lottery wheel the account has left. */
    public synchronized int lotteryChances(String tel) {
        return accounts.get(tel).luckyTimes;
    }

    /**
     * Advertises a new version to apps with a lower version code; its APK is then served by the
     * download host. notes is the text of the update dialog. null apk stops advertising.
     */
    public synchronized void advertiseUpdate(int versionCode, String versionName, String notes, byte[] apk) {
        if (apk == null) {
            advertised = null;
            return;
        }
        String path = "apk/mo9helper-" + versionName + ".apk";
        StoredFile f = new StoredFile();
        f.name = "mo9helper-" + versionName + ".apk";
        f.contentType = "application/vnd.android.package-archive";
        f.bytes = apk;
        files.put("/" + path, f);
        String now = format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("apptype", 1);
        u.put("beizhu", "新版本" + versionName + "。" + notes);
        u.put("createdon", now);
        u.put("fabushijian", now);
        u.put("fileposition", path);
        u.put("isupdate", "1");
        u.put("mobbanbenid", nextId++);
        u.put("phonetype", "android");
        u.put("updatedon", now);
        u.put("versionname", versionName);
        u.put("versionnum", String.valueOf(versionCode));
        advertised = u;
    }

    /** Replaces the advertised version's notes (beizhu) with the text as its publisher typed it. */
    public synchronized void setUpdateNotes(String beizhu) {
        advertised.put("beizhu", beizhu);
    }

    /** The number of the last order created for this watch (null if none). */
    public synchronized String lastOrder(String imei) {
        String last = null;
        for (Order o : orders.values()) {
            if (o.imei.equals(imei)) {
                last = o.number;
            }
        }
        return last;
    }

    /** The payment platform confirms the order paid: the watch's number is topped up. */
    public synchronized void payOrder(String number) {
        Order o = orders.get(number);
        if (o == null || o.paid) {
            throw new IllegalStateException("no unpaid order " + number);
        }
        o.paid = true;
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("date", format(System.currentTimeMillis(), "yyyy-MM-dd HH:mm"));
        c.put("amount", String.valueOf(o.amount));
        watch(o.imei).charges.add(c);
        Account a = accountById(o.userId);
        if (a != null && o.amount >= 100) {
            a.pending.merge("CHARGE", o.amount / 100, Integer::sum);
        }
    }

    /**
     * The card application as communication/activate/{imei} stored it: the identity fields (file1..3 the pictures
     * in base64), "tel" the chosen number, "pack_id" and "status"; empty when none was made.
     */
    public synchronized Map<String, String> cardApplication(String imei) {
        Map<String, String> m = new LinkedHashMap<>();
        Watch w = watches.get(imei);
        if (w != null && w.identity != null) {
            m.putAll(w.identity);
            m.put("tel", w.cardTel);
            m.put("pack_id", w.packId);
            m.put("status", String.valueOf(w.cardStatus));
        }
        return m;
    }

    /** Feedback submitted through feedback/submit, oldest first. */
    public synchronized List<Map<String, String>> feedbacks() {
        return new ArrayList<>(feedbacks);
    }

    /** How many requests of this method and API path arrived since reset(), e.g. ("GET", "watch/location"). */
    public synchronized int timesAsked(String method, String path) {
        Integer n = asked.get(method + " " + path);
        return n == null ? 0 : n;
    }

    // =============================== HTTP plumbing ===============================

    private void exchange(HttpExchange ex) throws IOException {
        try {
            Req r = new Req();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getRawPath();
            r.query = parseQuery(ex.getRequestURI().getRawQuery());
            r.body = readAll(ex.getRequestBody());
            r.contentType = ex.getRequestHeaders().getFirst("Content-Type");
            r.token = ex.getRequestHeaders().getFirst("token");
            Object reply;
            synchronized (this) {
                asked.merge(r.method + " " + (r.path.startsWith(API) ? r.path.substring(API.length()) : r.path), 1, Integer::sum);
                reply = route(r);
            }
            if (reply instanceof StoredFile) {
                StoredFile f = (StoredFile) reply;
                send(ex, 200, f.contentType, f.bytes);
            } else if (reply == null) {
                send(ex, 404, "text/plain; charset=utf-8", ("no such path: " + r.path).getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return m;
        }
        for (String pair : raw.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(decode(k), decode(v));
        }
        return m;
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- envelope ----

    private static Map<String, Object> bean(Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOk", true);
        m.put("type", "bean");
        m.put("data", data);
        m.put("status", 200);
        return m;
    }

    private static Map<String, Object> list(List<?> datas) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOk", true);
        m.put("type", "list");
        m.put("datas", datas);
        m.put("status", 200);
        return m;
    }

    private static Map<String, Object> str(String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOk", true);
        m.put("type", "str");
        m.put("info", info);
        m.put("status", 200);
        return m;
    }

    private static Map<String, Object> fail(int status, String info) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOk", false);
        m.put("info", info);
        m.put("status", status);
        return m;
    }

    /** A request that cannot be served; carries the failure envelope. */
    private static final class Refused extends RuntimeException {
        final Map<String, Object> reply;

        Refused(int status, String info) {
            super(info, null, false, false);
            reply = fail(status, info);
        }
    }

    // =============================== routing ===============================

    private Object route(Req r) {
        try {
            String p = r.path;
            if (p.startsWith(API)) {
                return api(r, p.substring(API.length()));
            }
            if ("GET".equals(r.method) && "/set/Mo9update".equals(p)) {
                return checkUpdate(r);
            }
            if ("GET".equals(r.method)) {
                return files.get(decode(p));
            }
            return null;
        } catch (Refused e) {
            return e.reply;
        }
    }

    private Object api(Req r, String p) {
        boolean get = "GET".equals(r.method);
        boolean post = "POST".equals(r.method);
        String[] s = p.split("/");
        // ---- without a session ----
        if (post && p.equals("user/login")) {
            return login(r);
        }
        if (post && p.equals("user/reg")) {
            return register(r);
        }
        if (get && p.equals("user/verifycode/sms")) {
            return sendSmsCode(r);
        }
        if (post && p.equals("user/verifycode/sms")) {
            return checkSmsCode(r);
        }
        if (post && p.equals("user/forgotpwd")) {
            return forgotPassword(r);
        }
        r.user = r.token == null ? null : sessions.get(r.token);
        if (r.user == null) {
            throw new Refused(401, "登录已过期，请重新登录");
        }
        // ---- account ----
        if (post && p.equals("user/logout")) {
            sessions.remove(r.user.token);
            r.user.token = null;
            return str("已退出登录");
        }
        if (get && p.equals("user/userdata")) {
            return bean(userData(r.user));
        }
        if (post && p.equals("user/userdata")) {
            return updateUserData(r);
        }
        if (post && p.equals("upload/file")) {
            return upload(r);
        }
        // ---- watch ----
        if (s[0].equals("watch") && s.length > 1) {
            Object o = watchApi(r, get, post, p.substring("watch/".length()), s);
            if (o != null) {
                return o;
            }
        }
        // ---- SIM card and payment ----
        if (get && p.equals("communication/tel")) {
            return cardStatus(r);
        }
        if (get && p.equals("communication/packages")) {
            return list(new ArrayList<>(packages));
        }
        if (get && p.equals("communication/package/usage")) {
            return packageUsage(r);
        }
        if (get && p.equals("communication/tels/sp")) {
            memberWatch(r, r.query.get("imei"));
            int rp = Math.max(1, intParam(r, "rp", 30));
            int page = Math.max(1, intParam(r, "page", 1));
            return list(freeNumbers((page - 1) * rp, rp));
        }
        if (post && s.length == 3 && p.startsWith("communication/identity/") && s[2].equals("validate")) {
            JsonObject b = r.json();
            checkIdNumber(text(b, "id_type"), text(b, "id_num"));
            return str("证件校验通过");
        }
        if (post && s.length == 3 && p.startsWith("communication/activate/")) {
            return activate(r, s[2]);
        }
        if (post && p.equals("payment/order/create/wx")) {
            return createWxOrder(r);
        }
        if (post && p.equals("payment/order/create/ali")) {
            return createAliOrder(r);
        }
        if (get && p.equals("payment/charge/history")) {
            return list(new ArrayList<>(memberWatch(r, r.query.get("imei")).charges));
        }
        // ---- points ----
        if (s[0].equals("point")) {
            Object o = pointApi(r, get, post, p);
            if (o != null) {
                return o;
            }
        }
        // ---- news, sharing, feedback ----
        if (get && (p.equals("news/old") || p.equals("news/integrated"))) {
            return newsList(r, p.equals("news/old"));
        }
        if (s[0].equals("sharing")) {
            Object o = sharingApi(r, get, post, p, s);
            if (o != null) {
                return o;
            }
        }
        if (post && p.equals("feedback/submit")) {
            return submitFeedback(r);
        }
        return null;
    }

    private Object watchApi(Req r, boolean get, boolean post, String p, String[] s) {
        if (get) {
            switch (p) {
                case "list":
                    return list(watchList(r.user));
                case "homeinfo":
                    return homeInfo(memberWatch(r, r.query.get("imei")));
                case "batterystatus":
                    return battery(memberWatch(r, r.query.get("imei")));
                case "tels":
                    return contacts(memberWatch(r, r.query.get("imei")));
                case "members":
                    return list(relations(memberWatch(r, r.query.get("imei"))));
                case "ownerinfo":
                    return ownerInfo(r, memberWatch(r, r.query.get("imei")));
                case "settings":
                    return settings(memberWatch(r, r.query.get("imei")));
                case "schedules":
                    return list(new ArrayList<>(memberWatch(r, r.query.get("imei")).schedules));
                case "sports":
                    return sports(memberWatch(r, r.query.get("imei")));
                case "efence":
                case "location":
                    return bean(position(memberWatch(r, r.query.get("imei"))));
                case "locationlist":
                    return locationList(r, memberWatch(r, r.query.get("imei")));
                default:
                    return null;
            }
        }
        if (!post) {
            return null;
        }
        switch (p) {
            case "bind":
                return bind(r);
            case "reset":
                return reset(r);
            case "unbind":
                return unbind(r);
            case "sos":
                return setSos(r);
            case "tel/update":
                return updateContact(r);
            case "member/add":
                return addMemberByAdmin(r);
            case "member/update":
                return updateMember(r);
            case "member/delete":
                return deleteMember(r);
            case "admin/update":
                return transferAdmin(r);
            default:
                break;
        }
        // paths with parameters: s[0] is "watch"
        if (s.length == 3 && s[1].equals("tels")) {
            return uploadContacts(r, memberWatch(r, decode(s[2])));
        }
        if (s.length == 5 && s[1].equals("tel") && s[2].equals("delete")) {
            return deleteContact(memberWatch(r, decode(s[3])), decode(s[4]));
        }
        if (s.length == 3 && s[1].equals("ownerinfo")) {
            return saveOwnerInfo(r, memberWatch(r, decode(s[2])));
        }
        if (s.length == 3 && s[1].equals("settings")) {
            return saveSettings(r, memberWatch(r, decode(s[2])));
        }
        if (s.length == 3 && s[1].equals("schedule")) {
            return saveSchedule(r, memberWatch(r, decode(s[2])), null);
        }
        if (s.length == 5 && s[1].equals("schedule") && s[2].equals("update")) {
            return saveSchedule(r, memberWatch(r, decode(s[3])), decode(s[4]));
        }
        if (s.length == 5 && s[1].equals("schedule") && s[2].equals("delete")) {
            return deleteSchedule(memberWatch(r, decode(s[3])), decode(s[4]));
        }
        if (s.length == 3 && s[1].equals("efence")) {
            return saveFence(r, memberWatch(r, decode(s[2])));
        }
        return null;
    }

    private Object pointApi(Req r, boolean get, boolean post, String p) {
        Account a = r.user;
        if (post && p.equals("point/checkin")) {
            return checkIn(a, System.currentTimeMillis());
        }
        if (get && p.equals("point/checkin/list")) {
            // This month's check-ins: the calendar that asks for them shows the month.
            String month = format(System.currentTimeMillis(), "yyyyMM");
            List<Map<String, Object>> l = new ArrayList<>();
            for (Long t : a.checkins) {
                if (format(t, "yyyyMM").equals(month)) {
                    l.add(pointRecord(t, runPoints(a, t), "DAILY_BONUS", "签到"));
                }
            }
            return list(l);
        }
        if (get && p.equals("point/detail")) {
            List<Map<String, Object>> l = new ArrayList<>(a.pointRecords);
            Collections.reverse(l);
            return list(l);
        }
        if (get && p.equals("point/summary")) {
            return bean(summary(a));
        }
        if (get && p.equals("point/rule")) {
            return bean(rule());
        }
        if (get && p.equals("point/status")) {
            return bean(pointStatus(a));
        }
        if (post && p.equals("point/confirm")) {
            return confirmPoints(a, text(r.json(), "pointType"));
        }
        if (post && p.equals("point/wechat/post")) {
            if (checkinRun(a) == CHECKIN_RUN && !a.runShared) {
                a.runShared = true;
                a.luckyTimes += SHARE_LUCKY_TIMES;
                return str("分享成功，获得" + SHARE_LUCKY_TIMES + "次抽奖机会");
            }
            return str("分享成功");
        }
        if (get && p.equals("point/clicklottery")) {
            return lottery(a);
        }
        if (get && p.equals("point/lottery/records")) {
            List<Map<String, Object>> l = new ArrayList<>(a.luckyRecords);
            Collections.reverse(l);
            return list(l);
        }
        return null;
    }

    private Object sharingApi(Req r, boolean get, boolean post, String p, String[] s) {
        if (get && p.equals("sharing/type/list")) {
            return list(new ArrayList<>(shareCategories));
        }
        if (post && p.equals("sharing/thread/new")) {
            return newShare(r);
        }
        if (get && p.equals("sharing/thread/list")) {
            return threadList(r, false);
        }
        if (get && p.equals("sharing/thread/my")) {
            return threadList(r, true);
        }
        if (s.length != 4 || !s[1].equals("thread")) {
            return null;
        }
        Share t = share(s[3]);
        if (get && s[2].equals("detail")) {
            return bean(t.fields());
        }
        if (!post) {
            return null;
        }
        if (t.owner != r.user.id) {
            throw new Refused(403, "只能修改自己发布的共享信息");
        }
        switch (s[2]) {
            case "finish":
                t.status = 2;
                return str("共享已完成");
            case "recall":
                shares.remove(t);
                return str("共享信息已删除");
            case "update":
                if (t.status != 1) {
                    throw new Refused(1501, "共享已完成，无法修改");
                }
                JsonObject b = r.json();
                for (String k : Share.KEYS) {
                    String v = text(b, k);
                    if (v != null && !v.isEmpty()) {
                        t.put(k, v);
                    }
                }
                String type = text(b, "type");
                if (type != null) {
                    t.type = category(type);
                }
                return str("修改成功");
            default:
                return null;
        }
    }

    // =============================== account ===============================

    private Object login(Req r) {
        JsonObject b = r.json();
        String tel = text(b, "tel");
        String pwd = text(b, "pwd");
        String token = text(b, "token");
        Account a;
        if (tel != null && !tel.isEmpty()) {
            a = accounts.get(tel);
            if (a == null) {
                throw new Refused(1001, "该手机号未注册");
            }
            if (!a.pwd.equals(pwd)) {
                throw new Refused(1002, "密码错误");
            }
            openSession(a);
        } else {
            a = token == null ? null : sessions.get(token);
            if (a == null) {
                throw new Refused(401, "登录已过期，请重新登录");
            }
        }
        return bean(loginInfo(a));
    }

    private Object register(Req r) {
        JsonObject b = r.json();
        String tel = required(b, "tel", "请输入手机号");
        String pwd = required(b, "pwd", "请输入密码");
        if (accounts.containsKey(tel)) {
            throw new Refused(1003, "该手机号已注册");
        }
        useSmsCode(tel, text(b, "checkcode"));
        addUser(tel, pwd);
        Account a = accounts.get(tel);
        openSession(a);
        return bean(loginInfo(a));
    }

    private Object sendSmsCode(Req r) {
        String tel = r.query.get("tel");
        String type = r.query.get("type");
        if (tel == null || tel.isEmpty()) {
            throw new Refused(1004, "请输入手机号");
        }
        if (!validTicket(r.query.get("ticket"), tel)) {
            throw new Refused(1006, "非法请求");
        }
        if ("reg".equals(type) && accounts.containsKey(tel)) {
            throw new Refused(1003, "该手机号已注册");
        }
        if (!"reg".equals(type) && !accounts.containsKey(tel)) {
            throw new Refused(1001, "该手机号未注册");
        }
        SmsCode c = new SmsCode();
        c.code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        c.sent = System.currentTimeMillis();
        smsCodes.put(tel, c);
        return str("验证码已发送");
    }

    /**
     * The app's SMS ticket: Base64 of DES (ECB, PKCS5) over "uuid,tel,yyyy-MM-dd" under the key
     * the app and the server share. Valid when it names this phone and today (or yesterday, for a
     * request sent across midnight).
     */
    private static boolean validTicket(String ticket, String tel) {
        if (ticket == null || ticket.isEmpty()) {
            return false;
        }
        try {
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, javax.crypto.SecretKeyFactory.getInstance("DES")
                    .generateSecret(new javax.crypto.spec.DESKeySpec(TICKET_KEY.getBytes(StandardCharsets.UTF_8))));
            String[] parts = new String(cipher.doFinal(java.util.Base64.getDecoder().decode(ticket)),
                    StandardCharsets.UTF_8).split(",");
            SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            long now = System.currentTimeMillis();
            return parts.length == 3 && !parts[0].isEmpty() && parts[1].equals(tel)
                    && (parts[2].equals(day.format(new Date(now))) || parts[2].equals(day.format(new Date(now - DAY))));
        } catch (java.security.GeneralSecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    private Object checkSmsCode(Req r) {
        JsonObject b = r.json();
        validSmsCode(text(b, "tel"), text(b, "checkcode"));
        return str("验证码正确");
    }

    private Object forgotPassword(Req r) {
        JsonObject b = r.json();
        String tel = required(b, "tel", "请输入手机号");
        String pwd = required(b, "newpwd", "请输入新密码");
        Account a = accounts.get(tel);
        if (a == null) {
            throw new Refused(1001, "该手机号未注册");
        }
        useSmsCode(tel, text(b, "checkcode"));
        a.pwd = pwd;
        if (a.token != null) {
            sessions.remove(a.token);
            a.token = null;
        }
        return str("密码已重置，请重新登录");
    }

    private void validSmsCode(String tel, String code) {
        SmsCode c = tel == null ? null : smsCodes.get(tel);
        if (c == null || System.currentTimeMillis() - c.sent > SMS_CODE_LIFETIME) {
            throw new Refused(1005, "验证码已失效，请重新获取");
        }
        if (!c.code.equals(code)) {
            throw new Refused(1005, "验证码错误");
        }
    }

    private void useSmsCode(String tel, String code) {
        validSmsCode(tel, code);
        smsCodes.remove(tel);
    }

    private void openSession(Account a) {
        if (a.token != null) {
            sessions.remove(a.token);
        }
        byte[] b = new byte[16];
        random.nextBytes(b);
        a.token = hex(b);
        sessions.put(a.token, a);
    }

    private Map<String, Object> loginInfo(Account a) {
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("id", a.id);
        user.put("telephone", a.tel);
        user.put("name", a.name);
        user.put("password", sha256(a.pwd));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("appuser", user);
        m.put("list", watchList(a));
        m.put("token", a.token);
        return m;
    }

    private Map<String, Object> userData(Account a) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("name", a.name);
        m.put("tel", a.tel);
        m.put("img_url", a.imgUrl);
        return m;
    }

    private Object updateUserData(Req r) {
        JsonObject b = r.json();
        // An empty update ({}: the profile left without a new avatar) changes nothing and is fine.
        if (b.has("name")) {
            String name = text(b, "name");
            if (name == null || name.trim().isEmpty()) {
                throw new Refused(400, "昵称不能为空");
            }
            r.user.name = name.trim();
        }
        if (b.has("img_url")) {
            r.user.imgUrl = text(b, "img_url");
        }
        return str("保存成功");
    }

    private Object upload(Req r) {
        Map<String, Part> parts = Part.parse(r.contentType, r.body);
        Part file = parts.get("file");
        Part kind = parts.get("pic_type");
        if (file == null || file.bytes.length == 0) {
            throw new Refused(400, "没有上传文件");
        }
        if (kind == null || kind.text().isEmpty()) {
            throw new Refused(400, "缺少文件类型");
        }
        StoredFile f = new StoredFile();
        f.name = file.filename == null || file.filename.isEmpty() ? "file" : file.filename;
        f.contentType = file.contentType == null || file.contentType.startsWith("multipart/")
                ? guessType(f.name) : file.contentType;
        f.bytes = file.bytes;
        int id = nextId++;
        files.put("/files/" + kind.text() + "/" + id + "/" + f.name, f);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("url", baseUrl() + "files/" + encode(kind.text()) + "/" + id + "/" + encode(f.name));
        return bean(m);
    }

    private static String guessType(String name) {
        String n = name.toLowerCase(Locale.US);
        if (n.endsWith(".png")) {
            return "image/png";
        }
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        if (n.endsWith(".gif")) {
            return "image/gif";
        }
        return "application/octet-stream";
    }

    // =============================== watches ===============================

    private Watch newWatch(String imei, String iccid) {
        Watch w = new Watch();
        w.imei = imei;
        w.iccid = iccid == null ? "" : iccid;
        w.created = System.currentTimeMillis();
        watches.put(imei, w);
        return w;
    }

    /** The watch for a helper call; it exists from then on. */
    private Watch watch(String imei) {
        Watch w = watches.get(imei);
        return w == null ? newWatch(imei, "") : w;
    }

    /** The watch named by a request, which the caller must be a member of. */
    private Watch memberWatch(Req r, String imei) {
        Watch w = imei == null ? null : watches.get(imei);
        if (w == null || w.member(r.user.tel) == null) {
            throw new Refused(403, "您没有绑定该手表");
        }
        return w;
    }

    private Watch adminWatch(Req r, String imei) {
        Watch w = memberWatch(r, imei);
        if (!w.member(r.user.tel).admin) {
            throw new Refused(403, "只有管理员可以进行此操作");
        }
        return w;
    }

    private Member addMember(Watch w, String tel, String name, String relate) {
        Member m = new Member();
        m.id = nextId++;
        m.tel = tel;
        m.name = name;
        m.relate = relate;
        m.seq = w.members.size() + 1;
        m.created = System.currentTimeMillis();
        w.members.add(m);
        return m;
    }

    private List<Map<String, Object>> watchList(Account a) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Watch w : watches.values()) {
            Member m = w.member(a.tel);
            if (m == null) {
                continue;
            }
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("id", m.id);
            b.put("imei", w.imei);
            b.put("iccid", w.iccid);
            b.put("description", w.owner.get("name"));
            b.put("is_admin", m.admin ? "1" : "0");
            b.put("bind_seq", m.seq);
            b.put("relationship", m.relate);
            b.put("user_id", a.id);
            b.put("createdon", format(m.created, "yyyy-MM-dd HH:mm:ss"));
            b.put("updatedon", format(m.created, "yyyy-MM-dd HH:mm:ss"));
            l.add(b);
        }
        return l;
    }

    private Object bind(Req r) {
        JsonObject b = r.json();
        String imei = required(b, "imei", "IMEI不能为空");
        String iccid = text(b, "iccid");
        Watch w = watches.get(imei);
        if (w == null) {
            w = newWatch(imei, iccid);
        } else if (iccid != null && !iccid.isEmpty() && !w.iccid.isEmpty() && !w.iccid.equals(iccid)) {
            throw new Refused(1101, "ICCID与手表不符");
        }
        if (w.iccid.isEmpty() && iccid != null) {
            w.iccid = iccid;
        }
        if (w.member(r.user.tel) != null) {
            throw new Refused(1102, "您已绑定该手表");
        }
        Member m = addMember(w, r.user.tel, r.user.name, null);
        m.admin = w.members.size() == 1;
        return str(m.admin ? "绑定成功，您是该手表的管理员" : "绑定成功");
    }

    private Object reset(Req r) {
        Watch w = adminWatch(r, text(r.json(), "imei"));
        watches.remove(w.imei);
        if (w.cardTel != null && w.cardStatus != 1) {
            numbers.put(w.cardTel, null);
        }
        return str("手表已恢复出厂设置");
    }

    private Object unbind(Req r) {
        Watch w = memberWatch(r, text(r.json(), "imei"));
        Member me = w.member(r.user.tel);
        if (me.admin && w.members.size() > 1) {
            throw new Refused(1103, "您是管理员，转让后才可以解绑");
        }
        w.members.remove(me);
        return str("已解除绑定");
    }

    private List<Map<String, Object>> relations(Watch w) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Member m : w.members) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", m.name);
            b.put("tel", m.tel);
            b.put("relate", m.relate);
            if (m.admin) {
                l.add(0, b); // the admin comes first
            } else {
                l.add(b);
            }
        }
        return l;
    }

    private Object addMemberByAdmin(Req r) {
        JsonObject b = r.json();
        Watch w = adminWatch(r, text(b, "imei"));
        String tel = required(b, "tel", "请输入手机号");
        if (w.member(tel) != null) {
            throw new Refused(1104, "该号码已是手表成员");
        }
        addMember(w, tel, text(b, "name"), text(b, "relate"));
        return str("添加成功");
    }

    private Object updateMember(Req r) {
        JsonObject b = r.json();
        Watch w = memberWatch(r, text(b, "imei"));
        String tel = text(b, "tel");
        Member m = tel == null ? null : w.member(tel);
        if (m == null) {
            throw new Refused(1105, "该号码不是手表成员");
        }
        if (!w.member(r.user.tel).admin && m != w.member(r.user.tel)) {
            throw new Refused(403, "只有管理员可以进行此操作");
        }
        m.name = text(b, "name");
        m.relate = text(b, "relate");
        return str("修改成功");
    }

    private Object deleteMember(Req r) {
        JsonObject b = r.json();
        Watch w = adminWatch(r, text(b, "imei"));
        String tel = text(b, "tel");
        Member m = tel == null ? null : w.member(tel);
        if (m == null) {
            throw new Refused(1105, "该号码不是手表成员");
        }
        if (m.admin) {
            throw new Refused(1106, "不能删除管理员");
        }
        w.members.remove(m);
        return str("删除成功");
    }

    private Object transferAdmin(Req r) {
        JsonObject b = r.json();
        Watch w = adminWatch(r, text(b, "imei"));
        String tel = text(b, "tel");
        Member m = tel == null ? null : w.member(tel);
        if (m == null) {
            throw new Refused(1105, "该号码不是手表成员");
        }
        w.member(r.user.tel).admin = false;
        m.admin = true;
        return list(relations(w));
    }

    private Object homeInfo(Watch w) {
        Map<String, Object> m = new LinkedHashMap<>();
        Object mode = w.settings.get("mode");
        m.put("mode", mode instanceof Integer ? mode : 0);
        m.put("tel", w.tel);
        m.put("tips", w.position == null ? "暂未收到手表位置"
                : "手表" + format(w.position.time, "MM-dd HH:mm") + "位于"
                + (w.position.addr == null ? w.position.latitude + "," + w.position.longitude : w.position.addr));
        m.put("weatherinfo", w.weather);
        return bean(m);
    }

    private Object battery(Watch w) {
        Map<String, Object> m = new LinkedHashMap<>();
        if (w.battery == null) {
            m.put("status", 0);
            m.put("msg", "暂未收到手表电量");
            m.put("power", 0);
        } else {
            // status 1: the watch has reported; power: its level in bars, 0 (empty) to 3 (full).
            boolean low = w.battery <= 20;
            m.put("status", 1);
            m.put("msg", low ? "手表电量仅剩" + w.battery + "%，请及时充电" : "手表电量" + w.battery + "%");
            m.put("power", Math.min(3, w.battery / 25));
        }
        return bean(m);
    }

    // ---- contacts ----

    private Object contacts(Watch w) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (Contact c : w.contacts) {
            Map<String, Object> b = new LinkedHashMap<>();
            b.put("name", c.name);
            b.put("tel", c.tel);
            b.put("flag", c.sos ? 1 : 0);
            l.add(b);
        }
        return list(l);
    }

    private Object uploadContacts(Req r, Watch w) {
        JsonElement e = r.json().get("contacts");
        if (e == null || !e.isJsonArray()) {
            throw new Refused(400, "没有联系人");
        }
        JsonArray a = e.getAsJsonArray();
        for (JsonElement x : a) {
            JsonObject o = x.getAsJsonObject();
            String tel = text(o, "tel");
            if (tel == null || tel.trim().isEmpty()) {
                throw new Refused(1107, "联系人号码不能为空");
            }
            tel = tel.trim();
            Contact c = w.contact(tel);
            if (c == null) {
                c = new Contact();
                c.tel = tel;
                c.sos = "1".equals(text(o, "flag"));
                w.contacts.add(c);
            }
            c.name = text(o, "name");
        }
        return str("已同步" + a.size() + "个联系人");
    }

    private Object updateContact(Req r) {
        JsonObject b = r.json();
        Watch w = memberWatch(r, text(b, "imei"));
        Contact c = w.contact(text(b, "oldtel"));
        if (c == null) {
            throw new Refused(1108, "联系人不存在");
        }
        String tel = required(b, "newtel", "联系人号码不能为空").trim();
        if (!tel.equals(c.tel) && w.contact(tel) != null) {
            throw new Refused(1109, "该号码已在通讯录中");
        }
        c.tel = tel;
        c.name = text(b, "newname");
        return str("修改成功");
    }

    private Object deleteContact(Watch w, String tel) {
        Contact c = w.contact(tel);
        if (c == null) {
            throw new Refused(1108, "联系人不存在");
        }
        w.contacts.remove(c);
        return str("删除成功");
    }

    private Object setSos(Req r) {
        JsonObject b = r.json();
        Watch w = memberWatch(r, text(b, "imei"));
        Contact c = w.contact(text(b, "tel"));
        if (c == null) {
            throw new Refused(1108, "联系人不存在");
        }
        c.sos = "1".equals(text(b, "issos"));
        return str(c.sos ? "已设为紧急联系人" : "已取消紧急联系人");
    }

    // ---- owner, settings, schedules ----

    private Object ownerInfo(Req r, Watch w) {
        Member me = w.member(r.user.tel);
        Map<String, Object> m = new LinkedHashMap<>(w.owner);
        m.put("user_name", me.name);
        m.put("relation", me.relate);
        return bean(m);
    }

    private Object saveOwnerInfo(Req r, Watch w) {
        JsonObject b = r.json();
        for (String k : new String[]{"name", "sex", "birth", "zone", "address", "city"}) {
            if (b.has(k)) {
                w.owner.put(k, text(b, k));
            }
        }
        Member me = w.member(r.user.tel);
        if (b.has("user_name")) {
            me.name = text(b, "user_name");
        }
        if (b.has("relation")) {
            me.relate = text(b, "relation");
        }
        return str("保存成功");
    }

    private Object settings(Watch w) {
        Map<String, Object> m = new LinkedHashMap<>(w.settings);
        m.put("imei", w.imei);
        return bean(m);
    }

    private Object saveSettings(Req r, Watch w) {
        JsonObject b = r.json();
        if (b.size() == 0) {
            throw new Refused(400, "没有要修改的设置");
        }
        for (Map.Entry<String, JsonElement> e : b.entrySet()) {
            if (e.getKey().equals("imei") || e.getKey().equals("id")) {
                continue;
            }
            w.settings.put(e.getKey(), settingValue(e.getValue().isJsonNull() ? null : e.getValue().getAsString()));
        }
        return str("设置成功");
    }

    /** Whole numbers are kept as numbers, anything else as text. */
    private static Object settingValue(String v) {
        if (v == null) {
            return null;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            try {
                double d = Double.parseDouble(v.trim());
                if (d == Math.rint(d)) {
                    return (int) d;
                }
            } catch (NumberFormatException ignored) {
                // text
            }
            return v;
        }
    }

    private Object saveSchedule(Req r, Watch w, String id) {
        JsonObject b = r.json();
        String content = required(b, "msg_content", "请输入提醒内容");
        String time = required(b, "trigger_time", "请选择提醒时间");
        int type;
        try {
            type = Integer.parseInt(required(b, "trigger_type", "请选择提醒方式"));
        } catch (NumberFormatException e) {
            throw new Refused(400, "提醒方式有误");
        }
        Map<String, Object> s;
        long now = System.currentTimeMillis();
        if (id == null) {
            s = new LinkedHashMap<>();
            s.put("id", nextId++);
            s.put("imei", w.imei);
            s.put("userId", r.user.id);
            s.put("status", true);
            s.put("createdon", now);
            w.schedules.add(s);
        } else {
            s = w.schedule(id);
            if (s == null) {
                throw new Refused(1110, "提醒不存在");
            }
        }
        s.put("updatedon", now);
        s.put("msg_content", content);
        s.put("trigger_time", time);
        s.put("trigger_type", type);
        s.put("trigger_day", text(b, "trigger_day"));
        return str(id == null ? "添加成功" : "修改成功");
    }

    private Object deleteSchedule(Watch w, String id) {
        Map<String, Object> s = w.schedule(id);
        if (s == null) {
            throw new Refused(1110, "提醒不存在");
        }
        w.schedules.remove(s);
        return str("删除成功");
    }

    // ---- position, fence, steps ----

    private Map<String, Object> position(Watch w) {
        Map<String, Object> m = new LinkedHashMap<>();
        Position p = w.position;
        m.put("latitude", p == null ? "" : String.valueOf(p.latitude));
        m.put("longitude", p == null ? "" : String.valueOf(p.longitude));
        m.put("addr", p == null ? "" : p.addr);
        m.put("time", p == null ? 0L : p.time);
        Object open = w.settings.get("safe_fence_set");
        m.put("isopen", open instanceof Integer ? open : 0);
        if (w.fence != null) {
            Map<String, Object> f = new LinkedHashMap<>();
            for (int i = 0; i < 4; i++) {
                f.put("latitude" + (i + 1), w.fence[i]);
                f.put("longitude" + (i + 1), w.fence[i + 4]);
            }
            m.put("fence", f);
        }
        return m;
    }

    private Object saveFence(Req r, Watch w) {
        JsonObject b = r.json();
        String[] f = new String[8];
        String[] corners = {"a", "b", "c", "d"};
        for (int i = 0; i < 4; i++) {
            f[i] = coordinate(text(b, "lat" + corners[i]), 90);
            f[i + 4] = coordinate(text(b, "lnt" + corners[i]), 180);
        }
        w.fence = f;
        return str("安全区域已保存");
    }

    private static String coordinate(String v, double limit) {
        try {
            double d = Double.parseDouble(v);
            if (Math.abs(d) <= limit) {
                return v;
            }
        } catch (NullPointerException | NumberFormatException ignored) {
            // refused below
        }
        throw new Refused(1111, "安全区域坐标有误");
    }

    private Object locationList(Req r, Watch w) {
        long from = parseTime(r.query.get("startTime"));
        List<Map<String, Object>> l = new ArrayList<>();
        for (Position p : w.history) {
            if (p.time >= from) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("addr", p.addr);
                m.put("time", p.time);
                m.put("latitude", String.valueOf(p.latitude));
                m.put("longitude", String.valueOf(p.longitude));
                l.add(m);
            }
        }
        return list(l);
    }

    private static long parseTime(String v) {
        if (v == null || v.trim().isEmpty()) {
            throw new Refused(400, "请选择开始时间");
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        f.setLenient(false);
        try {
            return f.parse(v.trim()).getTime();
        } catch (ParseException e) {
            throw new Refused(400, "开始时间格式有误");
        }
    }

    private Object sports(Watch w) {
        long from = dayStart(System.currentTimeMillis()) - 7 * DAY;
        List<Map<String, Object>> l = new ArrayList<>();
        for (Map.Entry<Long, Integer> e : w.steps.entrySet()) {
            if (e.getKey() >= from) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("time", e.getKey());
                m.put("steps", e.getValue());
                l.add(m);
            }
        }
        return list(l);
    }

    // =============================== SIM card and payment ===============================

    private Object cardStatus(Req r) {
        Watch w = memberWatch(r, r.query.get("imei"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", w.cardStatus);
        m.put("tel", w.cardStatus == 1 ? w.tel : w.cardTel);
        m.put("iccid", w.iccid);
        m.put("remarks", w.cardRemarks);
        return bean(m);
    }

    private Object packageUsage(Req r) {
        Watch w = memberWatch(r, r.query.get("imei"));
        if (w.cardStatus != 1) {
            throw new Refused(1201, "手表尚未开卡");
        }
        int paid = 0;
        for (Map<String, Object> c : w.charges) {
            paid += Integer.parseInt((String) c.get("amount"));
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("tel", w.tel);
        m.put("amounts", paid);
        m.put("amounts_owe", 0);
        int[] u = w.usage;
        for (int i = 0; i < 2; i++) {
            String k = i == 0 ? "data_" : "voice_";
            m.put(k + "remain", Math.max(0, u[2 * i] - u[2 * i + 1]));
            m.put(k + "used", u[2 * i + 1]);
            m.put(k + "all", u[2 * i]);
            m.put(k + "exceeded", Math.max(0, u[2 * i + 1] - u[2 * i]));
        }
        return bean(m);
    }

    private List<Map<String, Object>> freeNumbers(int start, int limit) {
        List<Map<String, Object>> l = new ArrayList<>();
        int i = 0;
        for (Map.Entry<String, String> e : numbers.entrySet()) {
            String t = e.getKey();
            if (e.getValue() != null) {
                continue;
            }
            if (i++ >= start && l.size() < limit) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("tel", t);
                l.add(m);
            }
        }
        return l;
    }

    private static final String[] IDENTITY_KEYS = {"file1", "file2", "file3", "file4", "id_type", "id_num", "id_name",
            "id_address", "certi_office", "id_sdate", "id_edate", "contact_tel", "contact_address"};

    private Map<String, String> identity(JsonObject b) {
        required(b, "id_name", "请输入证件姓名");
        checkIdNumber(text(b, "id_type"), text(b, "id_num"));
        Map<String, String> m = new LinkedHashMap<>();
        for (String k : IDENTITY_KEYS) {
            m.put(k, text(b, k));
        }
        return m;
    }

    private Object activate(Req r, String imei) {
        Watch w = memberWatch(r, decode(imei));
        if (w.cardStatus == 1 || w.cardStatus == 2) {
            throw new Refused(1203, w.cardStatus == 1 ? "手表已开卡" : "开卡申请正在处理中");
        }
        JsonObject b = r.json();
        Map<String, String> id = identity(b);
        for (String k : new String[]{"file1", "file2", "file3"}) {
            if (id.get(k) == null || id.get(k).isEmpty()) {
                throw new Refused(1204, "请上传证件照片");
            }
        }
        String pack = packageId(text(b, "pack_id"));
        lockNumber(w, text(b, "tel"));
        w.identity = id;
        w.packId = pack;
        w.cardStatus = 2;
        w.cardRemarks = null;
        return str("开卡申请已提交");
    }

    private void lockNumber(Watch w, String tel) {
        if (tel == null || !numbers.containsKey(tel)) {
            throw new Refused(1205, "请选择号码");
        }
        String holder = numbers.get(tel);
        if (holder != null && !holder.equals(w.imei)) {
            throw new Refused(1206, "该号码已被选用");
        }
        if (w.cardTel != null && !w.cardTel.equals(tel) && w.imei.equals(numbers.get(w.cardTel))) {
            numbers.put(w.cardTel, null);
        }
        numbers.put(tel, w.imei);
        w.cardTel = tel;
    }

    private String packageId(String id) {
        for (Map<String, Object> p : packages) {
            if (String.valueOf(p.get("id")).equals(id)) {
                return id;
            }
        }
        throw new Refused(1207, "请选择套餐");
    }

    /** id_type 1 is the resident identity card: 18 characters with a check character. */
    private static void checkIdNumber(String type, String num) {
        if (type == null || type.isEmpty() || num == null || num.trim().isEmpty()) {
            throw new Refused(1208, "请输入证件号码");
        }
        if (!"1".equals(type)) {
            return;
        }
        String n = num.trim().toUpperCase(Locale.US);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        if (n.matches("\\d{17}[\\dX]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (n.charAt(i) - '0') * weights[i];
            }
            if ("10X98765432".charAt(sum % 11) == n.charAt(17)) {
                return;
            }
        }
        throw new Refused(1209, "身份证号码有误");
    }

    private Order newOrder(Req r, String channel) {
        JsonObject b = r.json();
        Watch w = memberWatch(r, text(b, "imei"));
        int amount;
        try {
            amount = Integer.parseInt(required(b, "amount", "请输入金额"));
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            throw new Refused(1301, "金额有误");
        }
        Order o = new Order();
        o.number = format(System.currentTimeMillis(), "yyyyMMddHHmmss") + (nextId++);
        o.imei = w.imei;
        o.amount = amount;
        o.channel = channel;
        o.userId = r.user.id;
        orders.put(o.number, o);
        return o;
    }

    private Object createWxOrder(Req r) {
        Order o = newOrder(r, "wx");
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        Map<String, Object> m = new TreeMap<>();
        // The appid, partnerid and signing key here are fixed and prepayid is the local order
        // number. WeChat Pay instead issues the prepay id from a unified order call and signs with
        // the merchant's own API key. A sign made here is therefore not one WeChat Pay would
        // check.
        m.put("appid", "wxbackendstandin");
        m.put("partnerid", "1900000109");
        m.put("prepayid", o.number);
        m.put("package", "Sign=WXPay");
        m.put("noncestr", hex(nonce));
        m.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, Object> e : m.entrySet()) {
            s.append(e.getKey()).append('=').append(e.getValue()).append('&');
        }
        m.put("sign", md5(s.append("key=backendstandin").toString()).toUpperCase(Locale.US));
        return bean(m);
    }

    private Object createAliOrder(Req r) {
        Order o = newOrder(r, "ali");
        // The order fields sit at the top level of the string and the signature below is a plain
        // MD5 with no sign_type. Alipay's alipay.trade.app.pay instead carries out_trade_no,
        // total_amount and subject inside a biz_content JSON parameter and is signed with RSA or
        // RSA2, as named by sign_type.
        String order = "app_id=backendstandin&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.number
                + "&total_amount=" + (o.amount / 100) + "." + String.format(Locale.US, "%02d", o.amount % 100)
                + "&subject=" + encode("手表话费充值");
        return str(order + "&sign=" + md5(order));
    }

    // =============================== points ===============================

    /** Length of the check-in run that is still going (the last check-in was today or yesterday). */
    private static int checkinRun(Account a) {
        return checkinRun(a, System.currentTimeMillis());
    }

    /** The same, seen at time now. */
    private static int checkinRun(Account a, long now) {
        if (a.lastCheckin == null) {
            return 0;
        }
        long today = dayStart(now);
        return dayStart(a.lastCheckin) >= today - DAY ? a.run : 0;
    }

    /** Points earned by the check-in at time t. */
    private static int runPoints(Account a, long t) {
        Integer p = a.checkinPoints.get(t);
        return p == null ? 0 : p;
    }

    private Object checkIn(Account a, long now) {
        long today = dayStart(now);
        if (a.lastCheckin != null && dayStart(a.lastCheckin) == today) {
            throw new Refused(1401, "今天已经签到过了");
        }
        int run = checkinRun(a, now);
        if (run == 0 || run >= CHECKIN_RUN) {
            run = 1;
            a.runShared = false;
        } else {
            run++;
        }
        a.run = run;
        a.lastCheckin = now;
        a.checkins.add(now);
        int points = run * CHECKIN_POINT_STEP;
        a.checkinPoints.put(now, points);
        a.pending.merge("DAILY_BONUS", points, Integer::sum);
        return str("签到成功，可领取" + points + "积分");
    }

    private Object confirmPoints(Account a, String type) {
        Integer p = type == null ? null : a.pending.get(type);
        if (p == null || p <= 0) {
            throw new Refused(1402, "没有可领取的积分");
        }
        a.pending.remove(type);
        addPoints(a, p, type, taskDesc(type));
        return str("领取成功，获得" + p + "积分");
    }

    private static String taskDesc(String type) {
        String desc = type;
        for (String[] t : POINT_TASKS) {
            if (t[0].equals(type)) {
                desc = t[1];
            }
        }
        return desc;
    }

    private void addPoints(Account a, int points, String type, String desc) {
        a.point += points;
        a.pointRecords.add(pointRecord(System.currentTimeMillis(), points, type, desc));
    }

    private static Map<String, Object> pointRecord(long time, int point, String type, String desc) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("time", time);
        m.put("point", point);
        m.put("type", type);
        m.put("desc", desc);
        return m;
    }

    private Map<String, Object> summary(Account a) {
        int level = 0;
        while (level + 1 < STAR_LEVELS.length && a.point >= STAR_LEVELS[level + 1]) {
            level++;
        }
        int others = 0;
        int below = 0;
        for (Account o : accounts.values()) {
            if (o != a) {
                others++;
                below += o.point < a.point ? 1 : 0;
            }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("point", a.point);
        m.put("surpass", others == 0 ? 100 : below * 100 / others);
        m.put("point_avail", a.point);
        m.put("point_diff", level + 1 < STAR_LEVELS.length ? STAR_LEVELS[level + 1] - a.point : 0);
        m.put("star_type", 1);
        m.put("star_level", level);
        return m;
    }

    private Map<String, Object> pointStatus(Account a) {
        int run = checkinRun(a);
        int nextRun = run == 0 || run >= CHECKIN_RUN ? 1 : run + 1;
        List<Map<String, Object>> details = new ArrayList<>();
        int pending = 0;
        for (String[] t : POINT_TASKS) {
            int p = a.pending.getOrDefault(t[0], 0);
            pending += p;
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("point", p);
            d.put("type", t[0]);
            d.put("desc", t[1]);
            details.add(d);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("summary", summary(a));
        m.put("total_pending", pending);
        m.put("checkin_day", run);
        m.put("checkin_point", nextRun * CHECKIN_POINT_STEP);
        m.put("last_checkin", a.lastCheckin);
        m.put("lucky_times", a.luckyTimes);
        m.put("details", details);
        m.put("wheel_url", wheelUrl);
        m.put("pointer_url", pointerUrl);
        return m;
    }

    private Map<String, Object> rule() {
        List<String> seqs = new ArrayList<>();
        List<String> achieve = new ArrayList<>();
        for (int i = 1; i <= CHECKIN_RUN; i++) {
            seqs.add("连续签到第" + i + "天：" + i * CHECKIN_POINT_STEP + "积分");
        }
        for (String[] t : POINT_TASKS) {
            achieve.add(t[1]);
        }
        achieve.add("连续签到" + CHECKIN_RUN + "天并分享，获得" + SHARE_LUCKY_TIMES + "次抽奖机会");
        List<String> stars = new ArrayList<>();
        for (int i = 1; i < STAR_LEVELS.length; i++) {
            stars.add(i + "星会员：累计" + STAR_LEVELS[i] + "积分");
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("seqs", seqs);
        m.put("achieve_rules", achieve);
        m.put("star_levels", stars);
        return m;
    }

    private Object lottery(Account a) {
        if (a.luckyTimes <= 0) {
            throw new Refused(1403, "抽奖次数已用完");
        }
        a.luckyTimes--;
        int i = random.nextInt(WHEEL_NAMES.length);
        int sector = 360 / WHEEL_NAMES.length;
        String desc;
        if (WHEEL_POINTS[i] > 0) {
            addPoints(a, WHEEL_POINTS[i], "LOTTERY", "积分抽奖");
            Map<String, Object> rec = new LinkedHashMap<>();
            rec.put("createdon", System.currentTimeMillis());
            rec.put("prize_name", WHEEL_NAMES[i]);
            a.luckyRecords.add(rec);
            desc = "恭喜您抽中" + WHEEL_NAMES[i];
        } else {
            desc = "很遗憾，没有抽中，谢谢参与";
        }
        Map<String, Object> m = new LinkedHashMap<>();
        // Turning the wheel clockwise by this angle brings the prize's sector under the pointer.
        m.put("angle", 360 - (i * sector + sector / 2));
        m.put("desc", desc);
        m.put("lucky_times", a.luckyTimes);
        return bean(m);
    }

    // =============================== news, sharing, feedback ===============================

    private Object newsList(Req r, boolean oldOnly) {
        int start = Math.max(0, intParam(r, "start", 0));
        int limit = Math.max(0, intParam(r, "limit", 20));
        List<Map<String, Object>> l = new ArrayList<>();
        int i = 0;
        for (Map<String, Object> n : news) {
            if (oldOnly && !Boolean.TRUE.equals(n.get("old"))) {
                continue;
            }
            if (i++ >= start && l.size() < limit) {
                Map<String, Object> m = new LinkedHashMap<>(n);
                m.remove("old");
                l.add(m);
            }
        }
        return list(l);
    }

    private int category(String type) {
        for (Map<String, Object> c : shareCategories) {
            if (String.valueOf(c.get("id")).equals(type)) {
                return (Integer) c.get("id");
            }
        }
        throw new Refused(1502, "请选择共享类别");
    }

    private Share share(String id) {
        for (Share t : shares) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        throw new Refused(1503, "共享信息不存在");
    }

    private Object newShare(Req r) {
        JsonObject b = r.json();
        Share t = new Share();
        t.type = category(text(b, "type"));
        required(b, "detail", "请输入描述");
        required(b, "contact_num", "请输入联系电话");
        for (String k : Share.KEYS) {
            String v = text(b, k);
            if (v != null && !v.isEmpty()) {
                t.put(k, v);
            }
        }
        t.id = nextId++;
        t.owner = r.user.id;
        t.status = 1;
        t.created = System.currentTimeMillis();
        shares.add(t);
        long today = dayStart(t.created);
        if (r.user.lastSharing == null || r.user.lastSharing != today) {
            r.user.lastSharing = today;
            r.user.pending.merge("SHARING", SHARING_POINT, Integer::sum);
        }
        return str("发布成功");
    }

    private Object threadList(Req r, boolean mine) {
        String type = r.query.get("type");
        String search = r.query.get("search");
        int rp = Math.max(1, intParam(r, "rp", 10));
        int page = Math.max(1, intParam(r, "page", 1));
        List<Map<String, Object>> all = new ArrayList<>();
        for (int i = shares.size() - 1; i >= 0; i--) {
            Share t = shares.get(i);
            if (mine && t.owner != r.user.id
                    || type != null && !type.isEmpty() && !String.valueOf(t.type).equals(type)
                    || search != null && !search.isEmpty() && !t.matches(search)) {
                continue;
            }
            all.add(t.fields());
        }
        int from = Math.min((page - 1) * rp, all.size());
        return list(new ArrayList<>(all.subList(from, Math.min(from + rp, all.size()))));
    }

    private Object submitFeedback(Req r) {
        JsonObject b = r.json();
        required(b, "content", "请输入反馈内容");
        Map<String, String> f = new LinkedHashMap<>();
        for (String k : new String[]{"content", "tel", "description", "pic1", "pic2", "pic3"}) {
            f.put(k, text(b, k));
        }
        f.put("user", r.user.tel);
        feedbacks.add(f);
        return str("感谢您的反馈");
    }

    // =============================== update host ===============================

    private Object checkUpdate(Req r) {
        int current = intParam(r, "app_version_num", 0);
        if (advertised != null && Integer.parseInt((String) advertised.get("versionnum")) > current
                && "android".equals(r.query.get("phonetype"))) {
            return bean(new LinkedHashMap<>(advertised));
        }
        return fail(1601, "当前已是最新版本");
    }

    // =============================== small helpers ===============================

    private static int intParam(Req r, String key, int dflt) {
        String v = r.query.get(key);
        if (v == null || v.isEmpty()) {
            return dflt;
        }
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Refused(400, "参数" + key + "有误");
        }
    }

    /** A JSON value as text (numbers too); null when missing or null. */
    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) {
            return null;
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject o, String key, String message) {
        String v = text(o, key);
        if (v == null || v.trim().isEmpty()) {
            throw new Refused(400, message);
        }
        return v;
    }

    private Account accountById(int id) {
        for (Account a : accounts.values()) {
            if (a.id == id) {
                return a;
            }
        }
        return null;
    }

    private static long dayStart(long t) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String format(long t, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(t));
    }

    private static String hex(byte[] b) {
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format(Locale.US, "%02x", x & 0xff));
        }
        return s.toString();
    }

    private static String digest(String algorithm, String s) {
        try {
            return hex(MessageDigest.getInstance(algorithm).digest(s.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String s) {
        return digest("SHA-256", s);
    }

    private static String md5(String s) {
        return digest("MD5", s);
    }

    // =============================== state classes ===============================

    private static final class Req {
        String method;
        String path;
        Map<String, String> query;
        byte[] body;
        String contentType;
        String token;
        Account user;

        /** The body as a JSON object (empty when there is no body). */
        JsonObject json() {
            String s = new String(body, StandardCharsets.UTF_8).trim();
            if (s.isEmpty()) {
                return new JsonObject();
            }
            try {
                JsonElement e = JsonParser.parseString(s);
                if (e.isJsonObject()) {
                    return e.getAsJsonObject();
                }
            } catch (RuntimeException ignored) {
                // refused below
            }
            throw new Refused(400, "请求格式有误");
        }
    }

    private static final class Account {
        int id;
        String tel;
        String pwd;
        String name;
        String imgUrl;
        String token;
        int point;
        /** Points earned and not yet collected, by task type. */
        final Map<String, Integer> pending = new HashMap<>();
        final List<Long> checkins = new ArrayList<>();
        final Map<Long, Integer> checkinPoints = new HashMap<>();
        Long lastCheckin;
        int run;
        boolean runShared;
        int luckyTimes;
        Long lastSharing;
        final List<Map<String, Object>> pointRecords = new ArrayList<>();
        final List<Map<String, Object>> luckyRecords = new ArrayList<>();
    }

    private static final class SmsCode {
        String code;
        long sent;
    }

    private static final class Member {
        int id;
        String tel;
        String name;
        String relate;
        boolean admin;
        int seq;
        long created;
    }

    private static final class Contact {
        String name;
        String tel;
        boolean sos;
    }

    private static final class Position {
        double latitude;
        double longitude;
        String addr;
        long time;
    }

    private static final class Watch {
        String imei;
        String iccid;
        String tel;
        long created;
        final List<Member> members = new ArrayList<>();
        final List<Contact> contacts = new ArrayList<>();
        final Map<String, Object> settings = new LinkedHashMap<>();
        final List<Map<String, Object>> schedules = new ArrayList<>();
        final Map<String, Object> owner = new LinkedHashMap<>();
        /** latitude1..4 then longitude1..4. */
        String[] fence;
        Position position;
        final List<Position> history = new ArrayList<>();
        final TreeMap<Long, Integer> steps = new TreeMap<>();
        Integer battery;
        Map<String, Object> weather;
        int cardStatus = -1;
        String cardTel;
        String cardRemarks;
        String packId;
        Map<String, String> identity;
        final List<Map<String, Object>> charges = new ArrayList<>();
        /** This month's data allowance and use (MB), then voice allowance and use (minutes). */
        int[] usage = new int[4];

        Member member(String tel) {
            for (Member m : members) {
                if (m.tel.equals(tel)) {
                    return m;
                }
            }
            return null;
        }

        Contact contact(String tel) {
            for (Contact c : contacts) {
                if (c.tel.equals(tel)) {
                    return c;
                }
            }
            return null;
        }

        Map<String, Object> schedule(String id) {
            for (Map<String, Object> s : schedules) {
                if (String.valueOf(s.get("id")).equals(id)) {
                    return s;
                }
            }
            return null;
        }
    }

    private static final class Order {
        String number;
        String imei;
        int amount;
        String channel;
        int userId;
        boolean paid;
    }

    private static final class StoredFile {
        String name;
        String contentType;
        byte[] bytes;
    }

    /** A sharing thread (an item offered to other families). */
    private static final class Share {
        static final String[] KEYS = {"detail", "pic1", "pic2", "pic3", "new_degree", "brand", "product_model",
                "contact_location", "contact_num", "buy_time"};
        int id;
        int owner;
        int type;
        int status;
        long created;
        final Map<String, String> values = new HashMap<>();

        void put(String k, String v) {
            values.put(k, v);
        }

        boolean matches(String search) {
            for (String k : new String[]{"detail", "brand", "product_model"}) {
                String v = values.get(k);
                if (v != null && v.contains(search)) {
                    return true;
                }
            }
            return false;
        }

        Map<String, Object> fields() {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", id);
            m.put("type", type);
            m.put("status", status);
            for (String k : KEYS) {
                m.put(k, values.get(k));
            }
            return m;
        }
    }

    /** One part of a multipart/form-data body. */
    private static final class Part {
        String name;
        String filename;
        String contentType;
        byte[] bytes;

        String text() {
            return new String(bytes, StandardCharsets.UTF_8).trim();
        }

        static Map<String, Part> parse(String contentType, byte[] body) {
            Map<String, Part> parts = new HashMap<>();
            int b = contentType == null ? -1 : contentType.indexOf("boundary=");
            if (b < 0) {
                throw new Refused(400, "请求格式有误");
            }
            String boundary = contentType.substring(b + "boundary=".length()).split(";")[0].trim().replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delimiter, 0);
            while (pos >= 0) {
                int start = pos + delimiter.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the delimiter
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (headerEnd < 0 || headerEnd > next) {
                    break;
                }
                Part p = new Part();
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                for (String line : headers.split("\r\n")) {
                    String lower = line.toLowerCase(Locale.US);
                    if (lower.startsWith("content-disposition:")) {
                        p.name = attribute(line, "name");
                        p.filename = attribute(line, "filename");
                    } else if (lower.startsWith("content-type:")) {
                        p.contentType = line.substring(line.indexOf(':') + 1).trim();
                    }
                }
                int end = next - 2; // CRLF before the next delimiter
                p.bytes = java.util.Arrays.copyOfRange(body, headerEnd + 4, Math.max(headerEnd + 4, end));
                if (p.name != null) {
                    parts.put(p.name, p);
                }
                pos = next;
            }
            return parts;
        }

        private static String attribute(String header, String key) {
            for (String piece : header.split(";")) {
                String t = piece.trim();
                if (t.startsWith(key + "=")) {
                    return t.substring(key.length() + 1).replace("\"", "");
                }
            }
            return null;
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }
    }
}
