/*
 * One coupon record with its identity, type, names, description, prices, an expiry time, display
 * counters and times, an extra config string and two UI flags. The prices are kept as strings, so
 * any arithmetic or comparison needs parsing first. The other fields are plain numbers or flags
 * that nothing here validates.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my;

import java.io.Serializable;

public class CouponListBean implements Serializable {
    private int id;
    private int type;
    private String coupon_name;
    private String coupon_name_long;
    private String coupon_desc;
    /**
     * A String price, not a number, so it must be parsed before it can be compared with
     * coupon_price_market.
     */
    private String coupon_price;
    private String coupon_price_market;
    /**
     * Expiry time as a long; this class sets no unit and no check against the current time.
     */
    private long coupon_expire_time;
    /**
     * Has a getter but no setter, unlike all_day_coupon_eject_num below, which can be changed.
     */
    private int day_coupon_eject_num;
    private int all_day_coupon_eject_num;
    /**
     * One of two separate long times, each with its own getter and setter and no check on their
     * order.
     */
    private long day_one_time;
    private long day_two_time;
    /**
     * Free-form extra configuration kept as a raw string; any parsing is up to the caller.
     */
    private String ext_conf;
    /**
     * Selection flag, false until setIscheck changes it.
     */
    private boolean ischeck;
    private boolean ishome;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public String getCoupon_name() {
        return coupon_name;
    }

    public void setCoupon_name(String coupon_name) {
        this.coupon_name = coupon_name;
    }

    public String getCoupon_name_long() {
        return coupon_name_long;
    }

    public String getCoupon_desc() {
        return coupon_desc;
    }

    public void setCoupon_desc(String coupon_desc) {
        this.coupon_desc = coupon_desc;
    }

    public String getCoupon_price() {
        return coupon_price;
    }

    public void setCoupon_price(String coupon_price) {
        this.coupon_price = coupon_price;
    }

    public String getCoupon_price_market() {
        return coupon_price_market;
    }

    public void setCoupon_price_market(String coupon_price_market) {
        this.coupon_price_market = coupon_price_market;
    }

    public long getCoupon_expire_time() {
        return coupon_expire_time;
    }

    public void setCoupon_expire_time(long coupon_expire_time) {
        this.coupon_expire_time = coupon_expire_time;
    }

    public int getDay_coupon_eject_num() {
        return day_coupon_eject_num;
    }

    public int getAll_day_coupon_eject_num() {
        return all_day_coupon_eject_num;
    }

    public void setAll_day_coupon_eject_num(int all_day_coupon_eject_num) {
        this.all_day_coupon_eject_num = all_day_coupon_eject_num;
    }

    public long getDay_one_time() {
        return day_one_time;
    }

    public void setDay_one_time(long day_one_time) {
        this.day_one_time = day_one_time;
    }

    public long getDay_two_time() {
        return day_two_time;
    }

    public void setDay_two_time(long day_two_time) {
        this.day_two_time = day_two_time;
    }

    public String getExt_conf() {
        return ext_conf;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }

    public void setIshome(boolean ishome) {
        this.ishome = ishome;
    }
}
