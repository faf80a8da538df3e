// Stand-in for XEditText (com.xw.repo.XEditText), which is not served. Own code over
// AppCompatEditText, written from the app's callers (search boxes, login fields, rename dialogs).
package com.xw.repo;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/** Edit text with a trimmed-text getter and a text-change listener of its own. */
public class XEditText extends AppCompatEditText {

    /** Told of every text change, like a TextWatcher. */
    public interface OnXTextChangeListener {
        void beforeTextChanged(CharSequence s, int start, int count, int after);

        void onTextChanged(CharSequence s, int start, int before, int count);

        void afterTextChanged(Editable s);
    }

    private OnXTextChangeListener xTextChangeListener;

    public XEditText(Context context) {
        this(context, null);
    }

    public XEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (xTextChangeListener != null) {
                    xTextChangeListener.afterTextChanged(s);
                }
            }
        });
    }

    public void setOnXTextChangeListener(OnXTextChangeListener listener) {
        this.xTextChangeListener = listener;
    }

    /** The text without leading and trailing white space ("" when empty). */
    public String getTrimmedString() {
        Editable text = getText();
        return text == null ? "" : text.toString().trim();
    }
}
