// Stand-in for the Volcengine (ByteDance) speech SDK's SpeechEngineGenerator
// (com.bytedance.speech.speechengine), which is not served here and whose native engine cannot run
// on this JVM host. The engine it hands out records from the microphone (the host's AudioRecord,
// 16 kHz mono 16-bit, as the SDK's own recorder does) once started, and sends the audio to the
// recognizer at asr_address + asr_uri over plain HTTP (ws/wss are taken as http/https): every second
// it posts the audio heard since the last finished sentence ("?rate=16000&channels=1", raw PCM in,
// a JSON list of {sentences, startTime, endTime} out) and delivers the sentences as partial results,
// a sentence followed by a second of silence as definite; at stop it posts the rest and delivers the
// final result, in the message shape of the SDK ({"result":[{"text", "utterances":[{"text",
// "definite", "start_time", "end_time"}]}]}).
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class SpeechEngineGenerator {

    private static volatile boolean environmentReady;

    private SpeechEngineGenerator() {
    }

    /** Prepares the SDK's environment once per process; true when ready. */
    public static boolean PrepareEnvironment(Context context, Application application) {
        environmentReady = context != null && application != null;
        return environmentReady;
    }

    public static SpeechEngine getInstance() {
        return new LiveEngine();
    }

    private static final class LiveEngine implements SpeechEngine {

        private static final int ERR_NOT_CREATED = -1;
        private static final int ERR_NOT_INITIALIZED = -2;
        private static final int ERR_UNKNOWN_DIRECTIVE = -3;
        private static final int SAMPLE_RATE = 16000;
        private static final int BYTES_PER_MS = SAMPLE_RATE * 2 / 1000;

        private final Map<String, Object> options = new HashMap<>();
        private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SpeechEngineCallback");
            t.setDaemon(true);
            return t;
        });
        private final ExecutorService recognizer = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SpeechEngineRecognizer");
            t.setDaemon(true);
            return t;
        });
        private volatile SpeechListener listener;
        private Context context;
        private boolean created;
        private boolean initialized;
        private volatile boolean started;
        private Thread capture;
        /** The audio heard since the last definite sentence, which ended at committedMs of the session. */
        private final ByteArrayOutputStream pending = new ByteArrayOutputStream();
        private long committedMs;
        private volatile boolean failed;
        /** The recognizer: asr_address (ws/wss taken as http/https) + asr_uri, with the audio's format. */
        private volatile String url;

        @Override
        public synchronized long createEngine() {
            created = true;
            return 1L;
        }

        @Override
        public void destroyEngine() {
            listener = null;
            synchronized (this) {
                started = false;
                created = false;
                initialized = false;
                options.clear();
            }
        }

        @Override
        public String getVersion() {
            return "stand-in";
        }

        @Override
        public synchronized void setContext(Context context) {
            this.context = context;
        }

        @Override
        public void setListener(SpeechListener listener) {
            this.listener = listener;
        }

        @Override
        public synchronized void setOptionString(String key, String value) {
            options.put(key, value);
        }

        @Override
        public synchronized void setOptionInt(String key, int value) {
            options.put(key, value);
        }

        @Override
        public synchronized void setOptionBoolean(String key, boolean value) {
            options.put(key, value);
        }

        @Override
        public synchronized int initEngine() {
            if (!created) {
                return ERR_NOT_CREATED;
            }
            initialized = true;
            return SpeechEngineDefines.ERR_NO_ERROR;
        }

        @Override
        public synchronized int sendDirective(int directive, String data) {
            if (!initialized) {
                return ERR_NOT_INITIALIZED;
            }
            switch (directive) {
                case SpeechEngineDefines.DIRECTIVE_START_ENGINE:
                    if (!started) {
                        started = true;
                        failed = false;
                        url = String.valueOf(options.get(SpeechEngineDefines.PARAMS_KEY_ASR_ADDRESS_STRING))
                                .replaceFirst("^ws", "http").replaceAll("/+$", "")
                                + options.get(SpeechEngineDefines.PARAMS_KEY_ASR_URI_STRING) + "?rate=" + SAMPLE_RATE + "&channels=1";
                        message(SpeechEngineDefines.MESSAGE_TYPE_ENGINE_START, "{}");
                        capture = new Thread(this::capture, "SpeechEngineRecorder");
                        capture.start();
                    }
                    return SpeechEngineDefines.ERR_NO_ERROR;
                case SpeechEngineDefines.DIRECTIVE_STOP_ENGINE:
                    started = false;
                    return SpeechEngineDefines.ERR_NO_ERROR;
                case SpeechEngineDefines.DIRECTIVE_SYNC_STOP_ENGINE:
                    started = false;
                    if (capture != null) {
                        try {
                            capture.join();
                            recognizer.submit(() -> { }).get();
                        } catch (Exception ignored) {
                        }
                    }
                    return SpeechEngineDefines.ERR_NO_ERROR;
                default:
                    return ERR_UNKNOWN_DIRECTIVE;
            }
        }

        /** Records until stopped, asking the recognizer about each new second of audio; then the final result and the stop message. */
        private void capture() {
            int chunk = SAMPLE_RATE / 10 * 2;
            AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, Math.max(chunk,
                    AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)));
            record.startRecording();
            synchronized (pending) {
                pending.reset();
                committedMs = 0;
            }
            byte[] buffer = new byte[chunk];
            long heard = 0;
            long asked = 0;
            Future<?> asking = null;
            while (started) {
                int n = record.read(buffer, 0, buffer.length);
                if (n <= 0) {
                    continue;
                }
                synchronized (pending) {
                    pending.write(buffer, 0, n);
                }
                heard += n;
                if (heard - asked >= SAMPLE_RATE * 2 && (asking == null || asking.isDone())) {
                    asked = heard;
                    asking = recognizer.submit(() -> recognize(false));
                }
            }
            record.stop();
            record.release();
            recognizer.submit(() -> {
                recognize(true);
                message(SpeechEngineDefines.MESSAGE_TYPE_ENGINE_STOP, "{}");
            });
        }

        /** Posts the pending audio and delivers its sentences; definite ones (all of them when last) leave the pending audio, as does wordless audio. */
        private void recognize(boolean last) {
            byte[] audio;
            long base;
            synchronized (pending) {
                audio = pending.toByteArray();
                base = committedMs;
            }
            if (failed || audio.length == 0) {
                return;
            }
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/octet-stream");
                c.getOutputStream().write(audio);
                if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    throw new IOException(String.valueOf(c.getResponseCode()));
                }
                JSONArray sentences;
                try (InputStream in = c.getInputStream()) {
                    sentences = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
                // with no words heard, all but the last two seconds (where a word may be starting) are done with
                long cut = sentences.length() == 0 ? Math.max(0, audio.length / BYTES_PER_MS - 2000) : 0;
                for (int i = 0; i < sentences.length(); i++) {
                    JSONObject s = sentences.getJSONObject(i);
                    long end = s.getLong("endTime");
                    boolean definite = last || i < sentences.length() - 1 || end + 1000 <= audio.length / BYTES_PER_MS;
                    JSONObject utterance = new JSONObject().put("text", s.getString("sentences")).put("definite", definite)
                            .put("start_time", base + s.getLong("startTime")).put("end_time", base + end);
                    JSONObject result = new JSONObject().put("text", s.getString("sentences"))
                            .put("utterances", new JSONArray().put(utterance));
                    message(last && i == sentences.length() - 1 ? SpeechEngineDefines.MESSAGE_TYPE_FINAL_RESULT
                            : SpeechEngineDefines.MESSAGE_TYPE_PARTIAL_RESULT,
                            new JSONObject().put("result", new JSONArray().put(result)).toString());
                    if (definite) {
                        cut = end;
                    }
                }
                if (cut > 0) {
                    synchronized (pending) {
                        byte[] all = pending.toByteArray();
                        int from = (int) Math.min(all.length, cut * BYTES_PER_MS);
                        pending.reset();
                        pending.write(all, from, all.length - from);
                        committedMs += cut;
                    }
                }
            } catch (IOException | JSONException e) {
                // the recognizer can't be reached or answered badly: one error, then only recording
                failed = true;
                message(SpeechEngineDefines.MESSAGE_TYPE_ENGINE_ERROR, "{\"err_code\":\""
                        + (e.getMessage() != null && e.getMessage().matches("\\d+") ? e.getMessage() : "-1")
                        + "\",\"err_msg\":" + JSONObject.quote(String.valueOf(e)) + "}");
            }
        }

        private void message(final int type, String text) {
            final byte[] data = text.getBytes(StandardCharsets.UTF_8);
            callbacks.execute(() -> {
                SpeechListener l = listener;
                if (l != null) {
                    l.onSpeechMessage(type, data, data.length);
                }
            });
        }
    }
}
