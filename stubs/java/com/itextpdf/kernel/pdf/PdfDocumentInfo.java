// Stand-in for iText 7's PdfDocumentInfo (com.itextpdf.kernel.pdf); iText is not used here
// (licence): the document information (title) of a PdfDocument, kept in PDFBox's.
package com.itextpdf.kernel.pdf;

import org.apache.pdfbox.pdmodel.PDDocumentInformation;

public class PdfDocumentInfo {

    private final PDDocumentInformation info;

    PdfDocumentInfo(PDDocumentInformation info) {
        this.info = info;
    }

    public PdfDocumentInfo setTitle(String title) {
        info.setTitle(title);
        return this;
    }
}
