/*
 * Customer service screen built from a JSON config stored in preferences, with a grid of contact
 * options, a tip banner and a help question list loaded through FeedbackPresenter. initToolbar
 * finds the views, then initEventAndData parses the config, fills the grid and requests the help
 * list, which arrives in showHelpList. initevent then wires grid clicks. Each click picks an
 * action by the option's position code: open a web page, copy a value and show a contact dialog,
 * open the feedback dialog, or offer to dial. Both dialogs are created once and reused, with their
 * content and listeners reset on every opening.
 */
package com.cytatec.videototext.record.asr.ui.my.activity;

import app.util.StatusBarUtils;
import app.util.ToastUtils2;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;
import app.contract.HelpContract;
import app.dialog.CustomerServiceDialog;
import app.dialog2.FeedbackDialog;
import app.presenter.FeedbackPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.CustomerServiceBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.HelpListPageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.FeedBackActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.my.adapter.CustomerServiceProblemAdapter;
import com.cytatec.videototext.record.asr.ui.my.adapter.CustomerServiceTypeAdapter;

import java.util.ArrayList;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity<FeedbackPresenter> implements View.OnClickListener, HelpContract.HelpView {


    public RecyclerView typeRecycler;
    public TextView moreText;
    public RecyclerView problemRecycler;


    public CustomerServiceTypeAdapter typeAdapter;
    public CustomerServiceProblemAdapter problemAdapter;
    public CustomerServiceBean serviceBean;
    /**
     * Holds the options shown in the grid, in display order, so a grid index maps straight back to
     * its option in the click handler.
     */
    public List<CustomerServiceBean.Way> visibleWays;
    public LinearLayout tipLayout;
    public TextView tipNameText;
    public TextView tipText;
    public LinearLayout listLayout;

    public FeedbackDialog feedBackDialog;
    public CustomerServiceDialog contactDialog;
    /**
     * The same list object the problem adapter was built with; showHelpList refills it in place.
     */
    public List<HelpListPageBean> problems;

    @Override
    public void inject() {
        // Creates a presenter only when none exists, so repeated calls keep the one already
        // attached.
        if (mPresenter == null) {
            mPresenter = new FeedbackPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_customerservice;
    }

    /**
     * Uses the view fields found by initView, so initToolbar must have run before this; otherwise
     * tipLayout and the recyclers are null.
     */
    @Override
    public void initEventAndData() {
        // Everything from reading the preference to filling the grid sits in one try block. A
        // missing or malformed config, a non-string preference, or a config without a way list is
        // printed and skipped, and the grid is left empty.
        try {
            String customService = (String) AppConfig2.getPreference("customer_service", "");
            if (!customService.equals("")) {
                Gson gson = new Gson();
                serviceBean = gson.fromJson(customService, new TypeToken<CustomerServiceBean>() {
                }.getType());
                if (serviceBean != null) {
                    for (CustomerServiceBean.Way way : serviceBean.getWay()) {
                        // Position 6 is reserved for the tip banner, not the grid. The banner
                        // shows the way's text and realize value when the way is flagged to show,
                        // and is hidden otherwise. If no way has position 6, the banner keeps the
                        // visibility set in the layout.
                        if (way.getPosition() == 6) {
                            if (way.isIs_show()) {
                                tipLayout.setVisibility(View.VISIBLE);
                                tipNameText.setText(way.getText());
                                tipText.setText(way.getRealize());
                            } else {
                                tipLayout.setVisibility(View.GONE);
                            }
                        }
                    }
                    visibleWays = new ArrayList<>();
                    visibleWays.clear();
                    // For example, ways at positions 1, 2, 6 and 5 with show flags true, false,
                    // true, true give a visible banner and visibleWays of [1, 5], so grid cell 1
                    // is the phone option.
                    for (CustomerServiceBean.Way way : serviceBean.getWay()) {
                        if (way.getPosition() != 6) {
                            if (way.isIs_show()) {
                                visibleWays.add(way);
                            }
                        }
                    }
                    //init adapter
                    typeAdapter = new CustomerServiceTypeAdapter(R.layout.item_customerservice, visibleWays);
                    typeRecycler.setLayoutManager(new GridLayoutManager(this, 4));
                    typeRecycler.setAdapter(typeAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The help list is set up outside the try, so it still works when the config failed to
        // parse.
        problems = new ArrayList<>();
        problemAdapter = new CustomerServiceProblemAdapter(R.layout.item_customerservice_problem, problems);
        problemRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        problemRecycler.setAdapter(problemAdapter);
        // The adapter stays empty until showHelpList is called with data.
        mPresenter.searchHelp("1", "3");
        initevent();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBar(this);
        initView();
    }


    public final void initView() {
        listLayout = findViewById(R.id.ll_list);
        typeRecycler = findViewById(R.id.rv_list);
        moreText = findViewById(R.id.tv_more);
        moreText.setOnClickListener(this);
        problemRecycler = findViewById(R.id.rv_list_problem);
        tipLayout = findViewById(R.id.ll_tis);
        tipNameText = findViewById(R.id.tv_tis_name);
        tipText = findViewById(R.id.tv_tis);
    }

    public final void initevent() {
        // the type list only exists when a customer service config was stored
        if (typeAdapter == null) {
            return;
        }
        typeAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position argument is the grid index, which matches visibleWays because the
            // adapter was built on that list. The way's own position field then picks the action;
            // code 3 and any unknown code do nothing.
            CustomerServiceBean.Way way = visibleWays.get(position);
            switch (way.getPosition()) {
                case 1:
                    startActivity(CommonWebviewActivity.class, CommonWebviewActivity.setParms(ToastUtils2.getCustomerServiceUrl(), "官方客服"));
                    break;
                case 2:
                    ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    ClipData mClipData = ClipData.newPlainText("", way.getRealize());
                    // The realize value is copied before the dialog appears, so it is already on
                    // the clipboard when the other app is opened from the dialog.
                    cmb.setPrimaryClip(mClipData);
                    openContactDialog(this, 2, "已复制微信号(" + way.getRealize() + ")", "通过微信添加客服好友", way.getRealize());
                    break;
                case 3:
                    break;
                case 4:
                    openFeedbackDialog(this);
                    break;
                case 5:
                    openContactDialog(this, 5, "联系客服", "客服电话：" + way.getRealize(), way.getRealize());
                    break;
                default:
            }
        });
    }

    public static void openContactDialog(CustomerServiceActivity activity, int code, String title, String content, String value) {
        activity.showContactDialog(code, title, content, value);
    }

    public static void openFeedbackDialog(CustomerServiceActivity activity) {
        activity.showFeedbackDialog();
    }

    public final void showContactDialog(int type, String title, String content, String desc) {
        // The dialog is created lazily and reused. Its title, content and listener are replaced on
        // every call, so confirm always acts on the type and value of the latest opening.
        if (contactDialog == null) {
            contactDialog = new CustomerServiceDialog(mActivity);
        }
        contactDialog.setContent(title, content);
        contactDialog.setListener(new CustomerServiceDialog.CustomerServiceListener() {
            @Override
            public void onConfirm() {
                if (type == 2) {
                    // Type 2 tries to launch the external app. If it is not installed, openWechat
                    // returns false and the confirm does nothing further.
                    openWechat(CustomerServiceActivity.this);
                } else if (type == 5) {
                    //打开拨号页面
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    // ACTION_DIAL with a tel: URI only opens the dialer with the number filled in,
                    // so no call permission is needed.
                    Uri data = Uri.parse("tel:" + desc);
                    intent.setData(data);
                    startActivity(intent);
                }
            }
        });

        contactDialog.show();
    }

    public final void showFeedbackDialog() {
        if (feedBackDialog == null) {
            feedBackDialog = new FeedbackDialog(mActivity);
        }
        // Both inputs are blanked on each opening, so text from an earlier submitted or abandoned
        // feedback does not reappear.
        feedBackDialog.getDetailInput().setText("");
        feedBackDialog.getRelationInput().setText("");
        feedBackDialog.setOnDialogClickListener(this::submitFeedback);
        feedBackDialog.showDialog();
    }

    private void submitFeedback(String details, String relationDetail) {
        // Empty details keep the dialog open and show a toast; the contact field may be empty.
        if (TextUtils.isEmpty(details)) {
            showToast("反馈内容不能为空");
            return;
        }
        feedBackDialog.dismissDialog();
        // The presenter takes the contact detail first and the feedback text second, the reverse
        // of this method's parameter order.
        mPresenter.feedBackAdd(relationDetail, details);
    }


    @Override
    public void onFeedbackSubmitted() {
        // Reached after a successful submission; it shows a toast and opens FeedBackActivity.
        showToast("反馈成功");
        startActivity(FeedBackActivity.class);
    }

    /**
     * 打开微信客户端
     */
    public boolean openWechat(Context context) {
        // Scans every installed package for the name below and, on the first match, starts its
        // launcher activity in a new task. Returns false when nothing matches or the package list
        // is null.
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                PackageInfo packageInfo = packages.get(i);
                if (packageInfo.packageName.equals("com.tencent.mm")) {
                    Intent intent = new Intent();
                    ComponentName comp = new ComponentName("com.tencent.mm",
                            "com.tencent.mm.ui.LauncherUI");
                    intent.setAction(Intent.ACTION_MAIN);
                    intent.addCategory(Intent.CATEGORY_LAUNCHER);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setComponent(comp);
                    startActivity(intent);
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void showHelpList(List<HelpListPageBean> data) {

        // Null or empty results leave the current list untouched instead of clearing it.
        if (data != null && data.size() > 0) {
            problems.clear();
            problems.addAll(data);
            problemAdapter.replaceData(problems);
        }
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_more) {
            Bundle bundle = new Bundle();
            bundle.putString("key_title", "帮助中心");
            // The help link comes from the "help_url" preference, falling back to
            // ToastUtils2.getHelpUrl() when none is stored.
            bundle.putString("key_link", (String) AppConfig2.getPreference("help_url", ToastUtils2.getHelpUrl()));
            startActivity(CommonWebviewActivity.class, bundle);
        }
    }

}
