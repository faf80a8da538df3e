/*
 * Serializable result holding log_id, a words_result_num count and a list of WordsResultBean
 * lines. Only the list has a getter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class GeneralScanBean implements Serializable {
    private long log_id;
    private int words_result_num;
    private List<WordsResultBean> words_result;

    public List<WordsResultBean> getWords_result() {
        return words_result;
    }

    /**
     * Each element carries one words string, read through getWords.
     */
    public static class WordsResultBean implements Serializable {
        private String words;

        public String getWords() {
            return words;
        }
    }
}
