package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;

public class GetStsAccountBean implements Serializable {
    private String endpoint;
    private String accesskey;
    private String accesskeysecret;
    private String securitytoken;
    private String bucketname;
    private String file_dir;
    private String res_base_url;
    private String expiration;
    private int voicetext_time_surplus;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public void setAccesskey(String accesskey) {
        this.accesskey = accesskey;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public void setAccesskeysecret(String accesskeysecret) {
        this.accesskeysecret = accesskeysecret;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public void setSecuritytoken(String securitytoken) {
        this.securitytoken = securitytoken;
    }

    public String getBucketname() {
        return bucketname;
    }

    public void setBucketname(String bucketname) {
        this.bucketname = bucketname;
    }

    public String getFile_dir() {
        return file_dir;
    }

    public void setFile_dir(String file_dir) {
        this.file_dir = file_dir;
    }

    public String getRes_base_url() {
        return res_base_url;
    }

    public void setRes_base_url(String res_base_url) {
        this.res_base_url = res_base_url;
    }

    public String getExpiration() {
        return expiration;
    }

    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public int getVoicetext_time_surplus() {
        return voicetext_time_surplus;
    }

    public void setVoicetext_time_surplus(int voicetext_time_surplus) {
        this.voicetext_time_surplus = voicetext_time_surplus;
    }
}
