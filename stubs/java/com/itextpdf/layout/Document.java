// Stand-in for iText 7's layout Document (com.itextpdf.layout); iText is not used here (licence):
// lays the added paragraphs out on pages of the given size (36 pt margins, lines wrapped to the
// page width, new pages as needed) with PDFBox, and writes the PDF on close.
package com.itextpdf.layout;

import com.itextpdf.kernel.font.PdfFont;
import com.itextpdf.kernel.font.PdfFontFactory;
import com.itextpdf.kernel.geom.PageSize;
import com.itextpdf.kernel.pdf.PdfDocument;
import com.itextpdf.layout.element.IBlockElement;
import com.itextpdf.layout.element.Paragraph;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDFont;
import org.apache.pdfbox.pdmodel.graphics.state.RenderingMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Document {

    private static final float MARGIN = 36;
    private static final float LEADING = 1.35f;

    private final PdfDocument pdf;
    private final PageSize pageSize;
    private final List<IBlockElement> elements = new ArrayList<>();

    private PDPageContentStream stream;
    private float y;

    /**
     * immediateFlush is ignored, and nothing is laid out until close, whereas iText lays elements
     * out as they are added when it is true.
     */
    public Document(PdfDocument pdf, PageSize pageSize, boolean immediateFlush) {
        this.pdf = pdf;
        this.pageSize = pageSize;
    }

    public Document(PdfDocument pdf) {
        this(pdf, PageSize.A4, true);
    }

    public Document add(IBlockElement element) {
        elements.add(element);
        return this;
    }

    /** Lays out everything added, writes the PDF and closes the PdfDocument. */
    public void close() throws IOException {
        PDDocument document = pdf.getPdfBoxDocument();
        try {
            for (IBlockElement element : elements) {
                // Only Paragraph elements are drawn, and any other block element added is skipped
                // without notice, whereas iText renders every supported element.
                if (element instanceof Paragraph) {
                    layout(document, (Paragraph) element);
                }
            }
        } finally {
            if (stream != null) {
                stream.close();
                stream = null;
            }
        }
        pdf.close();
    }

    private void layout(PDDocument document, Paragraph paragraph) throws IOException {
        PdfFont pdfFont = paragraph.getFont() != null ? paragraph.getFont() : PdfFontFactory.createFont();
        PDFont font = pdfFont.getPdfBoxFont(document);
        float size = paragraph.getFontSize();
        float lineHeight = size * LEADING;
        float maxWidth = pageSize.getWidth() - 2 * MARGIN;
        for (String line : wrap(font, paragraph.getText(), size, maxWidth)) {
            if (stream == null || y - lineHeight < MARGIN) {
                newPage(document);
            }
            y -= lineHeight;
            if (line.isEmpty()) {
                continue;
            }
            stream.beginText();
            stream.setFont(font, size);
            float[] rgb = paragraph.getFontColor() != null ? paragraph.getFontColor().getColorValue() : new float[]{0, 0, 0};
            stream.setNonStrokingColor(rgb[0], rgb[1], rgb[2]);
            if (paragraph.isBold()) {
                stream.setStrokingColor(rgb[0], rgb[1], rgb[2]);
                stream.setLineWidth(size / 30f);
                stream.setRenderingMode(RenderingMode.FILL_STROKE);
            } else {
                stream.setRenderingMode(RenderingMode.FILL);
            }
            stream.newLineAtOffset(MARGIN, y + (lineHeight - size) / 2);
            stream.showText(line);
            stream.endText();
        }
    }

    private void newPage(PDDocument document) throws IOException {
        if (stream != null) {
            stream.close();
        }
        PDPage page = new PDPage(new PDRectangle(pageSize.getWidth(), pageSize.getHeight()));
        document.addPage(page);
        stream = new PDPageContentStream(document, page);
        y = pageSize.getHeight() - MARGIN;
    }

    /**
     * Splits the text into lines that fit maxWidth: at line breaks, then at the last space of a line
     * when there is one, otherwise between characters (as for Chinese). Characters the font has no
     * glyph for are left out.
     */
    private static List<String> wrap(PDFont font, String text, float size, float maxWidth) throws IOException {
        Map<Integer, Float> widths = new HashMap<>();
        List<String> lines = new ArrayList<>();
        for (String raw : text.split("\r\n|\r|\n", -1)) {
            StringBuilder line = new StringBuilder();
            float width = 0;
            int lastSpace = -1;
            float widthAtSpace = 0;
            for (int i = 0; i < raw.length(); ) {
                int cp = raw.codePointAt(i);
                i += Character.charCount(cp);
                float w = glyphWidth(font, cp, size, widths);
                if (w < 0) {
                    continue;
                }
                if (width + w > maxWidth && line.length() > 0) {
                    if (cp == ' ') {
                        lines.add(line.toString());
                        line.setLength(0);
                        width = 0;
                        lastSpace = -1;
                        continue;
                    }
                    if (lastSpace > 0) {
                        lines.add(line.substring(0, lastSpace));
                        String rest = line.substring(lastSpace + 1);
                        line.setLength(0);
                        line.append(rest);
                        width -= widthAtSpace + glyphWidth(font, ' ', size, widths);
                    } else {
                        lines.add(line.toString());
                        line.setLength(0);
                        width = 0;
                    }
                    lastSpace = -1;
                }
                if (cp == ' ') {
                    lastSpace = line.length();
                    widthAtSpace = width;
                }
                line.appendCodePoint(cp);
                width += w;
            }
            lines.add(line.toString());
        }
        return lines;
    }

    /** Width of the character in points, or -1 when the font cannot show it. */
    private static float glyphWidth(PDFont font, int cp, float size, Map<Integer, Float> cache) throws IOException {
        Float cached = cache.get(cp);
        if (cached == null) {
            String s = new String(Character.toChars(cp));
            try {
                font.encode(s);
                cached = font.getStringWidth(s) / 1000f * size;
            } catch (IllegalArgumentException e) {
                cached = -1f;
            }
            cache.put(cp, cached);
        }
        return cached;
    }
}
