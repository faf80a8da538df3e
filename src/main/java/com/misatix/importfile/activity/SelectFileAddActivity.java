/*
 * Lists every audio file stored in the local database, so the user can either number several files
 * for merging or act on one file in a way chosen by the caller's fromType. Launch extras set
 * fromType and the title. onResume reloads the list into a FileAddAdapter, and taps on each row's
 * child views reach handleItemClick. Taps on the selection area build selectedFiles in tap order,
 * and the add button hands that list to the presenter's mergeAudioFiles. onImportComplete clears
 * that state, posts refresh and tab events and closes the page. The right navigation button opens
 * the file importer, first asking for all-files access on Android 11 and above.
 */
package com.misatix.importfile.activity;

import app.convert.AddFilePresenter;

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
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV3Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import cn.misatix.imagetotext.module_real_time_asr.play.activity.RealTimeAsrDetailActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.cytatec.videototext.record.asr.R;
import com.misatix.importfile.adapter.FileAddAdapter;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;
import com.misatix.moduleaudioediting.activity.SplitAudioActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.voice.SubmitContract;

import app.config.AppConfig2;

import app.dialog2.FormatDialog;

import session.UserSession;

import permission.PermissionDialog;
import permission.PermissionHelper;

import bus.EventBus;

public class SelectFileAddActivity extends BaseActivity<AddFilePresenter> implements
        SubmitContract.View2, View.OnClickListener {

    /**
     * Extra key read by getBundleData, and also written when this page launches
     * SelectFileNewActivity with from type 5.
     */
    public static final String KEY_FROM_TYPE = "key_from_type";
    public TextView navRightIcon;
    public TextView addAudioButton;
    public RelativeLayout searchLayout;
    public ImageView navLeftIcon;
    public TextView centerTitle;
    public RecyclerView fileRecyclerView;
    public LinearLayout emptyContainer;
    public TextView hitView;
    // 变量定义
    public List<AudioFileBean> audioFiles = new ArrayList<>();

    /**
     * Files chosen for merging, in tap order. handleItemClick keeps each selected bean's num equal
     * to its 1-based position in this list and keeps selectedCount equal to the list size.
     */
    public List<AudioFileBean> selectedFiles = new ArrayList<>();

    /** 当前选中数量 */
    public int selectedCount;
    /**
     * Stays -1 until getBundleData reads extras. handleItemClick acts on 0, 2, 3 and 9, and any
     * other value makes an import tap do nothing.
     */
    public int fromType = -1;
    public String title;
    public List<FolderBean> folderList;
    /** 默认文件夹ID */
    public long defaultFolderId;
    public FileAddAdapter fileAdapter;
    /**
     * Set from the default-folder map on each load, but the query in loadAudioFiles does not take
     * it, so the list is not filtered by folder.
     */
    public long currentFolderId;

    /**
     * Built on first need and reused for later permission prompts.
     */
    public PermissionDialog storagePermissionDialog;

    /**
     * Adapter child-click callback; only the tapped view and the position are passed on.
     */
    private void onChildItemClick(BaseQuickAdapter adapter, View view, int position) {
        handleItemClick(view, position);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_file_add;
    }

    /**
     * getBundleData writes to centerTitle and initRecyclerView uses fileRecyclerView, so the views
     * from initView must already be bound when this runs. The default folder id is read straight
     * from the map as a Long.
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
     * Routes taps on the right icon, the add button and the search bar to onClick. The hint text
     * starts hidden.
     */
    public final void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        navRightIcon = findViewById(R.id.iv_navigation_bar_right);
        navRightIcon.setOnClickListener(this);
        addAudioButton = findViewById(R.id.tv_add_audio);
        addAudioButton.setOnClickListener(this);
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
            mPresenter = new AddFilePresenter();
        }
    }
    @Override
    public void onClick(View v) {
        if (isFastRepeatClick()) return;
        if (v.getId() == com.cytatec.videototext.record.asr.R.id.iv_navigation_bar_right) {
            // Build.VERSION_CODES.R is API 30 (Android 11). From there this code calls submit only
            // once all-files access is granted, and otherwise shows the permission dialog.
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
            // The search page gets fromType under the plain key "fromType", not under
            // KEY_FROM_TYPE.
            Bundle mBundle = new Bundle();
            mBundle.putInt("fromType", fromType);
            ActivityFinishHelper.toSearch(this, mBundle);
        } else if (v.getId() == R.id.tv_add_audio) {
            mPresenter.submit(v);
        }
    }

    /**
     * Branches on the id of the view it is given, which are the same ids that onClick forwards to
     * submit.
     */
    @Override
    public void showSubmit(View view) {
        int id = view.getId();
        if (id == R.id.tv_add_audio) {
            // A merge needs at least two files. With none a please-select toast appears, and with
            // one a toast says a single file cannot be joined.
            if (selectedFiles != null && selectedFiles.size() > 0) {
                if (selectedFiles.size() == 1) {
                    showToast("单个音频不支持拼接");
                    return;
                }


                // selectedFiles is passed in tap order, so the number shown on each row is its
                // position in the list handed over. The adapter's player is released afterwards.
                mPresenter.mergeAudioFiles(selectedFiles);
                if (fileAdapter != null) {
                    fileAdapter.releaeMediaPlayer();
                }
            } else {
                showToast("请选择音频");
            }


        } else if (id == R.id.iv_navigation_bar_right) {

            // Opens the importer with from type 5, the title text and uitype audio_add, where the
            // library page sends audio_lib.
            Intent intent = new Intent(this,SelectFileNewActivity.class);
            Bundle mBundle = new Bundle();
            mBundle.putInt(KEY_FROM_TYPE, 5);
            mBundle.putString("title", "导入文件");
            mBundle.putString("uitype", "audio_add");
            intent.putExtras(mBundle);
            startActivity(intent);
        }
    }

    /**
     * Resets the selection and the list, posts an audio-file-list refresh and a TabEvent with 1,
     * then closes this page.
     */
    @Override
    public void onImportComplete() {
        // 清空选择状态
        selectedCount = 0;
        selectedFiles.clear();
        audioFiles.clear();
        //刷新素材库的manager
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        EventBus.getInstance().post(new TabEvent(1));
        finish();
    }

    /**
     * Releases the adapter's player and drops the selection whenever the page leaves the
     * foreground. The beans' num values are not reset here, but onResume reloads fresh beans from
     * the database.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (fileAdapter != null) {
            fileAdapter.releaeMediaPlayer();
        }

        selectedCount = 0;
        selectedFiles.clear();
    }

    /**
     * Reloads on every return so that database changes made while the page was hidden appear. This
     * needs fileAdapter, so initRecyclerView must have run.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadAudioFiles();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        selectedCount = 0;
        selectedFiles.clear();
    }

    /**
     * The adapter starts over the empty audioFiles list with the current fromType, and
     * loadAudioFiles swaps its data later.
     */
    public final void initRecyclerView() {
        new StringBuilder().append(fromType).append("");
        fileAdapter = new FileAddAdapter(audioFiles, fromType);
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> onChildItemClick(adapter, view, position));

        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileRecyclerView.setAdapter(fileAdapter);

    }

    /** 处理item点击事件 */
    public final void handleItemClick(View view, int position) {
        // The position comes from the adapter, so getItem returns the bean shown in that row.
        AudioFileBean audioFile = fileAdapter.getItem(position);

        int id = view.getId();

        // The selection area toggles a bean in or out of the merge list. Selecting gives it the
        // next number. Deselecting the bean at rank r clears it and moves every higher number down
        // by one. For example, with A=1, B=2 and C=3, deselecting B gives A=1 and C=2, with
        // selectedCount at 2.
        if (id == R.id.re_right) {
            if (audioFile.getNum() == 0) {
                audioFile.setNum(++selectedCount);
                selectedFiles.add(audioFile);
            } else {
                int rank = audioFile.getNum();
                audioFile.setNum(0);
                selectedCount--;
                selectedFiles.remove(audioFile);
                for (AudioFileBean file : audioFiles) {
                    if (file.getNum() > rank) {
                        file.setNum(file.getNum() - 1);
                    }
                }
            }
            // The whole list redraws because a deselect can change the numbers on many rows.
            fileAdapter.notifyDataSetChanged();
        } else if (id == R.id.tv_btn_import) {
            // Text conversion needs a logged-in user. Without one, the login page opens and
            // nothing else happens.
            if (fromType == 0) {//导入转文字
                if (!UserSession.isLoggedIn()) {
                    showToast(getString(R.string.toast_login));
                    ActivityFinishHelper.toLogin(this);
                    return;
                }
                // File type 3 opens the real-time detail page with its order id and title. No tab
                // event or finish follows in this branch.
                if (audioFile != null && audioFile.getFileType() == 3) {//实时-转音频文件-转文字
                    startActivity(RealTimeAsrDetailActivity.class,
                            RealTimeAsrDetailActivity.setParams(audioFile, audioFile.getSwitchTextOrderId(), audioFile.getTitle()));
                } else {
                    // isSwitchText is true for status 0 or 5. It is passed to the detail page, and
                    // when it is true this page also posts TabEvent(1) and finishes.
                    boolean isSwitchText = audioFile.getSwitchTextStatus() == 0 || audioFile.getSwitchTextStatus() == 5;
                    if (UserSession.useNewDetailPage(audioFile)) {
                        // The new detail page is V4 when the app's package name equals the literal
                        // here and V3 otherwise. Files that don't use the new page get V2, which
                        // takes the whole bean instead of an id string.
                        if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                            //普通文件-转文字
                            String audioId = String.valueOf(audioFile.getAudioId());
                            startActivity(SwitchTextDetailV4Activity.class,
                                    SwitchTextDetailV4Activity.setParams("" + audioId, 0, audioFile.getSwitchTextOrderId(), isSwitchText));
                        } else {
                            //普通文件-转文字
                            String audioId = String.valueOf(audioFile.getAudioId());
                            startActivity(SwitchTextDetailV3Activity.class,
                                    SwitchTextDetailV3Activity.setParams("" + audioId, 0, audioFile.getSwitchTextOrderId(), isSwitchText));
                        }

                    } else {
                        startActivity(SwitchTextDetailV2Activity.class,
                                SwitchTextDetailV2Activity.setParams(audioFile, 0,
                                        audioFile.getSwitchTextOrderId(), isSwitchText));
                    }

                    if (isSwitchText) {
                        EventBus.getInstance().post(new TabEvent(1));
                        finish();
                    }
                }
            } else if (fromType == 2) {//去剪辑
                // Both editors get the file's title and local path under key_filename and
                // key_path.
                String title = audioFile.getTitle();
                String path = audioFile.getFileLocalPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", title);
                bundle.putString("key_path", path);
                // A config value audit_edit_type of 1 sends every file to the cheap editor. Any
                // other value, including the default 0, picks the editor by format and duration.
                int type = (int) AppConfig2.get("audit_edit_type", 0);
                if (type == 1) {
                    startActivity(CheapEditFileActivity.class, bundle);
                } else {
                    // Supported formats go to the cheap editor when getDuration returns more than
                    // 10800, and other formats when it returns more than 600. For example, a
                    // duration of 700 opens EditFileActivity for a supported format and
                    // CheapEditFileActivity otherwise.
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
            } else if (fromType == 3) {
                //格式转换
                FormatDialog formatDialog = new FormatDialog(this, audioFile.getFileLocalPath(), audioFile.getTitle(), 1);
                // Format conversion runs in a dialog over this page, and here the player is not
                // released before it opens.
                formatDialog.showDialog();
            } else if (fromType == 9) {
                String title = audioFile.getTitle();
                String path = audioFile.getFileLocalPath();
                // Splitting accepts only supported formats and also passes the file size. Any
                // other format only gets a toast.
                if (UserSession.isSupportedFormat(FileNameUtils.getSuffix(path))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_filename", title);
                    bundle.putString("key_path", path);
                    bundle.putLong("FileSize", audioFile.getFileSize());
                    startActivity(SplitAudioActivity.class, bundle);
                } else {
                    showToast("暂不支持该格式");
                }

            }
        }
    }

    /**
     * With no default-folder map, the empty view shows and the old list data stays in the adapter.
     * Otherwise every audio file in the database is loaded.
     */
    public final void loadAudioFiles() {
        List<Long> folderIds = new ArrayList<>();
        folderIds.clear();
        Map folderMap = DBFolderUtils.queryDefFolderId(UserSession.getUserId());
        if (folderMap == null) {
            emptyContainer.setVisibility(View.VISIBLE);
            fileRecyclerView.setVisibility(View.GONE);
            return;
        } else {
            currentFolderId = (long) folderMap.get("defFolderId");
        }
        audioFiles.clear();
        new StringBuilder().append(currentFolderId).append("==").append(defaultFolderId);
        List<AudioFileBean> audioFileBeanList = DBAudioFileUtils.queryAllAudioFile();
        String json = new Gson().toJson(audioFileBeanList);
        // audioFiles now refers to the queried list, and replaceData shows those same beans. So
        // the renumbering loop in handleItemClick changes the objects the rows draw.
        audioFiles = audioFileBeanList;
        fileAdapter.replaceData(audioFiles);
        // An empty result swaps the list for the empty view.
        if (ListUtils.isEmpty(audioFiles)) {
            fileRecyclerView.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        } else {
            fileRecyclerView.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Bundle.getInt returns 0 when the key is missing, so extras without KEY_FROM_TYPE give
     * fromType 0 (text conversion), while no extras at all keep -1. centerTitle must already be
     * bound.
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
        // The dialog is built once. The confirm listener is set again on every call, and it opens
        // this app's all-files-access settings page.
        if (storagePermissionDialog == null) {
            storagePermissionDialog = new PermissionDialog(SelectFileAddActivity.this, PermissionHelper.getStoragePermissionTip());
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
