// Stand-in for iText 7's Paragraph (com.itextpdf.layout.element); iText is not used here (licence):
// a block of text with font, size, colour and bold, laid out by the Document stand-in.
package com.itextpdf.layout.element;

import com.itextpdf.kernel.colors.Color;
import com.itextpdf.kernel.font.PdfFont;

public class Paragraph implements IBlockElement {

    private final String text;
    private PdfFont font;
    private float fontSize = 12;
    private Color fontColor;
    private boolean bold;

    public Paragraph(String text) {
        this.text = text == null ? "" : text;
    }

    public Paragraph setFont(PdfFont font) {
        this.font = font;
        return this;
    }

    public Paragraph setFontSize(float fontSize) {
        this.fontSize = fontSize;
        return this;
    }

    public Paragraph setFontColor(Color fontColor) {
        this.fontColor = fontColor;
        return this;
    }

    public Paragraph setBold() {
        this.bold = true;
        return this;
    }

    public String getText() {
        return text;
    }

    public PdfFont getFont() {
        return font;
    }

    public float getFontSize() {
        return fontSize;
    }

    public Color getFontColor() {
        return fontColor;
    }

    public boolean isBold() {
        return bold;
    }
}
