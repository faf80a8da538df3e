package cn.misatix.imagetotext.module_real_time_asr.play.activity;

import android.os.Bundle;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;

/**
 * Transcript of a real-time transcription (the record's stored transcript, shown like an ordered
 * one).
 */
public class RealTimeAsrDetailActivity extends SwitchTextDetailV2Activity {

    public static Bundle setParams(AudioFileBean bean, String orderId, String title) {
        return SwitchTextDetailV2Activity.setParams(bean, 0, orderId, false, false);
    }
}
