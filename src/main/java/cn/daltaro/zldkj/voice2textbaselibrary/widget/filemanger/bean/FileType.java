package cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean;

/**
 * Kinds of entries in the storage browser.
 */
public enum FileType {
    directory,
    music
}
