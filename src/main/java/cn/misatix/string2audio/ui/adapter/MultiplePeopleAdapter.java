package cn.misatix.string2audio.ui.adapter;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util.ToastUtils2;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import com.cytatec.videototext.record.asr.R;
import app.model.DialogueItem;

/**
 * One editable card per dialogue line. Only a selected card gets the highlighted background and
 * can take focus by touch.
 */
public class MultiplePeopleAdapter extends BaseQuickAdapter<DialogueItem, BaseViewHolder> {
    /**
     * Shown as the limit in the counter, e.g. "12/300字". The field itself is not limited here.
     */
    public int maxTextLength;

    public MultiplePeopleAdapter(int maxLength) {
        super(R.layout.item_multiplepeople);
        this.maxTextLength = maxLength;
        // Clicks on these child views are delivered through the adapter's child click listener.
        addChildClickViewIds(R.id.tv_st, R.id.rl_user, R.id.tv_qx, R.id.iv_more, R.id.et_msg, R.id.ll_base, R.id.tv_clear, R.id.tv_duoyinzi, R.id.tv_insert_stop);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, DialogueItem item) {
        int position = getItemPosition(item);
        LinearLayout ll_base = holder.getView(R.id.ll_base);
        RelativeLayout rl_user = holder.getView(R.id.rl_user);
        ImageView iv_header = holder.getView(R.id.iv_header);
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_num = holder.getView(R.id.tv_num);
        TextView tv_st = holder.getView(R.id.tv_st);
        TextView tv_qx = holder.getView(R.id.tv_qx);
        ImageView iv_more = holder.getView(R.id.iv_more);
        EditText et_msg = holder.getView(R.id.et_msg);
        TextView tv_clear = holder.getView(R.id.tv_clear);
        TextView tv_duoyinzi = holder.getView(R.id.tv_duoyinzi);
        TextView tv_insert_stop = holder.getView(R.id.tv_insert_stop);

        // Before any edit, the counter shows the stored text length.
        tv_num.setText(item.text.length() + "/" + maxTextLength + "字");

        new StringBuilder().append(item.text.length()).append("==");
        Glide.with(getContext()).load(item.avatarUrl).apply(ToastUtils2.getGlideOptions()).into(iv_header);
        tv_name.setText(item.name);

        if (item.selected) {
            ll_base.setBackgroundResource(R.drawable.bg_f5f7fa_f94765_r12);
        } else {
            ll_base.setBackgroundResource(R.drawable.bg_f5f7fa_r12);
        }
        //  添加文本变化监听器
        if (et_msg.getTag() instanceof TextWatcher) {
            // Removes the watcher from the previous bind. Otherwise a recycled EditText would keep
            // reporting changes under an older position.
            et_msg.removeTextChangedListener((TextWatcher) et_msg.getTag());
        }

        if (item.selected) {
            et_msg.setFocusableInTouchMode(true);
        } else {
            et_msg.setFocusableInTouchMode(false);
        }

        // The text is set before the new watcher is attached, so filling the field does not reach
        // textChangeListener.
        if (!TextUtils.isEmpty(item.text)) {
            et_msg.setText(item.text);
        } else {
            et_msg.setText("");
        }

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textChangeListener != null) {
                    // Reports the position captured when this row was bound.
                    textChangeListener.onTextChanged(s, start, before, count, position);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                tv_num.setText(s.toString().length() + "/" + maxTextLength + "字");
            }
        };
        et_msg.addTextChangedListener(textWatcher);
        // The tag keeps the watcher so the next bind of this view can remove it.
        et_msg.setTag(textWatcher); // 保存监听器引用

    }

    //  定义监听器接口
    public interface TextChangeListener {
        void onTextChanged(CharSequence s, int start, int before, int count, int position);
    }

    public TextChangeListener textChangeListener;

    public void setTextChangeListener(TextChangeListener listener) {
        this.textChangeListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
