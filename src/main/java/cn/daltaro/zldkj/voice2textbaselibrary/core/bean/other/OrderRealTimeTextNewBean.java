/*
 * Stores a transcript as three parts: a list of speaker roles, a list of text entries and a
 * display Setting, each with a getter and setter. Each Text entry carries its own speakerId,
 * speakerName and bgColor alongside its sentences, sentences_tra and start and end times, so a
 * Text holds speaker data on its own. All nested types are Serializable, so the whole object can
 * serialize as one.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;
import java.util.List;

public class OrderRealTimeTextNewBean implements Serializable {
    /**
     * The lists are handed out and taken in as given, with no copy, so changes made through a
     * returned list show in this bean.
     */
    private List<Role> role;
    private List<Text> text;
    private Setting setting;

    public List<Role> getRole() {
        return role;
    }

    public void setRole(List<Role> role) {
        this.role = role;
    }

    public List<Text> getText() {
        return text;
    }

    public void setText(List<Text> text) {
        this.text = text;
    }

    public Setting getSetting() {
        return setting;
    }

    public void setSetting(Setting setting) {
        this.setting = setting;
    }

    /**
     * One speaker: an int id with its display name and a bgColor string; speakerId defaults to 0
     * when unset.
     */
    public static class Role implements Serializable {
        private int speakerId;
        private String speakerName;
        private String bgColor;

        public int getSpeakerId() {
            return speakerId;
        }

        public void setSpeakerId(int speakerId) {
            this.speakerId = speakerId;
        }

        public String getSpeakerName() {
            return speakerName;
        }

        public void setSpeakerName(String speakerName) {
            this.speakerName = speakerName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }
    }

    /**
     * Because speakerId, speakerName and bgColor are separate fields, not a link to a Role,
     * changing a Role leaves existing Text entries unchanged; keep them in step by hand.
     */
    public static class Text implements Serializable {
        private int speakerId;
        private String speakerName;
        private String bgColor;
        private String sentences;
        private String sentences_tra;
        /**
         * Times are kept as strings here, unlike the long times in OrderRealTimeTextBean, so any
         * arithmetic needs parsing first.
         */
        private String startTime;
        private String endTime;

        public int getSpeakerId() {
            return speakerId;
        }

        public void setSpeakerId(int speakerId) {
            this.speakerId = speakerId;
        }

        public String getSpeakerName() {
            return speakerName;
        }

        public void setSpeakerName(String speakerName) {
            this.speakerName = speakerName;
        }

        public String getBgColor() {
            return bgColor;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public String getSentences() {
            return sentences;
        }

        public void setSentences(String sentences) {
            this.sentences = sentences;
        }

        public String getSentences_tra() {
            return sentences_tra;
        }

        public void setSentences_tra(String sentences_tra) {
            this.sentences_tra = sentences_tra;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Display options; isShowTime is false until set.
     */
    public static class Setting implements Serializable {
        private boolean isShowTime;
        private boolean isShowRole;

        public boolean isIsShowTime() {
            return isShowTime;
        }

        public void setIsShowTime(boolean isShowTime) {
            this.isShowTime = isShowTime;
        }
    }
}
