// Stand-in for iText 7's PdfFontFactory (com.itextpdf.kernel.font); iText is not used here (licence):
// makes PdfFonts, read with PDFBox's font parser.
package com.itextpdf.kernel.font;

import org.apache.fontbox.ttf.TTFParser;

import java.io.File;
import java.io.IOException;

public class PdfFontFactory {

    private PdfFontFactory() {
    }

    /** The default font: Helvetica. */
    public static PdfFont createFont() throws IOException {
        return new PdfFont(null);
    }

    /**
     * A TrueType font read from the file; the text is written with Identity-H encoding (the font is
     * embedded, as that encoding needs). IOException when the file cannot be read as a font.
     */
    public static PdfFont createFont(String fontProgram, String encoding, boolean embedded) throws IOException {
        File file = new File(fontProgram);
        if (!file.isFile()) {
            throw new IOException("font file not found: " + fontProgram);
        }
        return new PdfFont(new TTFParser().parse(file));
    }
}
