package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class BatchUpdataParameter implements Serializable {
    private String id;
    private String name;
    private String folder;

    public BatchUpdataParameter() {
    }

    /** One cloud file to update: its server id, the folder it is in and its title. */
    public BatchUpdataParameter(String id, String folder, String name) {
        this.id = id;
        this.folder = folder;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFolder() {
        return folder;
    }
}
