package popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Bottom sheet asking what to do with the editor's text: preview it (试听) or generate the dubbing
 * (生成配音). Either choice closes the sheet and then calls the listener.
 */
public class MergeHintPop extends BasePopupWindow {
    private MergeListener listener;

    /**
     * The two choices. Screens override one name of each pair; each default hands on to the next
     * name, so whichever one a screen overrides is the one that runs.
     */
    public interface MergeListener {
        default void onTryListen() {
            onPreview();
        }

        default void onPreview() {
            onTryUse();
        }

        default void onTryUse() {
        }

        default void onGenerate() {
            onMerge();
        }

        default void onMerge() {
            onSynthesize();
        }

        default void onSynthesize() {
        }
    }

    /** The same two choices under the name one editor uses. */
    public interface PopListener extends MergeListener {
    }

    public MergeHintPop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_merge_hint_try).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onTryListen();
            }
        });
        findViewById(R.id.tv_merge_hint_generate).setOnClickListener(v -> {
            dismiss();
            if (listener != null) {
                listener.onGenerate();
            }
        });
        findViewById(R.id.tv_merge_hint_cancel).setOnClickListener(v -> dismiss());
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_merge_hint);
    }

    public void setListener(MergeListener listener) {
        this.listener = listener;
    }

    public void showDialog() {
        showPopupWindow();
    }

    public void showPop() {
        showPopupWindow();
    }
}
