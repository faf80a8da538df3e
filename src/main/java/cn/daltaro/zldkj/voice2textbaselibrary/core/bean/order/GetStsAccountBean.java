/*
 * Storage access details from the server: an endpoint, a key pair, a security token, a bucket
 * name, a file directory, a base URL and an expiration string, plus an int remaining quota. Every
 * exposed field is read-only, and expiration has no getter.
 */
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
    /**
     * An int quota with the same field name as the one in UserDetailBean.
     */
    private int voicetext_time_surplus;

    public String getEndpoint() {
        return endpoint;
    }

    public String getAccesskey() {
        return accesskey;
    }

    public String getAccesskeysecret() {
        return accesskeysecret;
    }

    public String getSecuritytoken() {
        return securitytoken;
    }

    public String getBucketname() {
        return bucketname;
    }

    public String getFile_dir() {
        return file_dir;
    }

    public String getRes_base_url() {
        return res_base_url;
    }

    public int getVoicetext_time_surplus() {
        return voicetext_time_surplus;
    }
}
