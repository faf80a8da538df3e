/*
 * Lists the user's text-to-voice orders and runs one follow-up step on the audio of the order
 * whose next button is tapped. The step is picked by fromType, which is read from the intent: 2
 * opens an audio editor, 3 opens a format dialog for conversion, 6 denoises with a model from the
 * assets, and 11 builds a video from the audio and a still picture. showSubmit looks for a local
 * copy of the order's audio in the download dir. It either runs the step at once or asks the
 * presenter to download the audio, in which case onAudioReady runs the same step. The presenter's
 * result callbacks open popups that save, share or copy the output into the music folder, and all
 * these steps share selectedOrder, which changes on each next tap.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.PathUtils;
import app.util.StatusBarUtils;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.AudioDurationUtils2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.cytatec.videototext.record.asr.R;

import session.UserSession;

import app.config.AppConfig2;


import app.contract3.OrderSubmitContract;

import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.FormatDialog;
import app.dialog2.ExportVideoDialog;

import app.tts2.AudioConvertPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp4Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.string2audio.ui.adapter.SelectOrderListAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;

import java.io.File;
import java.util.List;

/**
 * 选择文件
 */
public class SelectOrderListFileActivity extends BaseActivity<AudioConvertPresenter> implements OrderSubmitContract.OrderSubmitView {

    public static final String KEY_FROM_TYPE = "key_from_type";


    public ImageView backButton;
    public TextView titleText;
    public RecyclerView fileList;
    public RelativeLayout searchLayout;
    public TextView rightButton;
    /**
     * Stays -1 when the intent has no extras. No switch case matches -1, so showSubmit then only
     * stops the preview player.
     */
    public int fromType = -1;
    public String title;
    public SelectOrderListAdapter fileAdapter;
    public TextToVoiceOrderBean selectedOrder;
    public FormatDialog exportTask;
    public ExportVideoDialog loadingPop;

    public DownloadTypeMp4Pop mp4Popup;
    public DownloadTypeMp3Pop mp3Popup;
    public ExportDialog confirmDialog;
    public ExportDialog2 savePathDialog;

    /**
     * Set by showExportDialog and given its prefix in the confirm button, which builds the copy's
     * file name from it.
     */
    public String outputFileName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_orderlist_file;
    }

    @Override
    public void initEventAndData() {
        // The orders come back through showOrders.
        mPresenter.loadOrderList(2);
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarColor(this, getWindow(), R.color.bg_ztl, R.color.bg_ztl);
        // Must run before initView, which passes fromType to the adapter and shows title.
        getBundleData();
        initView();
    }

    public final void initView() {
        backButton = this.findViewById(R.id.iv_navigation_bar_left);
        titleText = this.findViewById(R.id.tv_navigation_bar_center);
        titleText.setText(title);
        rightButton = this.findViewById(R.id.iv_navigation_bar_right);
        searchLayout = this.findViewById(R.id.rl_search);

        fileList = this.findViewById(R.id.rv_file);

        fileList.setLayoutManager(new LinearLayoutManager(this));
        fileAdapter = new SelectOrderListAdapter(fromType);
        fileList.setAdapter(fileAdapter);

        fileAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Set only by the next button, so a tap on another row while its audio downloads
                // keeps the order it is for. showHint, onAudioReady, showSubmit and the export
                // dialogs all read this order.
                if(view.getId() == R.id.iv_next){
                    selectedOrder = (TextToVoiceOrderBean) adapter.getData().get(position);
                    mPresenter.onSubmitClick(view);
                }
            }
        });


    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras, fromType keeps -1 and title stays null.
        if (bundle != null) {
            fromType = bundle.getInt(KEY_FROM_TYPE);
            title = bundle.getString("title");
        }
    }

    @Override
    public void inject() {
        mPresenter = new AudioConvertPresenter();
    }

    @Override
    public void showOrders(List<TextToVoiceOrderBean> data) {
        fileAdapter.replaceData(data);
    }

    @Override
    public void showFlag(Boolean flag) {
        // The flag value is not read. Every call shows the loading dialog, which is created once
        // and reused.
        showLoadingPop(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        if(fileAdapter != null) {
            fileAdapter.releaeMediaPlayer();
        }
    }

    @Override
    public void showHint(String path) {
        // Opens the video popup for the selected order. The popup shows the video's path as its
        // title text.
        showMp4DownloadPop(selectedOrder.getTitle(), path, "mp4");
    }

    @Override
    public void showMessage(String message) {
        // The message is not read; the call only shows the save path dialog.
        showSavePathPop(this);
    }

    @Override
    public void showResult(String code, String message) {
    }


    @Override
    public void onAudioReady(String path) {
        // The downloaded work is kept as the local copy showSubmit looks for (an .mp3 in the
        // download dir), so the steps below read its format from the name and a next use skips
        // the download.
        String localCopy = PathUtils.getDownloadDir() + AuthCode.encode(selectedOrder.getVoice_url()) + ".mp3";
        // If the move fails, the step uses the downloaded file where it is. The next tap then
        // downloads again, because the cached name still does not exist.
        if (FileUtils.move(path, localCopy)) {
            path = localCopy;
        }
        // Any fromType other than 2, 3, 6 or 11 does nothing with the file.
        switch (fromType){
            case 2:
                openEditor(path);
                break;
            case 3:
                startExportTask(path);
                break;
            case 6:
                // The denoise output is named from the file name without its extension, so
                // "/dl/x.mp3" gives "x".
                String fileName = FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(path));
                // The denoise model is passed as an asset URI.
                mPresenter.denoiseAudio(fileName, path, "file:///android_asset/bd.rnnn");
                break;
            case 11:
                convertAudioToVideo(selectedOrder.getTitle(), path);
                break;
        }
    }

    @Override
    public void showDualResult(String path, String outPath){
        // Here the path also serves as the name argument of the mp3 popup.
        showMp3DownloadPop(path, outPath, "mp3");
    }

    @Override
    public void showTripleResult(String name, String outPath, String ext){
        StringBuilder builder = new StringBuilder();
        builder.append(name).append("==").append(outPath).append("==").append(ext);
        // Unlike showDualResult, name and ext come from the caller, so a copy made from the popup
        // is called name plus ext, with the fromType prefix.
        showMp3DownloadPop(name, outPath, ext);
    }

    @Override
    public void showSubmit(View view) {
        if(view.getId() == R.id.iv_next){
            // The local copy is named from AuthCode.encode of the voice URL plus ".mp3" in the download
            // dir. If that file exists, the download is skipped and the step runs at once.
            String filePath = PathUtils.getDownloadDir() + AuthCode.encode(selectedOrder.getVoice_url())+".mp3";
            // Stops any preview playback before the step reads or downloads the file.
            fileAdapter.releaeMediaPlayer();
            // Every case follows the same rule: download when the cached copy is missing,
            // otherwise run the step on it.
            switch (fromType){
                case 2:
                    if (!FileUtils.isFileExists(filePath)) {
                        mPresenter.downloadAudioFile(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                    } else {
                        openEditor(filePath);
                    }
                    break;
                case 3:
                    if (!FileUtils.isFileExists(filePath)) {
                        mPresenter.downloadAudioFile(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                    } else {
                        startExportTask(filePath);
                    }
                    break;
                case 6:
                    if (!FileUtils.isFileExists(filePath)) {
                        mPresenter.downloadAudioFile(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                    } else {
                        String filename = FileNameUtils.getFileNameNoExtension(FileNameUtils.getFileName(filePath));
                        mPresenter.denoiseAudio(filename, filePath, "file:///android_asset/bd.rnnn");
                    }
                    break;
                case 11:
                    if (!FileUtils.isFileExists(filePath)) {
                        mPresenter.downloadAudioFile(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                    } else {
                        convertAudioToVideo(selectedOrder.getTitle(), filePath);
                    }
                    break;
            }
        }
    }

    public final void convertAudioToVideo(String filename, String audioPath) {
        // For title "abc", the video is written to the output dir as "abc.mp4".
        String videoPath = PathUtils.getOutputDir()+filename+".mp4";
        String picturePath = PathUtils.getOutputDir()+"create_video_pic.png";
        // The still picture is copied from the assets once and reused by later calls.
        if(!FileUtils.isFileExists(picturePath)){
            ResourceUtils.copyFileFromAssets("create_video_pic.png", picturePath);
        }
        mPresenter.generateVideoFromAudio(videoPath, picturePath, audioPath);
    }

    public final void openEditor(String filepath){
        String filename = selectedOrder.getTitle();
        Bundle bundle = new Bundle();
        bundle.putString("key_filename", filename);
        bundle.putString("key_path", filepath);
        // A stored edit type of 1 always picks CheapEditFileActivity. The default 0 chooses by
        // extension and duration.
        int editType = (int) AppConfig2.getPreference("audit_edit_type", 0);
        if(editType == 1) {
            startActivity(CheapEditFileActivity.class, bundle);
        }else{
            // Files with a supported extension go to EditFileActivity up to a duration of 10800,
            // and others only up to 600. So a duration of 700 opens EditFileActivity for a
            // supported file and CheapEditFileActivity otherwise.
            if(UserSession.isSupportedExt(FileNameUtils.getExtension(filepath))){
                if(AudioDurationUtils2.getDuration(filepath) > 10800){
                    startActivity(CheapEditFileActivity.class, bundle);
                }else {
                    startActivity(EditFileActivity.class, bundle);
                }
            } else {
                if(AudioDurationUtils2.getDuration(filepath) > 600){
                    startActivity(CheapEditFileActivity.class, bundle);
                }else {
                    startActivity(EditFileActivity.class, bundle);
                }
            }
        }
    }

    public void showMp3DownloadPop(String name, String path, String ext) {
        // The popup is built once, but its listener is replaced on every call so each button acts
        // on this call's name, path and ext.
        if (this.mp3Popup == null) {
            this.mp3Popup = new DownloadTypeMp3Pop(this);
        }
        this.mp3Popup.setTitleText("音频下载到");
        this.mp3Popup.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onPohoClick(View view) {
                // This button copies the file into the music folder through the export dialog.
                showExportDialog(name, path, ext);
            }

            @Override
            public void onMoreClick(View view) {
                FileOpenUtils.shareFileByChooser(SelectOrderListFileActivity.this, path);
            }

            @Override
            public void onWxClick(View view) {
                FileOpenUtils.shareFileTo(SelectOrderListFileActivity.this, path, FileOpenUtils.SHARE_WX);
            }

            @Override
            public void onQqClick(View view) {
                FileOpenUtils.shareFileTo(SelectOrderListFileActivity.this, path, FileOpenUtils.SHARE_QQ);
            }
        });
        this.mp3Popup.showPopupWindow();
    }

    public void showMp4DownloadPop(String name, String path, String ext) {
        // Unlike the mp3 popup, a new video popup is built on every call.
        if (this.mp4Popup != null) {
            this.mp4Popup = null;
        }
        this.mp4Popup = new DownloadTypeMp4Pop(this);
        this.mp4Popup.setTitleText(path);
        this.mp4Popup.setOnItemClickListener(new DownloadTypeMp4Pop.Mp4PopListener() {
            @Override
            public void onSaveClick(View view) {
                mPresenter.saveFileToGallery(SelectOrderListFileActivity.this, new File(path));
            }

            @Override
            public void onMoreClick(View view) {
                FileOpenUtils.shareFileByChooser(SelectOrderListFileActivity.this, path);
            }

            @Override
            public void onWxClick(View view) {
                FileOpenUtils.shareFileTo(SelectOrderListFileActivity.this, path, FileOpenUtils.SHARE_WX);
            }

            @Override
            public void onQqClick(View view) {
                FileOpenUtils.shareFileTo(SelectOrderListFileActivity.this, path, FileOpenUtils.SHARE_QQ);
            }
        });
        this.mp4Popup.showPopupWindow();
    }

    public final void showSavePathPop(Context context) {
        // Rebuilt when none exists or when the given context differs from the one it was built
        // with. Otherwise the same dialog is shown again.
        if (this.savePathDialog == null || this.savePathDialog.getContext() != context) {
            StringBuilder sb = new StringBuilder();
            sb.append("文件路径:手机内存/Music/0");
            sb.append(getString(R.string.app_name));
            sb.append("0");
            this.savePathDialog = new ExportDialog2(context, sb.toString());
        }
        this.savePathDialog.showDialog();
    }

    public final void showExportDialog(String name, String path, String ext) {
        // Reset on every call so the prefix added on confirm is not added twice across calls.
        this.outputFileName = name;
        // The dialog is built once, but the listener is reset on every call so rightBtn copies the
        // current path with the current ext.
        if (this.confirmDialog == null) {
            this.confirmDialog = new ExportDialog(this, getResources().getString(R.string.dialog_title_export), "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        this.confirmDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                confirmDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                confirmDialog.dismissDialog();
                // The prefix depends on fromType; other values leave the name as is. For fromType
                // 3, name "abc" and ext "mp3", the copy goes to MUSIC_DIR + "转格式abc.mp3".
                switch (fromType) {
                    case 0:
                        outputFileName = "转文字" + outputFileName;
                        break;
                    case 2:
                        outputFileName = "剪辑" + outputFileName;
                        break;
                    case 3:
                        outputFileName = "转格式" + outputFileName;
                        break;
                    case 4:
                        outputFileName = "提取音频" + outputFileName;
                        break;
                    case 5:
                        outputFileName = "导入" + outputFileName;
                        break;
                    case 6:
                        outputFileName = "降噪" + outputFileName;
                        break;
                    case 9:
                        outputFileName = "分割" + outputFileName;
                        break;
                    case 11:
                        outputFileName = "音频转视频" + outputFileName;
                        break;
                }
                String destDir = AppConfig2.MUSIC_DIR;
                // The music dir is created if missing so the copy has a target.
                FileUtils.createOrExistsDir(destDir);
                String destPath = destDir + outputFileName + "." + ext;
                boolean copyFlag = FileUtils.copy(path, destPath);
                // The save path dialog shows only when the copy succeeded; a failed copy gives no
                // message.
                if (copyFlag) {
                    forwardShowSavePath(SelectOrderListFileActivity.this, SelectOrderListFileActivity.this);
                }
            }
        });
        // Shown after its listener is set, so the first confirm already uses this call's path and
        // ext.
        this.confirmDialog.showDialog();
    }

    /**
     * Static helper called from the inner listener; it shows the save path dialog with the given
     * context.
     */
    public static void forwardShowSavePath(SelectOrderListFileActivity selectOrderListFileActivity, Context context) {
        selectOrderListFileActivity.showSavePathPop(context);
    }

    public final void showLoadingPop(Context context) {
        if (this.loadingPop == null) {
            this.loadingPop = new ExportVideoDialog(context);
        }
        this.loadingPop.showDialog();
    }


    public final void startExportTask(String filePath) {
        // A new format dialog is built each time so it carries this file's path and the selected
        // order's title.
        if (this.exportTask != null) {
            this.exportTask = null;
        }
        this.exportTask = new FormatDialog(this, filePath, selectedOrder.getTitle(), fromType);
        this.exportTask.setOnFormatListener(new FormatDialog.FormatListener() {
            @Override
            public void onFormatSelected(String outputName, String sourcePath, String outputFilePath, String format) {
                // The chosen output goes to the presenter with the arguments reordered to source,
                // output path, name and format.
                mPresenter.convertFormat(sourcePath, outputFilePath, outputName, format);
            }
        });
        this.exportTask.showDialog();
    }
}
