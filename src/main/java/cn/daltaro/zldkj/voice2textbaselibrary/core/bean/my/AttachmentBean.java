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

    public void setAccount_password_login(Section account_password_login) {
        this.account_password_login = account_password_login;
    }

    public Section getAppeal() {
        return appeal;
    }

    public void setAppeal(Section appeal) {
        this.appeal = appeal;
    }

    public Section getDistribution_ad() {
        return distribution_ad;
    }

    public void setDistribution_ad(Section distribution_ad) {
        this.distribution_ad = distribution_ad;
    }

    public Section getPersonality_ad_recommend() {
        return personality_ad_recommend;
    }

    public void setPersonality_ad_recommend(Section personality_ad_recommend) {
        this.personality_ad_recommend = personality_ad_recommend;
    }

    public Section getRefund() {
        return refund;
    }

    public void setRefund(Section refund) {
        this.refund = refund;
    }

    public static class Section implements Serializable {
        private String effect_channel;
        private String effect_time;
        private String effect_version;
        private String hit_title;
        private String url;
        private int status;

        public String getEffect_channel() {
            return effect_channel;
        }

        public void setEffect_channel(String effect_channel) {
            this.effect_channel = effect_channel;
        }

        public String getEffect_time() {
            return effect_time;
        }

        public void setEffect_time(String effect_time) {
            this.effect_time = effect_time;
        }

        public String getEffect_version() {
            return effect_version;
        }

        public void setEffect_version(String effect_version) {
            this.effect_version = effect_version;
        }

        public String getHit_title() {
            return hit_title;
        }

        public void setHit_title(String hit_title) {
            this.hit_title = hit_title;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
