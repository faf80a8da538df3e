// Stand-in for the app's outside engines (text to speech, OSS storage, OCR, transcription) on the local server; see LocalServer.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.LocalServer.Reply;
import server.LocalServer.Request;
import server.Store.User;

/**
 * The outside engines the app calls, on the local server:
 * <ul>
 * <li>text to speech: {@code getTexttoVoiceToken} / {@code reportTexttovoice} (a signed token and the
 * user's character allowance), the open.mobvoi.com shape ({@code POST /api/tts/v1}) and the SSML
 * shape of {@code TtsSynthesizer} ({@code POST /tts/v1/ssml}, the token's {@code texttovoice_url}),
 * synthesized by {@code espeak-ng} and encoded to MP3 by {@code ffmpeg};</li>
 * <li>media of the catalogue ({@code /media/...}: anchor and mood samples, avatars, creation videos and
 * covers, background music, short videos, layout pictures), made on demand with the same tools;</li>
 * <li>OSS: {@code getStsAccount} (this server as endpoint) and object PUT/GET/HEAD under {@code /<bucket>/};</li>
 * <li>OCR: Baidu's {@code general_basic} shape, recognized by {@code tesseract};</li>
 * <li>transcription: the user's cloud audio files and transcription orders, transcribed by
 * {@code pocketsphinx} (English model) from the uploaded object; short-video links and the layout;</li>
 * <li>live recognition for the speech engine ({@code POST /api/v2/asr}: raw PCM in, pocketsphinx's sentences out).</li>
 * </ul>
 */
public class Engines {
    private static final Pattern BREAK = Pattern.compile("<break\\s+time\\s*=\\s*\"\\s*([0-9.]+)\\s*(ms|s)?\\s*\"\\s*/?>");
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    private static final Pattern WORD = Pattern.compile("^(\\S+) (\\d+\\.\\d+) (\\d+\\.\\d+) (-?\\d+\\.\\d+)$");

    private final LocalServer server;
    private final Store store;
    private final JsonObject tts;
    private final JsonObject oss;
    private final Path root;
    private final Path media;
    private final Path objects;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "local-server-asr");
        t.setDaemon(true);
        return t;
    });
    /** Issued TTS signatures and their timestamps. */
    private final Object mediaLock = new Object();
    private final Map<String, String> signatures = new LinkedHashMap<>();
    /** Characters synthesized per user id (reported by the app). */
    private final Map<Integer, Integer> charsUsed = new LinkedHashMap<>();
    /** Issued OSS credentials: access key id to {security token, secret}. */
    private final Map<String, String[]> stsTokens = new LinkedHashMap<>();
    /** The users' cloud audio files and transcription orders, by id. */
    private final Map<Integer, JsonObject> voices = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> textOrders = new LinkedHashMap<>();
    private int nextVoiceId = 1;
    private int nextTextOrderId = 1;

    Engines(LocalServer server, Store store) throws IOException {
        this.server = server;
        this.store = store;
        this.tts = store.seed("tts").getAsJsonObject();
        this.oss = store.seed("oss").getAsJsonObject();
        this.root = Files.createTempDirectory("local-server");
        this.media = Files.createDirectories(root.resolve("media"));
        this.objects = Files.createDirectories(root.resolve("oss"));
    }

    void registerAll() {
        // text to speech
        server.register("getTexttoVoiceToken", r -> store.withUser(r, u -> ttsToken(r, u)));
        server.register("reportTexttovoice", r -> store.withUser(r, u -> ttsReport(r, u)));
        server.registerPath("/api/tts/v1", this::serveMobvoi);
        server.registerPath("/tts/v1/ssml", this::serveSsml);
        server.registerPath("/media/", this::serveMedia);
        // OSS
        server.register("getStsAccount", r -> store.withUser(r, u -> stsAccount(r, u)));
        server.registerPath("/" + Store.str(oss, "bucketname") + "/", this::serveObject);
        // a host name (not an IP) as endpoint makes the SDK leave the bucket out of the path
        server.registerPath("/" + Store.str(oss, "file_dir"), this::serveObject);
        LocalServer.ApiHandler update = server.handler("texttovoiceOrderUpdate");
        server.register("texttovoiceOrderUpdate", r -> update.handle(withObjectUrl(r, "voice_url")));
        // OCR
        server.registerPath("/rest/2.0/ocr/v1/general_basic", this::serveOcr);
        // transcription
        server.register("checkUserVoiceToTextQualifications", r -> store.withUser(r, u -> qualifications(r, u)));
        server.register("recordVoicetotextTime", r -> store.withUser(r, u -> recordTime(r, u)));
        server.register("voiceCloudAdd", r -> store.withUser(r, u -> voiceAdd(r, u)));
        server.register("voiceCloudList", r -> store.withUser(r, this::voiceList));
        server.register("voiceCloudDel", r -> store.withUser(r, u -> voiceDel(r, u)));
        server.register("voiceCloudEdit", r -> store.withUser(r, u -> voiceEdit(r, u)));
        server.register("voiceCloudEditBatch", r -> store.withUser(r, u -> voiceEditBatch(r, u)));
        server.register("voiceCloudSearchList", r -> store.withUser(r, u -> voiceSearch(r, u)));
        server.register("getVoiceShareUrl", r -> store.withUser(r, u -> voiceShareUrl(r, u)));
        server.register("recordTokenDetail", r -> store.withUser(r, u -> Reply.ok(null)));
        server.register("reportConsumeTime", r -> store.withUser(r, u -> Reply.ok(null)));
        server.register("getYtLiveTranscribeProof", r -> store.withUser(r, u -> liveProof(u)));
        server.register("voiceTextOrderAdd", r -> store.withUser(r, u -> textOrderAdd(r, u)));
        server.register("voiceTextOrderDetail", r -> store.withUser(r, u -> textOrderDetail(r, u)));
        // live recognition of the speech engine (the livevoice config's uri)
        server.registerPath("/api/v2/asr", this::serveLiveAsr);
        server.register("pickVideo", this::pickVideo);
        server.register("getLayout", r -> Reply.ok(store.seed("layout")));
        // plain web pages (text import from a link)
        server.registerPath("/page/", this::servePage);
        // the PDF export's font (any requested name gets a font of this machine)
        server.registerPath("/common/font/", ex -> sendBytes(ex, "font/ttf",
                Files.readAllBytes(Paths.get("/usr/share/fonts/truetype/dejavu/DejaVuSans.ttf"))));
    }

    /** A plain HTML article of the seed's "pages" ({@code /page/<name>}), with a style block; 404 if unknown. */
    private void servePage(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/page/".length());
        JsonObject page = store.seed("pages").getAsJsonObject().getAsJsonObject(name);
        if (page == null) {
            LocalServer.send(ex, 404, "not found");
            return;
        }
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + Store.str(page, "title")
                + "</title><style>p{color:#333}</style></head><body><p>" + Store.str(page, "text") + "</p></body></html>";
        sendBytes(ex, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** Stops the transcription worker and removes the media and object folders. */
    void close() {
        worker.shutdownNow();
        deleteTree(root.toFile());
    }

    // ---- text to speech ----

    static String md5(String s) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            out.append(String.format("%02x", b));
        }
        return out.toString();
    }

    /**
     * The live-transcription proof (device id, timestamp, signature = md5(device+timestamp), app id) the
     * screen hands to its stream engine; there is no served recognizer, so the proof only opens the
     * engine stand-in. Trial and VIP limits are kept by the app.
     */
    private Reply liveProof(User u) throws Exception {
        String device = String.valueOf(u.id);
        String timestamp = String.valueOf(Store.now());
        return Reply.ok(Store.obj("dev_id", device, "request_timestamp", timestamp,
                "signature", md5(device + "+" + timestamp), "appid", "local"));
    }

    private int allowanceMax(User u) {
        return store.isVip(u) ? tts.get("vip_chars").getAsInt() : tts.get("free_chars").getAsInt();
    }

    /**
     * A signed token (appkey, timestamp, signature = md5(appkey+secret+timestamp)) and the user's characters
     * left: the free allowance of the data file (VIP: the VIP allowance) less what the app reported. The
     * editors read either field as what is left (the creation tab reads {@code enable_use_char_num_max}),
     * so both carry it.
     */
    private Reply ttsToken(Request r, User u) throws Exception {
        String appkey = Store.str(tts, "appkey");
        String timestamp = String.valueOf(Store.now());
        String signature = md5(appkey + "+" + Store.str(tts, "app_secret") + "+" + timestamp);
        signatures.put(signature, timestamp);
        int max = allowanceMax(u);
        int left = Math.max(0, max - charsUsed.getOrDefault(u.id, 0));
        return Reply.ok(Store.obj("appkey", appkey, "signature", signature, "timestamp", timestamp,
                "texttovoice_url", r.base + "tts/v1/ssml", "enable_use_char_num", left,
                "enable_use_char_num_max", left, "single_max_char", tts.get("single_max_char").getAsInt()));
    }

    /** The app reports the characters it had synthesized (field {@code type}). */
    private Reply ttsReport(Request r, User u) {
        int n = Math.max(0, r.integer("type", 0));
        charsUsed.merge(u.id, n, Integer::sum);
        return Reply.ok(null);
    }

    /** Whether the signature was issued here (and, when given, with that timestamp) within a day. */
    private synchronized boolean signed(String appkey, String signature, String timestamp) {
        String issued = signatures.get(signature);
        if (!Store.str(tts, "appkey").equals(appkey) || issued == null) {
            return false;
        }
        if (timestamp != null && !timestamp.isEmpty() && !issued.equals(timestamp)) {
            return false;
        }
        return Store.now() - Long.parseLong(issued) < 24 * 3600;
    }

    /** open.mobvoi.com's shape: JSON text/speaker/speed/volume/pitch + appkey/timestamp/signature. */
    private void serveMobvoi(HttpExchange ex) throws IOException {
        try {
            JsonObject q = JsonParser.parseString(new String(LocalServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            String timestamp = q.has("timestamp") ? q.get("timestamp").getAsString() : "";
            if (timestamp.matches("\\d+\\.0")) {
                timestamp = timestamp.substring(0, timestamp.length() - 2);
            }
            if (!signed(Store.str(q, "appkey"), Store.str(q, "signature"), timestamp)) {
                mobvoiError(ex, 401, "bad sign");
                return;
            }
            String text = Store.str(q, "text");
            if (plain(text).trim().isEmpty()) {
                mobvoiError(ex, 400, "empty text");
                return;
            }
            double speed = q.has("speed") ? q.get("speed").getAsDouble() : 1.0;
            double volume = q.has("volume") ? q.get("volume").getAsDouble() : 1.0;
            double pitch = q.has("pitch") ? q.get("pitch").getAsDouble() : 1.0;
            sendBytes(ex, "audio/mpeg", speak(text, Store.str(q, "speaker"), speed <= 0 ? 1.0 : speed, (int) (100 * (volume <= 0 ? 1.0 : volume)),
                    (int) (50 * (pitch <= 0 ? 1.0 : pitch))));
        } catch (Exception e) {
            LocalServer.log("tts (mobvoi shape): " + e);
            mobvoiError(ex, 500, String.valueOf(e.getMessage()));
        }
    }

    /** The engine's error: {"errorMessage":{"code","desc"}} (some callers read code/desc at the top, so they are there too). */
    private static void mobvoiError(HttpExchange ex, int code, String desc) throws IOException {
        LocalServer.send(ex, 200, LocalServer.GSON.toJson(Store.obj("errorMessage", Store.obj("code", code, "desc", desc), "code", code, "desc", desc)));
    }

    /** {@code TtsSynthesizer}'s shape: JSON appkey/token/text (SSML)/voice/format/speech_rate/volume/pitch_rate. */
    private void serveSsml(HttpExchange ex) throws IOException {
        try {
            JsonObject q = JsonParser.parseString(new String(LocalServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8)).getAsJsonObject();
            if (!signed(Store.str(q, "appkey"), Store.str(q, "token"), null)) {
                LocalServer.send(ex, 403, LocalServer.GSON.toJson(Store.obj("status", 40000001, "message", "token invalid")));
                return;
            }
            String text = Store.str(q, "text");
            if (plain(text).trim().isEmpty()) {
                LocalServer.send(ex, 400, LocalServer.GSON.toJson(Store.obj("status", 40000002, "message", "empty text")));
                return;
            }
            // speech_rate / pitch_rate: -500..500 with 0 normal; volume 0..100 with 50 normal
            int rate = q.has("speech_rate") ? q.get("speech_rate").getAsInt() : 0;
            int volume = q.has("volume") ? q.get("volume").getAsInt() : 50;
            int pitch = q.has("pitch_rate") ? q.get("pitch_rate").getAsInt() : 0;
            double factor = rate >= 0 ? 1 + rate / 500.0 : 1 + rate / 1000.0;
            sendBytes(ex, "audio/mpeg", speak(text, Store.str(q, "voice"), factor, Math.max(0, Math.min(200, volume * 2)), 50 + pitch / 10));
        } catch (Exception e) {
            LocalServer.log("tts (ssml shape): " + e);
            LocalServer.send(ex, 500, LocalServer.GSON.toJson(Store.obj("status", 50000000, "message", String.valueOf(e.getMessage()))));
        }
    }

    /** The words of an SSML text (tags dropped, breaks kept as pauses elsewhere). */
    static String plain(String ssml) {
        return unescape(TAG.matcher(ssml).replaceAll(""));
    }

    private static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'").replace("&amp;", "&");
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    /**
     * Speaks a text or SSML: every tag but {@code <break time>} is dropped, the pauses are kept;
     * Chinese text takes espeak-ng's Mandarin voice, other text its English one; the speaker code picks
     * the voice variant and a pitch offset of the data file's {@code tts.voices}. Returns MP3 bytes.
     */
    byte[] speak(String ssml, String speaker, double speed, int amplitude, int pitch) throws Exception {
        JsonObject voices = tts.getAsJsonObject("voices");
        JsonObject v = voices == null || !voices.has(speaker) ? null : voices.getAsJsonObject(speaker);
        if (v != null) {
            pitch += v.get("pitch").getAsInt();
        }
        StringBuilder doc = new StringBuilder("<speak>");
        Matcher m = BREAK.matcher(ssml);
        int at = 0;
        while (m.find()) {
            doc.append(escape(plain(ssml.substring(at, m.start()))));
            double t = Double.parseDouble(m.group(1));
            long ms = Math.round("s".equals(m.group(2)) ? t * 1000 : t);
            if (ms > 0) {
                doc.append("<break time=\"").append(Math.min(ms, 60000)).append("ms\"/>");
            }
            at = m.end();
        }
        doc.append(escape(plain(ssml.substring(at)))).append("</speak>");
        String voice = (ssml.codePoints().anyMatch(c -> c >= 0x4e00 && c <= 0x9fff) ? "cmn" : "en")
                + (v == null ? "" : "+" + Store.str(v, "variant"));
        Path dir = Files.createTempDirectory(media, "tts");
        try {
            Path in = dir.resolve("in.xml");
            Files.write(in, doc.toString().getBytes(StandardCharsets.UTF_8));
            int wpm = (int) Math.max(80, Math.min(450, 175 * speed));
            run("espeak-ng", "-v", voice, "-m", "-s", String.valueOf(wpm), "-a", String.valueOf(Math.max(0, Math.min(200, amplitude))),
                    "-p", String.valueOf(Math.max(0, Math.min(99, pitch))), "-w", dir.resolve("out.wav").toString(), "-f", in.toString());
            run("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-i", dir.resolve("out.wav").toString(),
                    "-codec:a", "libmp3lame", "-b:a", "64k", dir.resolve("out.mp3").toString());
            return Files.readAllBytes(dir.resolve("out.mp3"));
        } finally {
            deleteTree(dir.toFile());
        }
    }

    static String run(String... cmd) throws Exception {
        ProcessBuilder pb = new ProcessBuilder(cmd).redirectErrorStream(true);
        // tesseract's OpenMP threads spin for minutes on a busy machine; one reads a page in under a second
        pb.environment().put("OMP_THREAD_LIMIT", "1");
        Process p = pb.start();
        String out = new String(LocalServer.readAll(p.getInputStream()), StandardCharsets.UTF_8);
        if (!p.waitFor(300, TimeUnit.SECONDS)) {
            p.destroyForcibly();
            throw new IOException(cmd[0] + " timed out");
        }
        if (p.exitValue() != 0) {
            throw new IOException(cmd[0] + " failed (" + p.exitValue() + "): " + out.trim());
        }
        return out;
    }

    private static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        f.delete();
    }

    /** Bytes with their type; HEAD and a single {@code Range: bytes=a-b} (players and caching proxies ask for parts) are honoured. */
    static void sendBytes(HttpExchange ex, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        boolean head = "HEAD".equals(ex.getRequestMethod());
        int from = 0;
        int to = bytes.length - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, bytes.length - Integer.parseInt(m.group(2)));
            } else {
                from = Integer.parseInt(m.group(1));
                if (!m.group(2).isEmpty()) {
                    to = Math.min(to, Integer.parseInt(m.group(2)));
                }
            }
            if (from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                ex.sendResponseHeaders(416, -1);
                ex.close();
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + bytes.length);
        }
        int length = to - from + 1;
        if (head) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(length));
        }
        ex.sendResponseHeaders(code, head ? -1 : length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head) {
                out.write(bytes, from, length);
            }
        }
    }

    // ---- media of the catalogue (made on first request, then kept) ----

    /**
     * {@code /media/<kind>/<id>.<ext>}: anchor/ and mood/ samples (the anchor's introduction spoken),
     * avatar/ (a colour frame), creation/ (.mp4: a still frame with the title spoken; .jpg: its cover),
     * bgmusic/ (tones for the track's duration), video/ (a short video speaking its text), layout/ (a picture).
     */
    private void serveMedia(HttpExchange ex) throws IOException {
        String rel = ex.getRequestURI().getPath().substring("/media/".length());
        Matcher m = Pattern.compile("(anchor|mood|avatar|creation|bgmusic|video|layout)/(\\d+)\\.(mp3|mp4|png|jpg)").matcher(rel);
        try {
            if (!m.matches()) {
                LocalServer.send(ex, 404, "{\"error\":\"no such media\"}");
                return;
            }
            Path file = media.resolve(m.group(1) + "-" + m.group(2) + "." + m.group(3));
            synchronized (mediaLock) {
                if (!Files.exists(file)) {
                    make(m.group(1), Integer.parseInt(m.group(2)), m.group(3), file);
                }
            }
            String ext = m.group(3);
            sendBytes(ex, ext.equals("mp3") ? "audio/mpeg" : ext.equals("mp4") ? "video/mp4" : ext.equals("png") ? "image/png" : "image/jpeg",
                    Files.readAllBytes(file));
        } catch (NoSuchMedia e) {
            LocalServer.send(ex, 404, "{\"error\":\"no such media\"}");
        } catch (Exception e) {
            LocalServer.log("media " + rel + ": " + e);
            LocalServer.send(ex, 500, "{\"error\":\"media failed\"}");
        }
    }

    private static final class NoSuchMedia extends Exception {
    }

    private static JsonObject find(JsonElement list, String field, int id) throws NoSuchMedia {
        for (JsonElement e : list.getAsJsonArray()) {
            if (e.getAsJsonObject().get(field).getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        throw new NoSuchMedia();
    }

    private JsonObject moodOf(int moodId, JsonObject[] anchorOut) throws NoSuchMedia {
        for (JsonElement a : store.seed("anchors").getAsJsonArray()) {
            for (JsonElement mood : a.getAsJsonObject().getAsJsonArray("mood")) {
                if (mood.getAsJsonObject().get("id").getAsInt() == moodId) {
                    anchorOut[0] = a.getAsJsonObject();
                    return mood.getAsJsonObject();
                }
            }
        }
        throw new NoSuchMedia();
    }

    /** A colour of its own for each kind and id. */
    private static String colour(String kind, int id) {
        int h = (kind + id).hashCode();
        return String.format("0x%02x%02x%02x", 64 + (h & 0x7f), 64 + ((h >> 8) & 0x7f), 64 + ((h >> 16) & 0x7f));
    }

    private void make(String kind, int id, String ext, Path file) throws Exception {
        String tmp = file + ".part." + ext;
        switch (kind + "." + ext) {
            case "anchor.mp3": {
                JsonObject a = find(store.seed("anchors"), "id", id);
                Files.write(Path.of(tmp), speak(Store.str(a, "name") + "。" + Store.str(a, "intr"), Store.str(a, "third_anchor_code"), 1.0, 100, 50));
                break;
            }
            case "mood.mp3": {
                JsonObject[] a = new JsonObject[1];
                JsonObject mood = moodOf(id, a);
                Files.write(Path.of(tmp), speak(Store.str(a[0], "name") + "，" + Store.str(mood, "name") + "。" + Store.str(a[0], "intr"),
                        Store.str(mood, "third_code"), 1.0, 100, 50));
                break;
            }
            case "avatar.png":
                find(store.seed("anchors"), "id", id);
                frame(colour(kind, id), "200x200", tmp);
                break;
            case "creation.jpg":
                find(store.seed("creations"), "id", id);
                frame(colour(kind, id), "640x360", tmp);
                break;
            case "layout.png":
                frame(colour(kind, id), "720x1280", tmp);
                break;
            case "creation.mp4": {
                JsonObject c = find(store.seed("creations"), "id", id);
                JsonObject a = find(store.seed("anchors"), "id", c.get("anchor_id").getAsInt());
                video(colour(kind, id), speak(Store.str(c, "title"), Store.str(a, "third_anchor_code"), 1.0, 100, 50), tmp);
                break;
            }
            case "video.mp4":
                video(colour(kind, id), speak(Store.str(find(store.seed("short_videos"), "id", id), "text"), "", 1.0, 100, 50), tmp);
                break;
            case "bgmusic.mp3": {
                int seconds = Math.max(1, find(store.seed("bgmusic"), "id", id).get("duration").getAsInt());
                // a slow arpeggio whose key follows the track id
                double base = 220 * Math.pow(2, (id % 12) / 12.0);
                String expr = String.format("0.2*sin(2*PI*%1$.2f*pow(1.26\\,mod(floor(t*2)\\,3))*t)", base);
                run("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "aevalsrc=" + expr + ":s=44100:d=" + seconds,
                        "-codec:a", "libmp3lame", "-b:a", "96k", tmp);
                break;
            }
            default:
                throw new NoSuchMedia();
        }
        Files.move(Path.of(tmp), file);
    }

    private static void frame(String colour, String size, String out) throws Exception {
        run("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "color=c=" + colour + ":s=" + size, "-frames:v", "1", out);
    }

    /** A still colour frame for as long as the audio. */
    private void video(String colour, byte[] mp3, String out) throws Exception {
        Path audio = Files.createTempFile(media, "a", ".mp3");
        try {
            Files.write(audio, mp3);
            run("ffmpeg", "-nostdin", "-loglevel", "error", "-y", "-f", "lavfi", "-i", "color=c=" + colour + ":s=640x360:r=10",
                    "-i", audio.toString(), "-shortest", "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-f", "mp4", out);
        } finally {
            Files.deleteIfExists(audio);
        }
    }

    // ---- OSS ----

    /** Temporary OSS credentials; the endpoint is this server as the app reached it (objects go under /<bucket>/). */
    private synchronized Reply stsAccount(Request r, User u) {
        String key = "STS." + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String token = UUID.randomUUID().toString();
        String secret = UUID.randomUUID().toString().replace("-", "");
        stsTokens.put(key, new String[]{token, secret});
        String type = r.str("type").trim();
        String bucket = Store.str(oss, "bucketname");
        return Reply.ok(Store.obj("endpoint", r.base.substring(0, r.base.length() - 1), "accesskey", key,
                "accesskeysecret", secret, "securitytoken", token, "bucketname", bucket,
                "file_dir", Store.str(oss, "file_dir") + (type.isEmpty() ? "" : type + "/") + u.id + "/",
                "res_base_url", r.base + bucket + "/", "expiration", String.valueOf(Store.now() + 3600),
                "voicetext_time_surplus", u.voicetextSeconds));
    }

    /** An object key sent where a URL belongs becomes the object's path on this server. */
    private Request withObjectUrl(Request r, String field) {
        String v = r.str(field);
        if (r.params.has(field) && !v.isEmpty() && !v.contains("://") && !v.startsWith("/")) {
            r.params.addProperty(field, "/" + Store.str(oss, "bucketname") + "/" + v);
        }
        return r;
    }

    private Path objectPath(String key) throws IOException {
        Path p = objects.resolve(key).normalize();
        if (!p.startsWith(objects) || key.isEmpty()) {
            throw new IOException("bad object key");
        }
        return p;
    }

    /** The stored file of an object key (or of its URL on this server), or null. */
    Path objectFile(String keyOrUrl) throws IOException {
        String key = keyOrUrl;
        String prefix = "/" + Store.str(oss, "bucketname") + "/";
        int at = key.indexOf(prefix);
        if (at >= 0) {
            key = key.substring(at + prefix.length());
        }
        Path p = objectPath(java.net.URLDecoder.decode(key, StandardCharsets.UTF_8));
        return Files.isRegularFile(p) ? p : null;
    }

    /** {@code PUT} (signed, OSS's header signature, with an issued STS key, secret and token), {@code GET} and {@code HEAD} of objects (path-style: /bucket/key). */
    private void serveObject(HttpExchange ex) throws IOException {
        String prefix = "/" + Store.str(oss, "bucketname") + "/";
        String path = ex.getRequestURI().getPath();
        String key = path.startsWith(prefix) ? path.substring(prefix.length()) : path.substring(1);
        try {
            Path file = objectPath(key);
            if ("PUT".equals(ex.getRequestMethod())) {
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                String token = ex.getRequestHeaders().getFirst("x-oss-security-token");
                String id = auth == null || !auth.startsWith("OSS ") || !auth.contains(":") ? "" : auth.substring(4, auth.indexOf(':'));
                String[] issued;
                synchronized (this) {
                    issued = stsTokens.get(id);
                }
                if (issued == null || !issued[0].equals(token)) {
                    ossError(ex, 403, "InvalidAccessKeyId", "The OSS Access Key Id you provided does not exist in our records.");
                    return;
                }
                String canonical = canonical(ex, "/" + Store.str(oss, "bucketname") + "/" + key);
                if (!auth.substring(auth.indexOf(':') + 1).equals(hmacSha1(issued[1], canonical))) {
                    LocalServer.log("oss signature mismatch; string to sign: " + canonical.replace("\n", "\\n"));
                    ossError(ex, 403, "SignatureDoesNotMatch", "The request signature we calculated does not match the signature you provided.");
                    return;
                }
                byte[] body = LocalServer.readAll(ex.getRequestBody());
                Files.createDirectories(file.getParent());
                Files.write(file, body);
                ex.getResponseHeaders().set("ETag", "\"" + md5Bytes(body).toUpperCase() + "\"");
                ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
                ex.sendResponseHeaders(200, -1);
                ex.close();
                LocalServer.log("oss put " + key + " (" + body.length + " bytes)");
                return;
            }
            if (!Files.isRegularFile(file)) {
                ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
                return;
            }
            String name = key.toLowerCase();
            sendBytes(ex, name.endsWith(".mp3") ? "audio/mpeg" : name.endsWith(".mp4") ? "video/mp4"
                    : name.endsWith(".wav") ? "audio/wav" : "application/octet-stream", Files.readAllBytes(file));
        } catch (Exception e) {
            LocalServer.log("oss " + key + ": " + e);
            ossError(ex, 400, "InvalidArgument", String.valueOf(e.getMessage()));
        }
    }

    /** OSS's string to sign: VERB, Content-MD5, Content-Type, Date, the x-oss-* headers (sorted), the resource. */
    private static String canonical(HttpExchange ex, String resource) {
        java.util.TreeMap<String, String> h = new java.util.TreeMap<>();
        h.put("content-md5", "");
        h.put("content-type", "");
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
            String k = e.getKey().toLowerCase();
            if (k.equals("content-md5") || k.equals("content-type") || k.equals("date") || k.startsWith("x-oss-")) {
                h.put(k, e.getValue().get(0).trim());
            }
        }
        StringBuilder out = new StringBuilder(ex.getRequestMethod()).append('\n');
        for (Map.Entry<String, String> e : h.entrySet()) {
            out.append(e.getKey().startsWith("x-oss-") ? e.getKey() + ":" + e.getValue() : e.getValue()).append('\n');
        }
        return out.append(resource).toString();
    }

    private static String hmacSha1(String secret, String data) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
    }

    private static String md5Bytes(byte[] b) throws Exception {
        StringBuilder out = new StringBuilder();
        for (byte x : MessageDigest.getInstance("MD5").digest(b)) {
            out.append(String.format("%02x", x));
        }
        return out.toString();
    }

    private static void ossError(HttpExchange ex, int code, String error, String message) throws IOException {
        byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + error + "</Code><Message>" + escape(message)
                + "</Message><RequestId>" + UUID.randomUUID() + "</RequestId></Error>").getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/xml");
        ex.sendResponseHeaders(code, "HEAD".equals(ex.getRequestMethod()) ? -1 : xml.length);
        try (OutputStream out = ex.getResponseBody()) {
            if (!"HEAD".equals(ex.getRequestMethod())) {
                out.write(xml);
            }
        }
    }

    // ---- OCR (Baidu general_basic shape) ----

    private void serveOcr(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        LocalServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        LocalServer.parseForm(new String(LocalServer.readAll(ex.getRequestBody()), StandardCharsets.UTF_8), q);
        if (!store.ocrAccessToken().equals(q.get("access_token"))) {
            LocalServer.send(ex, 200, LocalServer.GSON.toJson(Store.obj("error_code", 110, "error_msg", "Access token invalid or no longer valid")));
            return;
        }
        String image = q.getOrDefault("image", "");
        if (image.isEmpty()) {
            LocalServer.send(ex, 200, LocalServer.GSON.toJson(Store.obj("error_code", 216101, "error_msg", "param image not exist")));
            return;
        }
        Path dir = Files.createTempDirectory(media, "ocr");
        try {
            byte[] bytes;
            try {
                bytes = Base64.getMimeDecoder().decode(image);
            } catch (IllegalArgumentException e) {
                LocalServer.send(ex, 200, LocalServer.GSON.toJson(Store.obj("error_code", 216201, "error_msg", "image format error")));
                return;
            }
            Path img = dir.resolve("image");
            Files.write(img, bytes);
            String lang = "ENG".equals(q.get("language_type")) ? "eng" : "chi_sim+eng";
            String text = run("tesseract", img.toString(), "stdout", "-l", lang, "--psm", "3");
            JsonArray words = new JsonArray();
            for (String line : text.split("\n")) {
                String l = line.trim();
                if (!l.isEmpty() && !l.startsWith("Estimating resolution") && !l.startsWith("Warning")) {
                    // tesseract spaces out Chinese characters; Baidu's lines have none between them
                    words.add(Store.obj("words", l.replaceAll("(?<=[\\u4e00-\\u9fff，。！？、；：])\\s+(?=[\\u4e00-\\u9fff，。！？、；：])", "")));
                }
            }
            LocalServer.send(ex, 200, LocalServer.GSON.toJson(Store.obj("log_id", Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L),
                    "words_result_num", words.size(), "words_result", words)));
        } catch (Exception e) {
            LocalServer.log("ocr: " + e);
            LocalServer.send(ex, 200, LocalServer.GSON.toJson(Store.obj("error_code", 282000, "error_msg", "internal error")));
        } finally {
            deleteTree(dir.toFile());
        }
    }

    // ---- transcription ----

    /** Whether the user may transcribe a file of {@code duration} seconds: VIP, or enough seconds left. */
    private Reply qualifications(Request r, User u) {
        int seconds = Math.max(0, r.integer("duration", 0));
        if (!store.isVip(u) && (seconds > u.voicetextSeconds || u.voicetextSeconds == 0)) {
            return Reply.fail("转写时长不足，请先购买时长");
        }
        return Reply.ok(null);
    }

    /** Live transcription seconds used ({@code start_time}) come off the user's allowance. */
    private Reply recordTime(Request r, User u) {
        int seconds = Math.max(0, r.integer("start_time", 0));
        if (!store.isVip(u)) {
            u.voicetextSeconds = Math.max(0, u.voicetextSeconds - seconds);
        }
        return Reply.ok(null);
    }

    /** An uploaded audio file of the user (the object key in {@code oss_key}). */
    private synchronized Reply voiceAdd(Request r, User u) throws IOException {
        String key = r.str("oss_key").trim();
        if (key.isEmpty() || objectFile(key) == null) {
            return Reply.fail("文件上传失败，请重试");
        }
        String name = r.str("file_name").trim();
        String format = r.str("format").trim();
        int id = nextVoiceId++;
        String url = "/" + Store.str(oss, "bucketname") + "/" + key;
        JsonObject v = Store.obj("id", String.valueOf(id), "user_id", u.id, "voice_file_name", name.isEmpty() ? key : name,
                "voice_rate", r.str("sample_rate"), "voice_size", (long) r.integer("size", 0), "voice_time", r.integer("duration", 0),
                "voice_url", url, "voice_url_true", url, "folder", r.str("folder").trim().isEmpty() ? "默认文件夹" : r.str("folder").trim(),
                "format", format, "cloud_type", r.str("cloud_type"), "file_source", r.str("file_source"), "oss_key", key, "create_time", Store.now());
        voices.put(id, v);
        u.cloudUsed += v.get("voice_size").getAsLong();
        return Reply.ok(Store.obj("voice_id", String.valueOf(id), "voice_text_order_id", ""));
    }

    private static JsonObject voiceOut(JsonObject v) {
        JsonObject o = v.deepCopy();
        o.remove("user_id");
        return o;
    }

    /** The user's files by folder. */
    private synchronized Reply voiceList(User u) {
        Map<String, JsonArray> folders = new LinkedHashMap<>();
        for (JsonObject v : voices.values()) {
            if (v.get("user_id").getAsInt() == u.id) {
                folders.computeIfAbsent(Store.str(v, "folder"), k -> new JsonArray()).add(voiceOut(v));
            }
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> f : folders.entrySet()) {
            out.add(Store.obj("folder", f.getKey(), "num", f.getValue().size(), "list", f.getValue()));
        }
        return Reply.ok(out);
    }

    private JsonObject ownVoice(String id, User u) {
        JsonObject v = id.trim().matches("\\d+") ? voices.get(Integer.parseInt(id.trim())) : null;
        return v == null || v.get("user_id").getAsInt() != u.id ? null : v;
    }

    /** Renames a file (and sets its description when given). */
    private synchronized Reply voiceEdit(Request r, User u) {
        JsonObject v = ownVoice(r.str("id"), u);
        if (v == null) {
            return Reply.fail("文件不存在");
        }
        if (r.str("name").trim().isEmpty()) {
            return Reply.fail("请输入文件名");
        }
        v.addProperty("voice_file_name", r.str("name").trim());
        if (r.params.has("description")) {
            v.addProperty("description", r.str("description"));
        }
        return Reply.ok("修改成功", null);
    }

    /** Renames / moves several files: {@code ids} is a JSON list of {id, name (, folder)}. */
    private synchronized Reply voiceEditBatch(Request r, User u) {
        JsonArray list;
        try {
            list = JsonParser.parseString(r.str("ids")).getAsJsonArray();
        } catch (RuntimeException e) {
            return Reply.fail("参数错误");
        }
        List<JsonObject[]> changes = new ArrayList<>();
        for (JsonElement e : list) {
            JsonObject p = e.getAsJsonObject();
            JsonObject v = ownVoice(Store.str(p, "id"), u);
            if (v == null) {
                return Reply.fail("文件不存在");
            }
            changes.add(new JsonObject[]{v, p});
        }
        for (JsonObject[] c : changes) {
            String name = Store.str(c[1], "name").trim();
            if (c[1].has("folder") && !Store.str(c[1], "folder").trim().isEmpty()) {
                c[0].addProperty("folder", Store.str(c[1], "folder").trim());
            }
            if (!name.isEmpty()) {
                c[0].addProperty("voice_file_name", name);
            }
        }
        return Reply.ok("同步成功", null);
    }

    /** The user's files whose name holds {@code key}. */
    private synchronized Reply voiceSearch(Request r, User u) {
        String key = r.str("key").trim();
        JsonArray out = new JsonArray();
        for (JsonObject v : voices.values()) {
            if (v.get("user_id").getAsInt() == u.id && Store.str(v, "voice_file_name").contains(key)) {
                out.add(voiceOut(v));
            }
        }
        return Reply.ok(out);
    }

    /** A file's share link: its object on this server. */
    private synchronized Reply voiceShareUrl(Request r, User u) {
        JsonObject v = ownVoice(r.str("eventId"), u);
        if (v == null) {
            return Reply.fail("文件不存在");
        }
        return Reply.ok(Store.obj("share_url", Store.str(v, "voice_url"), "share_content", Store.str(v, "voice_file_name")));
    }

    /** Deletes files (a comma list of ids); answers the folder's count left. */
    private synchronized Reply voiceDel(Request r, User u) throws IOException {
        Set<String> ids = new LinkedHashSet<>();
        for (String s : r.str("id").split(",")) {
            if (!s.trim().isEmpty()) {
                ids.add(s.trim());
            }
        }
        String folder = null;
        for (String s : ids) {
            JsonObject v = s.matches("\\d+") ? voices.get(Integer.parseInt(s)) : null;
            if (v == null || v.get("user_id").getAsInt() != u.id) {
                return Reply.fail("文件不存在");
            }
            folder = Store.str(v, "folder");
        }
        if (folder == null) {
            return Reply.fail("文件不存在");
        }
        for (String s : ids) {
            JsonObject v = voices.remove(Integer.parseInt(s));
            u.cloudUsed -= v.get("voice_size").getAsLong();
            Path f = objectFile(Store.str(v, "oss_key"));
            if (f != null) {
                Files.delete(f);
            }
        }
        int left = 0;
        for (JsonObject v : voices.values()) {
            if (v.get("user_id").getAsInt() == u.id && Store.str(v, "folder").equals(folder)) {
                left++;
            }
        }
        return Reply.ok("删除成功", Store.obj("id", r.str("id"), "num", left));
    }

    /** A transcription order for a file; the seconds come off the allowance of a non-VIP user, the work runs in the background. */
    private synchronized Reply textOrderAdd(Request r, User u) {
        String voiceId = r.str("voice_id").trim();
        JsonObject v = voiceId.matches("\\d+") ? voices.get(Integer.parseInt(voiceId)) : null;
        if (v == null || v.get("user_id").getAsInt() != u.id) {
            return Reply.fail("文件不存在");
        }
        int seconds = Math.max(1, v.get("voice_time").getAsInt());
        if (!store.isVip(u)) {
            if (seconds > u.voicetextSeconds) {
                return Reply.fail("转写时长不足，请先购买时长");
            }
            u.voicetextSeconds -= seconds;
        }
        int id = nextTextOrderId++;
        JsonObject o = Store.obj("id", String.valueOf(id), "user_id", u.id, "voice_id", voiceId, "lang", r.str("lang"),
                "status", 1, "third_voicetext_content_detail", "", "create_time", Store.now());
        textOrders.put(id, o);
        worker.submit(() -> transcribe(o, Store.str(v, "oss_key")));
        return Reply.ok(Store.obj("voice_text_order_id", String.valueOf(id)));
    }

    /** Status 1 waiting, 2 transcribing, 4 done, 5 failed; the text is a JSON list of {id, sentences, startTime, endTime (ms)}. */
    private synchronized Reply textOrderDetail(Request r, User u) {
        String id = r.str("voice_text_order_id").trim();
        JsonObject o = id.matches("\\d+") ? textOrders.get(Integer.parseInt(id)) : null;
        if (o == null) {
            // the order may be named by its file
            String voiceId = r.str("voice_id").trim();
            for (JsonObject x : textOrders.values()) {
                if (!voiceId.isEmpty() && Store.str(x, "voice_id").equals(voiceId)) {
                    o = x;
                }
            }
        }
        if (o == null || o.get("user_id").getAsInt() != u.id) {
            return Reply.fail("订单不存在");
        }
        return Reply.ok(Store.obj("id", Store.str(o, "id"), "status", o.get("status").getAsInt(),
                "third_voicetext_content_detail", Store.str(o, "third_voicetext_content_detail")));
    }

    private void transcribe(JsonObject order, String key) {
        synchronized (this) {
            order.addProperty("status", 2);
        }
        Path dir = null;
        try {
            dir = Files.createTempDirectory(media, "asr");
            Path src = objectFile(key);
            if (src == null) {
                throw new IOException("object gone: " + key);
            }
            JsonArray sentences = recognize(dir, src.toString());
            synchronized (this) {
                order.addProperty("third_voicetext_content_detail", sentences.toString());
                order.addProperty("status", 4);
            }
            LocalServer.log("transcribed " + key + ": " + sentences.size() + " sentence(s)");
        } catch (Exception e) {
            LocalServer.log("transcription of " + key + " failed: " + e);
            synchronized (this) {
                order.addProperty("status", 5);
            }
        } finally {
            if (dir != null) {
                deleteTree(dir.toFile());
            }
        }
    }

    /** The sentences pocketsphinx hears in raw 16-bit little-endian PCM of the given rate and channels. */
    static JsonArray recognizePcm(byte[] pcm, int sampleRate, int channels) throws Exception {
        Path dir = Files.createTempDirectory("asr");
        try {
            Path raw = Files.write(dir.resolve("in.pcm"), pcm);
            return recognize(dir, "-f", "s16le", "-ar", String.valueOf(sampleRate), "-ac", String.valueOf(channels), "-i", raw.toString());
        } finally {
            deleteTree(dir.toFile());
        }
    }

    /** The speech engine's live recognition: the raw 16-bit PCM posted ({@code ?rate=&channels=}) and pocketsphinx's sentences of it. */
    private void serveLiveAsr(HttpExchange ex) throws IOException {
        Map<String, String> q = new LinkedHashMap<>();
        LocalServer.parseForm(ex.getRequestURI().getRawQuery(), q);
        try {
            LocalServer.send(ex, 200, recognizePcm(LocalServer.readAll(ex.getRequestBody()),
                    Integer.parseInt(q.get("rate")), Integer.parseInt(q.get("channels"))).toString());
        } catch (Exception e) {
            LocalServer.log("live recognition: " + e);
            LocalServer.send(ex, 500, Store.obj("err_code", "500", "err_msg", String.valueOf(e.getMessage())).toString());
        }
    }

    /** Converts the ffmpeg input (its last argument a file) to 16 kHz mono in dir, as pocketsphinx's model needs, and recognizes it. */
    private static JsonArray recognize(Path dir, String... input) throws Exception {
        Path wav = dir.resolve("in.wav");
        List<String> cmd = new ArrayList<>(List.of("ffmpeg", "-nostdin", "-loglevel", "error", "-y"));
        if (input.length == 1) {
            cmd.add("-i");
        }
        cmd.addAll(List.of(input));
        cmd.addAll(List.of("-vn", "-ar", "16000", "-ac", "1", "-acodec", "pcm_s16le", wav.toString()));
        run(cmd.toArray(new String[0]));
        return sentences(run("pocketsphinx_continuous", "-infile", wav.toString(), "-time", "yes", "-logfn", "/dev/null"));
    }

    /** pocketsphinx's word lines ({@code word start end confidence}) grouped by utterance ({@code <s>} ... {@code </s>}). */
    static JsonArray sentences(String out) {
        JsonArray list = new JsonArray();
        List<String> words = new ArrayList<>();
        double start = -1;
        double end = 0;
        for (String line : out.split("\n")) {
            Matcher m = WORD.matcher(line.trim());
            if (!m.matches()) {
                continue;
            }
            String w = m.group(1);
            double s = Double.parseDouble(m.group(2));
            double e = Double.parseDouble(m.group(3));
            if (w.equals("<s>")) {
                words.clear();
                start = -1;
            } else if (w.equals("</s>")) {
                if (!words.isEmpty()) {
                    list.add(Store.obj("id", list.size() + 1, "sentences", String.join(" ", words),
                            "startTime", Math.round(start * 1000), "endTime", Math.round(end * 1000)));
                }
                words.clear();
                start = -1;
            } else if (!w.startsWith("<") && !w.startsWith("[") && !w.startsWith("++")) {
                words.add(w.replaceAll("\\(\\d+\\)$", ""));
                if (start < 0) {
                    start = s;
                }
                end = e;
            }
        }
        return list;
    }

    // ---- short-video links ----

    /** A short-video share link: the held video whose link (or code) appears in the text. */
    private Reply pickVideo(Request r) {
        String url = r.str("url").trim();
        if (url.isEmpty()) {
            return Reply.fail("请输入视频链接");
        }
        for (JsonElement e : store.seed("short_videos").getAsJsonArray()) {
            JsonObject v = e.getAsJsonObject();
            if (url.contains(Store.str(v, "link"))) {
                return Reply.ok(Store.obj("video_preview_url", "/media/video/" + v.get("id").getAsInt() + ".mp4", "title", Store.str(v, "title")));
            }
        }
        return Reply.fail("链接解析失败，请检查链接是否正确");
    }
}
