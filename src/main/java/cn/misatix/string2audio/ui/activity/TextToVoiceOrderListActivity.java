/*
 * Shows the user's text-to-speech dubbing orders in a list and lets each one be opened, renamed,
 * deleted, shared, saved or filed into a folder. The work is done through DubListPresenter, which
 * reports back through the view methods showOrders, showPairResult, showStatus, showOrderId and
 * onAudioReady. Item clicks store the tapped order in currentBean, and the popups, dialogs and
 * onAudioReady all act on that order. Actions that start a download set actionFlag first, and
 * onAudioReady reads it to pick the next step. Local audio copies are looked up under
 * AppConfig2.MUSIC_DIR, named by title plus "." plus voice format.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.PathUtils;
import app.util.ShareUtils;
import app.util.StatusBarUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.misatix.string2audio.ui.adapter.TextToVoiceOrderAdapter;
import cn.misatix.string2audio.ui.pop.PyAudioShareExportPop;
import cn.misatix.string2audio.ui.pop.PyFileMorePopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.tts2.DubListPresenter;
import app.dialog2.ConfirmDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;
import app.contract3.OrderListContract;

import session.UserSession;
import com.cytatec.videototext.record.asr.R;
import bus.EventBus;

import java.io.File;
import java.util.List;

public class TextToVoiceOrderListActivity extends BaseActivity<DubListPresenter> implements OrderListContract.OrderListView, View.OnClickListener {
    /**
     * Key of the boolean extra that buildCreateBundle writes and getBundleData reads back into
     * isCreate.
     */
    public static final String ISCREATE_KEY = "key_for_iscreate";
    public ImageView navIcon;
    public LinearLayout hitLayout;
    public LinearLayout createDubLayout;
    public RecyclerView orderRecycler;
    public LinearLayout emptyLayout;
    /**
     * Besides showing rows, the adapter holds a media player, which onPause pauses and onDestroy
     * releases.
     */
    public TextToVoiceOrderAdapter orderAdapter;
    public InputDialog renameDialog;
    public ConfirmDialog deleteDialog;
    public SharePopup sharePopup;
    /**
     * showStatus opens the share popup only while this is non-null, using its title and content.
     */
    public TextToVoiceOrderBean shareBean;
    //下载文件的更多弹窗
    public PyFileMorePopup fileMorePopup;

    /**
     * When true and the loaded list turns out empty, showOrders leaves this page at once to start
     * a new dubbing instead of showing the empty layout.
     */
    public boolean isCreate = false;
    //分享导出的弹窗
    public PyAudioShareExportPop audioSharePop;
    //导出对话框
    public ExportDialog exportDialog;
    /**
     * The order last tapped in the list. The rename, delete, export, file and share actions and
     * onAudioReady all read it, so a row click must set it before any of them runs.
     */
    public TextToVoiceOrderBean currentBean;
    public TextView hitText;
    //保存对话框
    public ExportDialog2 saveDialog;
    /**
     * Chooses what onAudioReady does: 1 shares the file, 2 shows the save path dialog, 3 adds the
     * order to a folder. The starting value -1 matches no branch, so onAudioReady does nothing
     * until an action sets it.
     */
    public int actionFlag = -1;

    /**
     * 跳转至列表页面
     *
     * @param isCreate 是否跳转后就创建配音
     * @return Bundle
     */
    public static Bundle buildCreateBundle(boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(ISCREATE_KEY, isCreate);
        return bundle;
    }


    @Override
    public void showOrderId(long orderId) {
        // Hands this activity to ActivityFinishHelper.finishActivities and then finishes this one
        // as well.
        ActivityFinishHelper.finishActivities(this);
        finish();
    }

    @Override
    public void showEmptyState() {
        // Reloads with the same argument 2 as initEventAndData, so the result comes back through
        // showOrders.
        mPresenter.loadOrderList(2);
    }

    /**
     * 显示删除配音的对话框
     */
    public final void showDeleteDialog(TextToVoiceOrderBean bean) {
        // The dialog is built once and reused. The listener is replaced on every call so that
        // rightBtn deletes the bean passed in this time, not one captured earlier.
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(mActivity, "订单删除后不能找回，确认删除？", null, "删除");
            deleteDialog.setMode(1);
        }
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                deleteDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                deleteDialog.dismiss();
                // The dialog is closed first; the presenter then deletes the order by its id.
                mPresenter.deleteOrder(bean.getId());
            }
        });
        deleteDialog.show();
    }


    /**
     * 弹出导出路径对话框
     */
    public final void showExportDialog() {
        if (exportDialog == null) {
            // Built once, so the export path text is fixed when the dialog is first created.
            exportDialog = new ExportDialog(this, getResources().getString(R.string.dialog_title_export), "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismiss();
                // Downloads the audio of currentBean as it stands when the button is pressed.
                // actionFlag, set to 2 by onShareSave, makes onAudioReady show the save dialog
                // afterwards.
                mPresenter.downloadAudio(currentBean.getTitle(), currentBean.getVoice_url());
            }
        });
        exportDialog.show();
    }

    /**
     * 弹出保存文家路径对话框
     */
    public final void showSaveDialog(Context context) {
        // A new dialog is made when none exists or when the stored one was built for a different
        // Context; otherwise the existing one is shown again.
        if (saveDialog == null || saveDialog.getContext() != context) {
            saveDialog = new ExportDialog2(context, "文件路径:手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        saveDialog.showDialog();
    }

    /**
     * 文件的更多弹窗
     */
    public final void showFileMorePopup() {
        if (fileMorePopup == null) {
            fileMorePopup = new PyFileMorePopup(this);
        }
        // The listener is set again on each show. Delete and rename reuse the list dialogs for
        // currentBean.
        fileMorePopup.setOnItemClickListener(new PyFileMorePopup.FileMoreListener() {
            @Override
            public void onDelete() {
                showDeleteDialog(currentBean);
            }

            @Override
            public void onRename() {
                showRenameDialog(currentBean);
            }

            @Override
            public void onFile() {
                // Flag 3 makes onAudioReady add currentBean to a folder once the download is
                // reported ready.
                actionFlag = 3;
                String fileLocalPath = AppConfig2.MUSIC_DIR + currentBean.getTitle() + "." + currentBean.getVoice_format();
                mPresenter.downloadAudio(currentBean.getTitle(), currentBean.getVoice_url());
            }
        });
        fileMorePopup.showPopupWindow();
    }


    @Override
    public void showOrders(List<TextToVoiceOrderBean> orders) {
        // The adapter gets the new list before the empty check, so its rows always match the
        // latest result, including an empty one.
        orderAdapter.setNewInstance(orders);
        if (ListUtils.isEmpty(orders)) {
            // In create mode an empty list skips the empty layout. With the matching package name
            // an AnchorBeanEvent with null and empty values is posted to the bus and the
            // activities are closed; otherwise TextToVoiceActivity is opened with mode 1. Either
            // way this page finishes.
            if (isCreate) {
                if (getPackageName().equals("com.example.speechtotext")) {
                    EventBus.getInstance().post(new AnchorBeanEvent(null, null, ""));
                    ActivityFinishHelper.finishActivities(TextToVoiceOrderListActivity.this);
                    TextToVoiceOrderListActivity.this.finish();
                } else {
                    startActivity(TextToVoiceActivity.class, TextToVoiceActivity.buildBundle(1, null, null));
                }
                finish();
                return;
            }
            hitLayout.setVisibility(View.GONE);
            orderRecycler.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            // A stored 0, which is also the default, means the hint was never closed. onClick
            // stores 1 when the close icon is tapped, which hides the hint on later loads.
            int isShow = (int) AppConfig2.getPreference("is_show_dub_orderlist_hit", 0);
            hitLayout.setVisibility(isShow == 0 ? View.VISIBLE : View.GONE);
            orderRecycler.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 重命名弹窗
     */
    public final void showRenameDialog(TextToVoiceOrderBean bean) {
        if (renameDialog == null) {
            renameDialog = new InputDialog(mActivity, "重命名", null, null);
        }
        // Fills in the current title and puts the cursor at its end; for the title "demo" the
        // selection is set to 4.
        renameDialog.getInput().setText(bean.getTitle());
        renameDialog.getInput().setSelection(renameDialog.getInput().getText().length());
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // The input is trimmed; an empty result keeps the dialog open and shows a toast.
                String newName = renameDialog.getInput().getTrimmedString();
                if (TextUtils.isEmpty(newName)) {
                    showToast("输入不能为空");
                    return;
                }
                renameDialog.dismissDialog();
                // The local path uses the old title, for example MUSIC_DIR + "demo.mp3" for title
                // "demo" and format "mp3". If that file exists its path goes to the presenter so
                // showPairResult can rename it; otherwise an empty path is sent, which
                // showPairResult treats as no local file.
                String localPath = AppConfig2.MUSIC_DIR + bean.getTitle() + "." + bean.getVoice_format();
                if (!FileUtils2.isFileExists(localPath)) {
                    mPresenter.renameOrder(bean.getId(), newName, "");
                } else {
                    mPresenter.renameOrder(bean.getId(), newName, localPath);
                }
            }
        });
        renameDialog.showDialog();
    }


    public final void getBundleData() {
        // Without extras isCreate keeps its default of false.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isCreate = bundle.getBoolean(ISCREATE_KEY);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_list;
    }

    @Override
    public void initEventAndData() {
        // The expiry day count comes from a preference with a default of 10, so by default the
        // hint reads "配音音频有效期10天…".
        int time = (int) AppConfig2.getPreference("order_expire_time", 10);
        hitText.setText("配音音频有效期" + time + "天，过期将自动删除，请尽快下载保存");
        // Starts the first load; the list arrives through showOrders.
        mPresenter.loadOrderList(2);
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this);
        this.changStatusDark(true);
        // Reading the bundle and binding the views happen here, so isCreate and fields such as
        // hitText are assigned in this step.
        getBundleData();
        initView();
    }

    public final void initView() {
        navIcon = findViewById(R.id.iv_navigation_bar_left);
        hitLayout = findViewById(R.id.ll_hit);
        orderRecycler = findViewById(R.id.rv_order);
        createDubLayout = findViewById(R.id.ll_create_dub);
        emptyLayout = findViewById(R.id.ll_container_empty);
        hitText = findViewById(R.id.tv_order_hit);

        navIcon.setOnClickListener(this);
        createDubLayout.setOnClickListener(this);
        findViewById(R.id.iv_close_hit).setOnClickListener(this);

        orderRecycler.setLayoutManager(new LinearLayoutManager(this));
        orderAdapter = new TextToVoiceOrderAdapter();
        orderRecycler.setAdapter(orderAdapter);
        // A row tap stores the order and opens its detail page by id. Any exception, for example
        // from the cast, is printed and the tap is ignored.
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    currentBean = (TextToVoiceOrderBean) adapter.getItem(position);
                    startActivity(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildIdBundle(currentBean.getId()));
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // currentBean is set before dispatching, since every branch below reads it
                // directly or through the popups it opens.
                currentBean = (TextToVoiceOrderBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.iv_share) {
                    showAudioSharePop();
                } else if (id == R.id.iv_download) {
                    showFileMorePopup();
                } else if (id == R.id.btn_rename) {
                    showRenameDialog(currentBean);
                } else if (id == R.id.btn_delete) {
                    showDeleteDialog(currentBean);
                } else if (id == R.id.ll_container1) {
                    startActivity(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildIdBundle(currentBean.getId()));
                }
            }
        });
    }

    @Override
    public void inject() {
        // A presenter is made only when none is present yet.
        if (mPresenter == null) {
            mPresenter = new DubListPresenter();
        }
    }

    @Override
    public void showPairResult(String localPath, String newTitle) {
        showToast("重命名成功");
        // An empty path means no local copy existed when the rename started. Otherwise the file is
        // moved to the new title with currentBean's format, for example MUSIC_DIR + "old.mp3" to
        // MUSIC_DIR + "new.mp3".
        if(!localPath.equals("")) {
            File oldFile = new File(localPath);
            String newPath = AppConfig2.MUSIC_DIR + newTitle + "." + currentBean.getVoice_format();
            File newFile = new File(newPath);
            oldFile.renameTo(newFile);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_navigation_bar_left) {
            finish();
        } else if (id == R.id.ll_create_dub) {
            //点击创建配音
            if (getPackageName().equals("com.example.speechtotext")) {
                // Same hand-off as the empty-list case in showOrders: post an AnchorBeanEvent and
                // close.
                EventBus.getInstance().post(new AnchorBeanEvent(null, null, ""));
                ActivityFinishHelper.finishActivities(TextToVoiceOrderListActivity.this);
                TextToVoiceOrderListActivity.this.finish();
            } else {
                // Opens the dubbing screen with mode 0 and an empty string, while showOrders uses
                // mode 1 and null for its automatic start.
                Bundle bundle = TextToVoiceActivity.buildBundle(0, null, "");
                startActivity(TextToVoiceActivity.class, bundle);
            }
        } else if (id == R.id.iv_close_hit) {
            hitLayout.setVisibility(View.GONE);
            // Storing 1 keeps the hint hidden on later loads, because showOrders shows it only for
            // a stored 0.
            AppConfig2.putPreference("is_show_dub_orderlist_hit", 1);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // orderAdapter is assigned only in initView, so it is checked before its player is
        // released.
        if (orderAdapter != null) {
            orderAdapter.releaeMediaPlayer();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press finishes this page directly and consumes the event; every other key
        // goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses any playback in the list when the activity leaves the foreground.
        orderAdapter.pauseMediaPlayer();
    }

    @Override
    public void showSubmit(View view) {

    }

    public final void showAudioSharePop() {
        if (audioSharePop == null) {
            // Built once and anchored to the bottom; the listener is set again on every show.
            audioSharePop = new PyAudioShareExportPop(this);
            audioSharePop.setPopupGravity(Gravity.BOTTOM);
        }
        audioSharePop.setOnItemClickListener(new PyAudioShareExportPop.ShareListener() {
            @Override
            public void onShareWx() {

            }

            @Override
            public void onShareQQ() {

            }

            @Override
            public void onSharePC() {

            }

            @Override
            public void onShareTxt() {

            }

            @Override
            public void onSharePdf(View view) {

            }

            @Override
            public void onShareZm(View view) {

            }

            @Override
            public void onShareWord() {

            }

            @Override
            public void onShareUrl() {

            }

            // A local copy is expected at MUSIC_DIR + title + "." + format, for example MUSIC_DIR
            // + "demo.mp3" for title "demo" and format "mp3". When it is missing, the audio is
            // downloaded first and sharing continues in onAudioReady.
            @Override
            public void onShareFile(View view) {
                //分享文件
                actionFlag = 1;
                String localPath = AppConfig2.MUSIC_DIR + currentBean.getTitle() + "." + currentBean.getVoice_format();
                if (!FileUtils2.isFileExists(localPath)) {
                    mPresenter.downloadAudio(currentBean.getTitle(), currentBean.getVoice_url());
                } else {
                    // With a local copy present, it is copied into the share directory under the
                    // same title and the file's own extension, for example getSharePath() +
                    // "demo.mp3", and that copy is shared.
                    currentBean.setFileLocalPath(localPath);
                    String sharePath = PathUtils.getSharePath() + currentBean.getTitle() + "." + FileNameUtils.getFileExtension(new File(currentBean.getFileLocalPath()).getName());
                    //复制文件
                    FileUtils2.copyFile(currentBean.getFileLocalPath(), sharePath);
                    FileOpenUtils.shareFile(TextToVoiceOrderListActivity.this, sharePath);
                }
            }

            @Override
            public void onShareVideo() {
                // Flag 3 routes onAudioReady to the folder step, the same as the file action in
                // the file popup.
                actionFlag = 3;
                String fileLocalPath = AppConfig2.MUSIC_DIR + currentBean.getTitle() + "." + currentBean.getVoice_format();
                mPresenter.downloadAudio(currentBean.getTitle(), currentBean.getVoice_url());
            }

            @Override
            public void onShareSave() {
                //保存到手机
                actionFlag = 2;
                // Flag 2 is set before the export dialog, so confirming it starts a download after
                // which onAudioReady shows the save path dialog.
                showExportDialog();
            }

            @Override
            public void onShareMore() {

            }

            @Override
            public void onShareQrCode() {

            }
        });
        audioSharePop.showPopupWindow();
    }


    /**
     * 分享路径popWindow
     */
    public final void showSharePopup(String title, String content, String url) {
        // Created once at the bottom of the screen. The handlers are replaced on each call so they
        // use this call's title, content and url.
        if (sharePopup == null) {
            sharePopup = new SharePopup(this);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {

            @Override
            public void clickShareWx() {
                // Each share handler closes the popup, shares the url to one target, logs an
                // analytics event under its own key and calls UserSession.onShareDone.
                sharePopup.dismiss();
                ShareUtils.shareUrl(TextToVoiceOrderListActivity.this, R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(TextToVoiceOrderListActivity.this, "share_file_wx");
                UserSession.onShareDone();
            }

            @Override
            public void clickShareWxCircle() {
                sharePopup.dismiss();
                ShareUtils.shareUrl(TextToVoiceOrderListActivity.this, R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(TextToVoiceOrderListActivity.this, "share_file_wxcircle");
                UserSession.onShareDone();
            }

            @Override
            public void clickShareQQ() {
                sharePopup.dismiss();
                ShareUtils.shareUrl(TextToVoiceOrderListActivity.this, R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(TextToVoiceOrderListActivity.this, "share_file_qq");
                UserSession.onShareDone();
            }

            @Override
            public void clickShareSina() {
                sharePopup.dismiss();
                // This target gets fixed text that embeds the title in place of the passed
                // content.
                String sinaContent = "我分享了一条录音《" + title + "》，快来听听吧！播放请戳链接->>";
                ShareUtils.shareUrl(TextToVoiceOrderListActivity.this, R.drawable.icon_rec_128, title, sinaContent, url, SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(TextToVoiceOrderListActivity.this, "share_file_sina");
                UserSession.onShareDone();
            }

            @Override
            public void clickShareQQzoom() {
                sharePopup.dismiss();
                ShareUtils.shareUrl(TextToVoiceOrderListActivity.this, R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(TextToVoiceOrderListActivity.this, "share_file_qzone");
                UserSession.onShareDone();
            }

            @Override
            public void clickShareDing() {
                sharePopup.dismiss();
                ShareUtils.shareUrl(TextToVoiceOrderListActivity.this, R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.DINGTALK);
                MobclickAgent.onEvent(TextToVoiceOrderListActivity.this, "share_file_ding");
                UserSession.onShareDone();
            }
        });

        sharePopup.showPopupWindow();
    }

    @Override
    public void showStatus(String status) {
        if (shareBean != null) {
            //分享音频
            showSharePopup(shareBean.getTitle(), shareBean.getContent(), status);
        }
    }

    @Override
    public void onAudioReady(String path) {
        // Each branch works on currentBean and rebuilds its local path as MUSIC_DIR + title + "."
        // + format before acting.
        if (actionFlag == 1) {
            String localPath = AppConfig2.MUSIC_DIR + currentBean.getTitle() + "." + currentBean.getVoice_format();
            currentBean.setFileLocalPath(localPath);
            // Same copy-then-share steps as onShareFile takes when the file already exists.
            String sharePath = PathUtils.getSharePath() + currentBean.getTitle() + "." + FileNameUtils.getFileExtension(new File(currentBean.getFileLocalPath()).getName());
            //复制文件
            FileUtils2.copyFile(currentBean.getFileLocalPath(), sharePath);
            FileOpenUtils.shareFile(TextToVoiceOrderListActivity.this, sharePath);
        } else if (actionFlag == 2) {
            //弹窗保存路径
            showSaveDialog(this);
        } else if (actionFlag == 3) {
            String localPath = AppConfig2.MUSIC_DIR + currentBean.getTitle() + "." + currentBean.getVoice_format();
            currentBean.setFileLocalPath(localPath);
            // The order goes into the first folder returned by the query, passing that folder's id
            // and name to the presenter.
            List<FolderBean> folderBeans = DBFolderUtils.queryFolderByUserId();
            mPresenter.addToFolder(folderBeans.get(0).getFolderId(), folderBeans.get(0).getFolderName(), currentBean);
        }
    }
}
