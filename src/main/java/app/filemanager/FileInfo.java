/*
 * Mutable record for one file-manager entry: name, path, FileType, directory level, a count and a
 * size as a long. Every value is a public field that also has a plain getter and setter.
 */
package app.filemanager;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;

/**
 * Fields are public, so the setters are not the only way values change, and neither path validates
 * anything.
 */
public class FileInfo {
    public String name;       //文件夹名字
    public String filePath;   //文件路径
    public FileType type;     //文件类型
    public int level;         //文件目录等级
    public int count;
    public long size;         //文件大小

    public int getLevel() {
        return level;
    }

    public FileType getType() {
        return type;
    }

    public int getCount() {
        return count;
    }

    public String getName() {
        return name;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getSize() {
        return size;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(FileType type) {
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
