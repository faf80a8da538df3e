// Stand-in for iText 7's PageSize (com.itextpdf.kernel.geom); iText is not used here (licence): page
// sizes in PDF points.
package com.itextpdf.kernel.geom;

public class PageSize extends Rectangle {

    public static final PageSize A4 = new PageSize(595, 842);

    public PageSize(float width, float height) {
        super(width, height);
    }
}
