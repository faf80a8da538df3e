// Stand-in for the Volcengine (ByteDance) speech SDK's SpeechEngineDefines
// (com.bytedance.speech.speechengine), which is not served here: option keys, directives and
// message types, with the values the app passes as literals.
package com.bytedance.speech.speechengine;

public class SpeechEngineDefines {

    public static final int ERR_NO_ERROR = 0;

    public static final String PARAMS_KEY_ENGINE_NAME_STRING = "engine_name";
    public static final String ASR_ENGINE = "asr";
    public static final String PARAMS_KEY_UID_STRING = "uid";
    public static final String PARAMS_KEY_APP_ID_STRING = "appid";
    public static final String PARAMS_KEY_APP_TOKEN_STRING = "token";
    public static final String PARAMS_KEY_ASR_CLUSTER_STRING = "asr_cluster";
    public static final String PARAMS_KEY_ASR_ADDRESS_STRING = "asr_address";
    public static final String PARAMS_KEY_ASR_URI_STRING = "asr_uri";
    public static final String PARAMS_KEY_RECORDER_TYPE_STRING = "recorder_data_source_type";
    public static final String RECORDER_TYPE_RECORDER = "Recorder";
    public static final String PARAMS_KEY_RECORDER_FILE_STRING = "recorder_file";
    public static final String PARAMS_KEY_ASR_RESULT_TYPE_STRING = "asr_result_type";
    public static final String PARAMS_KEY_ASR_AUTO_STOP_BOOL = "asr_auto_stop";
    public static final String PARAMS_KEY_ASR_ENABLE_DDC_BOOL = "asr_enable_ddc";
    public static final String PARAMS_KEY_ASR_ENABLE_ITN_BOOL = "asr_enable_itn";
    public static final String PARAMS_KEY_ASR_SHOW_NLU_PUNC_BOOL = "asr_show_nlu_punctuation";
    public static final String PARAMS_KEY_ASR_SHOW_UTTER_BOOL = "asr_show_utterances";
    public static final String PARAMS_KEY_ENABLE_RESAMPLER_BOOL = "enable_resampler";
    public static final String PARAMS_KEY_CUSTOM_SAMPLE_RATE_INT = "custom_sample_rate";

    public static final int DIRECTIVE_START_ENGINE = 1000;
    public static final int DIRECTIVE_STOP_ENGINE = 1001;
    public static final int DIRECTIVE_SYNC_STOP_ENGINE = 2001;

    public static final int MESSAGE_TYPE_ENGINE_START = 1001;
    public static final int MESSAGE_TYPE_ENGINE_STOP = 1002;
    public static final int MESSAGE_TYPE_ENGINE_ERROR = 1003;
    public static final int MESSAGE_TYPE_PARTIAL_RESULT = 1201;
    public static final int MESSAGE_TYPE_FINAL_RESULT = 1204;

    private SpeechEngineDefines() {
    }
}
