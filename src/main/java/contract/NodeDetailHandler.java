package contract;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.node.NodeDetail;

/**
 * What a screen does with a note returned by the server: its text is put on the clipboard.
 */
public class NodeDetailHandler {

    public static void handle(Activity activity, NodeDetail nodeDetail) {
        if (activity == null || nodeDetail == null || TextUtils.isEmpty(nodeDetail.getContent())) {
            return;
        }
        ClipboardManager clip = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clip != null) {
            clip.setPrimaryClip(ClipData.newPlainText(nodeDetail.getTitle(), nodeDetail.getContent()));
            Toast.makeText(activity, "已复制", Toast.LENGTH_SHORT).show();
        }
    }
}
