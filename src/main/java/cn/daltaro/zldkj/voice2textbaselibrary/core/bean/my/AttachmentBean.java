/*
 * Groups five named settings sections, each a Section holding channel, time, version, title, URL
 * and an integer status. The outer fields are read-only, and any section that is not filled stays
 * null, so callers should check before reading its fields.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class AttachmentBean implements Serializable {
    private Section account_password_login;
    private Section appeal;
    private Section distribution_ad;
    private Section personality_ad_recommend;
    private Section refund;

    public Section getAccount_password_login() {
        return account_password_login;
    }

    public Section getAppeal() {
        return appeal;
    }

    public Section getDistribution_ad() {
        return distribution_ad;
    }

    public Section getPersonality_ad_recommend() {
        return personality_ad_recommend;
    }

    public Section getRefund() {
        return refund;
    }

    /**
     * One settings entry. All of its string fields are read-only, and only status can be changed
     * after filling, through setStatus.
     */
    public static class Section implements Serializable {
        private String effect_channel;
        /**
         * effect_time is a String, so any time comparison needs parsing by the caller.
         */
        private String effect_time;
        private String effect_version;
        private String hit_title;
        private String url;
        private int status;

        public String getEffect_channel() {
            return effect_channel;
        }

        public String getEffect_time() {
            return effect_time;
        }

        public String getEffect_version() {
            return effect_version;
        }

        public String getHit_title() {
            return hit_title;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
