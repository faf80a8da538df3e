/*
 * Shows a membership-benefits info dialog for one of three kinds, chosen by a type string of "1",
 * "2" or "3". The constructor casts the context to BaseActivity and builds the view once through
 * initView, which only wires the buttons and sets the right button's visibility. Callers must call
 * updateType before show, because only updateType fills in the icon, title, expiry or
 * remaining-time line and rule texts. Both buttons simply dismiss the dialog, and the same
 * instance can be refilled and shown again.
 */
package app.dialog2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import app.config.Analytics;
import app.util.TimeFormatUtils;
import com.cytatec.videototext.record.asr.R;
import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

/**
 * 会员 计算方式
 */
public class CalculateWayDialog {
    public Context context;
    public BaseActivity activity;
    public AlertDialog dialog;
    public ImageView icon;
    public TextView title;
    public TextView endTimeTitle;
    public TextView endTime;
    public TextView ruleTitle;
    public TextView contentText;
    /**
     * The titles, rules, contents and tips arrays are indexed by type minus one: "1" uses index 0,
     * "2" uses index 1 and "3" uses index 2.
     */
    public String[] titles = new String[]{"您的黄金会员权益", "您的语音转文字权益", "您的钻石会员权益"};
    public String[] rules = new String[]{"有效期计算方法", "语音转文字规则", "有效期计算方法"};
    public String[] contents = new String[]{
            "如您同时购买了不同身份的会员套餐，会依次消耗钻石会员、黄金会员的有效期天数，享受对应的权益。",
            "语音转文字剩余时长，不受任何会员到期的影响，且无有效期的限制，你可以放心购买和使用。",
            "如您同时购买了不同身份的会员套餐，会依次消耗钻石会员、黄金会员的有效期天数，享受对应的权益。"


    };
    public TextView secondContentText;
    /**
     * Index 1 is empty, so for type "2" the second content text is set to an empty string.
     */
    public String[] tips = new String[]{
            "在您购买钻石会员后，若账号内仍有剩余未过期的黄金会员，将会先立即生效钻石会员权益，剩余的黄金会员到期时间将顺延，待钻石会员过期时继续依次生效。",
            "",
            "在您购买石会员后，若账号内仍有剩余未过期的黄金会员，将会先立即生效钻石会员权益，剩余的黄金会员到期时间将顺延，待钻石会员过期时继续依次生效。"

    };
    public TextView leftBtn;
    public TextView rightBtn;
    public String type;

    public CalculateWayDialog(Context context, String type) {
        this.context = context;
        // The cast throws ClassCastException if the dialog is built from a Context that is not a
        // BaseActivity.
        activity = (BaseActivity) context;
        this.type = type;
        initView();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * 初始化View
     */
    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_calculate_way, null);
        icon = view.findViewById(R.id.iv_icon);
        title = view.findViewById(R.id.tv_title);
        endTimeTitle = view.findViewById(R.id.tv_endtime_title);
        endTime = view.findViewById(R.id.tv_end_time);
        ruleTitle = view.findViewById(R.id.tv_title_rule);
        contentText = view.findViewById(R.id.tv_dialog_content);
        secondContentText = view.findViewById(R.id.tv_dialog_content1);
        leftBtn = view.findViewById(R.id.tv_dialog_left_btn);
        rightBtn = view.findViewById(R.id.tv_dialog_right_btn);
        // The right button is hidden only when type is "2" and the session's purchasable types do
        // not include "2"; every other case shows it.
        if (type.equals("2") && !UserSession.getPurchasableTypes().contains("2")) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
        }
        rightBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
            }
        });
        leftBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
            }
        });
        builder.setView(view);
        dialog = builder.create();
        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Refills every view for the given type and re-checks the right button's visibility, since the
     * type may differ from the one given to the constructor. There is no default branch, so an
     * unknown type leaves the views as they were from the last call or the layout.
     */
    public void updateType(String type) {
        this.type = type;
        if (type.equals("2") && !UserSession.getPurchasableTypes().contains("2")) {
            rightBtn.setVisibility(View.GONE);
        } else {
            rightBtn.setVisibility(View.VISIBLE);
        }

        switch (type) {
            case "1":
                //黄金会员
                icon.setImageResource(R.drawable.icon_gold);
                title.setText(titles[0]);
                endTimeTitle.setText("有效期：");
                // A stored flag of 1 means the membership never expires, so a permanent-use label
                // replaces the formatted date.
                if ((int) Analytics.get("is_all_lift_vip", 0) == 1) {
                    endTime.setText("永久使用");
                } else {
                    // The stored end time is in seconds; the cast to long happens before
                    // multiplying, so 86400 becomes 86400000 milliseconds without int overflow.
                    endTime.setText(TimeFormatUtils.formatDate((long) Analytics.get("vip_end_time", 0L) * 1000));
                }
                ruleTitle.setText(rules[0]);
                contentText.setText(contents[0]);
                secondContentText.setText(tips[0]);
                // Padding is reset to zero here because the same ImageView is reused and type "2"
                // adds padding to its icon.
                icon.setPadding(0, 0, 0, 0);
                break;
            case "2":
                //语音转文字
                icon.setImageResource(R.drawable.sw);
                title.setText(titles[1]);
                endTimeTitle.setText("剩余时长：");

                // Remaining duration is in seconds; for example 90 becomes 90000 ms before
                // formatting. Zero or a negative value shows a fixed zero-seconds label instead.
                if (UserSession.getRemainingDuration() > 0) {
                    endTime.setText(TimeFormatUtils.formatDuration(UserSession.getRemainingDuration() * 1000L));
                } else {
                    endTime.setText("0秒");
                }

                ruleTitle.setText(rules[1]);
                contentText.setText(contents[1]);
                secondContentText.setText(tips[1]);
                icon.setPadding(10, 12, 10, 12);
                break;
            case "3":
                //钻石会员
                icon.setImageResource(R.drawable.icon_diamond);
                title.setText(titles[2]);
                endTimeTitle.setText("有效期：");
                if ((int) Analytics.get("is_all_lift_svip", 0) == 1) {
                    endTime.setText("永久使用");
                } else {
                    endTime.setText(TimeFormatUtils.formatDate((long) Analytics.get("svip_end_time", 0L) * 1000));
                }
                ruleTitle.setText(rules[2]);
                contentText.setText(contents[2]);
                secondContentText.setText(tips[2]);
                icon.setPadding(0, 0, 0, 0);
                break;
        }
    }

    /**
     * Must be called after updateType. The width is set to 80% of the display width after showing,
     * so a 1080 px wide screen gives an 864 px dialog. A touch outside the dialog closes it.
     */
    public void show() {
        dialog.show();
        // 设置弹框宽度
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);  //设置生效
    }
}
