/*
 * Lists the user's earlier text-to-speech orders and lets the user pick up to five of them, in
 * order, to join into one audio montage. Order lists arrive in showOrders, and each row tap
 * numbers or un-numbers a pick so that selectItems and the numbers on allItems stay consistent.
 * The add button goes through the presenter into showSubmit, which downloads any missing audio and
 * calls createMontage once every counted download has come back through onAudioDownloaded. The
 * result reaches showResult, whose popup can share the file or copy it into the music directory.
 * onPause clears all picks and counters.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.FileOpenUtils;
import app.util.PathUtils;
import app.util.StatusBarUtils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.string2audio.ui.adapter.TextToVoiceOrderMontageAdapter;

import app.config.AppConfig2;
import app.contract3.TextToVoiceOrderContract;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.tts2.DubFileAddPresenter;
import com.cytatec.videototext.record.asr.R;

import com.blankj.utilcode.util.FileUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;
import java.util.List;

public class DubFileAddActivity extends BaseActivity<DubFileAddPresenter> implements TextToVoiceOrderContract.TextToVoiceOrderView, View.OnClickListener {
    public ImageView leftNavIcon;
    public TextView centerTitle;
    public RecyclerView fileList;
    public TextView addMontageButton;
    public TextToVoiceOrderMontageAdapter montageAdapter;
    public DownloadTypeMp3Pop downloadTypePop;
    public String exportName;
    public ExportDialog exportDialog;
    /**
     * Picks in tap order; each picked bean's num is its 1-based position, and an unpicked bean has
     * num 0.
     */
    public List<TextToVoiceOrderBean> selectItems = new ArrayList<>();
    /**
     * Holds the last non-null list from showOrders, so renumbering and the reset in onPause can
     * reach every bean, picked or not.
     */
    public List<TextToVoiceOrderBean> allItems = new ArrayList<>();
    /**
     * Rises and falls with every add to and removal from selectItems, so it equals the pick count
     * and supplies the next pick's number.
     */
    public int selectCount = 0;
    /**
     * refCount counts downloads started by the current submit, and finishCount counts the matching
     * completions reported back.
     */
    public int refCount = 0;
    public int finishCount = 0;
    public ExportDialog2 filePathDialog;

    @Override
    public void showResult(String path, String name) {
        // The montage is always offered as mp3, with name and path swapped into the popup's
        // argument order.
        showDownloadTypePop(name, path, "mp3");
    }

    /**
     * The popup is built once, but its listener is set again on each call so the callbacks use
     * this call's path, name and extension.
     */
    public void showDownloadTypePop(String name, String path, String extName) {
        if (downloadTypePop == null) {
            downloadTypePop = new DownloadTypeMp3Pop(this);
        }
        downloadTypePop.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onQqClick(View v) {
                FileOpenUtils.openWith(DubFileAddActivity.this, path, FileOpenUtils.QQ);
            }

            @Override
            public void onWxClick(View v) {
                FileOpenUtils.openWith(DubFileAddActivity.this, path, FileOpenUtils.WECHAT);
            }

            @Override
            public void onPohoClick(View v) {
                showExportDialog(name, path, extName);
            }

            @Override
            public void onMoreClick(View v) {
                FileOpenUtils.openMore(DubFileAddActivity.this, path);
            }
        });
        downloadTypePop.showPopupWindow();
    }

    public final void showExportDialog(String name, String path, String extName) {
        // Kept in a field because the dialog and its listener are reused, and rightBtn reads
        // exportName at click time.
        exportName = name;
        if (exportDialog == null) {
            exportDialog = new ExportDialog(this, getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {

            @Override
            public void leftBtn() {
                exportDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismiss();
                String diskPath = AppConfig2.MUSIC_DIR;
                FileUtils.createOrExistsDir(diskPath);
                // No separator is added here, so name "a" with extName "mp3" gives MUSIC_DIR
                // followed directly by "a.mp3".
                String destPath = diskPath + exportName + "." + extName;
                boolean copyRet = FileUtils.copy(path, destPath);
                // A failed copy shows nothing further.
                if (copyRet) {
                    openFilePathDialog(DubFileAddActivity.this);
                }
            }
        });
        exportDialog.show();
    }

    public final void openFilePathDialog(Context context) {
        // A new path dialog is built when none exists or when the cached one belongs to a
        // different context.
        if (filePathDialog == null || (filePathDialog != null && filePathDialog.getContext() != context)) {
            filePathDialog = new ExportDialog2(context, "文件路径:手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        filePathDialog.showDialog();
    }

    @Override
    public void showOrders(List<TextToVoiceOrderBean> voiceOrderBeans) {
        // A null list leaves allItems unchanged, while the adapter still receives the list exactly
        // as passed.
        if (voiceOrderBeans != null) {
            allItems.clear();
            allItems.addAll(voiceOrderBeans);
        }
        montageAdapter.setNewInstance(voiceOrderBeans);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_file_add;
    }

    @Override
    public void initEventAndData() {
        mPresenter.loadOrders(2);
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarColor(this, getWindow(),
                R.color.bg_ztl, R.color.bg_ztl);
        // montageAdapter and the list views are created only in initView, so code that touches
        // them depends on this having run.
        initView();
    }

    public final void initView() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        fileList = findViewById(R.id.rv_file);
        addMontageButton = findViewById(R.id.tv_add_montage);
        addMontageButton.setOnClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        fileList.setLayoutManager(layoutManager);
        montageAdapter = new TextToVoiceOrderMontageAdapter();
        fileList.setAdapter(montageAdapter);
        montageAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The tap toggles the bean: num 0 means unpicked, and any other value is its place
                // in the pick order.
                TextToVoiceOrderBean bean = (TextToVoiceOrderBean) adapter.getItem(position);
                if (bean.getNum() == 0) {
                    // A sixth pick is refused with a toast, and nothing is changed.
                    if (selectItems.size() >= 5) {
                        showToast("最大支持5个音频拼接");
                        return;
                    }
                    // With two picks already made, the new one gets 3.
                    selectCount++;
                    bean.setNum(selectCount);
                    selectItems.add(bean);
                } else {
                    // Unpicking keeps the numbers gapless: with picks 1, 2 and 3, removing 2 turns
                    // the old 3 into 2, and selectCount drops to 2, so the next pick gets 3.
                    int num = bean.getNum();
                    bean.setNum(0);
                    selectCount--;
                    selectItems.remove(bean);
                    // 处理后面的
                    for (TextToVoiceOrderBean item : allItems) {
                        if (item.getNum() > num) {
                            int newNum = item.getNum() - 1;
                            item.setNum(newNum);
                        }
                    }
                }
                // Uses a full refresh because renumbering can change any row.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new DubFileAddPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_add_montage) {
            // Releases the adapter's player and redraws the rows before handing the clicked view
            // to the presenter, whose view id showSubmit checks again.
            montageAdapter.releaeMediaPlayer();
            montageAdapter.notifyDataSetChanged();
            mPresenter.onAddMontageClick(v);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (montageAdapter != null) {
            montageAdapter.releaeMediaPlayer();
        }
        // 取消所有状态
        for (int i = 0; i < allItems.size(); i++) {
            allItems.get(i).setNum(0);
        }
        // Re-shows every bean with num 0.
        montageAdapter.replaceData(allItems);
        selectCount = 0;
        selectItems.clear();
        // With refCount at 0, onAudioDownloaded ignores any download that finishes after this
        // point.
        refCount = 0;
        finishCount = 0;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showMessage(String msg) {
        // The message text is not used; the file path dialog is shown instead.
        openFilePathDialog(this);
    }

    @Override
    public void showSubmit(View v) {
        if (v.getId() == R.id.tv_add_montage) {
            if (selectItems != null && selectItems.size() > 0) {
                // At least two picks are needed to build a montage.
                if (selectItems.size() == 1) {
                    showToast("单个音频不支持拼接");
                    return;
                }
                for (int i = 0; i < selectItems.size(); i++) {
                    TextToVoiceOrderBean bean = selectItems.get(i);
                    // The file name is music dir + AuthCode.hash(voice_url) + ".mp3", which is the
                    // same path onAudioDownloaded compares against to match a finished download.
                    String localPath = PathUtils.getMusicDirPath() + AuthCode.hash(bean.getVoice_url())
                            + ".mp3";
                    // Each item for which FileUtils.isFileExists returns false starts a download and adds
                    // one to refCount.
                    if (!FileUtils.isFileExists(localPath)) {
                        refCount++;
                        mPresenter.downloadVoice(bean.getTitle(), bean.getVoice_url());
                    }
                }
                // With no downloads started, the montage is built at once. Otherwise onAudioDownloaded
                // builds it after the last callback.
                if (refCount == 0) {
                    // 合成
                    for (int i = 0; i < selectItems.size(); i++) {
                        // Each pick gets its local path in selection order, so createMontage
                        // receives the files in the order the user numbered them.
                        String localPath = PathUtils.getMusicDirPath() + AuthCode.hash(selectItems.get(i).getVoice_url())
                                + ".mp3";
                        selectItems.get(i).setFileLocalPath(localPath);
                    }
                    mPresenter.createMontage(selectItems);
                    refCount = 0;
                    finishCount = 0;
                }
                if (montageAdapter != null) {
                    // 关闭播放器
                    montageAdapter.releaeMediaPlayer();
                }
            } else {
                showToast("请选择音频");
            }
        }

    }

    @Override
    public void onAudioDownloaded(String downloadedPath) {
        // The montage is built only when finishCount equals refCount exactly. Fewer calls leave it
        // waiting.
        // Only a download of a current pick counts, so a late one from an earlier submit is skipped.
        boolean picked = false;
        for (TextToVoiceOrderBean bean : selectItems) {
            // With picks whose paths end in h1.mp3 and h2.mp3, a callback for h2.mp3 sets picked
            // to true, and a path matching neither leaves it false.
            picked |= downloadedPath.equals(PathUtils.getMusicDirPath() + AuthCode.hash(bean.getVoice_url()) + ".mp3");
        }
        if (refCount == 0 || !picked) {
            return;
        }
        finishCount++;
        // With refCount 2, the first callback makes finishCount 1 and returns, and the second
        // makes it 2 and builds the montage.
        if (finishCount == refCount) {
            // 合成
            for (int i = 0; i < selectItems.size(); i++) {
                String localPath = PathUtils.getMusicDirPath() + AuthCode.hash(selectItems.get(i).getVoice_url())
                        + ".mp3";
                selectItems.get(i).setFileLocalPath(localPath);
            }
            mPresenter.createMontage(selectItems);
            refCount = 0;
            finishCount = 0;
        }
    }

}
