// Stand-in for the Volcengine (ByteDance) speech SDK's SpeechEngineGenerator
// (com.bytedance.speech.speechengine), which is not served here and whose native engine cannot run
// on this JVM host. The engine it hands out accepts options, init, start and stop and reports the
// engine start / stop messages, but recognizes nothing: there is no recognition service or
// microphone here, so no result message is ever sent.
package com.bytedance.speech.speechengine;

import android.app.Application;
import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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
        return new SilentEngine();
    }

    private static final class SilentEngine implements SpeechEngine {

        private static final int ERR_NOT_CREATED = -1;
        private static final int ERR_NOT_INITIALIZED = -2;
        private static final int ERR_UNKNOWN_DIRECTIVE = -3;

        private final Map<String, Object> options = new HashMap<>();
        private final ExecutorService callbacks = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "SpeechEngineCallback");
            t.setDaemon(true);
            return t;
        });
        private volatile SpeechListener listener;
        private Context context;
        private boolean created;
        private boolean initialized;
        private boolean started;

        @Override
        public synchronized long createEngine() {
            created = true;
            return 1L;
        }

        @Override
        public synchronized void destroyEngine() {
            stop();
            created = false;
            initialized = false;
            options.clear();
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
                        message(SpeechEngineDefines.MESSAGE_TYPE_ENGINE_START);
                    }
                    return SpeechEngineDefines.ERR_NO_ERROR;
                case SpeechEngineDefines.DIRECTIVE_STOP_ENGINE:
                case SpeechEngineDefines.DIRECTIVE_SYNC_STOP_ENGINE:
                    stop();
                    return SpeechEngineDefines.ERR_NO_ERROR;
                default:
                    return ERR_UNKNOWN_DIRECTIVE;
            }
        }

        private void stop() {
            if (started) {
                started = false;
                message(SpeechEngineDefines.MESSAGE_TYPE_ENGINE_STOP);
            }
        }

        private void message(final int type) {
            final byte[] data = "{}".getBytes(StandardCharsets.UTF_8);
            callbacks.execute(() -> {
                SpeechListener l = listener;
                if (l != null) {
                    l.onSpeechMessage(type, data, data.length);
                }
            });
        }
    }
}
