/*
 * Models a two-page layout: page_1 and page_2 each hold a PageBean, which pairs a NoteTxt (a title
 * and a list of option strings) with a LayoutPicture holding one url. Every level is Serializable
 * so the whole tree can serialize together; only NoteTxt's title has a setter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;
import java.util.List;

public class LayoutInFoBean implements Serializable {
    private PageBean page_1;
    private PageBean page_2;

    public PageBean getPage_1() {
        return page_1;
    }

    public PageBean getPage_2() {
        return page_2;
    }

    public static class PageBean implements Serializable {
        private NoteTxt note_txt;
        private LayoutPicture layout_picture;

        public NoteTxt getNote_txt() {
            return note_txt;
        }

        public LayoutPicture getLayout_picture() {
            return layout_picture;
        }

        public static class NoteTxt implements Serializable {
            private String title;
            /**
             * The list object itself must be a Serializable implementation for the enclosing bean
             * to serialize.
             */
            private List<String> option;

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<String> getOption() {
                return option;
            }
        }

        public static class LayoutPicture implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
