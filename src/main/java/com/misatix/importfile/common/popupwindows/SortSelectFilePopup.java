/*
 * Shows a sort menu with name, edit time and size rows. Tapping a row flips that row's own
 * direction flag, highlights only that row with a direction icon, and reports the new direction to
 * the optional listener. The popup stays open after a row tap; only the dismiss text closes it.
 * restoreSortState maps a stored state code back onto the flags and the highlight. It uses a
 * different numbering from refreshSelection: codes 0/1 are edit time, 2/7 are name and 3/4 are
 * size, while refreshSelection uses keys 0 name, 1 edit time and 2 size. Both methods need the
 * views that initView finds.
 */
package com.misatix.importfile.common.popupwindows;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.cytatec.videototext.record.asr.R;

import razerdp.basepopup.BasePopupWindow;

import anim.PopupAnimations;

public class SortSelectFilePopup extends BasePopupWindow {

    public View contentView;
    public LinearLayout nameRow, etidTimeRow, sizeRow;
    public TextView nameText, etidTimeText, sizeText;
    public ImageView nameIcon, etidTimeIcon, sizeIcon;
    public TextView dismissText;
    /**
     * Each row keeps its own flag, and switching rows does not reset it. After tapping name twice
     * and then size once, name still holds false while size holds true.
     */
    public boolean nameDescending = false;    // true=降序, false=升序
    public boolean etidTimeDescending = false;     // true=降序, false=升序
    public boolean sizeDescending = false;     // true=降序, false=升序
    
    /**
     * This listener is optional; with null, taps only update the popup's own look and flags.
     */
    public SortOrderListener listener;

    public interface SortOrderListener {
        void onNameOrderChanged(boolean isDescending);     // true=降序, false=升序
        void onEtidTimeOrderChanged(boolean isDescending);
        void onSizeOrderChanged(boolean isDescending);
    }

    public SortSelectFilePopup(Context context) {
        super(context);
        setPopupGravity(GravityMode.RELATIVE_TO_ANCHOR, Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_sort_select_file);
        initView();
        return contentView;
    }

    /**
     * This must run after contentView is inflated, which is why onCreateContentView calls it.
     */
    public final void initView() {
        nameRow = contentView.findViewById(R.id.li_name);
        nameText = contentView.findViewById(R.id.tv_name);
        nameIcon = contentView.findViewById(R.id.iv_name);
        etidTimeRow = contentView.findViewById(R.id.li_etid_time);
        etidTimeText = contentView.findViewById(R.id.tv_etid_time);
        etidTimeIcon = contentView.findViewById(R.id.iv_etid_time);
        sizeRow = contentView.findViewById(R.id.li_size);
        sizeText = contentView.findViewById(R.id.tv_size);
        sizeIcon = contentView.findViewById(R.id.iv_size);
        dismissText = contentView.findViewById(R.id.tv_dis);

        dismissText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        nameRow.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The flag flips before refreshSelection, so the icon shows the new direction.
                // Starting from false, the first tap sets true, shows the jx icon and reports
                // true.
                nameDescending = !nameDescending;
                refreshSelection(0);
                if (listener != null) {
                    listener.onNameOrderChanged(nameDescending);
                }
            }
        });
        etidTimeRow.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                etidTimeDescending = !etidTimeDescending;
                refreshSelection(1);
                if (listener != null) {
                    listener.onEtidTimeOrderChanged(etidTimeDescending);
                }
            }
        });
        sizeRow.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sizeDescending = !sizeDescending;
                refreshSelection(2);
                if (listener != null) {
                    listener.onSizeOrderChanged(sizeDescending);
                }
            }
        });
    }

    /**
     * state：0=编辑时间降序，1=编辑时间升序，2=名称降序，7=名称升序，3=文件大小降序，4=文件大小升序
     */
    public void restoreSortState(int state) {
        // All flags and rows are reset first, so only the row for the given code ends up
        // highlighted. A code outside 0, 1, 2, 3, 4 and 7, for example 5, leaves every row plain
        // and every flag false.
        nameDescending = false;
        etidTimeDescending = false;
        sizeDescending = false;
        nameRow.setBackgroundResource(R.drawable.bg_f5_r8);
        nameText.setTextColor(Color.parseColor("#000000"));
        nameIcon.setImageResource(R.mipmap.ic_wbdr_def);

        etidTimeRow.setBackgroundResource(R.drawable.bg_f5_r8);
        etidTimeText.setTextColor(Color.parseColor("#000000"));
        etidTimeIcon.setImageResource(R.mipmap.ic_wbdr_def);

        sizeRow.setBackgroundResource(R.drawable.bg_f5_r8);
        sizeText.setTextColor(Color.parseColor("#000000"));
        sizeIcon.setImageResource(R.mipmap.ic_wbdr_def);
        // Setting the flag here makes the next tap on that row flip from the restored direction.
        // After state 0, the first edit time tap sets false and shows the sx icon.
        if (state == 0) {
            // 编辑时间，降序
            etidTimeRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
            etidTimeText.setTextColor(Color.parseColor("#4C88FF"));
            etidTimeIcon.setImageResource(R.mipmap.ic_wbdr_jx);
            etidTimeDescending = true;
        } else if (state == 1) {
            // 编辑时间，升序
            etidTimeRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
            etidTimeText.setTextColor(Color.parseColor("#4C88FF"));
            etidTimeIcon.setImageResource(R.mipmap.ic_wbdr_sx);
            etidTimeDescending = false;
        } else if (state == 3) {
            sizeRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
            sizeText.setTextColor(Color.parseColor("#4C88FF"));
            sizeIcon.setImageResource(R.mipmap.ic_wbdr_jx);
            sizeDescending = true;
        } else if (state == 4) {
            sizeRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
            sizeText.setTextColor(Color.parseColor("#4C88FF"));
            sizeDescending = false;
            sizeIcon.setImageResource(R.mipmap.ic_wbdr_sx);
        } else if (state == 2) {
            nameRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
            nameText.setTextColor(Color.parseColor("#4C88FF"));
            nameIcon.setImageResource(R.mipmap.ic_wbdr_jx);
            nameDescending = true;
        } else if (state == 7) {
            nameRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
            nameText.setTextColor(Color.parseColor("#4C88FF"));
            nameIcon.setImageResource(R.mipmap.ic_wbdr_sx);
            nameDescending = false;
        }
    }

    // targetKey=0 高亮名称, 1=编辑时间, 2=文件大小
    public final void refreshSelection(int targetKey) {
        // Every row is drawn plain again before one is highlighted, so only the target row stands
        // out. The direction flags are only read here, never changed.
        nameRow.setBackgroundResource(R.drawable.bg_f5_r8);
        nameText.setTextColor(Color.parseColor("#000000"));
        nameIcon.setImageResource(R.mipmap.ic_wbdr_def);

        etidTimeRow.setBackgroundResource(R.drawable.bg_f5_r8);
        etidTimeText.setTextColor(Color.parseColor("#000000"));
        etidTimeIcon.setImageResource(R.mipmap.ic_wbdr_def);

        sizeRow.setBackgroundResource(R.drawable.bg_f5_r8);
        sizeText.setTextColor(Color.parseColor("#000000"));
        sizeIcon.setImageResource(R.mipmap.ic_wbdr_def);
        // 高亮显示当前选中的排序项
        switch (targetKey) {
            case 0:
                nameRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
                nameText.setTextColor(Color.parseColor("#4C88FF"));
                if (nameDescending) {
                    nameIcon.setImageResource(R.mipmap.ic_wbdr_jx);
                } else {
                    nameIcon.setImageResource(R.mipmap.ic_wbdr_sx);
                }
                break;
            case 1:
                etidTimeRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
                etidTimeText.setTextColor(Color.parseColor("#4C88FF"));
                if (etidTimeDescending) {
                    etidTimeIcon.setImageResource(R.mipmap.ic_wbdr_jx);
                } else {
                    etidTimeIcon.setImageResource(R.mipmap.ic_wbdr_sx);
                }
                break;
            case 2:
                sizeRow.setBackgroundResource(R.drawable.bg_ebf1ff_r8);
                sizeText.setTextColor(Color.parseColor("#4C88FF"));
                if (sizeDescending) {
                    sizeIcon.setImageResource(R.mipmap.ic_wbdr_jx);
                } else {
                    sizeIcon.setImageResource(R.mipmap.ic_wbdr_sx);
                }
                break;
        }
    }

    @Override
    public Animator onCreateShowAnimator() {
        // Both animators work on contentView, which onCreateContentView must have set first.
        return PopupAnimations.showAnimator(contentView);
    }

    @Override
    public Animator onCreateDismissAnimator() {
        return PopupAnimations.dismissAnimator(contentView);
    }
    public void setSortOrderListener(SortOrderListener listener) {
        this.listener = listener;
    }
}
