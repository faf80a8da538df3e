/*
 * Carries the phone audio files chosen for import as LocalAudioFileBean items, plus an int source
 * code for where the selection came from. Both are set once and only read afterwards.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.event.main;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import java.util.List;

/** Import phone audio files into the library (source: where from). */
public class ImportAudioListEvent {
    private List<LocalAudioFileBean> audioFileBean;
    private int source;

    public ImportAudioListEvent(List<LocalAudioFileBean> audioFileBean, int source) {
        this.audioFileBean = audioFileBean;
        this.source = source;
    }

    public List<LocalAudioFileBean> getAudioFileBean() {
        return audioFileBean;
    }

    public int getSource() {
        return source;
    }
}
