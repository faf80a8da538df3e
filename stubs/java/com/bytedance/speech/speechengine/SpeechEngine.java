// Stand-in for the Volcengine (ByteDance) speech SDK's SpeechEngine (com.bytedance.speech.speechengine),
// which is not served here and whose native engine cannot run on this JVM host: the engine handle
// the app configures, starts and stops.
package com.bytedance.speech.speechengine;

import android.content.Context;

public interface SpeechEngine {

    /** Receives the engine's messages (SpeechEngineDefines.MESSAGE_TYPE_*), data being len bytes of text. */
    interface SpeechListener {
        void onSpeechMessage(int type, byte[] data, int len);
    }

    long createEngine();

    void destroyEngine();

    String getVersion();

    void setContext(Context context);

    void setListener(SpeechListener listener);

    void setOptionString(String key, String value);

    void setOptionInt(String key, int value);

    void setOptionBoolean(String key, boolean value);

    /** Applies the options set so far; 0 (ERR_NO_ERROR) on success. */
    int initEngine();

    /** Sends a directive (SpeechEngineDefines.DIRECTIVE_*); 0 on success. */
    int sendDirective(int directive, String data);
}
