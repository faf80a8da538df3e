// Stand-in for iText 7's Color (com.itextpdf.kernel.colors); iText is not used here (licence): a
// colour as red, green and blue between 0 and 1.
package com.itextpdf.kernel.colors;

public abstract class Color {

    private final float[] rgb;

    protected Color(float red, float green, float blue) {
        this.rgb = new float[]{red, green, blue};
    }

    /** Red, green and blue, each between 0 and 1. */
    public float[] getColorValue() {
        return rgb.clone();
    }
}
