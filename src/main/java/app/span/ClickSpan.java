package app.span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable, colored range of the editor's display text (e.g. the part a preview will read).
 * The colour given is used as is; 0 takes the app's blue (#2891FD, color bg_blue_2891fd). The
 * text is not underlined. Users override onClick.
 */
public abstract class ClickSpan extends ClickableSpan {
    public static final int DEFAULT_COLOR = 0xFF2891FD;

    private final int color;

    public ClickSpan(int color) {
        this.color = color == 0 ? DEFAULT_COLOR : color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(color);
        ds.setUnderlineText(false);
    }
}
