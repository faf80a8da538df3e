/*
 * Lets the user browse external storage as a folder list with a breadcrumb strip, then runs one
 * action on a picked audio file, chosen by the fromType extra. Folder listings are requested from
 * the presenter and shown when onFileListLoaded delivers them. The crumbs in titleAdapter mirror
 * the path stack: tapping a crumb or pressing back trims the strip and reopens that folder. The
 * contract callback onFileActionRequested opens a confirm dialog whose right button dispatches on
 * fromType. For types 7 and 8 the flow continues through onStsAccountReady, onKeywordSet and
 * showVoiceTextOrderDetail, which re-polls every two seconds until the order reports status 4 and
 * then posts the joined text.
 */
package com.misatix.importfile.activity;

import presenter.AudioUploadPresenter;

import app.util.ActivityFinishHelper;
import app.util.AudioDurationUtils2;
import app.util.FileNameUtils;
import app.util.ListUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;

import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.ErrorMessages;
import app.config.AppConfig2;
import app.dialog2.ConfirmDialog;
import dialog.FolderChooserDialog;
import app.dialog2.FormatDialog;
import app.filemanager.FileInfo;
import app.filemanager.FolderInfo;
import app.voice.AudioUploadContract;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextToVoiceAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.filemanger.bean.FileType;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.audio.ExternalAudioPlayer;
import popup.PlayPop;

import adapter.FileItemViewHolder;
import adapter.FileListAdapter;
import app.util.FileOpenUtils;
import adapter.TitleAdapter;

import bus.EventBus;

import com.cytatec.videototext.record.asr.R;

/**
 * 全部音频列表
 */

public class AllAudioFileActivity extends BaseActivity<AudioUploadPresenter> implements AudioUploadContract.View2, View.OnClickListener {

    /**
     * Bundle key read in getBundleData. Its int value picks the confirm message and action in
     * confirmFileAction and the text event in showVoiceTextOrderDetail.
     */
    public static final String KEY_FROM_TYPE = "key_from_type";
    /**
     * Stays 0 when the intent has no extras, and Bundle.getInt also yields 0 for a missing key, so
     * the default is the case 0 path.
     */
    private int fromType = 0;

    private ConfirmDialog libraryImportDialog;


    private ImageView navLeftIcon;
    private TextView navCenterTitle;
    private ImageView navRightIcon;
    private RelativeLayout mainLayout;
    private RecyclerView titleRecyclerView, fileRecyclerView;
    private LinearLayout fileStateLayout, emptyLayout;


    private TitleAdapter titleAdapter;
    private FileListAdapter fileAdapter;
    /**
     * Set once in initRecyclerViews to the external storage root, which becomes the first
     * breadcrumb.
     */
    private String rootPath;
    /**
     * Rebuilt on every openDirectory call from the requested path plus a trailing separator.
     */
    private File currentDir;


    private ExternalAudioPlayer audioPlayer;


    /**
     * Replaced wholesale in onFileListLoaded. onFileItemClick indexes it by adapter position, so
     * it must be the same list the adapter was last given.
     */
    private List<FileInfo> fileItems = new ArrayList<>();

    private PlayPop loadingDialog;
    /**
     * This and the three fields after it, plus selectedFileName's neighbours, are filled only in
     * the case 7/8 branch of the confirm dialog and are read later by onDefaultFolderSubmit.
     */
    private long selectedFileSize;
    private int selectedFileDuration;
    private String selectedFileExtension;
    private String selectedFileName;
    private String selectedFileFormat;
    private FolderChooserDialog folderChooserDialog;
    /**
     * Loaded together with folderChooserDialog the first time the dialog is needed. Positions
     * reported by the dialog index into this list.
     */
    private List<FolderBean> folderList;
    private ConfirmDialog confirmDialog;
    /**
     * Stored by onKeywordSet and reused by every delayed re-poll in showVoiceTextOrderDetail.
     */
    private String orderKeyword;
    private String language = "cn";


    public AllAudioFileActivity() {
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_all_audio_file;
    }

    @Override
    public void initToolbar() {
        initView();
        StatusBarUtils.applyStatusBar(this, getWindow());
        // Sets fromType, which initRecyclerViews hands to FileListAdapter and which the confirm
        // dialog reads later.
        getBundleData();


    }


    /**
     * 数据传递
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            fromType = bundle.getInt(KEY_FROM_TYPE);
        }
    }


    @Override
    public void initEventAndData() {
        // Records an analytics event each time this screen's data is initialised.
        MobclickAgent.onEvent(AllAudioFileActivity.this, "acty_all_audio_file");
        initRecyclerViews();

    }


    private void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        navLeftIcon.setOnClickListener(this);
        navCenterTitle = findViewById(R.id.tv_navigation_bar_center);
        navRightIcon = findViewById(R.id.iv_navigation_bar_right);

        mainLayout = findViewById(R.id.activity_main);
        fileStateLayout = findViewById(R.id.fileState_rel);
        titleRecyclerView = findViewById(R.id.title_recycler_view);
        fileRecyclerView = findViewById(R.id.recycler_view);
        emptyLayout = findViewById(R.id.empty_rel);
    }

    @Override
    public void inject() {
        // Builds the presenter only when the base class has not already supplied one.
        if (mPresenter == null) {
            mPresenter = new AudioUploadPresenter();
        }
    }


    /**
     * 初始化RecyclerView
     */
    private void initRecyclerViews() {


        new StringBuilder().append(fromType).append("==");
        // The breadcrumb strip scrolls horizontally, while the file list below uses a vertical
        // layout manager.
        titleRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        titleAdapter = new TitleAdapter(this, new ArrayList<>());
        titleRecyclerView.setAdapter(titleAdapter);

        fileAdapter = new FileListAdapter(this, fileItems, fromType);
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        fileRecyclerView.setAdapter(fileAdapter);


        //打开文件
        audioPlayer = new ExternalAudioPlayer(mActivity);


        fileAdapter.setOnItemClickListener((v, holder, position) -> onFileItemClick(v, holder, position));
        fileAdapter.setOnItemLongClickListener((v, holder, position) -> onFileItemLongClick(v, holder, position));
        titleAdapter.setOnItemClickListener((view, holder, position) -> onTitleItemClick(view, holder, position));


        // The assignment inside the argument sets rootPath before both addPathCrumb and
        // openDirectory use it. The root crumb is therefore always at position 0, which is what
        // onKeyDown relies on when one crumb left means the top level.
        addPathCrumb("手机内存", rootPath = Environment.getExternalStorageDirectory().getAbsolutePath());


        //更新文件列表
        openDirectory(rootPath);
    }


    /**
     * 点击路径导航，返回对应目录
     */
    private void onTitleItemClick(View v, RecyclerView.ViewHolder holder, int position) {
        FolderInfo item = (FolderInfo) titleAdapter.getItem(position);
        // Reopens the tapped crumb's folder first, then drops every crumb to its right so the
        // tapped one ends the strip.
        openDirectory(item.getFolderPath());


        //删除它之后的item
        int finalPosition = titleAdapter.getItemCount() - position - 1;
        for (int i = 0; i < finalPosition; i++) {
            titleAdapter.removeLast();
        }


    }

    @Override
    public void onTaskFinished() {
        // Tells other screens to refresh the audio list and switch to tab 1, then returns home and
        // closes this activity.
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        EventBus.getDefault().post(new TabEvent(1));
        ActivityFinishHelper.backToHome(this);
        mActivity.finish();
    }


    @Override
    public void showProgress(String msg) {
        // One loading popup is created lazily and reused. Each call updates its message, but it is
        // shown only when not already visible, so repeated calls never stack popups.
        if (loadingDialog == null) {
            loadingDialog = new PlayPop(this);
        }
        loadingDialog.setMessage(msg);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 点击文件目录列表
     */
    private void onFileItemClick(View v, RecyclerView.ViewHolder holder, int position) {

        // Only file rows react to clicks; other holder types are ignored.
        if (holder instanceof FileItemViewHolder) {
            FileInfo item = fileItems.get(position);


            FileType type = item.getType();

            // A directory opens and gets a new crumb, a music file is played, and any other type
            // does nothing.
            if (type == FileType.directory) {
                //打开目录
                openDirectory(item.getFilePath());
                //新建title
                addPathCrumb(item.getName(), item.getFilePath());

            } else if (type == FileType.music) {
                //打开音乐文件
                audioPlayer.openMusicFile(item.getName(), item.getFilePath(), "");
            }


        }
    }


    /**
     * 确认执行的哪个功能
     */

    private void confirmFileAction(String path) {

        // Acts as the message for any fromType not listed below, including 7 and 8, which still
        // have actions in rightBtn.
        String msg = "确认转文字吗?";

        switch (fromType) {
            case 0:
                msg = "确认转文字吗?";
                break;
            case 2:
                msg = "确认去剪辑吗?";
                break;
            case 3:
                msg = "确认转格式吗?";
                break;
            case 5:
                msg = "确认导入吗?";
                break;
            case 6:
                msg = "确认降噪吗?";
                break;
            default:

        }


        // Captured into an effectively final local for the anonymous listener below.
        int finalFromType = fromType;

        // The dialog is built only on the first call. Later calls reuse it and just install a new
        // listener bound to the current path.
        if (confirmDialog == null)
            confirmDialog = new ConfirmDialog(mActivity, msg, "取消", "确认");
        confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {


            @Override
            public void leftBtn() {
                confirmDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                confirmDialog.dismiss();
                switch (finalFromType) {
                    case 0:
                        // Case 0 needs a logged-in user. Otherwise it shows a toast, opens login
                        // and returns, leaving this activity open.
                        if (!UserSession.isLoggedIn()) {
                            showToast(getString(R.string.toast_login));
                            ActivityFinishHelper.toLogin(AllAudioFileActivity.this);
                            return;
                        }

                        // Looks up the stored record for the path. Its audio id is posted after
                        // the home screen is brought back and tab 1 is selected, so home can open
                        // that record's detail.
                        AudioFileBean selectVoiceTextAudioFileBeen = mPresenter.findAudioFileByPath(path);
                        ActivityFinishHelper.backToHome(AllAudioFileActivity.this);
                        //回到首页，跳转详情
                        EventBus.getDefault().post(new TabEvent(1));
                        EventBus.getDefault().post(new RealTimeDetailEvent(selectVoiceTextAudioFileBeen.getAudioId(), false, true));
                        closeActivity();
                        break;


                    case 2:
                        String cutName = FileNameUtils.getBaseName(FileNameUtils.getFileName(path));
                        Bundle bundle = new Bundle();
                        bundle.putString("key_filename", cutName);
                        bundle.putString("key_path", path);

                        // A preference value of 1 sends every file to the cheap editor, whatever
                        // its format or length.
                        int type = (int) AppConfig2.getPreference("audit_edit_type", 0);
                        if (type == 1) {
                            startActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            if (UserSession.isSupportedAudioFormat(FileNameUtils.getFileExtension(path))) {

                                int duration = AudioDurationUtils2.getDurationSeconds(path);


                                // 10800 seconds is three hours. Supported formats up to that
                                // length open the full editor, and longer ones use the cheap
                                // editor.
                                if (duration > 10800) {
                                    //走极速剪辑
                                    startActivity(CheapEditFileActivity.class, bundle);
                                } else {
                                    startActivity(EditFileActivity.class, bundle);
                                }
                            } else {

                                int duration = AudioDurationUtils2.getDurationSeconds(path);

                                // Formats that fail the support check use a tighter cutoff of 600
                                // seconds. Example: a 700-second file opens CheapEditFileActivity
                                // and a 500-second one opens EditFileActivity.
                                if (duration > 600) startActivity(CheapEditFileActivity.class, bundle);
                                else startActivity(EditFileActivity.class, bundle);


                            }
                        }
                        break;


                    case 3:
                        // Case 3 hands the path to a format dialog, and the rest of the flow
                        // happens there.
                        new FormatDialog(mActivity, path, null, 2).showDialog();
                        break;

                    case 5:
                        // Case 5 imports the path through the presenter; onImportSuccess handles
                        // the result.
                        mPresenter.importFile(path);
                        break;

                    case 6:
                        String transName = FileNameUtils.getBaseName(FileNameUtils.getFileName(path));
                        // Names the transcoded output after the source file name without its
                        // extension.
                        mPresenter.transcodeFile(transName, path);
                        break;

                    case 7:
                    case 8:
                        // Cases 7 and 8 share this branch. They capture size, extension, format
                        // and duration for the later onDefaultFolderSubmit call.
                        File selectFile = new File(path);

                        selectedFileSize = selectFile.length();
                        selectedFileExtension = FileNameUtils.getFileExtension(path);
                        FileNameUtils.getBaseName(selectFile.getName());
                        selectedFileFormat = String.valueOf(AudioDurationUtils2.getAudioFormat(path));
                        selectedFileDuration = AudioDurationUtils2.getDurationSeconds(path);

                        // The limit comes from a preference with a default of 600 seconds, and a
                        // duration equal to the limit passes. Example: with a 600 limit, 601
                        // seconds shows the toast and 600 requests upload credentials.
                        int maxTime = (int) AppConfig2.getPreference("import_media_max_time", 600);
                        if (selectedFileDuration > maxTime) {
                            //超过最大时长，提示
                            showDurationExceededToast(path);
                        } else {
                            mPresenter.getStsAccount(path);
                        }
                        break;

                }

            }
        });
        confirmDialog.show();


    }

    private void showDurationExceededToast(String path) {
        // Re-reads the same limit and multiplies by 1000 because the formatter takes milliseconds.
        // For example, 600 becomes 600000.
        int limit = (int) AppConfig2.getPreference("import_media_max_time", 600);
        showToast("导入失败，导入音频时长不能超过" + TimeFormatUtils.formatDuration(limit * 1000, 5));
    }

    /**
     * 打开目录
     */
    public void openDirectory(String path) {

        // The appended separator makes the File denote the folder itself. The listing is requested
        // from the presenter rather than read here.
        currentDir = new File(path + File.separator);

        mPresenter.listFiles(currentDir);
    }

    @Override
    public void onFileListLoaded(List<FileInfo> items) {
        fileItems = items;


        // Shows the empty placeholder only when the folder has no entries, and the adapter is
        // updated either way.
        if (fileItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
        }

        fileAdapter.updateData(fileItems);
    }


    private ConfirmDialog importDialog;

    @Override
    public void onImportSuccess() {
        showToast("导入成功");
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        EventBus.getDefault().post(new TabEvent(1));
        ActivityFinishHelper.backToHome(AllAudioFileActivity.this);
        finish();

    }

    /**
     * 文件构建面包屑
     */
    private void addPathCrumb(String title, String path) {

        FolderInfo folderInfo = new FolderInfo();
        // The " > " suffix makes adjacent crumbs read as a path. The stored path is what
        // onTitleItemClick and onKeyDown reopen.
        folderInfo.setFolderName(title + " > ");
        folderInfo.setFolderPath(path);
        titleAdapter.addFolder(folderInfo);
        // Scrolls toward the end so the newest crumb stays visible.
        titleRecyclerView.smoothScrollToPosition(titleAdapter.getItemCount());
    }


    private boolean onFileItemLongClick(View v, RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof FileItemViewHolder) {
            FileInfo item = (FileInfo) fileAdapter.getItem(position);

            String path = item.getFilePath();
            FileType type = item.getType();

            // Entries with no type are ignored, and directories are not opened here. Every branch
            // returns false, so the long click is never reported as consumed.
            if (type == null) return false;

            if (type != FileType.directory) {
                FileOpenUtils.openFile(this, new File(path));
            }
            return false;


        }
        return false;
    }


    @Override
    public void closeActivity() {
        finish();
    }


    /**
     * 文字结果接收   提交结果到指定界面文字接收
     */
    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean orderDetailBean, boolean textRefesh) {
        // Status 4 is treated as finished. Any other status schedules another loadOrderDetail 2000
        // ms later on the breadcrumb view's handler, reusing the saved orderKeyword.
        if (orderDetailBean.getStatus() == 4) {
            hideLoading();
            Gson gson = new Gson();
            String resultJson = orderDetailBean.getThird_voicetext_content_detail();
            // Parses the JSON detail into a list of sentence beans using a TypeToken, because the
            // generic type is erased at runtime.
            List<OrderRealTimeTextBean> datalist = gson.fromJson(resultJson, new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
            }.getType());

            // A null or empty result stops here with a toast. The loading popup is already hidden
            // at this point.
            if (ListUtils.isEmpty(datalist)) {
                showToast("提取的文字为空，请重新选择音频");
                return;
            }
            gson.toJson(datalist);

            //只需要文字
            String text = joinSentences(datalist);

            // Only types 7 and 8 deliver text: each asks SelecFileActivity to close by its simple
            // class name, posts its own event and finishes. Other values do nothing.
            switch (fromType) {
                case 7:
                    EventBus.getDefault().post(new FinishActyEvent(SelecFileActivity.class.getSimpleName()));
                    EventBus.getDefault().post(new TextToVoiceAddEvent(text));
                    finish();
                    break;
                case 8:
                    EventBus.getDefault().post(new FinishActyEvent(SelecFileActivity.class.getSimpleName()));
                    EventBus.getDefault().post(new TextResultAddEvent(text));
                    finish();
                    break;
            }


        } else {
            titleRecyclerView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    mPresenter.loadOrderDetail(orderKeyword, "", false);
                }
            }, 2000);
        }


    }

    private String joinSentences(List<OrderRealTimeTextBean> sentencesList) {
        // Concatenates sentences with no separator. Example: "Hi." and "Bye." give "Hi.Bye.", and
        // an empty list gives "".
        StringBuilder sb = new StringBuilder();
        for (OrderRealTimeTextBean sentence : sentencesList) {
            sb.append(sentence.getSentences());
        }
        return sb.toString();
    }


    @Override
    public void onVoiceTextOrderRequested(String orderId) {
        // Forwards the order id to the presenter to add the voice-to-text order.
        mPresenter.voiceTextOrderAdd(orderId);
    }

    @Override
    public void onDefaultFolderSubmit(String audioFilePath, String voiceName) {
        // Submits under the literal "2" and the default folder name. Size, duration, extension and
        // format come from fields set in the case 7/8 branch, so they hold meaningful values only
        // after that branch ran.
        mPresenter.submitAudioFile("2", "默认文件夹", FileNameUtils.getBaseName(FileNameUtils.getFileName(audioFilePath)), selectedFileSize + "", selectedFileDuration + "", selectedFileExtension, selectedFileFormat, voiceName);

    }

    @Override
    public void onKeywordSet(String orderKeyword) {
        // Saved before the first poll so the delayed re-polls in showVoiceTextOrderDetail can
        // reuse it.
        this.orderKeyword = orderKeyword;
        mPresenter.loadOrderDetail(orderKeyword, "", false);
    }

    /**
     * 获取上传凭证后上传文件
     */
    @Override
    public void onStsAccountReady(GetStsAccountBean stsAccount, String audioFilePath) {
        //VIP用户
        if (UserSession.isVip()) {
            // Only VIP users upload. Others get the error toast for code -888001 and are sent to
            // the screen opened by startComboActivity.
            mPresenter.uploadFile(stsAccount, audioFilePath);
        } else {
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity(AllAudioFileActivity.this, "4", "2");
        }

    }


    @Override
    public void onClick(View v) {

        // Only the left navigation icon registers this listener, so any accepted click closes the
        // screen. Rapid repeats are dropped.
        if (isFastRepeatClick()) return;

        finish();
    }


    //-----------------------点击返回逻辑开始-------------------------------
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back event; held-key repeats go to the default handling. With one
        // crumb left it finishes; otherwise it trims crumbs with removeItemsAfter and reopens
        // whichever crumb is last in titles afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            List<FolderInfo> titles = titleAdapter.getItems();
            if (titles.size() == 1) {
                finish();
            } else {
                titleAdapter.removeItemsAfter(titles.size() - 1);
                //回调数据，则刷新当前的目录
                openDirectory(titles.get(titles.size() - 1).getFolderPath());

            }
            // Returning true consumes the back key, so the activity is not closed while deeper
            // crumbs remain.
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    //-----------------------点击返回逻辑结束-------------------------------


    @Override
    public void onLibraryImportDone() {
        // Closes the file-selection screen, refreshes the audio list on tab 1, returns home and
        // finishes this activity.
        EventBus.getDefault().post(new FinishActyEvent(SelecFileActivity.class.getSimpleName()));
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        EventBus.getDefault().post(new TabEvent(1));
        ActivityFinishHelper.backToHome(AllAudioFileActivity.this);
        finish();
    }


    @Override
    public void onFileListRefreshed() {
        // Posts the same refresh and tab events as onLibraryImportDone but does not finish this
        // activity.
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        EventBus.getDefault().post(new TabEvent(1));
        ActivityFinishHelper.backToHome(AllAudioFileActivity.this);
    }

    @Override
    public void onFileActionRequested(String path) {

        // Every file action goes through the confirm dialog, which reads fromType when it is
        // tapped.
        confirmFileAction(path);
    }

    @Override
    public void onActionSelected(int position, LocalAudioFileBean audioFile) {
        // Only action position 1 leads anywhere; other positions are ignored.
        if (position == 1) {
            showFolderChooserForImport(audioFile);
        }

    }


    /**
     * 选择文件夹
     */
    private void showFolderChooserForImport(LocalAudioFileBean audioFile) {

        // The folder list is queried only when the dialog is first built. Later calls reuse both
        // and replace only the selection listener.
        if (folderChooserDialog == null) {
            folderList = DBFolderUtils.queryFolderByUserId();
            folderChooserDialog = new FolderChooserDialog(mActivity, "选择导入到的文件夹", folderList);
        }

        folderChooserDialog.setOnFolderSelectedListener(new FolderChooserDialog.OnFolderSelectedListener() {

            @Override
            public void onFolderSelected(View v, int position) {
                onFolderChosenForImport(audioFile, v, position);
            }
        });
        folderChooserDialog.show();
    }


    private void onFolderChosenForImport(LocalAudioFileBean audioFile, View v, int position) {
        // The position reported by the dialog indexes folderList, the same list the dialog was
        // built with.
        mPresenter.importToFolder(folderList.get(position).getFolderId(), folderList.get(position).getFolderName(), audioFile);
    }

    private void showFolderChooserForCopy(String audioFilePath) {

        if (folderChooserDialog == null) {
            folderList = DBFolderUtils.queryFolderByUserId();
            folderChooserDialog = new FolderChooserDialog(mActivity, "选择导入到的文件夹", folderList);
        }

        folderChooserDialog.setOnFolderSelectedListener(new FolderChooserDialog.OnFolderSelectedListener() {

            @Override
            public void onFolderSelected(View v, int position) {
                onFolderChosenForCopy(audioFilePath, v, position);
            }
        });
        folderChooserDialog.show();
    }

    private void onFolderChosenForCopy(String audioFilePath, View v, int position) {
        // Imports the path through the same presenter call that case 5 uses.
        mPresenter.importFile(audioFilePath);
    }

    /**
     * 确认导入至文件库
     */
    private void showLibraryImportDialog(String audioFilePath) {
        // Built once and reused. The listener is replaced on each call, so confirming always
        // imports the most recent path.
        if (libraryImportDialog == null) {
            libraryImportDialog = new ConfirmDialog(mActivity, "确认导入至文件库列表吗？", "取消", "确认");
        }
        libraryImportDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {

            @Override
            public void leftBtn() {
                libraryImportDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                libraryImportDialog.dismiss();
                mPresenter.importFile(audioFilePath);
            }
        });
        libraryImportDialog.show();
    }
}
