package app.model;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.MoodBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.OrderParamsBean;

import java.util.List;

/**
 * One line of a multi-person dialogue: the text, the anchor and mood that speak it, its own voice
 * settings and the audio synthesized for it (empty until synthesized, cleared when the text or
 * voice changes).
 */
public class DialogueItem {
    public String text = "";
    public boolean selected;
    public int anchorId;
    public String anchorName;
    public String avatarUrl;
    public String moodId;
    /** Mood code sent to the speech engine as the speaker. */
    public String thirdCode;
    public List<MoodBean> moods;
    public String audioPath = "";
    /** Every line starts with the default settings; the settings pop changes them per line. */
    public OrderParamsBean orderParams = new OrderParamsBean();
}
