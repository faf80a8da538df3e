// Stand-in for iText 7's PdfWriter (com.itextpdf.kernel.pdf); iText is not used here (licence): the
// file a PdfDocument is written to (by PDFBox) when it is closed.
package com.itextpdf.kernel.pdf;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class PdfWriter {

    private final OutputStream out;

    public PdfWriter(File file) throws FileNotFoundException {
        this.out = new FileOutputStream(file);
    }

    OutputStream getOutputStream() {
        return out;
    }
}
