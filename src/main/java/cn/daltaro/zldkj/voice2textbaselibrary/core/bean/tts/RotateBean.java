/*
 * Carries an array of crop points together with a Bitmap, each through a plain getter and setter.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts;

import java.io.Serializable;

public class RotateBean implements Serializable {
    private android.graphics.Point[] cropPoints;
    /**
     * transient, so Java serialization leaves the Bitmap out, and a deserialized copy returns null
     * from getOpBitmap.
     */
    private transient android.graphics.Bitmap opBitmap;
    public android.graphics.Point[] getCropPoints() { return cropPoints; }
    public void setCropPoints(android.graphics.Point[] cropPoints) { this.cropPoints = cropPoints; }
    public android.graphics.Bitmap getOpBitmap() { return opBitmap; }
    public void setOpBitmap(android.graphics.Bitmap opBitmap) { this.opBitmap = opBitmap; }
}
