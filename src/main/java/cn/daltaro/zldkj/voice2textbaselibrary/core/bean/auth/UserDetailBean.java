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
    private long cloud_space_surplus;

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

    public String getIocn_url() {
        return iocn_url;
    }

    public void setIocn_url(String iocn_url) {
        this.iocn_url = iocn_url;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(int is_vip) {
        this.is_vip = is_vip;
    }

    public int getIs_all_lift_bvip() {
        return is_all_lift_bvip;
    }

    public void setIs_all_lift_bvip(int is_all_lift_bvip) {
        this.is_all_lift_bvip = is_all_lift_bvip;
    }

    public long getBvip_end_time() {
        return bvip_end_time;
    }

    public void setBvip_end_time(long bvip_end_time) {
        this.bvip_end_time = bvip_end_time;
    }

    public int getIs_try_switch_text() {
        return is_try_switch_text;
    }

    public void setIs_try_switch_text(int is_try_switch_text) {
        this.is_try_switch_text = is_try_switch_text;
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

    public long getCloud_space_surplus() {
        return cloud_space_surplus;
    }

    public void setCloud_space_surplus(long cloud_space_surplus) {
        this.cloud_space_surplus = cloud_space_surplus;
    }
}
