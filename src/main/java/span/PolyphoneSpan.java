package span;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * Clickable one-character span over a Han character of the polyphone screen. It remembers the
 * character's position in the shown text; the colour given is used as is, 0 keeps the text's own
 * colour. Not underlined, so the text reads normally. Users override onClick.
 */
public abstract class PolyphoneSpan extends ClickableSpan {
    private final int color;
    private final int position;

    public PolyphoneSpan(int color, int position) {
        this.color = color;
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if (color != 0) {
            ds.setColor(color);
        }
        ds.setUnderlineText(false);
    }
}
