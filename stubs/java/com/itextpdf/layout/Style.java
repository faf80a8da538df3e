// Stand-in for iText 7's Style (com.itextpdf.layout); iText is not used here (licence): a set of
// text properties that can be kept for elements.
package com.itextpdf.layout;

import com.itextpdf.kernel.colors.Color;

public class Style {

    private Color fontColor;

    public Style setFontColor(Color fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public Color getFontColor() {
        return fontColor;
    }
}
