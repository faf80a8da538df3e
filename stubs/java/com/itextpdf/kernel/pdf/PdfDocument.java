// Stand-in for iText 7's PdfDocument (com.itextpdf.kernel.pdf); iText is not used here (licence): a
// PDF being built, backed by a PDFBox PDDocument and saved to its PdfWriter on close.
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;

import java.io.IOException;
import java.io.OutputStream;

public class PdfDocument {

    private final PdfWriter writer;
    private final PDDocument document = new PDDocument();
    private final PdfDocumentInfo info = new PdfDocumentInfo(document.getDocumentInformation());
    private boolean closed;

    public PdfDocument(PdfWriter writer) {
        this.writer = writer;
    }

    public PdfDocumentInfo getDocumentInfo() {
        return info;
    }

    /** The PDFBox document behind this one (used by the layout stand-ins). */
    public PDDocument getPdfBoxDocument() {
        return document;
    }

    /** Writes the PDF to the writer's file and releases it. */
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        try (OutputStream out = writer.getOutputStream()) {
            if (document.getNumberOfPages() == 0) {
                document.addPage(new PDPage());
            }
            document.save(out);
        } finally {
            document.close();
        }
    }
}
