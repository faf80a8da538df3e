/*
 * Describes customer-service options as two lists, ways and entries. Each item carries an int
 * position, an is_show flag and text. A Way also adds realize, icon and title fields. Both lists
 * are returned as held, without copying.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main;

import java.io.Serializable;
import java.util.List;

public class CustomerServiceBean implements Serializable {
    private List<Way> way;
    private List<Entry> entry;

    public List<Way> getWay() {
        return way;
    }

    public List<Entry> getEntry() {
        return entry;
    }

    /**
     * One contact way. Its text and title can be rewritten after filling, while position, is_show
     * and realize are read-only, and icon has no accessor.
     */
    public static class Way implements Serializable {
        private int position;
        private boolean is_show;
        private String text;
        private String realize;
        private String icon;
        private String title;

        /**
         * An int ordering key; nothing in this class sorts by it.
         */
        public int getPosition() {
            return position;
        }

        /**
         * The boolean getter for is_show follows the is-prefix pattern, which gives it the name
         * isIs_show.
         */
        public boolean isIs_show() {
            return is_show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getRealize() {
            return realize;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One entry item; only its text can be changed after filling.
     */
    public static class Entry implements Serializable {
        private int position;
        private boolean is_show;
        private String text;

        public int getPosition() {
            return position;
        }

        public boolean isIs_show() {
            return is_show;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
