/*
 * Serializable Skill entry with an integer id and a name, both readable and writable. An unset id
 * reads 0 and an unset name reads null.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class SkillBean implements Serializable {
    private int id;
    private String name;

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
}
