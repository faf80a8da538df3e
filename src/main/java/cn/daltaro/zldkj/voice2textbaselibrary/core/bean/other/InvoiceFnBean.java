/*
 * Holds onoff, title and url strings; only title has a setter, and onoff is text rather than a
 * boolean, so callers compare strings.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other;

import java.io.Serializable;

public class InvoiceFnBean implements Serializable {
    private String onoff;
    private String title;
    private String url;

    public String getOnoff() {
        return onoff;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }
}
