package cn.daltaro.zldkj.voice2textbaselibrary.widget;

import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;

/**
 * Colours a text range: text colour, and a background colour unless it is 0 (none).
 */
public class TextColorSpan extends CharacterStyle implements UpdateAppearance {

    private final int textColor;
    private final int backgroundColor;

    public TextColorSpan(int textColor, int backgroundColor) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(textColor);
        if (backgroundColor != 0) {
            tp.bgColor = backgroundColor;
        }
    }
}
