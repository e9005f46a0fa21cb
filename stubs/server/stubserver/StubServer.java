/*
 * Stand-in for the app's backend, which is not available here.
 *
 * A small HTTP server (JDK com.sun.net.httpserver) on 127.0.0.1 that answers the app's
 * requests from its own in-memory store (see Store), seeded from a JSON file.
 *   /service-web/<endpoint>  JSON API: every reply is HTTP 200 with {"status","msg","data"}
 *   /app-web/<relative path> serves seeded files, uploads and generated QR images
 * Parameters are read from the query string and from form-urlencoded or multipart bodies.
 */
package stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.Store.Card;
import stubserver.Store.Doctor;
import stubserver.Store.Patient;
import stubserver.Store.Record;

public final class StubServer {

    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store;
    private final String imagePrefix;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    private StubServer(HttpServer http, ExecutorService pool, Store store) {
        this.http = http;
        this.pool = pool;
        this.store = store;
        this.imagePrefix = "http://127.0.0.1:" + http.getAddress().getPort() + "/app-web/";
    }

    /** Binds 127.0.0.1:port (0 = any free port), loads the seed and starts serving. */
    public static StubServer start(int port, Path seedFile) throws IOException {
        Store store = Store.load(seedFile);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        StubServer s = new StubServer(http, pool, store);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public int port() { return http.getAddress().getPort(); }

    /** args: seedFile [port, default 18080] */
    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: StubServer seedFile [port]");
            System.exit(2);
        }
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 18080;
        StubServer s = start(port, Paths.get(args[0]));
        System.out.println("Stub server at http://127.0.0.1:" + s.port() + "/service-web/ (images under "
                + s.imagePrefix + ")");
    }

    // ---- read access for tests ----

    public String passwordOf(String phone) {
        synchronized (store) { Doctor d = store.doctorByPhone(phone); return d == null ? null : d.password; }
    }

    public String phoneOfAccount(long id) {
        synchronized (store) { Doctor d = store.doctorById(id); return d == null ? null : d.phone; }
    }

    public List<String> cardsOf(long doctorId) {
        synchronized (store) {
            List<String> out = new ArrayList<>();
            for (Card c : store.cardsOf(doctorId)) out.add(c.bankCard);
            return out;
        }
    }

    public String subbranchOf(long doctorId, String bankCard) {
        synchronized (store) {
            for (Card c : store.cardsOf(doctorId)) if (c.bankCard.equals(bankCard)) return c.subbranchName;
            return null;
        }
    }

    public String diagnosisImage(long recordId) {
        synchronized (store) { Record r = store.record(recordId); return r == null ? null : r.image; }
    }

    public String diagnosisZdjg(long recordId) {
        synchronized (store) { Record r = store.record(recordId); return r == null ? null : r.zdjg; }
    }

    public byte[] file(String relativePath) {
        synchronized (store) { return store.file(relativePath); }
    }

    public String lastCode(String phone, int type) {
        synchronized (store) { return store.code(phone, type); }
    }

    // ---- HTTP plumbing ----

    /** A refusal: becomes {"status": status, "msg": msg[, "data": msg]}. */
    @SuppressWarnings("serial")
    private static final class Refusal extends RuntimeException {
        final int status;
        final boolean msgAsData;
        Refusal(int status, String msg) { this(status, msg, false); }
        Refusal(int status, String msg, boolean msgAsData) {
            super(msg);
            this.status = status;
            this.msgAsData = msgAsData;
        }
    }

    private static final class Reply {
        final int status;
        final String msg;
        final Object data;
        Reply(int status, String msg, Object data) { this.status = status; this.msg = msg; this.data = data; }
    }

    private static Reply ok(Object data) { return new Reply(200, "成功", data); }

    /** One uploaded file part. */
    private static final class Upload {
        final String filename;
        final byte[] data;
        Upload(String filename, byte[] data) { this.filename = filename; this.data = data; }
    }

    /** Parsed request: merged query/body parameters, non-empty file parts, token header. */
    private static final class Req {
        final Map<String, List<String>> params = new LinkedHashMap<>();
        final Map<String, List<Upload>> files = new HashMap<>();
        String token;

        String get(String name) {
            List<String> v = params.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String required(String name) {
            String v = get(name);
            if (v == null || v.trim().isEmpty()) throw new Refusal(400, "缺少参数: " + name);
            return v.trim();
        }

        long number(String name) {
            try {
                return Long.parseLong(required(name));
            } catch (NumberFormatException e) {
                throw new Refusal(400, "参数格式错误: " + name);
            }
        }

        List<Upload> files(String name) { return files.getOrDefault(name, List.of()); }

        void add(String name, String value) { params.computeIfAbsent(name, k -> new ArrayList<>()).add(value); }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/app-web/")) {
                serveFile(ex, path.substring("/app-web/".length()));
                return;
            }
            Reply reply;
            try {
                if (!path.startsWith("/service-web/")) throw new Refusal(404, "接口不存在");
                String name = path.substring("/service-web/".length()).replaceAll("/+$", "");
                Req req = parse(ex);
                synchronized (store) { reply = dispatch(name, req); }
            } catch (Refusal r) {
                reply = new Reply(r.status, r.getMessage(), r.msgAsData ? r.getMessage() : null);
            } catch (RuntimeException e) {
                reply = new Reply(500, "服务器错误: " + e, null);
            }
            byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
            ex.sendResponseHeaders(200, body.length);
            try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        } finally {
            ex.close();
        }
    }

    private void serveFile(HttpExchange ex, String rel) throws IOException {
        byte[] data = file(rel);
        if (data == null) {
            ex.sendResponseHeaders(404, -1);
            return;
        }
        // Content type from the bytes themselves (uploads may carry any file name).
        String type = data.length > 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xD8 ? "image/jpeg"
                : data.length > 3 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F' ? "image/gif"
                : data.length > 11 && data[8] == 'W' && data[9] == 'E' && data[10] == 'B' ? "image/webp"
                : data.length > 1 && data[0] == 'B' && data[1] == 'M' ? "image/bmp" : "image/png";
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private static Req parse(HttpExchange ex) throws IOException {
        Req req = new Req();
        req.token = ex.getRequestHeaders().getFirst("token");
        parseForm(ex.getRequestURI().getRawQuery(), req);
        byte[] body;
        try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.toLowerCase().startsWith("multipart/")) {
            Matcher m = Pattern.compile("(?i)boundary=\"?([^\";]+)\"?").matcher(ct);
            if (!m.find()) throw new Refusal(400, "multipart 缺少 boundary");
            parseMultipart(body, m.group(1), req);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.UTF_8), req);
        }
        return req;
    }

    private static void parseForm(String s, Req req) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                req.add(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            } catch (IllegalArgumentException e) {
                throw new Refusal(400, "参数编码错误");
            }
        }
    }

    private static final Pattern PART_NAME = Pattern.compile("(?i)[;\\s]name=\"([^\"]*)\"");
    private static final Pattern PART_FILE = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body; empty file parts are dropped. */
    private static void parseMultipart(byte[] body, String boundary, Req req) {
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] nextDelim = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] headEndMark = {'\r', '\n', '\r', '\n'};
        int pos = indexOf(body, delim, 0);
        if (pos < 0) throw new Refusal(400, "multipart 格式错误");
        pos += delim.length;
        while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            if (body[pos] == '\r' && body[pos + 1] == '\n') pos += 2;
            int headEnd = indexOf(body, headEndMark, pos);
            if (headEnd < 0) throw new Refusal(400, "multipart 格式错误");
            String headers = new String(body, pos, headEnd - pos, StandardCharsets.UTF_8);
            int start = headEnd + 4;
            int end = indexOf(body, nextDelim, start);
            if (end < 0) throw new Refusal(400, "multipart 格式错误");
            byte[] data = Arrays.copyOfRange(body, start, end);
            String disposition = null;
            for (String line : headers.split("\r\n"))
                if (line.toLowerCase().startsWith("content-disposition:")) disposition = line;
            if (disposition != null) {
                Matcher n = PART_NAME.matcher(disposition);
                Matcher f = PART_FILE.matcher(disposition);
                if (n.find()) {
                    if (f.find()) {
                        if (data.length > 0)
                            req.files.computeIfAbsent(n.group(1), k -> new ArrayList<>()).add(new Upload(f.group(1), data));
                    } else {
                        req.add(n.group(1), new String(data, StandardCharsets.UTF_8));
                    }
                }
            }
            pos = end + nextDelim.length;
        }
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---- rendering ----

    private String abs(String rel) {
        if (rel == null || rel.isEmpty()) return null;
        return rel.startsWith("http://") || rel.startsWith("https://") ? rel : imagePrefix + rel;
    }

    /** ';'-joined relative paths -> ';'-joined absolute URLs (null when empty). */
    private String absList(String rels) {
        if (rels == null || rels.isEmpty()) return null;
        List<String> out = new ArrayList<>();
        for (String r : rels.split(";")) if (!r.isEmpty()) out.add(abs(r));
        return out.isEmpty() ? null : String.join(";", out);
    }

    private Map<String, Object> account(Doctor d) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", d.id);
        m.put("nickName", d.nickName);
        m.put("phone", d.phone);
        m.put("wujiCode", d.wujiCode);
        m.put("gender", d.gender);
        m.put("birthday", d.birthday);
        m.put("avatar", abs(d.avatar));
        m.put("email", d.email);
        m.put("address", d.address);
        m.put("barcodepath", abs(store.qrPath(d)));
        m.put("status", d.status);
        m.put("replyMessage", d.replyMessage);
        m.put("ordinary", absList(d.ordinary));
        m.put("hospital", d.hospital);
        m.put("approvestate", d.approvestate);
        m.put("token", d.token);
        return m;
    }

    private Map<String, Object> diagnosis(Record r, boolean detailed) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", r.id);
        if (detailed) {
            m.put("dqbsyData", r.dqbsyData);
            m.put("cjbsyData", r.cjbsyData);
        } else {
            m.put("zsData", r.zsData);
        }
        m.put("zzData", r.zzData);
        m.put("bcData", r.bcData);
        if (detailed) {
            m.put("smbxData", r.smbxData);
            m.put("bcsjData", r.bcsjData);
            m.put("yjzcData", r.yjzcData);
        }
        m.put("sxhbbwt", r.sxhbbwt);
        m.put("zdjg", r.zdjg);
        m.put("prescription", r.prescription);
        m.put("image", r.image);
        return m;
    }

    // ---- endpoints ----

    private Doctor auth(Req q) {
        Doctor d = store.doctorByToken(q.token);
        if (d == null) throw new Refusal(401, "登录已失效，请重新登录");
        return d;
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static int intParam(Req q, String name) {
        long v = q.number(name);
        if (v < Integer.MIN_VALUE || v > Integer.MAX_VALUE) throw new Refusal(400, "参数格式错误: " + name);
        return (int) v;
    }

    private Reply dispatch(String name, Req q) {
        switch (name) {
            case "login": {
                Doctor d = store.doctorByPhone(q.get("phone"));
                if (d == null || d.password == null || !d.password.equals(q.get("password")))
                    throw new Refusal(400, "手机号或密码错误");
                d.token = newToken();
                return new Reply(200, "登录成功", account(d));
            }
            case "code": {
                String phone = q.required("phone");
                int type = intParam(q, "type");
                boolean taken = store.doctorByPhone(phone) != null;
                if (type == 0 && taken) throw new Refusal(400, "该手机号已注册", true);
                if (type == 1 && !taken) throw new Refusal(400, "该手机号未注册", true);
                if (type != 0 && type != 1) throw new Refusal(400, "未知的验证码类型", true);
                String code = String.format("%06d", random.nextInt(1_000_000));
                store.putCode(phone, type, code);
                return new Reply(200, "验证码已发送", code);
            }
            case "register": {
                String phone = q.required("phone");
                String password = q.required("password");
                if (store.doctorByPhone(phone) != null) throw new Refusal(400, "该手机号已注册");
                if (!store.consumeCode(phone, 0, q.get("code"))) throw new Refusal(400, "验证码错误");
                Doctor d = store.newDoctor(phone, password);
                d.token = newToken();
                return new Reply(200, "注册成功", account(d));
            }
            case "forget": {
                String phone = q.required("phone");
                String password = q.required("password");
                Doctor d = store.doctorByPhone(phone);
                if (d == null) throw new Refusal(404, "该手机号未注册");
                if (!store.consumeCode(phone, 1, q.get("code"))) throw new Refusal(400, "验证码错误");
                d.password = password;
                return new Reply(200, "密码修改成功", null);
            }
            case "main": {
                Doctor d = auth(q);
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("friend", store.patientsOf(d.id).size());
                m.put("money", d.income);
                return ok(m);
            }
            case "up_userstate": {
                Doctor d = auth(q);
                int status = intParam(q, "status");
                if (status != 0 && status != 1) throw new Refusal(400, "status 只能为 0 或 1");
                d.status = status;
                d.replyMessage = q.get("replyMessage");
                return ok(account(d));
            }
            case "updateuserinfo": return updateUserInfo(auth(q), q);
            case "updatephone": {
                Doctor d = auth(q);
                String phone = q.required("phone");
                if (store.doctorByPhone(phone) != null) throw new Refusal(400, "该手机号已注册");
                if (!store.consumeCode(phone, 0, q.get("code"))) throw new Refusal(400, "验证码错误");
                d.phone = phone;
                return ok(account(d));
            }
            case "addbankcard": {
                Doctor d = auth(q);
                Card c = new Card();
                c.doctorId = d.id;
                c.bankCard = q.required("bankCard");
                c.cardName = q.required("cardName");
                c.bankName = q.required("bankName");
                c.subbranchName = q.get("subbranchName");
                for (Card o : store.cardsOf(d.id))
                    if (o.bankCard.equals(c.bankCard)) throw new Refusal(400, "该银行卡已添加");
                store.cards.add(c);
                return new Reply(200, "添加成功", c);
            }
            case "findbankcard": return ok(store.cardsOf(auth(q).id));
            case "get_ordinary": {
                String s = absList(auth(q).ordinary);
                return ok(s == null ? "" : s);
            }
            case "add_ordinary": {
                Doctor d = auth(q);
                String nick = q.required("nickName");
                String hospital = q.required("hospital");
                List<Upload> files = q.files("files");
                if (files.size() < 2) throw new Refusal(400, "请上传两张资质图片");
                List<String> rels = new ArrayList<>();
                for (Upload u : files) rels.add(store.keep("ordinary", d.id, u.filename, u.data));
                d.ordinary = String.join(";", rels);
                d.nickName = nick;
                d.hospital = hospital;
                d.approvestate = 1;
                return new Reply(200, "提交成功，等待审核", account(d));
            }
            case "find_alluser": {
                Doctor d = auth(q);
                List<Map<String, Object>> out = new ArrayList<>();
                for (Patient p : store.patientsOf(d.id)) {
                    Map<String, Object> m = new LinkedHashMap<>();
                    m.put("id", p.id);
                    m.put("nickName", p.nickName);
                    m.put("avatar", abs(p.avatar));
                    out.add(m);
                }
                return ok(out);
            }
            case "upload_avatar": {
                Doctor d = auth(q);
                List<Upload> files = q.files("file");
                if (files.isEmpty()) throw new Refusal(400, "缺少文件: file");
                Upload u = files.get(0);
                d.avatar = store.keep("avatar", d.id, u.filename, u.data);
                return new Reply(200, "上传成功", Map.of("fileurl", abs(d.avatar)));
            }
            case "find_chatuser": {
                Patient p = store.patient(q.number("patientId"));
                if (p == null) throw new Refusal(404, "用户不存在");
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", p.id);
                m.put("nickName", p.nickName);
                m.put("phone", p.phone);
                m.put("gender", p.gender);
                m.put("birthday", p.birthday);
                m.put("avatar", abs(p.avatar));
                return ok(m);
            }
            case "get_diagnosis":
            case "get_xxdiagnosis": {
                Record r = store.record(q.number("userId"), q.number("patientId"), intParam(q, "type"));
                if (r == null) throw new Refusal(404, "暂无诊断记录");
                return ok(diagnosis(r, name.equals("get_xxdiagnosis")));
            }
            case "updata_diagnosis":
            case "updata_diagnosiszd": {
                Record r = store.record(q.number("id"));
                if (r == null || r.patientId != q.number("patientId")) throw new Refusal(404, "诊断记录不存在");
                if (name.equals("updata_diagnosis")) {
                    List<Upload> files = q.files("files");
                    if (files.isEmpty()) throw new Refusal(400, "请上传图片");
                    List<String> rels = new ArrayList<>();
                    for (Upload u : files) rels.add(store.keep("diagnosis", r.id, u.filename, u.data));
                    r.image = String.join(";", rels);
                }
                r.zdjg = q.get("zdjg") == null ? "" : q.get("zdjg");
                r.prescription = q.get("prescription") == null ? "" : q.get("prescription");
                return new Reply(200, "提交成功", null);
            }
            default:
                throw new Refusal(404, "接口不存在: " + name);
        }
    }

    private Reply updateUserInfo(Doctor d, Req q) {
        if (q.params.isEmpty()) throw new Refusal(400, "缺少要修改的字段");
        for (String key : q.params.keySet())  // validate everything before changing anything
            if (!key.matches("nickName|hospital|address|email|birthday|avatar|gender"))
                throw new Refusal(400, "不支持修改的字段: " + key);
        if (q.get("gender") != null) intParam(q, "gender");
        for (Map.Entry<String, List<String>> e : q.params.entrySet()) {
            String v = e.getValue().get(0);
            switch (e.getKey()) {
                case "nickName": d.nickName = v; break;
                case "hospital": d.hospital = v; break;
                case "address": d.address = v; break;
                case "email": d.email = v; break;
                case "birthday": d.birthday = v; break;
                case "avatar": d.avatar = v; break;
                default: d.gender = intParam(q, "gender"); break;
            }
        }
        return ok(account(d));
    }
}
