/*
 * Shows a member's tier, expiry and benefit list in a dialog, for two tiers selected by the
 * strings "1" and "3". The constructor stores the context cast to BaseActivity, the tier and the
 * list. initView() then binds the views, sets the rule heading, installs a ComboHitAdapter over
 * the list, and fills the tier header from values read through Analytics.get. updateData() swaps
 * the tier and list later without rebuilding the dialog. Both buttons only dismiss, and show()
 * sizes the window to 80% of the screen width and always lets an outside touch close it.
 */
package app.dialog2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.Analytics;
import com.cytatec.videototext.record.asr.R;
import app.util.TimeFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.ComboHitAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

public class VipRuleDialog {
    public Context context;
    public BaseActivity activity;
    public AlertDialog dialog;
    public ImageView icon;
    public TextView titleView, endTimeTitle, endTime, ruleTitle;
    public RecyclerView recyclerView;
    public ComboHitAdapter adapter;
    public TextView leftButton, rightButton;
    public String vipType;
    /**
     * Replaced by the constructor argument; the adapter is built on whatever list is here when
     * initRecyclerView runs.
     */
    public List<String> items = new ArrayList<>();
    /**
     * Index 0 is the gold heading used for tier "1", and index 1 the diamond heading used for tier
     * "3".
     */
    public String[] titles = {"您的黄金会员权益", "您的钻石会员权益"};

    public VipRuleDialog(Context context, String vipType, List<String> items) {
        this.context = context;
        // Throws ClassCastException unless the context is a BaseActivity.
        this.activity = (BaseActivity) context;
        this.vipType = vipType;
        this.items = items;
        initView();
    }

    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calculate_way_describe, null);
        icon = view.findViewById(R.id.iv_icon);
        titleView = view.findViewById(R.id.tv_title);
        endTimeTitle = view.findViewById(R.id.tv_endtime_title);
        endTime = view.findViewById(R.id.tv_end_time);
        ruleTitle = view.findViewById(R.id.tv_title_rule);
        recyclerView = view.findViewById(R.id.recycler_view);
        leftButton = view.findViewById(R.id.tv_dialog_left_btn);
        rightButton = view.findViewById(R.id.tv_dialog_right_btn);

        ruleTitle.setText("有效期计算方法");
        // The adapter setup needs recyclerView, so it runs after the view lookups above.
        initRecyclerView();
        // Fills the icon, heading and expiry for the starting tier.
        updateVipInfo(vipType);

        rightButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VipRuleDialog.this.dismiss();
            }
        });
        leftButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                VipRuleDialog.this.dismiss();
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void initRecyclerView() {
        // The adapter takes this list as its data, so later changes go through updateData.
        adapter = new ComboHitAdapter(R.layout.item_vip_hit, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void updateData(String vipType, List<String> items) {
        this.vipType = vipType;
        this.items = items;
        adapter.replaceData(this.items);
        // The header is refreshed after the list, and only for the two known tiers; any other
        // value leaves the previous header in place.
        updateVipInfo(this.vipType);
    }

    public void updateVipInfo(String vipType) {
        // A null tier throws NullPointerException from the string switch; any value other than "1"
        // or "3" changes nothing.
        switch (vipType) {
            case "1":
                icon.setImageResource(R.drawable.icon_gold);
                titleView.setText(titles[0]);
                endTimeTitle.setText("有效期：");
                int isLiftVIP = (int) Analytics.get("is_all_lift_vip", 0);
                // A stored flag of 1 shows the permanent-use text instead of a formatted end time.
                if (isLiftVIP == 1) {
                    endTime.setText("永久使用");
                } else {
                    long time = (long) Analytics.get("vip_end_time", 0L);
                    // The stored end time is multiplied by 1000 before formatting. For example,
                    // 1500 becomes 1500000, and the default 0 stays 0.
                    endTime.setText(TimeFormatUtils.format(time * 1000));
                }
                // Padding is in raw pixels: none for the gold icon and 6 on each side for the
                // diamond icon.
                icon.setPadding(0, 0, 0, 0);
                break;
            case "3":
                icon.setImageResource(R.drawable.icon_diamond);
                titleView.setText(titles[1]);
                endTimeTitle.setText("有效期：");
                // Same steps as tier "1", but reading the svip keys.
                int isLiftVIP1 = (int) Analytics.get("is_all_lift_svip", 0);
                if (isLiftVIP1 == 1) {
                    endTime.setText("永久使用");
                } else {
                    long time = (long) Analytics.get("svip_end_time", 0L);
                    endTime.setText(TimeFormatUtils.format(time * 1000));
                }
                icon.setPadding(6, 6, 6, 6);
                break;
        }
    }

    public void show() {
        dialog.show();
        int width = context.getResources().getDisplayMetrics().widthPixels;
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = (int) (width * 0.8); // width的 80%
        // Always true here; this dialog has no setter for it.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(lp);
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
