package cn.misatix.imagetotext.module_real_time_asr.order.activity;

/**
 * Transcript of a file ordered with the newer order form (same screen as V2).
 */
public class SwitchTextDetailV3Activity extends SwitchTextDetailV2Activity {
}
