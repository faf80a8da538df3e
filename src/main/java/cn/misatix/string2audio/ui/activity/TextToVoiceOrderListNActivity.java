/*
 * Shows the user's text-to-voice orders in a list, with a built-in example order added at the end
 * unless the user has deleted it, and runs share, save, sync, rename and delete actions on them.
 * initToolbar reads the intent extras and binds the views that initEventAndData later fills, so it
 * must run first. initEventAndData prepares the example and asks the presenter for the list, and
 * the presenter answers through showOrders and the other view callbacks. Item clicks set
 * selectedOrder, which every later popup, dialog and callback acts on. pendingAction records which
 * follow-up onAudioReady performs once a download finishes.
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
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.config.Analytics;
import app.config.AppConfig2;


import app.contract3.OrderListContract;

import app.dialog2.ConfirmDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;

import com.cytatec.videototext.record.asr.R;

import session.UserSession;

import app.tts2.DubListPresenter;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.misatix.string2audio.ui.adapter.TextToVoiceOrderAdapter;
import cn.misatix.string2audio.ui.pop.PyAudioShareExportPop;
import cn.misatix.string2audio.ui.pop.PyFileMorePopup;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.util.List;

/**
 * 配音列表页面
 */
public class TextToVoiceOrderListNActivity extends BaseActivity<DubListPresenter>
        implements OrderListContract.OrderListView, View.OnClickListener {

    /**
     * Intent extra keys read by getBundleData. Each build*Bundle helper puts only one of them, so
     * the other key reads back as its default (false or null).
     */
    public static final String KEY_IS_CREATE = "key_for_iscreate";
    public static final String KEY_UI_TYPE = "key_for_uitype";

    /**
     * Bound in initView and null until then. showOrders switches which of hitLayout, orderRecycler
     * and emptyContainer is visible.
     */
    public RecyclerView orderRecycler;
    public LinearLayout hitLayout;
    public LinearLayout createDubLayout;
    public LinearLayout emptyContainer;
    public ImageView leftNavIcon;
    public TextView expireHintText;

    /**
     * The adapter also owns the audio player that onPause pauses and onDestroy releases.
     */
    public TextToVoiceOrderAdapter orderAdapter;
    /**
     * Set by every item or child click, then read by the popups, dialogs, showPairResult and
     * onAudioReady, so they all act on the row tapped most recently.
     */
    public TextToVoiceOrderBean selectedOrder;

    // 示例音频
    public TextToVoiceOrderBean exampleOrder;

    /**
     * When true, the first empty list result opens the create screen once, and showOrders then
     * clears the flag.
     */
    public boolean isCreate = false;
    /**
     * If this equals "TextToVoiceNActivity", the create button finishes this screen instead of
     * starting another create screen.
     */
    public String uiType;
    /**
     * Each dialog and popup is created lazily and reused. Its listener is set again on every show
     * so the callbacks capture the current order.
     */
    public InputDialog renameDialog;
    public ConfirmDialog deleteDialog;
    public ExportDialog exportDialog;
    public ExportDialog2 mediaScanDialog;
    public SharePopup sharePopup;
    public PyAudioShareExportPop audioSharePop;
    public PyFileMorePopup fileMorePopup;

    /**
     * -1.无动作
     * 1.分享文件
     * 2.保存文件
     * 3.同步文件
     */
    public int pendingAction = -1;

    // 待分享的音频
    public TextToVoiceOrderBean pendingShareOrder;

    /**
     * Gives a bundle holding only the UI type, so KEY_IS_CREATE reads false when this bundle is
     * used.
     */
    public static Bundle buildUiTypeBundle(String uiType) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_UI_TYPE, uiType);
        return bundle;
    }

    /**
     * Gives a bundle holding only the create flag, so uiType stays null when this bundle is used.
     */
    public static Bundle buildCreateBundle(boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CREATE, isCreate);
        return bundle;
    }

    /**
     * The order id is ignored. The callback only closes this activity through the helper.
     */
    @Override
    public void showOrderId(long orderId) {
        ActivityFinishHelper.finish(mActivity);
    }

    /**
     * An empty-state callback does not change views here. It requests the list again, and
     * showOrders then decides what is visible.
     */
    @Override
    public void showEmptyState() {
        // 刷新数据
        mPresenter.getOrderList(2);
    }

    /**
     * Adds the example order to the end of the passed list itself, then hands that list to the
     * adapter. For example, 3 server orders and a present example give 4 rows with the example
     * last. Because the example counts as a row, an empty server list only shows the empty view
     * when no example exists or edit_example_audio is true.
     */
    @Override
    public void showOrders(List<TextToVoiceOrderBean> orderList) {
        boolean isEdit = (boolean) Analytics.get("edit_example_audio", false);
        if (!isEdit) {
            if (exampleOrder != null) {
                // 添加示例音频
                String exampleAudioName = (String) Analytics.get("example_audio_name", "文字转语音_示例音频");
                // The title and path are refreshed from the stored name on every result, so they
                // match the file name that ensureExampleOrder used.
                exampleOrder.setTitle(exampleAudioName);
                String localPath = PathUtils.getAudioDir() + exampleAudioName + ".mp3";
                exampleOrder.setVoice_url(localPath);
                exampleOrder.setFileLocalPath(localPath);
                orderList.add(exampleOrder);
            }
        }
        // setNewInstance replaces all adapter data with this list.
        orderAdapter.setNewInstance(orderList);

        // When isCreate is set, an empty first result opens the create screen with anchor bundle
        // (1, null, null). Clearing the flag first means later refreshes, such as the one in
        // onResume, show the empty view instead of reopening that screen.
        if (ListUtils.isEmpty(orderList)) {
            if (isCreate) {
                isCreate = false;
                startActivity(TextToVoiceNActivity.class, TextToVoiceNActivity.buildAnchorBundle(1, null, null));
            } else {
                hitLayout.setVisibility(View.GONE);
                orderRecycler.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // The hint bar stays visible until the user closes it, because the close button stores
            // 1 under this preference.
            int showHit = (int) AppConfig2.getPreference("is_show_dub_orderlist_hit", 0);
            hitLayout.setVisibility(showHit == 0 ? View.VISIBLE : View.GONE);
            orderRecycler.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 获取传递的值
     */
    public final void getBundleData() {
        // getExtras can be null when the activity starts without extras. In that case isCreate and
        // uiType keep their defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            isCreate = bundle.getBoolean(KEY_IS_CREATE);
            uiType = bundle.getString(KEY_UI_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_list_f;
    }

    /**
     * The example order is built before the first fetch so that showOrders has it ready to add.
     * Here the list is only requested for a logged-in user.
     */
    @Override
    public void initEventAndData() {
        boolean isEdit = (boolean) Analytics.get("edit_example_audio", false);
        if (!isEdit) {
            ensureExampleOrder();
        }

        // 设置过期时间，默认10天
        int expireTime = (Integer) AppConfig2.getPreference("order_expire_time", 10);
        // With the default of 10 days, the hint reads the fixed sentence with 10 inserted as the
        // number of days.
        expireHintText.setText("配音音频有效期" + expireTime + "天，过期将自动删除，请尽快下载保存");

        // 加载订单列表
        if (UserSession.isLoggedIn()) {
            mPresenter.getOrderList(2);
        }
    }

    /**
     * 初始化Toolbar
     */
    @Override
    public void initToolbar() {
        // The extras are read here, ahead of any list result, so isCreate and uiType are already
        // set when showOrders runs.
        StatusBarUtils.setTransparent(this);
        changStatusDark(true);

        // 获取intent的数据
        getBundleData();

        initView();
    }

    /**
     * Binds the views and wires the adapter clicks. A tap on a row and a tap on its ll_container1
     * child both open the detail screen in the same way.
     */
    public void initView() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);
        leftNavIcon.setOnClickListener(this);

        hitLayout = findViewById(R.id.ll_hit);
        orderRecycler = findViewById(R.id.rv_order);

        // 创建配音
        createDubLayout = findViewById(R.id.ll_create_dub);

        // 空数据容器
        emptyContainer = findViewById(R.id.ll_container_empty);

        expireHintText = findViewById(R.id.tv_order_hit);

        createDubLayout.setOnClickListener(this);
        findViewById(R.id.iv_close_hit).setOnClickListener(this);

        orderRecycler.setLayoutManager(new LinearLayoutManager(mActivity));
        orderAdapter = new TextToVoiceOrderAdapter();
        orderRecycler.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    // -110 is the id that ensureExampleOrder gives the example. That order is
                    // passed to the detail screen as a whole bean, and every other order is passed
                    // by id only.
                    selectedOrder = (TextToVoiceOrderBean) adapter.getItem(position);
                    if (selectedOrder.getId() == -110) {
                        startActivity(TextToVoiceOrderDetailActivity.class,
                                TextToVoiceOrderDetailActivity.buildBeanBundle(selectedOrder));
                    } else {
                        startActivity(TextToVoiceOrderDetailActivity.class,
                                TextToVoiceOrderDetailActivity.buildIdBundle(selectedOrder.getId()));
                    }
                } catch (Exception e) {
                    // Any exception during the lookup or the launch is printed, and the tap then
                    // does nothing.
                    e.printStackTrace();
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // selectedOrder is set before a popup opens so that its callbacks work on this
                // row.
                selectedOrder = (TextToVoiceOrderBean) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.iv_share) {
                    if (null != orderAdapter) {
                        // Playback is paused before the share popup or the more popup is shown.
                        orderAdapter.pauseMediaPlayer();
                    }
                    showAudioSharePop();
                } else if (id == R.id.iv_download) {
                    if (null != orderAdapter) {
                        orderAdapter.pauseMediaPlayer();
                    }
                    // 弹出更多pop
                    showFileMorePopup();
                } else if (id == R.id.ll_container1) {
                    if (selectedOrder.getId() == -110) {
                        startActivity(TextToVoiceOrderDetailActivity.class,
                                TextToVoiceOrderDetailActivity.buildBeanBundle(selectedOrder));
                    } else {
                        startActivity(TextToVoiceOrderDetailActivity.class,
                                TextToVoiceOrderDetailActivity.buildIdBundle(selectedOrder.getId()));
                    }
                }
            }
        });
    }

    /**
     * The presenter is created only if none has been assigned yet.
     */
    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new DubListPresenter();
        }
    }

    /**
     * 显示删除弹窗
     *
     * @param selectOrder 要删除的订单
     */
    public final void showDeleteDialog(final TextToVoiceOrderBean selectOrder) {
        // The dialog is built once, but its listener is replaced on each call so the confirm
        // button acts on the order passed in now. Deleting the example (id -110) only sets
        // edit_example_audio and refetches, so showOrders stops adding it. No file is removed
        // here.
        if (null == deleteDialog) {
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
                if (selectOrder.getId() == -110) {
                    Analytics.put("edit_example_audio", true);
                    mPresenter.getOrderList(2);
                } else {
                    mPresenter.deleteOrder(selectOrder.getId());
                }
            }
        });
        deleteDialog.show();
    }

    /**
     * Handles the create button, the close button of the hint bar and the back arrow. Create with
     * anchor bundle (0, null, "") is used unless uiType shows the create screen is already beneath
     * this one.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.ll_create_dub) {
            if (!TextUtils.isEmpty(uiType) && uiType.equals("TextToVoiceNActivity")) {
                finish();
            } else {
                startActivity(TextToVoiceNActivity.class, TextToVoiceNActivity.buildAnchorBundle(0, null, ""));
            }
        } else if (id == R.id.iv_close_hit) {
            // Storing 1 keeps the hint hidden on later results, because showOrders shows it only
            // while the value is 0.
            hitLayout.setVisibility(View.GONE);
            AppConfig2.putPreference("is_show_dub_orderlist_hit", 1);
        } else if (id == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放播放器
        if (orderAdapter != null) {
            // Frees the adapter's player once the activity is gone.
            orderAdapter.releaeMediaPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 暂停播放
        orderAdapter.pauseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetching on every resume brings back changes made in the detail or create screens, and
        // it runs showOrders again each time.
        mPresenter.getOrderList(2);
    }

    /**
     * Runs after a rename succeeds. A non-empty localPath means a downloaded file exists, and it
     * is moved to the new name. For example, title "a" with format "mp3" renamed to "b" moves
     * MUSIC_DIR/a.mp3 to MUSIC_DIR/b.mp3. The format comes from selectedOrder, so that must still
     * be the renamed order.
     */
    @Override
    public void showPairResult(String localPath, String fileName) {
        showToast("重命名成功");
        if (!localPath.equals("")) {
            File file = new File(localPath);
            String musicPath = AppConfig2.MUSIC_DIR + fileName + "." + selectedOrder.getVoice_format();
            File musicFile = new File(musicPath);
            file.renameTo(musicFile);
        }
    }

    /**
     * 显示重命名弹窗
     */
    public final void showRenameDialog(TextToVoiceOrderBean textToVoiceOrderBean) {
        // The input is filled with the current title, and the cursor is placed after its last
        // character.
        if (renameDialog == null) {
            renameDialog = new InputDialog(mActivity, "重命名", null, null);
        }
        renameDialog.getInput().setText(textToVoiceOrderBean.getTitle());
        renameDialog.getInput().setSelection(renameDialog.getInput().getText().length());
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // The input is trimmed first. An empty result shows a toast and leaves the dialog
                // open.
                String newName = renameDialog.getInput().getTrimmedString();
                if (TextUtils.isEmpty(newName)) {
                    showToast("输入不能为空");
                    return;
                }
                renameDialog.dismissDialog();

                // 判断是否下载
                String localPath = AppConfig2.MUSIC_DIR + textToVoiceOrderBean.getTitle() + "." + textToVoiceOrderBean.getVoice_format();
                // A file at MUSIC_DIR/title.format counts as downloaded, and only then is its path
                // sent along so showPairResult can rename it. Otherwise "" is sent.
                if (!FileUtils2.exists(localPath)) {
                    // 未下载
                    mPresenter.renameOrder(textToVoiceOrderBean.getId(), newName, "");
                } else {
                    // 已下载
                    mPresenter.renameOrder(textToVoiceOrderBean.getId(), newName, localPath);
                }
            }
        });
        renameDialog.showDialog();
    }

    /**
     * 分享Pop
     */
    public final void showAudioSharePop() {
        // Of the popup's callbacks, only file share, save and sync do anything. All the others
        // have empty bodies.
        if (null == audioSharePop) {
            audioSharePop = new PyAudioShareExportPop(mActivity);
            audioSharePop.setPopupGravity(Gravity.BOTTOM);
        }
        audioSharePop.setOnItemClickListener(new PyAudioShareExportPop.ShareListener() {
            @Override
            public void onShareFile(View v) {
                // The clicked view goes to the presenter. showSubmit in this class is the callback
                // that acts on the ll_share_file view.
                mPresenter.shareFile(v);
            }

            @Override
            public void onShareWx() {

            }

            @Override
            public void onSharePdf(View v) {

            }

            @Override
            public void onShareWord() {

            }

            @Override
            public void onShareTxt() {

            }

            @Override
            public void onShareZm(View v) {

            }

            @Override
            public void onShareQQ() {

            }

            @Override
            public void onShareQrCode() {

            }

            @Override
            public void onShareUrl() {

            }

            @Override
            public void onSharePC() {

            }

            @Override
            public void onShareSave() {
                // Saving, syncing, sharing and renaming are each refused for the example order,
                // which has id -110.
                if (selectedOrder.getId() == -110) {
                    showToast("示例音频不支持保存");
                    return;
                }

                // onAudioReady reads pendingAction to choose the follow-up step: 1 shares, 2 saves,
                // 3 syncs. The value must be set before the download or dialog that leads there.
                pendingAction = 2;
                // Saving first asks for confirmation. The download starts from the export dialog's
                // confirm button.
                showExportDialog();
            }

            @Override
            public void onShareVideo() {
                if (selectedOrder.getId() == -110) {
                    showToast("示例音频不支持同步");
                    return;
                }

                pendingAction = 3;
                String localPath = AppConfig2.MUSIC_DIR + selectedOrder.getTitle() + "." + selectedOrder.getVoice_format();
                // The finished download reaches onAudioReady, where pendingAction 3 adds the order
                // to a folder.
                mPresenter.downloadAudio(selectedOrder.getTitle(), selectedOrder.getVoice_url());
            }

            @Override
            public void onShareMore() {

            }
        });
        audioSharePop.showPopupWindow();
    }

    /**
     * 分享到三方
     *
     * @param title 标题
     * @param description 描述
     * @param shareUrl 链接
     */
    public final void showSharePopup(final String title, final String description, final String shareUrl) {
        // Each share target closes the popup, shares the same icon, title, description and URL to
        // its own SHARE_MEDIA, sends its own analytics event name and records the share in the
        // session.
        if (null == sharePopup) {
            sharePopup = new SharePopup(mActivity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void clickShareWx() {
                sharePopup.dismiss();
                ShareUtils.share(mActivity, R.mipmap.icon_rec_128, title,
                        description, shareUrl, SHARE_MEDIA.WEIXIN);
                // 埋点
                MobclickAgent.onEvent(mActivity, "share_file_wx");
                UserSession.recordShare();
            }

            @Override
            public void clickShareWxCircle() {
                sharePopup.dismiss();
                ShareUtils.share(mActivity, R.mipmap.icon_rec_128, title,
                        description, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                // 埋点
                MobclickAgent.onEvent(mActivity, "share_file_wxcircle");
                UserSession.recordShare();
            }

            @Override
            public void clickShareQQ() {
                sharePopup.dismiss();
                ShareUtils.share(mActivity, R.mipmap.icon_rec_128, title,
                        description, shareUrl, SHARE_MEDIA.QQ);
                // 埋点
                MobclickAgent.onEvent(mActivity, "share_file_qq");
                UserSession.recordShare();
            }

            @Override
            public void clickShareQQzoom() {
                sharePopup.dismiss();
                ShareUtils.share(mActivity, R.mipmap.icon_rec_128, title,
                        description, shareUrl, SHARE_MEDIA.QZONE);
                // 埋点
                MobclickAgent.onEvent(mActivity, "share_file_qzone");
                UserSession.recordShare();
            }

            @Override
            public void clickShareSina() {
                sharePopup.dismiss();
                // Only Sina replaces the given description with a fixed sentence that places the
                // title between 《 and 》.
                String newDescription = "我分享了一条录音《" + title + "》，快来听听吧！播放请戳链接->>";
                ShareUtils.share(mActivity, R.mipmap.icon_rec_128, title,
                        newDescription, shareUrl, SHARE_MEDIA.SINA);
                // 埋点
                MobclickAgent.onEvent(mActivity, "share_file_sina");
                UserSession.recordShare();
            }

            @Override
            public void clickShareDing() {
                sharePopup.dismiss();
                ShareUtils.share(mActivity, R.mipmap.icon_rec_128, title,
                        description, shareUrl, SHARE_MEDIA.DINGTALK);
                // 埋点
                MobclickAgent.onEvent(mActivity, "share_file_ding");
                UserSession.recordShare();
            }
        });
        sharePopup.showPopupWindow();
    }

    /**
     * Only the ll_share_file view triggers an action. Any other view is ignored.
     */
    @Override
    public void showSubmit(View v) {
        int id = v.getId();
        if (id == R.id.ll_share_file) {
            if (selectedOrder.getId() == -110) {
                showToast("示例音频不支持分享");
                return;
            }

            pendingAction = 1;
            // If the file is already downloaded it is shared at once. Otherwise it is downloaded
            // first, and onAudioReady finishes the share with pendingAction 1.
            String localPath = AppConfig2.MUSIC_DIR + selectedOrder.getTitle() + "." + selectedOrder.getVoice_format();
            if (!FileUtils2.exists(localPath)) {
                mPresenter.downloadAudio(selectedOrder.getTitle(), selectedOrder.getVoice_url());
            } else {
                // 已下载
                selectedOrder.setFileLocalPath(localPath);
                // A copy placed in the share directory is shared, not the music file itself. It is
                // named by title plus the extension of the local file, so title "a" with local
                // a.mp3 gives share dir + "a.mp3".
                String sendPath = PathUtils.getShareDir() + selectedOrder.getTitle() + "." + FileNameUtils.getExtension(new File(selectedOrder.getFileLocalPath()).getName());
                FileUtils2.copy(selectedOrder.getFileLocalPath(), sendPath);
                FileOpenUtils.shareFile(mActivity, sendPath);
            }
        }
    }

    @Override
    public void showStatus(String url) {
        // Opens the share popup with pendingShareOrder's title and content and the URL that was
        // returned. Nothing happens while that field is null.
        if (pendingShareOrder != null) {
            showSharePopup(pendingShareOrder.getTitle(), pendingShareOrder.getContent(), url);
        }
    }

    /**
     * pendingAction is not reset here, so it keeps its value until the next action assigns a new
     * one. The value -1 and any other value outside 1 to 3 do nothing.
     */
    @Override
    public void onAudioReady(String path) {
        // Each branch rebuilds the local path from title and format rather than using path. For
        // example, title "a" and format "mp3" give MUSIC_DIR + "a.mp3".
        if (pendingAction == 1) {
            // 分享文件
            String localPath = AppConfig2.MUSIC_DIR + selectedOrder.getTitle() + "." + selectedOrder.getVoice_format();
            // The stored local path is updated before the copy so the extension is read from the
            // downloaded file name.
            selectedOrder.setFileLocalPath(localPath);
            String sendPath = PathUtils.getShareDir() + selectedOrder.getTitle() + "." + FileNameUtils.getExtension(new File(selectedOrder.getFileLocalPath()).getName());
            FileUtils2.copy(selectedOrder.getFileLocalPath(), sendPath);
            FileOpenUtils.shareFile(mActivity, sendPath);
        } else if (pendingAction == 2) {
            // 保存到系统存储
            showMediaScanDialog(mActivity);
        } else if (pendingAction == 3) {
            String localPath = AppConfig2.MUSIC_DIR + selectedOrder.getTitle() + "." + selectedOrder.getVoice_format();
            selectedOrder.setFileLocalPath(localPath);
            // Sync adds the order to the first folder that the query returns.
            List<FolderBean> folderBeans = DBFolderUtils.queryFolderByUserId();
            mPresenter.addToFolder(folderBeans.get(0).getFolderId(), folderBeans.get(0).getFolderName(), selectedOrder);
        }
    }

    /**
     * Copies the bundled asset to the audio directory under the current example name if no file is
     * there yet. The bean is built only when the file already exists or the copy succeeds. For
     * example, the default name gives audio dir + that name + ".mp3". The asset name is fixed
     * while the target name comes from the stored value.
     */
    public final void ensureExampleOrder() {
        String exampleAudioName = (String) Analytics.get("example_audio_name", "文字转语音_示例音频");
        String localPath = PathUtils.getAudioDir() + exampleAudioName + ".mp3";
        boolean hasExist = FileUtils2.exists(localPath);
        if (!hasExist) {
            hasExist = ResourceUtils.copyFileFromAssets("文字转语音_示例音频.mp3", localPath);
        }
        if (hasExist) {
            // The metadata is fixed. The id -110 is the marker that the click handlers and popups
            // check to treat this row as the example.
            exampleOrder = new TextToVoiceOrderBean();
            exampleOrder.setAnchor_id(10);
            exampleOrder.setCreate_time(1706581761L);
            exampleOrder.setId(-110);
            exampleOrder.setNum(0);
            exampleOrder.setTitle(exampleAudioName);
            exampleOrder.setUpdate_time(1706581761L);
            exampleOrder.setVoice_duration(54);
            exampleOrder.setVoice_format("mp3");
            exampleOrder.setVoice_size(605181);
            StringBuilder stringBuilder = new StringBuilder();
            String finalLocalPath = stringBuilder.append("44").append(localPath).toString();
            exampleOrder.setVoice_url(localPath);
            exampleOrder.setFileLocalPath(localPath);
            String pureText = "欢迎使用我们的【文字转语音功能】来制作高品质配音作品。功能可用于广告配音、短视频配音、文本有声朗读等多种场景，一键合成即可生成配音文件，非常简单，方便。\n" +
                    "\n" +
                    "产品主要功能有：\n" +
                    "\n" +
                    "1. 智能文字识别：采用智能文字识别技术，准确将文本转换为语音。\n" +
                    "\n" +
                    "2. 情绪主播：包含几十位风格多样的主播，支持普通话、英语、粤语等各种方言；同时可根据场景选择合适的主播情绪，以满足您的各种配音需求。\n" +
                    "\n" +
                    "3. 语音调节：支持配置语音速度，语调，音量大小的调节，方便的个性化定制自己想要的声音。\n" +
                    "\n" +
                    "4.  多种背景音乐：内置多种背景音乐，让配音生动有趣，更吸引人。";
            exampleOrder.setContent(pureText);
            // Stores fixed synthesis settings as a JSON string, such as speed 1.05 and volume 0.5,
            // with no background music path.
            exampleOrder.setContent_formate("{\"bgmusicDelay\":0,\"bgmusicPath\":\"\",\"bgmusicVolume\":5.0,\"listBreakTime\":[],\"listMuliteVoice\":[],\"pitch\":1.0,\"speed\":1.05,\"txtDelay\":0,\"volume\":0.5}");
        }
    }

    /**
     * The dialog shows the export location. On confirm, the example's file goes straight to
     * onAudioReady, and any other order is downloaded first. Either way, pendingAction 2 then
     * opens the media scan dialog.
     */
    public final void showExportDialog() {
        if (null == exportDialog) {
            exportDialog = new ExportDialog(mActivity,
                    getResources().getString(R.string.dialog_title_export), "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH,
                    null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismiss();
                if (selectedOrder.getId() == -110) {
                    onAudioReady(selectedOrder.getFileLocalPath());
                } else {
                    mPresenter.downloadAudio(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                }
            }
        });
        exportDialog.show();
    }

    public final void showMediaScanDialog(final Context context) {
        // The dialog is rebuilt whenever it was created for a different context. Its message shows
        // a Music path that includes the app name.
        if (null == mediaScanDialog || mediaScanDialog.getContext() != context) {
            mediaScanDialog = new ExportDialog2(context, "文件路径:手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        mediaScanDialog.showDialog();

    }

    /**
     * Offers rename, delete and sync for selectedOrder. Delete is allowed for the example, and it
     * only hides the example.
     */
    public final void showFileMorePopup() {
        if (null == fileMorePopup) {
            fileMorePopup = new PyFileMorePopup(mActivity);
        }
        fileMorePopup.setOnItemClickListener(new PyFileMorePopup.FileMoreListener() {
            @Override
            public void onRename() {
                if (selectedOrder.getId() == -110) {
                    showToast("示例音频不支持重命名");
                    return;
                }
                showRenameDialog(selectedOrder);
            }

            @Override
            public void onDelete() {
                showDeleteDialog(selectedOrder);
            }

            @Override
            public void onFile() {
                if (selectedOrder.getId() == -110) {
                    showToast("示例音频不支持同步");
                    return;
                }

                // Sync downloads first, and onAudioReady with pendingAction 3 then adds the file to
                // the first folder.
                pendingAction = 3;
                String localPath = AppConfig2.MUSIC_DIR + selectedOrder.getTitle() + "." + selectedOrder.getVoice_format();
                // Nothing happens here after the request, because the follow-up runs when the
                // presenter calls onAudioReady.
                mPresenter.downloadAudio(selectedOrder.getTitle(), selectedOrder.getVoice_url());
            }
        });
        fileMorePopup.showPopupWindow();
    }
}
