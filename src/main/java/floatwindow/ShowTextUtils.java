package floatwindow;

import com.lzf.easyfloat.EasyFloat;

/**
 * The floating subtitle window of real-time transcription (an EasyFloat float).
 */
public class ShowTextUtils {

    /** Refreshes the float of that tag ("" the default one) at (x, y); -1 keeps a coordinate. */
    public static void showText(String tag, int x, int y) {
        EasyFloat.updateFloat(tag, x, y);
    }

    /** Removes the floating window. */
    public static void dismiss() {
        EasyFloat.dismiss();
    }
}
