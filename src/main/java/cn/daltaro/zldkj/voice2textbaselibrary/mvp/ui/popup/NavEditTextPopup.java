/*
 * Popup with a name field and cancel and confirm buttons. Text set before the view exists is kept
 * in pendingText and copied into the field when onCreateContentView runs; after that,
 * setEditTextContent writes straight into the field. Confirm neither closes the popup nor passes
 * the text on: the listener reads it back with getEditTextContent.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup;

import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

/**
 * Edits a name in a bar below the title; the right button reports it.
 */
public class NavEditTextPopup extends BasePopupWindow {

    public interface OnRightClickListener {
        void onRightClick();
    }

    private EditText editText;
    /**
     * Holds the text until the field exists; null input becomes an empty string.
     */
    private String pendingText = "";
    private OnRightClickListener listener;

    public NavEditTextPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateContentView() {
        View view = createPopupById(R.layout.pop_nav_edit_text);
        editText = view.findViewById(R.id.et_name);
        editText.setText(pendingText);
        // Puts the cursor after the last character, so typing appends.
        editText.setSelection(editText.getText().length());
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.tv_confirm).setOnClickListener(v -> {
            if (listener != null) {
                listener.onRightClick();
            }
        });
        return view;
    }

    public void setEditTextContent(String text) {
        pendingText = text == null ? "" : text;
        if (editText != null) {
            editText.setText(pendingText);
            editText.setSelection(editText.getText().length());
        }
    }

    public String getEditTextContent() {
        // Returns the field's text trimmed, e.g. "  Memo 1 " gives "Memo 1". Before the view
        // exists it returns pendingText as stored, untrimmed.
        return editText == null ? pendingText : editText.getText().toString().trim();
    }

    public void setOnRightClickListener(OnRightClickListener listener) {
        this.listener = listener;
    }

    /** Shows the popup below the anchor. */
    public void showPopup(View anchor) {
        showPopupWindow(anchor);
    }
}
