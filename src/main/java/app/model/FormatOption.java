package app.model;

/**
 * One output format offered in the format list: its name (also the file extension, e.g. "mp3")
 * and whether it is the chosen one.
 */
public class FormatOption {
    public String name;
    public boolean selected;

    public FormatOption(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }
}
