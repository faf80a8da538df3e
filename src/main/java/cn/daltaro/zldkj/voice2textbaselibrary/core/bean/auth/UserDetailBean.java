/*
 * A user's profile as a set of fields covering identity, membership flags, remaining quotas and
 * creation time. Only a few fields have getters, and only create_time and cloud_space_surplus can
 * be set.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.auth;

import java.io.Serializable;

public class UserDetailBean implements Serializable {
    private int user_id;
    private String phone;
    private String nickname;
    private String iocn_url;
    private int is_vip;
    private int is_all_lift_bvip;
    private long bvip_end_time;
    private int is_try_switch_text;
    /**
     * An int remaining amount; this class fixes no unit for it.
     */
    private int voicetext_time_surplus;
    private long create_time;
    /**
     * Held as a long, unlike the int quota above, so values above Integer.MAX_VALUE fit.
     */
    private long cloud_space_surplus;

    public String getNickname() {
        return nickname;
    }

    public int getVoicetext_time_surplus() {
        return voicetext_time_surplus;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }

    public long getCloud_space_surplus() {
        return cloud_space_surplus;
    }

    public void setCloud_space_surplus(long cloud_space_surplus) {
        this.cloud_space_surplus = cloud_space_surplus;
    }
}
