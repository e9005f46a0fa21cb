/*
 * Stand-in for the app's backend, which is not available here.
 * In-memory store of the stub server: accounts, patients, diagnosis records, bank cards,
 * verification codes and kept files. Seeded from a JSON file; nothing is written back to disk.
 * Callers synchronize on the Store instance around every access.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

final class Store {

    /** A doctor account (the only kind of account that logs in). */
    static final class Doctor {
        long id;
        String phone, password, nickName, hospital, birthday, email, address, replyMessage;
        String avatar;    // relative to the image prefix, or an absolute URL
        String ordinary;  // ';'-joined relative paths of the qualification images
        String token;
        int wujiCode, gender, status, income, approvestate;
    }

    static final class Patient {
        long id, doctorId;
        String nickName, phone, birthday, avatar;
        int gender;
    }

    /** One diagnosis record; sxhbbwt and image are ';'-joined relative paths. */
    static final class Record {
        long id, doctorId, patientId;
        int type;
        String zsData, zzData, bcData, dqbsyData, cjbsyData, smbxData, bcsjData, yjzcData;
        String sxhbbwt, zdjg, prescription, image;
    }

    static final class Card {
        transient long doctorId;
        String bankCard, cardName, bankName, subbranchName;
    }

    /** Shape of the seed file. */
    private static final class Seed {
        List<Doctor> doctors = new ArrayList<>();
        List<Patient> patients = new ArrayList<>();
        List<Record> diagnoses = new ArrayList<>();
    }

    final List<Doctor> doctors;
    final List<Patient> patients;
    final List<Record> records;
    final List<Card> cards = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();  // "phone#type" -> last code
    private final Map<String, byte[]> kept = new HashMap<>();   // uploads and QR images
    private final Path filesDir;                                 // seeded files on disk
    private int uploadSeq;

    private Store(Seed seed, Path filesDir) {
        this.doctors = seed.doctors;
        this.patients = seed.patients;
        this.records = seed.diagnoses;
        this.filesDir = filesDir.toAbsolutePath().normalize();
    }

    /** Loads the seed; seeded files are looked up in the "files" directory next to it. */
    static Store load(Path seedFile) throws IOException {
        try (Reader r = Files.newBufferedReader(seedFile, StandardCharsets.UTF_8)) {
            Seed seed = new Gson().fromJson(r, Seed.class);
            Path dir = seedFile.toAbsolutePath().getParent();
            return new Store(seed == null ? new Seed() : seed, dir.resolve("files"));
        }
    }

    // ---- look-ups ----

    Doctor doctorByPhone(String phone) {
        for (Doctor d : doctors) if (d.phone != null && d.phone.equals(phone)) return d;
        return null;
    }

    Doctor doctorById(long id) {
        for (Doctor d : doctors) if (d.id == id) return d;
        return null;
    }

    Doctor doctorByToken(String token) {
        if (token == null || token.isEmpty()) return null;
        for (Doctor d : doctors) if (token.equals(d.token)) return d;
        return null;
    }

    Patient patient(long id) {
        for (Patient p : patients) if (p.id == id) return p;
        return null;
    }

    List<Patient> patientsOf(long doctorId) {
        List<Patient> out = new ArrayList<>();
        for (Patient p : patients) if (p.doctorId == doctorId) out.add(p);
        return out;
    }

    Record record(long id) {
        for (Record r : records) if (r.id == id) return r;
        return null;
    }

    Record record(long doctorId, long patientId, int type) {
        for (Record r : records)
            if (r.doctorId == doctorId && r.patientId == patientId && r.type == type) return r;
        return null;
    }

    List<Card> cardsOf(long doctorId) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards) if (c.doctorId == doctorId) out.add(c);
        return out;
    }

    // ---- new accounts ----

    Doctor newDoctor(String phone, String password) {
        Doctor d = new Doctor();
        long maxId = 0;
        int maxCode = 100000;
        for (Doctor o : doctors) {
            maxId = Math.max(maxId, o.id);
            maxCode = Math.max(maxCode, o.wujiCode);
        }
        d.id = maxId + 1;
        d.wujiCode = maxCode + 1;
        d.phone = phone;
        d.password = password;
        doctors.add(d);
        return d;
    }

    // ---- verification codes ----

    void putCode(String phone, int type, String code) { codes.put(phone + "#" + type, code); }

    String code(String phone, int type) { return codes.get(phone + "#" + type); }

    /** True (and the code is used up) when code equals the last one issued for (phone, type). */
    boolean consumeCode(String phone, int type, String code) {
        String last = code(phone, type);
        if (last == null || !last.equals(code)) return false;
        codes.remove(phone + "#" + type);
        return true;
    }

    // ---- files ----

    /** Keeps uploaded bytes under dir/owner_n.ext and returns that relative path. */
    String keep(String dir, long owner, String filename, byte[] data) {
        String ext = "png";
        int dot = filename == null ? -1 : filename.lastIndexOf('.');
        if (dot >= 0) {
            String e = filename.substring(dot + 1).toLowerCase(Locale.ROOT);
            if (e.matches("png|jpe?g|gif|webp|bmp")) ext = e;
        }
        String rel = dir + "/" + owner + "_" + (++uploadSeq) + "." + ext;
        kept.put(rel, data);
        return rel;
    }

    /** Bytes of a kept upload / generated image, else of a seeded file; null when none. */
    byte[] file(String rel) {
        if (rel == null) return null;
        byte[] b = kept.get(rel);
        if (b != null) return b;
        Path p = filesDir.resolve(rel).normalize();
        if (!p.startsWith(filesDir) || !Files.isRegularFile(p)) return null;
        try {
            return Files.readAllBytes(p);
        } catch (IOException e) {
            return null;
        }
    }

    /** Relative path of the doctor's QR image, generated on first use. */
    String qrPath(Doctor d) {
        String rel = "qr/" + d.wujiCode + ".png";
        if (!kept.containsKey(rel)) kept.put(rel, qrPng("txwj-doctor:" + d.wujiCode));
        return rel;
    }

    private static byte[] qrPng(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240,
                    Map.of(EncodeHintType.MARGIN, 2));
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < m.getHeight(); y++)
                for (int x = 0; x < m.getWidth(); x++)
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (WriterException | IOException e) {
            throw new IllegalStateException("QR generation failed", e);
        }
    }
}
