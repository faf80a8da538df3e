/*
 * Carries the AudioFileBean rows to delete. The list reference is kept as given, so sender and
 * receivers share one list.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import java.util.List;

/** Delete several library files. */
public class DeleteAudioListEvent {
    private List<AudioFileBean> audioFileBean;

    public DeleteAudioListEvent(List<AudioFileBean> audioFileBean) {
        this.audioFileBean = audioFileBean;
    }

    public List<AudioFileBean> getAudioFileBean() {
        return audioFileBean;
    }
}
