/*
 * Purchase-page data: price items, a titled group of privilege entries, notice lines, a titled
 * comment list and a prerogative block holding a URL. It is filled by Gson, as the SerializedName
 * annotation on defaultX shows, and the nested classes mirror that JSON nesting. Only the selec
 * and is_check flags, some titles, an icon URL and comment content have setters; everything else
 * is read-only once filled.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order;

import java.io.Serializable;
import java.util.List;

public class GoodListBean implements Serializable {
    /**
     * Price items in server order; GoodList2Bean's price item subclasses this element type.
     */
    private List<GoodsPriceArrayBean> goods_price_array;
    /**
     * A single object despite its array-like name, holding a title and the list of privilege
     * entries.
     */
    private GoodsDescribeArrayBean goods_describe_array;
    private List<String> goods_notice_array;
    private CommentBean comment;
    private PrerogativeBean prerogative;

    public List<GoodsPriceArrayBean> getGoods_price_array() {
        return goods_price_array;
    }

    public GoodsDescribeArrayBean getGoods_describe_array() {
        return goods_describe_array;
    }

    public List<String> getGoods_notice_array() {
        return goods_notice_array;
    }

    public CommentBean getComment() {
        return comment;
    }

    public PrerogativeBean getPrerogative() {
        return prerogative;
    }

    /**
     * One purchasable price option. Its prices are strings, so comparing or adding them needs
     * parsing. The int fields are passed through without checks. Only the selec flag can change
     * after filling.
     */
    public static class GoodsPriceArrayBean implements Serializable {
        private String goods_id;
        private String goods_name;
        /**
         * This and goods_price are separate strings; nothing here relates one to the other.
         */
        private String goods_true_price;
        private String goods_price;
        private int goods_type;
        private int is_forever_vip;
        private int coupon_type;
        private int pay_discount_channel;
        private String pay_discount_explanation;
        private String goods_marketing_label;
        private String goods_price_detail;
        /**
         * Selection flag, false unless filled or changed through setSelec.
         */
        private boolean selec;

        public String getGoods_id() {
            return goods_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_true_price() {
            return goods_true_price;
        }

        public String getGoods_price() {
            return goods_price;
        }

        public int getGoods_type() {
            return goods_type;
        }

        public int getIs_forever_vip() {
            return is_forever_vip;
        }

        public int getCoupon_type() {
            return coupon_type;
        }

        public int getPay_discount_channel() {
            return pay_discount_channel;
        }

        public String getPay_discount_explanation() {
            return pay_discount_explanation;
        }

        public String getGoods_marketing_label() {
            return goods_marketing_label;
        }

        public String getGoods_price_detail() {
            return goods_price_detail;
        }

        /**
         * The boolean getter follows the is-prefix pattern on the field name selec.
         */
        public boolean isSelec() {
            return selec;
        }

        public void setSelec(boolean selec) {
            this.selec = selec;
        }
    }

    /**
     * A titled group of privilege entries. The title is writable, and the list is returned as
     * held, without a copy.
     */
    public static class GoodsDescribeArrayBean implements Serializable {
        private String title;
        private List<DescribeArrayBean> describe_array;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<DescribeArrayBean> getDescribe_array() {
            return describe_array;
        }

        /**
         * One privilege entry with a title, detail text, an icon URL, an int is_proprietary value
         * and a boolean is_check flag.
         */
        public static class DescribeArrayBean implements Serializable {
            private String title;
            private PrivilegeTextBean privilege_text;
            private String icon_url;
            private int is_proprietary;
            /**
             * Boolean flag with a getter and setter, false until set.
             */
            private boolean is_check;

            /**
             * Gson maps the JSON key default onto defaultX, because default is a reserved word in
             * Java and cannot be used as a field name.
             */
            @com.google.gson.annotations.SerializedName("default")
            private String defaultX;
            public String getDefaultX() { return defaultX; }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public PrivilegeTextBean getPrivilege_text() {
                return privilege_text;
            }

            public String getIcon_url() {
                return icon_url;
            }

            public void setIcon_url(String icon_url) {
                this.icon_url = icon_url;
            }

            public int getIs_proprietary() {
                return is_proprietary;
            }

            public boolean isIs_check() {
                return is_check;
            }

            public void setIs_check(boolean is_check) {
                this.is_check = is_check;
            }

            /** The privilege's detail page: title, subtitle, description and picture (may be a GIF). */
            public static class PrivilegeTextBean implements Serializable {
                private String title;
                private String title_sub;
                private String desc;
                private String img_url;

                public String getTitle() {
                    return title;
                }

                public String getTitle_sub() {
                    return title_sub;
                }

                public String getDesc() {
                    return desc;
                }

                public String getImg_url() {
                    return img_url;
                }
            }
        }
    }

    /**
     * A titled list of comments, each holding content and a nickname.
     */
    public static class CommentBean implements Serializable {
        private String title;
        private List<CommentContentBean> comment_content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<CommentContentBean> getComment_content() {
            return comment_content;
        }

        /**
         * One comment; its content is writable and its nickname is read-only.
         */
        public static class CommentContentBean implements Serializable {
            private String content;
            private String nickname;

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getNickname() {
                return nickname;
            }
        }
    }

    /**
     * Prerogative block made of a title plus a nested object that holds only a URL.
     */
    public static class PrerogativeBean implements Serializable {
        private String prerogative_title;
        private PrerogativeContent prerogative_content;

        public String getPrerogative_title() {
            return prerogative_title;
        }

        public PrerogativeContent getPrerogative_content() {
            return prerogative_content;
        }

        /**
         * Wraps one url string; it is reached through getPrerogative_content, which returns null
         * if the block was not filled.
         */
        public static class PrerogativeContent implements Serializable {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
