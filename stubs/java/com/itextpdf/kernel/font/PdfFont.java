// Stand-in for iText 7's PdfFont (com.itextpdf.kernel.font); iText is not used here (licence): a font
// (a TrueType file, or the standard Helvetica) that becomes a PDFBox font in the document it is
// used in.
package com.itextpdf.kernel.font;

import org.apache.fontbox.ttf.TrueTypeFont;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.font.PDType0Font;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.IOException;
import java.util.IdentityHashMap;
import java.util.Map;

public class PdfFont {

    private final TrueTypeFont trueType;
    private final Map<PDDocument, PDFont> loaded = new IdentityHashMap<>();

    PdfFont(TrueTypeFont trueType) {
        this.trueType = trueType;
    }

    /** This font as a PDFBox font of the given document (used by the layout stand-ins). */
    public synchronized PDFont getPdfBoxFont(PDDocument document) throws IOException {
        PDFont font = loaded.get(document);
        if (font == null) {
            font = trueType != null ? PDType0Font.load(document, trueType, true) : PDType1Font.HELVETICA;
            loaded.put(document, font);
        }
        return font;
    }
}
