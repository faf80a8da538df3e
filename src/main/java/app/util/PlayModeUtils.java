package app.util;

import android.widget.ImageView;

import app.config.AppConfig2;

/**
 * The player's play mode (preference "play_mode": 0 list, 1 single loop, 2 shuffle) and its icon.
 */
public class PlayModeUtils {

    /** Shows the current mode; with change, moves to the next mode first. */
    public static void updatePlayMode(ImageView view, boolean change) {
        Object value = AppConfig2.getPreference("play_mode", 0);
        int mode = value instanceof Integer ? (Integer) value : 0;
        if (change) {
            mode = (mode + 1) % 3;
            AppConfig2.putPreference("play_mode", mode);
            ToastUtils.show(mode == 0 ? "列表循环" : mode == 1 ? "单曲循环" : "随机播放");
        }
        if (view != null) {
            view.setImageLevel(mode);
            view.setContentDescription(mode == 0 ? "列表循环" : mode == 1 ? "单曲循环" : "随机播放");
        }
    }
}
