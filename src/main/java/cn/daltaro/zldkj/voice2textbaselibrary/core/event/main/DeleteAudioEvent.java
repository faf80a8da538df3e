/*
 * Wraps the single AudioFileBean to delete. The event keeps the object the sender passed, so
 * changes to it show through.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;

/** Delete one library file. */
public class DeleteAudioEvent {
    private AudioFileBean audioFileBean;

    public DeleteAudioEvent(AudioFileBean audioFileBean) {
        this.audioFileBean = audioFileBean;
    }

    public AudioFileBean getAudioFileBean() {
        return audioFileBean;
    }
}
