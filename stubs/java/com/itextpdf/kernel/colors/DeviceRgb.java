// Stand-in for iText 7's DeviceRgb (com.itextpdf.kernel.colors); iText is not used here (licence):
// an RGB colour given as 0-255 components.
package com.itextpdf.kernel.colors;

public class DeviceRgb extends Color {

    public DeviceRgb(int red, int green, int blue) {
        super(clamp(red) / 255f, clamp(green) / 255f, clamp(blue) / 255f);
    }

    private static int clamp(int v) {
        return Math.max(0, Math.min(255, v));
    }
}
