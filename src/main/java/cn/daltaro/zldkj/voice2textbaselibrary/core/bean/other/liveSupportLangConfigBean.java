/*
 * Models a list of live language entries: the outer bean holds a LiveSupportLang, whose value list
 * holds one Value per entry. Each Value carries string flags (onoff, is_only_vip_use), identifiers
 * (code_id_sole, platform, name), three int maxtime fields and a PlatformExt, which in turn holds
 * a Yt (host and code) and an Hs (code, uri and address). Every nested field has a getter and
 * setter, and every level is Serializable so the tree can serialize whole.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;
import java.util.List;

public class liveSupportLangConfigBean implements Serializable {
    private LiveSupportLang live_support_lang;

    public static class LiveSupportLang implements Serializable {
        /**
         * The list may be null or empty; the getter hands back the field itself, not a copy.
         */
        private List<Value> value;

        public List<Value> getValue() {
            return value;
        }

        /**
         * Every field here has both a getter and a setter, so a caller may adjust an entry in
         * place after it is read.
         */
        public static class Value implements Serializable {
            /**
             * onoff and is_only_vip_use are strings, not booleans or ints, so checks against them
             * compare text; the int fields below default to 0 when unset.
             */
            private String onoff;
            private String code_id_sole;
            private String platform;
            private String name;
            private String is_only_vip_use;
            /**
             * notvip_live_sigle_maxtime, notvip_live_life_maxtime and vip_live_sigle_maxtime share
             * names with settings in VoiceMaxTimeConfigBean, which wraps them in ValueBean
             * instead; the two are separate values and nothing here keeps them in step.
             */
            private int notvip_live_sigle_maxtime;
            private int notvip_live_life_maxtime;
            private int vip_live_sigle_maxtime;
            /**
             * May be null; readers must check it, and then each of yt and hs, before reading
             * nested values.
             */
            private PlatformExt platform_ext;

            public String getOnoff() {
                return onoff;
            }

            public void setOnoff(String onoff) {
                this.onoff = onoff;
            }

            public String getCode_id_sole() {
                return code_id_sole;
            }

            public void setCode_id_sole(String code_id_sole) {
                this.code_id_sole = code_id_sole;
            }

            public String getPlatform() {
                return platform;
            }

            public void setPlatform(String platform) {
                this.platform = platform;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getIs_only_vip_use() {
                return is_only_vip_use;
            }

            public void setIs_only_vip_use(String is_only_vip_use) {
                this.is_only_vip_use = is_only_vip_use;
            }

            public int getNotvip_live_sigle_maxtime() {
                return notvip_live_sigle_maxtime;
            }

            public void setNotvip_live_sigle_maxtime(int notvip_live_sigle_maxtime) {
                this.notvip_live_sigle_maxtime = notvip_live_sigle_maxtime;
            }

            public int getNotvip_live_life_maxtime() {
                return notvip_live_life_maxtime;
            }

            public void setNotvip_live_life_maxtime(int notvip_live_life_maxtime) {
                this.notvip_live_life_maxtime = notvip_live_life_maxtime;
            }

            public int getVip_live_sigle_maxtime() {
                return vip_live_sigle_maxtime;
            }

            public void setVip_live_sigle_maxtime(int vip_live_sigle_maxtime) {
                this.vip_live_sigle_maxtime = vip_live_sigle_maxtime;
            }

            public PlatformExt getPlatform_ext() {
                return platform_ext;
            }

            public void setPlatform_ext(PlatformExt platform_ext) {
                this.platform_ext = platform_ext;
            }

            /**
             * Holds two independent optional blocks, yt and hs, both null until set; either may be
             * present without the other.
             */
            public static class PlatformExt implements Serializable {
                private Yt yt;
                private Hs hs;

                public Yt getYt() {
                    return yt;
                }

                public void setYt(Yt yt) {
                    this.yt = yt;
                }

                public Hs getHs() {
                    return hs;
                }

                public void setHs(Hs hs) {
                    this.hs = hs;
                }

                /**
                 * Two strings, host and code, each with a getter and setter.
                 */
                public static class Yt implements Serializable {
                    private String host;
                    private String code;

                    public String getHost() {
                        return host;
                    }

                    public void setHost(String host) {
                        this.host = host;
                    }

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }
                }

                /**
                 * Three strings, code, uri and address; its code is a separate field from Yt's
                 * code.
                 */
                public static class Hs implements Serializable {
                    private String code;
                    private String uri;
                    private String address;

                    public String getCode() {
                        return code;
                    }

                    public void setCode(String code) {
                        this.code = code;
                    }

                    public String getUri() {
                        return uri;
                    }

                    public void setUri(String uri) {
                        this.uri = uri;
                    }

                    public String getAddress() {
                        return address;
                    }

                    public void setAddress(String address) {
                        this.address = address;
                    }
                }
            }
        }
    }
}
