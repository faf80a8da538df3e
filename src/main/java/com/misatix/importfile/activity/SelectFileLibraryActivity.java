/*
 * Lists every audio file stored in the local database and applies one action to a tapped file,
 * chosen by the caller's fromType: text conversion (0), editing (2), format conversion (3),
 * conversion through the presenter (6) or splitting (9). Unlike the add page, there is no
 * multi-selection. onImportComplete, onFileConverted and onResume each only reload the list, and
 * the page stays open. The right navigation button opens the file importer after checking
 * all-files access on Android 11 and above. The search bar passes fromType on to the search page.
 */
package com.misatix.importfile.activity;

import app.convert.LibraryFilePresenter;

import app.util.ActivityFinishHelper;
import app.util.StatusBarUtils;
import app.util.FileNameUtils;
import app.util.ListUtils;
import app.util.AudioDurationUtils2;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV3Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cytatec.videototext.record.asr.R;
import com.misatix.importfile.adapter.FileLibraryAdapter;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;
import com.misatix.moduleaudioediting.activity.SplitAudioActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.voice.ConfirmContract;

import app.config.AppConfig2;

import app.dialog2.FormatDialog;

import session.UserSession;

import permission.PermissionDialog;
import permission.PermissionHelper;

import bus.EventBus;

/** 文件库页面，支持音频文件的展示和加载 */
public class SelectFileLibraryActivity extends BaseActivity<LibraryFilePresenter> implements
        ConfirmContract.View2, View.OnClickListener {
    /**
     * Extra key read by getBundleData, and also written when this page launches
     * SelectFileNewActivity with from type 5.
     */
    public static final String KEY_FROM_TYPE = "key_from_type";
    public TextView navRightIcon;

    public RelativeLayout searchLayout;
    public ImageView navLeftIcon;
    public TextView centerTitle;
    public RecyclerView fileRecyclerView;
    public LinearLayout emptyContainer;
    public TextView hitView;
    // 变量定义
    public List<AudioFileBean> audioFileList = new ArrayList<>();
    /**
     * Stays -1 until getBundleData reads extras. handleItemClick acts on 0, 2, 3, 6 and 9, and any
     * other value makes an import tap do nothing.
     */
    public int fromType = -1;
    public String title;
    public List<FolderBean> folderList;
    /** 默认文件夹ID */
    public long defaultFolderId;
    public FileLibraryAdapter fileAdapter;
    /**
     * Set from the default-folder map on each load, but the query in loadAudioFiles does not take
     * it.
     */
    public long currentFolderId;
    /**
     * Built on first need and reused for later permission prompts.
     */
    public PermissionDialog storagePermissionDialog;

    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemClick(view, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_file_library;
    }

    /**
     * getBundleData writes to centerTitle and initRecyclerView uses fileRecyclerView, so initView
     * must already have bound them. The default folder id is read from the map as a Long.
     */
    @Override
    public void initEventAndData() {
        getBundleData();
        folderList = DBFolderUtils.queryFolderByUserId();
        Map folderMap = DBFolderUtils.queryDefFolderId(UserSession.getUserId());
        defaultFolderId = (Long) folderMap.get("defFolderId");
        initRecyclerView();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarColor(this,getWindow(), R.color.bg_white, R.color.black);
        changStatusDark(true);
        initView();
    }

    /**
     * There is no add button here; only the right icon and the search bar route taps to onClick.
     */
    public final void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        navRightIcon = findViewById(R.id.iv_navigation_bar_right);
        navRightIcon.setOnClickListener(this);
        searchLayout =findViewById(R.id.rl_search);
        searchLayout.setOnClickListener(this);
        fileRecyclerView = findViewById(R.id.rv_file);
        emptyContainer = findViewById(R.id.ll_container_empty);
        hitView = findViewById(R.id.tv_hit);
        hitView.setVisibility(View.GONE);
    }
    @Override
    public void inject() {
        // Creates the presenter only if none is set yet.
        if (mPresenter == null) {
            mPresenter = new LibraryFilePresenter();
        }
    }
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) return;
        if (v.getId() == R.id.iv_navigation_bar_right) {
            // Build.VERSION_CODES.R is API 30 (Android 11). From there, submit is called only once
            // all-files access is granted, and otherwise the permission dialog is shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // 检查是否已有所有文件访问权限
                if (PermissionHelper.hasManageStoragePermission()) {
                    // 已有权限，直接跳转选择文件页面
                    mPresenter.submit(v);
                } else {
                    // 没有权限，显示权限请求对话框
                    showStorageManagerPermissionDialog(v);
                }
            } else {
                // Android 11以下版本
                mPresenter.submit(v);
            }
        } else if (v.getId() == R.id.rl_search) {
            // The search page gets fromType under the plain key "fromType".
            Bundle mBundle = new Bundle();
            mBundle.putInt("fromType", fromType);
            ActivityFinishHelper.toSearch(this, mBundle);
        }
    }

    @Override
    public void showSubmit(View view) {
        // Only the right navigation id is handled. It opens the importer with from type 5 and
        // uitype audio_lib.
        if (view.getId() == R.id.iv_navigation_bar_right) {
            Intent intent = new Intent(this, SelectFileNewActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt(KEY_FROM_TYPE, 5);
            mBundle.putString("title", "导入文件");
            mBundle.putString("uitype", "audio_lib");
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    @Override
    public void onImportComplete() {
        // Reloads the list so that newly stored files show, and the page stays open.
        loadAudioFiles();
    }

    @Override
    public void onFileConverted() {
        // A finished conversion reloads the list the same way.
        loadAudioFiles();
    }

    @Override
    public void onPause() {
        // Stops playback when the page leaves the foreground; there is no selection state to clear
        // here.
        super.onPause();
        if (fileAdapter != null) {
            fileAdapter.releaeMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        // Reloads on every return, which needs fileAdapter from initRecyclerView.
        super.onResume();
        loadAudioFiles();
    }

    public final void initRecyclerView() {
        new StringBuilder().append(fromType).append("");

        // The adapter starts over the empty audioFileList with the current fromType, and
        // loadAudioFiles swaps its data later.
        fileAdapter = new FileLibraryAdapter(audioFileList, fromType);
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileRecyclerView.setAdapter(fileAdapter);

    }

    /**
     * 处理item点击事件
     */
    public final void handleItemClick(View view, int position) {
        // The position comes from the adapter, so getItem returns the bean shown in that row.
        AudioFileBean audioFile = fileAdapter.getItem(position);

        int id = view.getId();
        // Only tv_btn_import taps act. Taps on re_right, which toggle selection on the add page,
        // do nothing here.
        if (id != R.id.re_right && id == R.id.tv_btn_import) {
            // Text conversion needs a logged-in user. Without one, the login page opens and
            // nothing else happens.
            if (fromType == 0) {//导入转文字
                if (!UserSession.isLoggedIn()) {
                    showToast(getString(R.string.toast_login));
                    ActivityFinishHelper.toLogin(this);
                    return;
                }

                // File type 3 opens the real-time detail page. No tab event or finish follows in
                // this branch.
                if (audioFile != null && audioFile.getFileType() == 3) {//实时-转音频文件-转文字
                    startActivity(RealTimeAsrDetailActivity.class,
                            RealTimeAsrDetailActivity.setParams(audioFile, audioFile.getSwitchTextOrderId(), audioFile.getTitle()));
                } else {

                    // isSwitchText is true for status 0 or 5. It is passed to the detail page, and
                    // when it is true this page posts TabEvent(1) and finishes.
                    boolean isSwitchText = audioFile.getSwitchTextStatus() == 0 || audioFile.getSwitchTextStatus() == 5;
                    // The new detail page is V4 for the package name given here and V3 otherwise.
                    // Files that don't use the new page get V2 with the whole bean.
                    if (UserSession.useNewDetailPage(audioFile)) {
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            //普通文件-转文字
                            String audioId = String.valueOf(audioFile.getAudioId());
                            startActivity(SwitchTextDetailV4Activity.class,
                                    SwitchTextDetailV4Activity.setParams("" + audioId,
                                            0, audioFile.getSwitchTextOrderId(), isSwitchText));

                        } else {
                            //普通文件-转文字
                            String audioId = String.valueOf(audioFile.getAudioId());
                            startActivity(SwitchTextDetailV3Activity.class,
                                    SwitchTextDetailV3Activity.setParams("" + audioId,
                                            0, audioFile.getSwitchTextOrderId(), isSwitchText));

                        }

                    } else {
                        //普通文件-转文字
                        startActivity(SwitchTextDetailV2Activity.class,
                                SwitchTextDetailV2Activity.setParams(audioFile, 0,
                                        audioFile.getSwitchTextOrderId(), isSwitchText));
                    }

                    if (isSwitchText) {
                        EventBus.getInstance().post(new TabEvent(1));
                        finish();
                    }
                }
            } else if (fromType == 2) {
                {//去剪辑
                    {
                        String title = audioFile.getTitle();
                        String path = audioFile.getFileLocalPath();
                        Bundle bundle = new Bundle();
                        bundle.putString("key_filename", title);
                        bundle.putString("key_path", path);
                        // A config value of 1 sends every file to the cheap editor. Otherwise
                        // supported formats switch to it when getDuration returns more than 10800,
                        // and other formats when it returns more than 600.
                        int type = (int) AppConfig2.get("audit_edit_type", 0);
                        if (type == 1) {
                            startActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            if (UserSession.isSupportedFormat(FileNameUtils.getSuffix(path))) {
                                long duration = AudioDurationUtils2.getDuration(path);
                                if (duration > 10800) {
                                    startActivity(CheapEditFileActivity.class, bundle);
                                } else {
                                    startActivity(EditFileActivity.class, bundle);
                                }
                            } else {
                                long duration = AudioDurationUtils2.getDuration(path);
                                if (duration > 600) {
                                    startActivity(CheapEditFileActivity.class, bundle);
                                } else {
                                    startActivity(EditFileActivity.class, bundle);
                                }
                            }
                        }
                    }
                }

            } else if (fromType == 6) {
                // The title comes from the local path's file name with its suffix stripped, not
                // from the bean's title. For example, a path ending in meeting.mp3 gives meeting.
                String title = FileNameUtils.getNameWithoutSuffix(FileNameUtils.getFileName(audioFile.getFileLocalPath()));

                if (fileAdapter != null) {
                    // Playback is released before the presenter starts converting. The third
                    // argument is an asset URI passed unchanged.
                    fileAdapter.releaeMediaPlayer();
                }
                mPresenter.convertFile(title, audioFile.getFileLocalPath(), "file:///android_asset/bd.rnnn");


            } else if (fromType == 3) {
                //格式转换
                if (fileAdapter != null) {
                    // Playback is released before the format dialog opens over this page.
                    fileAdapter.releaeMediaPlayer();
                }
                FormatDialog formatDialog = new FormatDialog(this, audioFile.getFileLocalPath(), audioFile.getTitle(), 1);
                formatDialog.showDialog();
            } else if (fromType == 9) {
                // Here splitting has no format check. It passes the file size along with the title
                // and path.
                String title = audioFile.getTitle();
                String path = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", title);
                bundle.putString("key_path", path);
                bundle.putLong("FileSize", audioFile.getFileSize());
                startActivity(SplitAudioActivity.class, bundle);

            }
        }
    }

    /**
     * With no default-folder map, the empty view shows and the adapter keeps its old data.
     * Otherwise every audio file in the database is loaded, whatever folder it is in.
     */
    public final void loadAudioFiles() {
        Map folderMap = DBFolderUtils.queryDefFolderId(UserSession.getUserId());
        if (folderMap == null) {
            emptyContainer.setVisibility(View.VISIBLE);
            fileRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            currentFolderId = (long) folderMap.get("defFolderId");
        }
        audioFileList.clear();
        // The field now refers to the queried list, and replaceData shows those same beans.
        audioFileList = DBAudioFileUtils.queryAllAudioFile();
        fileAdapter.replaceData(audioFileList);
        // An empty result swaps the list for the empty view.
        if (ListUtils.isEmpty(audioFileList)) {
            fileRecyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            fileRecyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so extras without KEY_FROM_TYPE give fromType 0,
     * while no extras at all keep -1. centerTitle must already be bound.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromType = bundle.getInt(KEY_FROM_TYPE);
            title = bundle.getString("title");
            centerTitle.setText(title);
        }
    }

    /**
     * 显示存储权限请求对话框
     */
    @Override
    public void showStorageManagerPermissionDialog(final View view) {
        // The dialog is built once. Its confirm listener is set again on each call and opens the
        // all-files-access settings.
        if (storagePermissionDialog == null) {
            storagePermissionDialog = new PermissionDialog(SelectFileLibraryActivity.this, PermissionHelper.getStoragePermissionTip());
        }
        storagePermissionDialog.setOnDialogClickListener(() -> openAllFilesAccessSettings());
        storagePermissionDialog.showDialog();
    }

    /**
     * 打开所有文件访问权限设置页面
     */
    private void openAllFilesAccessSettings() {
        // The package: URI opens the settings screen at this app's own entry.
        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
        intent.setData(Uri.parse("package:" + getPackageName()));
        startActivity(intent);
    }

}
