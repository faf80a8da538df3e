/*
 * Describes one entry with ids, display strings and several int counters, plus lists of MoodBean
 * and SkillBean items and a local is_check flag. Only id, name, is_collect and is_check can be
 * changed from outside; the rest are read-only.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;
import java.util.List;

public class AnchorBean implements Serializable {
    private int id;
    private String name;
    private String avatar_url;
    private String intr;
    private String audio_url;
    /**
     * is_vip_use, is_collect and grade_type are ints, not booleans, so callers compare numbers;
     * all int fields read 0 when unset.
     */
    private int is_vip_use;
    private int is_collect;
    private int grade_type;
    private int mood_count;
    private int fans_num;
    private int collect_num;
    private int cate_id;
    private String third_anchor_code;
    /**
     * Both lists may be null when unset, and the getters return them without copying, so edits
     * through a returned list change this bean.
     */
    private List<MoodBean> mood;
    private List<SkillBean> skill;
    /**
     * is_check is a plain boolean that starts false.
     */
    private boolean is_check;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar_url() {
        return avatar_url;
    }

    public String getIntr() {
        return intr;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public int getIs_vip_use() {
        return is_vip_use;
    }

    public int getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(int is_collect) {
        this.is_collect = is_collect;
    }

    public int getGrade_type() {
        return grade_type;
    }

    public int getMood_count() {
        return mood_count;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getCollect_num() {
        return collect_num;
    }

    public String getThird_anchor_code() {
        return third_anchor_code;
    }

    public List<MoodBean> getMood() {
        return mood;
    }

    public List<SkillBean> getSkill() {
        return skill;
    }

    public boolean isIs_check() {
        return is_check;
    }

    public void setIs_check(boolean is_check) {
        this.is_check = is_check;
    }
}
