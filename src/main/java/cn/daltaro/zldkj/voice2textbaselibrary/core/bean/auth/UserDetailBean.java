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
    private int voicetext_time_surplus;
    private long create_time;

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public int getVoicetext_time_surplus() {
        return voicetext_time_surplus;
    }

    public void setVoicetext_time_surplus(int voicetext_time_surplus) {
        this.voicetext_time_surplus = voicetext_time_surplus;
    }

    public long getCreate_time() {
        return create_time;
    }

    public void setCreate_time(long create_time) {
        this.create_time = create_time;
    }
}
