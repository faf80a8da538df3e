/*
 * Lists audio files found on the device, grouped by source tabs, and lets the user preview one,
 * narrow the list by name, and hand a chosen file to the import, edit or format-conversion flow
 * picked by fromType. A tab click asks SelecFilePresenter to scan either its default set
 * (loadFiles) or one fixed array of storage folders, and the results come back through
 * onFilesLoaded. That callback stores them in fileList and re-applies whatever is in the search
 * box, so the adapter always shows either fileList or the filterFileList result. fromType is read
 * from the intent before the adapter is built, because the adapter receives it at construction. A
 * permission denial opens a dialog that either leaves the screen or asks for permission again.
 */
package com.misatix.importfile.activity;

import app.config.AppConfig2;
import app.convert.SelecFilePresenter;
import app.dialog2.ConfirmDialog;
import app.dialog2.FormatDialog;
import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.StatusBarUtils;
import app.voice.LocalUploadContract;

import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.XEditText;
import com.misatix.importfile.adapter.SelecFileListAdapter;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.audio.ExternalAudioPlayer;

import base.RxPresenter;

import com.cytatec.videototext.record.asr.R;

public class SelecFileActivity extends BaseActivity<SelecFilePresenter> implements LocalUploadContract.View2,
        View.OnClickListener {
    /**
     * Chooses what the import button does in handleItemChildClick: 0 imports, 2 opens an editor, 3
     * opens the format dialog; any other value makes the button do nothing.
     */
    public int fromType = 0;
    public static final String KEY_FROM_TYPE = "key_from_type";
    public ImageView leftNavIcon;
    public TextView centerTitle;
    public TextView rightNavText;
    public TextView currentTab;
    public XEditText searchEditText;
    public RecyclerView recyclerView;
    public SelecFileListAdapter fileAdapter;
    public ConfirmDialog confirmDialog;
    public ExternalAudioPlayer audioPlayer;
    public List<LocalAudioFileBean> fileList = new ArrayList<>();
    public List<LocalAudioFileBean> filteredList = new ArrayList<>();
    /**
     * Each path is built once from the external storage root when the activity is constructed; a
     * tab click passes the whole array to loadFilesFromDirs.
     */
    public String[] qqDirs = {"" + Environment.getExternalStorageDirectory() + "/Tencent/QQfile_recv",
            "" + Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
            "" + Environment.getExternalStorageDirectory() + "/Tencent/TIMfile_recv/"
    };
    public String[] rootDirs = {"" + Environment.getExternalStorageDirectory()};
    //微信
    public String[] wxDirs = {
            "" + Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/Download/",
            "" + Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm/MicroMsg/Download"
    };
    public String[] xmlyDirs = {"" + Environment.getExternalStorageDirectory() + "/Android/data/com.ximalaya.ting.android/files/download",};
    public String[] baiduDirs = {"" + Environment.getExternalStorageDirectory() + "/BaiduNetdisk",};
    public String[] qtfmDirs = {"" + Environment.getExternalStorageDirectory() + "/QTDownloadRadio",};
    //系统自带的文件夹
    public String[] systemDirs = {
            "" + Environment.getExternalStorageDirectory() + "/Sounds",
            "" + Environment.getExternalStorageDirectory() + "/MIUI/sound_recorder",
            "" + Environment.getExternalStorageDirectory() + "/Record",
            "" + Environment.getExternalStorageDirectory() + "/Recordings",
            "" + Environment.getExternalStorageDirectory() + "/Music/Recordings",
            "" + Environment.getExternalStorageDirectory() + "/Recorder",
            "" + Environment.getExternalStorageDirectory() + "/record/SoundRecord",
            "" + Environment.getExternalStorageDirectory() + "/Voice Recorder",
    };
    /**
     * Only one of these carries the checked style at a time; selectTab tracks it through
     * currentTab.
     */
    public TextView localTab, usualTab, wxTab, qqTab, systemTab, xmlyTab, baiduTab, qtfmTab;

    /**
     * Banner whose text describes the active tab; once closed with closeHitIcon, nothing in this
     * class shows it again.
     */
    public LinearLayout hitLayout;
    public TextView hitText;
    public ImageView closeHitIcon;
    @Override
    public int getLayoutId() {
        return R.layout.acty_selec_file;
    }
    @Override
    public void onClick(View v) {
        // Drops a click that follows the previous one too quickly, so a double tap cannot start
        // two scans or open the same screen twice.
        if (isFastRepeatClick()) return;
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.tv_navigation_bar_right) {
            // Passes fromType on so the all-files screen can continue the same import, edit or
            // convert flow.
            Bundle bundle = new Bundle();
            bundle.putInt(KEY_FROM_TYPE, fromType);
            startActivity(AllAudioFileActivity.class, bundle);
            //全部文件
        } else if (id == R.id.tv_local) {
            // Unlike the other tabs, this one does not call showLoadingDialog before scanning,
            // though it calls the same loadFiles as the usual tab.
            selectTab(localTab);
            mPresenter.loadFiles();
            hitText.setText(getString(R.string.app_name) + "上录制的音频文件");
        } else if (id == R.id.tv_usual) {
            selectTab(usualTab);
            showLoadingDialog();
            mPresenter.loadFiles();
            hitText.setText("手机上常用的音频文件");
        } else if (id == R.id.tv_wx) {
            selectTab(wxTab);
            showLoadingDialog();
            // The boolean passed here is true for most folder tabs and false for two of them; the
            // folder list is the only other difference between tabs.
            mPresenter.loadFilesFromDirs(this, true, Arrays.asList(wxDirs));
            hitText.setText("微信好友发过来的音频文件");
        } else if (id == R.id.tv_qq) {
            selectTab(qqTab);
            showLoadingDialog();
            mPresenter.loadFilesFromDirs(this, true, Arrays.asList(qqDirs));
            hitText.setText("QQ或TIM好友发过来的音频文件");
        } else if (id == R.id.tv_system) {
            selectTab(systemTab);
            showLoadingDialog();
            mPresenter.loadFilesFromDirs(this, true, Arrays.asList(systemDirs));
            hitText.setText("手机自带录音机的音频文件");
        } else if (id == R.id.tv_xmly) {
            selectTab(xmlyTab);
            showLoadingDialog();
            mPresenter.loadFilesFromDirs(this, false, Arrays.asList(xmlyDirs));
            hitText.setText("喜马拉雅App下载的音频文件");
        } else if (id == R.id.tv_baidu) {
            selectTab(baiduTab);
            showLoadingDialog();
            mPresenter.loadFilesFromDirs(this, true, Arrays.asList(baiduDirs));
            hitText.setText("百度网盘App下载的音频文件");
        } else if (id == R.id.tv_qtfm) {
            selectTab(qtfmTab);
            showLoadingDialog();
            mPresenter.loadFilesFromDirs(this, false, Arrays.asList(qtfmDirs));
            hitText.setText("蜻蜓FM App下载的音频文件");
        }else if (id == R.id.iv_closehit) {
            // Only hides the banner; the current list and tab are left as they are.
            hitLayout.setVisibility(View.GONE);
        }
    }
    @Override
    public void inject() {
        mPresenter = new SelecFilePresenter();
    }

    @Override
    public void initEventAndData() {
        // Records an analytics event each time the screen starts.
        MobclickAgent.onEvent(this,"acty_selec_file");
        // Must run before initRecyclerView, since the adapter captures fromType when it is
        // created; with no extras it stays 0.
        getBundleData();
        initRecyclerView();
        audioPlayer = new ExternalAudioPlayer(mActivity);
        // Uses views assigned in initView, so initView must already have run.
        searchEditText.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The trim only decides whether the box counts as empty; the untrimmed text is
                // what gets filtered, so "a " matches only names containing "a" followed by a
                // space.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    fileAdapter.replaceData(fileList);
                } else {
                    filteredList = filterFileList(s.toString());
                    fileAdapter.replaceData(filteredList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Marks the default tab as selected without starting a scan; the first list comes from a
        // later presenter callback.
        selectTab(usualTab);
        hitText.setText("手机上常用的音频文件");
    }
    public final void initRecyclerView() {
        fileAdapter = new SelecFileListAdapter(R.layout.item_scan_list, fileList, fromType);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // Row height does not depend on content, so the list can skip re-measuring when its data
        // is swapped.
        recyclerView.setHasFixedSize(true);
        fileAdapter.setOnItemClickListener((adapter, view, position) -> onFileItemClick(adapter, view, position));
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> onFileItemChildClick(adapter, view, position));
        recyclerView.setAdapter(fileAdapter);
        // Requests file permission once the adapter exists, so any result delivered to
        // onFilesLoaded has an adapter to fill.
        mPresenter.requestPermission();
    }
    private void onFileItemClick(BaseQuickAdapter adapter, View view, int position) {
        LocalAudioFileBean bean = fileAdapter.getItem(position);
        // Tapping anywhere on a row starts a preview, the same call the row's play button makes.
        audioPlayer.playAudio(bean.getName(), bean.getPath(), "");
    }

    private void onFileItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemChildClick(view, position);
    }

    @Override
    public void initToolbar() {
        initView();
        StatusBarUtils.setStatusBar(this, getWindow());
        centerTitle.setText("选择音频");
        // The right-hand text is hidden by default in the shared toolbar, so it is shown here and
        // labelled as the all-files entry.
        rightNavText.setVisibility(View.VISIBLE);
        rightNavText.setText("全部文件");
    }

    public final void initView() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);
        leftNavIcon.setOnClickListener(this);
        rightNavText = findViewById(R.id.tv_navigation_bar_right);
        rightNavText.setOnClickListener(this);
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        // 设置Tab点击事件
         localTab = findViewById(R.id.tv_local);
        localTab.setOnClickListener(this);
         usualTab = findViewById(R.id.tv_usual);
        usualTab.setOnClickListener(this);
         wxTab = findViewById(R.id.tv_wx);
        wxTab.setOnClickListener(this);
         qqTab = findViewById(R.id.tv_qq);
        qqTab.setOnClickListener(this);
        systemTab = findViewById(R.id.tv_system);
        systemTab.setOnClickListener(this);
        xmlyTab = findViewById(R.id.tv_xmly);
        xmlyTab.setOnClickListener(this);
        baiduTab = findViewById(R.id.tv_baidu);
        baiduTab.setOnClickListener(this);
        qtfmTab = findViewById(R.id.tv_qtfm);
        qtfmTab.setOnClickListener(this);
        hitLayout = findViewById(R.id.ll_hit);
        hitText = findViewById(R.id.tv_hit);
        closeHitIcon = findViewById(R.id.iv_closehit);
        closeHitIcon.setOnClickListener(this);
        searchEditText = findViewById(R.id.ed_search);
        recyclerView = findViewById(R.id.recycler_view);
    }
    /**
     * On the first call currentTab is null and only the new tab is styled; selecting the
     * already-active tab resets it and styles it again, so it stays checked.
     */
    public final void selectTab(TextView selectedTab) {
        // 重置之前选中Tab的样式
        if (currentTab != null) {
            currentTab.setTextColor(getResources().getColor(R.color.text_gray_333333));
            currentTab.setBackgroundResource(R.drawable.tag_unchecked);
        }
        // 设置当前选中Tab的样式
        selectedTab.setTextColor(getResources().getColor(R.color.white));
        selectedTab.setBackgroundResource(R.drawable.tag_checked);
        currentTab = selectedTab;
    }

    @Override
    public void onClose() {
        finish();
    }

    @Override
    public void onGoToMain() {
        // Leaves for the main screen, then finishes this one so it is not left on the back stack.
        ActivityFinishHelper.goToMain(this);
        finish();
    }

    @Override
    public void loadLocalFiles() {
        mPresenter.loadFiles();
    }
    @Override
    public void onFileFound(File file) {
        String msg = "=========" + file.getName();
    }

    @Override
    public void onLoadEmpty() {

    }

    /**
     * 获取音频文件
     */
    @Override
    public void onFilesLoaded(List<LocalAudioFileBean> files) {
        dismissLoadingDialog();
        fileList = files;
        if (TextUtils.isEmpty(searchEditText.getText().toString().trim())) {
            fileAdapter.replaceData(fileList);
        } else {
            filteredList = filterFileList(searchEditText.getText().toString());
            fileAdapter.replaceData(filteredList);
        }
    }


    /**
     * Case-sensitive substring match that keeps scan order and skips beans with a null or empty
     * name. Example: names "Rec1.mp3" and "memo.m4a" with keyword "Rec" give only "Rec1.mp3";
     * keyword "rec" gives nothing.
     */
    public List<LocalAudioFileBean> filterFileList(String keyword) {
        List<LocalAudioFileBean> filteredList = new ArrayList<>();
        // Reads the field fileList, not the adapter's data, so each search runs against the full
        // last scan rather than narrowing an earlier result.
        for (int i = 0; i < fileList.size(); i++) {
            if (!TextUtils.isEmpty(fileList.get(i).getName())) {
                if (fileList.get(i).getName().contains(keyword)) {
                    filteredList.add(fileList.get(i));
                }
            }
        }
        return filteredList;
    }


    /**
     * Item按钮操作事件（播放，导入）
     *
     * @param view
     * @param position
     */
    public final void handleItemChildClick(View view, int position) {
        LocalAudioFileBean bean = fileAdapter.getItem(position);
        int id = view.getId();
        if (id == R.id.tv_btn_import) {
            if (fromType == 0) {
                // Import needs a signed-in user; otherwise a toast is shown, the login screen
                // opens and nothing is imported.
                if (!UserSession.isLogin()) {
                    showToast(getString(R.string.toast_login));
                    ActivityFinishHelper.goToLogin(this);
                    return;
                }
                ActivityFinishHelper.goToImport(this, bean);
            } else if (fromType == 2) {//音频编辑
                final String fileName = bean.getName();
                final String filePath = bean.getPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", fileName);
                bundle.putString("key_path", filePath);
                // When the stored preference equals 1, every file goes to the lighter editor
                // whatever its format or length.
                boolean auditFlag =  (int) AppConfig2.getPreference("audit_edit_type", 0) == 1;
                // 判断文件是否为指定格式
                if (auditFlag) {
                    startActivity(CheapEditFileActivity.class, bundle);
                }else if (UserSession.isSpecialFormat(FileNameUtils.getExtension(filePath))) {
                    // The threshold is 60*60*3 = 10800, the same unit
                    // AudioDurationUtils2.getDuration returns. The test is strictly greater, so a
                    // file of exactly 10800 still opens in EditFileActivity.
                    if (AudioDurationUtils2.getDuration(filePath) > 60 * 60 * 3) {//3小时
                        startActivity(CheapEditFileActivity.class, bundle);
                    } else {
                        startActivity(EditFileActivity.class, bundle);
                    }
                } else {//其他文件格式 10分钟以内均选用编辑模式
                    // Strictly greater, so a file of exactly 600 still opens in EditFileActivity.
                    if (AudioDurationUtils2.getDuration(filePath) > 60 * 10) {//10分钟
                        startActivity(CheapEditFileActivity.class, bundle);
                    } else {
                        startActivity(EditFileActivity.class, bundle);
                    }
                }
            } else if (fromType == 3) {//格式转换
                // Only the file path goes to the dialog; the dialog, not this activity, handles
                // the conversion.
                FormatDialog formatDialog = new FormatDialog(mActivity, bean.getPath(), null, 1);
                formatDialog.showDialog();
            }
        } else if (id == R.id.iv_play_pause) {
            audioPlayer.playAudio(bean.getName(), bean.getPath(), "");
        }
    }
    @Override
    public void onPermissionDenied() {
        showPermissionDialog();
    }
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            return;
        }
        // getInt returns 0 when the key is absent, so an intent without this extra behaves like
        // the import flow.
        this.fromType = bundle.getInt(KEY_FROM_TYPE);
    }

    public void showPermissionDialog() {
        // The dialog is built on the first denial and reused, so repeated denials show the same
        // instance.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, getString(R.string.permission_write_and_read), "返回上页", "好的");
        }
        // The listener is set again on every call; it goes through getConfirmDialog so the
        // callback dismisses the dialog held in the field.
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {

            @Override
            public void leftBtn() {
                getConfirmDialog(SelecFileActivity.this).dismiss();
                finish();
            }

            @Override
            public void rightBtn() {
                getConfirmDialog(SelecFileActivity.this).dismiss();
                // Asks again, so the user can go around deny, dialog and retry until permission is
                // granted or they choose to leave.
                mPresenter.requestPermission();
            }
        });
        confirmDialog.show();
    }

    /**
     * This and the following callbacks belong to LocalUploadContract.View2; this screen only lists
     * files, so they have empty bodies.
     */
    @Override
    public void onProgressChanged(long progress) {
    }

    @Override
    public void onUploadStart() {
    }

    @Override
    public void onUploadSuccess(String path) {
    }

    @Override
    public void onUploadCancel() {
    }

    @Override
    public void onRequestError(int code, String message) {
    }

    @Override
    public void onUploadFinish() {
    }

    @Override
    public void onProgressUpdate(int percent) {
    }

    @Override
    public void onOrderSubmitted() {
    }

    @Override
    public void onOrderCreated(String orderId) {
    }

    @Override
    public void onFileUploaded(String objectKey, String url) {
    }

    @Override
    public void onStsAccountLoaded(GetStsAccountBean bean, String path) {
    }

    @Override
    public void onUploadFailed(String message) {
    }

    @Override
    public void onTaskFinished() {
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean bean, boolean flag) {
    }

    /**
     * Hands back the field itself, not a copy, so changes made through it show up in this
     * activity's list.
     */
    public static List getFileList(SelecFileActivity activity) {
        return activity.fileList;
    }

    public static SelecFileListAdapter getFileAdapter(SelecFileActivity activity) {
        return activity.fileAdapter;
    }

    public static List getFilteredList(SelecFileActivity activity) {
        return activity.filteredList;
    }

    /**
     * Stores the list and returns the same argument, so a caller can assign and use it in one
     * expression.
     */
    public static List setFilteredList(SelecFileActivity activity, List filteredList) {
        activity.filteredList = filteredList;
        return filteredList;
    }

    public static ConfirmDialog getConfirmDialog(SelecFileActivity activity) {
        return activity.confirmDialog;
    }

    /**
     * Returns the presenter typed as its RxPresenter base, so callers see only that base type's
     * methods.
     */
    public static RxPresenter getPresenter(SelecFileActivity activity) {
        return activity.mPresenter;
    }
}
