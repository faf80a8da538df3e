/*
 * Shows the user's text-to-voice orders in a list and sends each row's share, save, sync, rename
 * and delete actions to DubListPresenter. A built-in sample order with id -110 is added to the end
 * of the list unless a stored flag says the user has deleted it. The presenter answers through the
 * view callbacks. showOrders fills the adapter and then shows the list, shows the empty view or
 * switches the parent DubTabFragment to tab 1. onAudioReady finishes whatever pendingAction was
 * set before a download. A row click sets currentOrder, and the later popup and dialog handlers
 * read it, so it must be set before they run.
 */
package cn.misatix.string2audio.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.base.BaseFragment;
import app.config.AppConfig2;
import app.contract3.OrderListContract;
import app.dialog2.ConfirmDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;
import app.tts2.DubListPresenter;
import app.config.Analytics;
import session.UserSession;
import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.PathUtils;
import app.util.ShareUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.misatix.string2audio.ui.activity.TextToVoiceOrderDetailActivity;
import cn.misatix.string2audio.ui.adapter.TextToVoiceOrderAdapter;
import cn.misatix.string2audio.ui.pop.PyAudioShareExportPop;
import cn.misatix.string2audio.ui.pop.PyFileMorePopup;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import com.cytatec.videototext.record.asr.R;

import java.io.File;
import java.util.List;

public class DubListFragment extends BaseFragment<DubListPresenter> implements OrderListContract.OrderListView, View.OnClickListener {
    /**
     * Assigned in loadData from getActivity(). Each popup and dialog here is built with it.
     */
    public BaseActivity activity;
    /**
     * Assigned in loadData. It is only used when it is a DubTabFragment, to switch that parent to
     * tab 1.
     */
    public Fragment parentFragment;
    /**
     * Banner holding the expiry hint. It is shown only while the list has items and the stored
     * hint flag is still 0.
     */
    public LinearLayout hitLayout;

    public RecyclerView orderList;
    public TextToVoiceOrderAdapter orderAdapter;

    public LinearLayout createDubLayout;
    public LinearLayout emptyContainer;
    public TextView orderHitText;
    /**
     * These dialogs and popups are built on first use and then reused. Each show method registers
     * its listener again, so handlers that capture a method argument act on the latest one.
     */
    public ExportDialog exportDialog;
    public ExportDialog2 savePathDialog;
    public PyAudioShareExportPop shareExportPop;
    public PyFileMorePopup fileMorePopup;
    public SharePopup sharePopup;
    public ConfirmDialog deleteDialog;
    public InputDialog renameDialog;
    /**
     * Sample order built by createExampleOrder. It stays null until the bundled audio is found or
     * copied; once built, showOrders appends it on every load.
     */
    public TextToVoiceOrderBean exampleOrder;

    @Override
    public void showEmptyState() {
        // Shows no empty view itself. It reloads with the same argument 2 used for every load
        // here, and showOrders then decides between list, empty view or tab switch.
        presenter.getOrderList(2);
    }

    @Override
    public void initData() {
        // Keeps a presenter that is already set and only creates one when none exists.
        if (presenter == null) {
            presenter = new DubListPresenter();
        }
    }

    @Override
    public void showOrders(List<TextToVoiceOrderBean> data) {
        // On every load the sample is appended to the end of the presenter's list, with its title
        // and both paths refreshed from the stored name. When the sample exists, data must be
        // non-null and must support add.
        if (!(Boolean) Analytics.get("edit_example_audio", false) && exampleOrder != null) {
            String titleText = (String) Analytics.get("example_audio_name", "文字转语音_示例音频");
            exampleOrder.setTitle(titleText);
            // The audio directory and the name are joined with no separator added, so directory D
            // and name demo give D + "demo.mp3".
            String pathText = PathUtils.getAudioDir() + titleText + ".mp3";
            exampleOrder.setVoice_url(pathText);
            exampleOrder.setFileLocalPath(pathText);
            data.add(exampleOrder);
        }
        orderAdapter.setNewInstance(data);
        // Because the sample is appended, the list can only be empty here once the sample is
        // deleted or was never built.
        if (ListUtils.isEmpty(data)) {
            // When the fragment is embedded in a parent tab host, an empty list sends the user to
            // tab 1 instead of showing the empty view.
            if (fromParent) {
                if (parentFragment != null && parentFragment instanceof DubTabFragment) {
                    ((DubTabFragment) parentFragment).selectTab(1);
                }
            } else {
                hitLayout.setVisibility(View.GONE);
                orderList.setVisibility(View.GONE);
                emptyContainer.setVisibility(View.VISIBLE);
            }
        } else {
            // The default 0 means show the banner. It stays hidden on later loads once the close
            // button stores 1 under this key in onClick.
            int showHit = (int) AppConfig2.getPreference("is_show_dub_orderlist_hit", 0);
            hitLayout.setVisibility(showHit == 0 ? View.VISIBLE : View.GONE);
            orderList.setVisibility(View.VISIBLE);
            emptyContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Builds fragment arguments that carry the create flag under KEY_FOR_ISCREATE.
     */
    public static Bundle newArguments(boolean isCreate) {
        Bundle args = new Bundle();
        args.putBoolean(KEY_FOR_ISCREATE, isCreate);
        return args;
    }

    // Builds the bundled sample order (id -110), copying its audio into place first if needed
    public final void createExampleOrder() {
        // The stored name is read with a default each time, and the asset is copied under that
        // name. The file on disk therefore follows the stored name, while the asset it comes from
        // has a fixed name.
        String titleText = (String) Analytics.get("example_audio_name", "文字转语音_示例音频");
        String pathText = PathUtils.getAudioDir() + titleText + ".mp3";
        // If the audio file is neither present nor reported copied by ResourceUtils.copyFileFromAssets, no sample is built
        // and exampleOrder keeps its previous value.
        boolean exampleAudioExists = FileUtils2.isFileExists(pathText);
        if (!exampleAudioExists) {
            exampleAudioExists = ResourceUtils.copyFileFromAssets("文字转语音_示例音频.mp3", pathText);
        }
        if (exampleAudioExists) {
            // Fixed metadata for the sample. The id -110 is the marker that every handler in this
            // class checks to treat an order as the local sample.
            int numCount = 0;
            int orderId = -110;
            int anchorId = 10;
            long createdTime = 1706581761L;
            long updateTime = 1706581761L;
            int voiceDuration = 54;
            String voiceType = "mp3";
            int voiceSize = 605181;
            String textContent = "欢迎使用我们的【文字转语音功能】来制作高品质配音作品。功能可用于广告配音、短视频配音、文本有声朗读等多种场景，一键合成即可生成配音文件，非常简单，方便。\n" +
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
            // Voice settings stored with the order as JSON text, for example speed 1.05, pitch 1.0
            // and volume 0.5.
            String contentJson = "{\"bgmusicDelay\":0,\"bgmusicPath\":\"\",\"bgmusicVolume\":5.0,\"listBreakTime\":[],\"listMuliteVoice\":[],\"pitch\":1.0,\"speed\":1.05,\"txtDelay\":0,\"volume\":0.5}";

            // Each call replaces exampleOrder with a new bean rather than updating the old one.
            exampleOrder = new TextToVoiceOrderBean();
            exampleOrder.setAnchor_id(anchorId);
            exampleOrder.setCreate_time(createdTime);
            exampleOrder.setId(orderId);
            exampleOrder.setNum(numCount);
            exampleOrder.setTitle(titleText);
            exampleOrder.setUpdate_time(updateTime);
            exampleOrder.setVoice_duration(voiceDuration);
            exampleOrder.setVoice_format(voiceType);
            exampleOrder.setVoice_size(voiceSize);
            new StringBuilder().append("44").append(pathText);
            // Both the voice URL and the local path are set to the local file, so any code reading
            // either field gets the copied asset.
            exampleOrder.setVoice_url(pathText);
            exampleOrder.setFileLocalPath(pathText);
            exampleOrder.setContent(textContent);
            exampleOrder.setContent_formate(contentJson);
        }
    }

    /**
     * Shows the share/export sheet for currentOrder. The save, file-share and sync entries each
     * set pendingAction before starting work that can end in onAudioReady.
     */
    public final void showSharePopup() {
        if (shareExportPop == null) {
            shareExportPop = new PyAudioShareExportPop(activity);
            shareExportPop.setPopupGravity(Gravity.BOTTOM);
        }
        shareExportPop.setOnItemClickListener(new PyAudioShareExportPop.ShareListener() {
            @Override
            public void onShareWx() {

            }

            @Override
            public void onShareQQ() {

            }

            @Override
            public void onShareTxt() {

            }

            @Override
            public void onShareWord() {

            }

            @Override
            public void onSharePdf(View view) {

            }

            @Override
            public void onSharePC() {

            }

            @Override
            public void onShareUrl() {

            }

            @Override
            public void onShareQrCode() {

            }

            @Override
            public void onShareZm(View view) {

            }

            @Override
            public void onShareMore() {

            }

            @Override
            public void onShareSave() {
                // The sample is refused before pendingAction changes, so any earlier pending
                // action stays as it was.
                if (currentOrder.getId() == -110) {
                    showToast("示例音频不支持保存");
                    return;
                }
                // pendingAction tells onAudioReady what to do once the audio is ready.
                pendingAction = 2;
                // Confirming the export dialog starts the download, and onAudioReady with
                // pendingAction 2 then opens the save-path dialog.
                showExportDialog();
            }

            @Override
            public void onShareFile(View view) {
                if (currentOrder.getId() == -110) {
                    showToast("示例音频不支持分享");
                    return;
                }
                pendingAction = 1;
                // If a copy was already downloaded to MUSIC_DIR, it is shared straight away.
                // Otherwise the download runs, and sharing continues in onAudioReady with
                // pendingAction 1.
                String pathText = AppConfig2.MUSIC_DIR + currentOrder.getTitle() + "." + currentOrder.getVoice_format();
                if (!FileUtils2.isFileExists(pathText)) {
                    presenter.downloadVoice(currentOrder.getTitle(), currentOrder.getVoice_url());
                } else {
                    currentOrder.setFileLocalPath(pathText);
                    // The share copy is named from the title plus the extension of the local file.
                    // For example, title a with a local a.mp3 gives shareDir + "a.mp3".
                    String newTarget = PathUtils.getShareDir() + currentOrder.getTitle() + "." + FileNameUtils.getFileExtension(new File(currentOrder.getFileLocalPath()).getName());
                    FileUtils2.copyFile(currentOrder.getFileLocalPath(), newTarget);
                    FileOpenUtils.shareFile(activity, newTarget);
                }
            }

            @Override
            public void onShareVideo() {
                if (currentOrder.getId() == -110) {
                    showToast("示例音频不支持同步");
                    return;
                }
                // Sync always starts a download, even when a copy already exists. onAudioReady
                // with pendingAction 3 then runs the sync.
                pendingAction = 3;
                new StringBuilder().append(AppConfig2.MUSIC_DIR).append(currentOrder.getTitle()).append(".").append(currentOrder.getVoice_format());
                presenter.downloadVoice(currentOrder.getTitle(), currentOrder.getVoice_url());
            }
        });
        shareExportPop.showPopupWindow();
    }

    /**
     * The listener is registered on every call because it captures order. Keeping the first
     * listener would act on the first order the dialog was shown for.
     */
    public final void showDeleteDialog(TextToVoiceOrderBean order) {
        if (deleteDialog == null) {
            deleteDialog = new ConfirmDialog(activity, "订单删除后不能找回，确认删除？", null, "删除");
            deleteDialog.setStyle(1);
        }
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                deleteDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                deleteDialog.dismissDialog();
                // The sample is not sent to deleteOrder. Setting the flag stops loadData and
                // showOrders from adding it again, and the reload drops it from the list.
                if (order.getId() == -110) {
                    Analytics.put("edit_example_audio", true);
                    presenter.getOrderList(2);
                } else {
                    presenter.deleteOrder(order.getId());
                }
            }
        });
        deleteDialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_list_f;
    }

    /**
     * Confirming either hands the sample's local path straight to onAudioReady or downloads the
     * order's audio, which also ends in onAudioReady. The caller must set pendingAction first.
     */
    public final void showExportDialog() {
        if (exportDialog == null) {
            exportDialog = new ExportDialog(activity, getResources().getString(R.string.dialog_title_export), "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismissDialog();
                if (currentOrder.getId() == -110) {
                    onAudioReady(currentOrder.getFileLocalPath());
                } else {
                    presenter.downloadVoice(currentOrder.getTitle(), currentOrder.getVoice_url());
                }
            }
        });
        exportDialog.showDialog();
    }

    public final void showSavePathDialog(Context context) {
        // The cached dialog is rebuilt whenever a different context is passed in, so it is not
        // shown on an older context.
        if (savePathDialog == null || savePathDialog.getContext() != context) {
            savePathDialog = new ExportDialog2(context, "文件路径:" + "手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        savePathDialog.showDialog();
    }

    /**
     * Offers rename, sync and delete for currentOrder. Its sync entry follows the same
     * download-then-onAudioReady path as the share sheet's sync entry.
     */
    public final void showFileMorePopup() {
        if (fileMorePopup == null) {
            fileMorePopup = new PyFileMorePopup(activity);
        }
        fileMorePopup.setOnItemClickListener(new PyFileMorePopup.FileMoreListener() {
            @Override
            public void onRename() {
                if (currentOrder.getId() == -110) {
                    showToast("示例音频不支持重命名");
                    return;
                }
                showRenameDialog(currentOrder);
            }

            @Override
            public void onFile() {
                if (currentOrder.getId() == -110) {
                    showToast("示例音频不支持同步");
                    return;
                }
                pendingAction = 3;
                new StringBuilder().append(AppConfig2.MUSIC_DIR).append(currentOrder.getTitle()).append(".").append(currentOrder.getVoice_format());
                presenter.downloadVoice(currentOrder.getTitle(), currentOrder.getVoice_url());
            }

            @Override
            public void onDelete() {
                // Delete is not blocked for the sample, because showDeleteDialog handles id -110
                // by hiding it instead.
                showDeleteDialog(currentOrder);
            }
        });
        fileMorePopup.showPopupWindow();
    }

    public final void showRenameDialog(TextToVoiceOrderBean order) {
        if (renameDialog == null) {
            renameDialog = new InputDialog(activity, "重命名", null, null);
        }
        // Fills the input with the current title and places the cursor at its end.
        renameDialog.getInput().setText(order.getTitle());
        renameDialog.getInput().setSelection(renameDialog.getInput().getText().length());
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // Blank input is refused and the dialog stays open. Otherwise the trimmed text is
                // sent as the new title.
                String inputTitle = renameDialog.getInput().getTrimmedString();
                if (TextUtils.isEmpty(inputTitle)) {
                    showToast("输入不能为空");
                    return;
                }
                renameDialog.dismissDialog();
                // If a downloaded copy exists in MUSIC_DIR under the old title, its path is passed
                // on so showPairResult can move that file too. An empty path means only the order
                // itself is renamed.
                String fileUrl = AppConfig2.MUSIC_DIR + order.getTitle() + "." + order.getVoice_format();
                if (!FileUtils2.isFileExists(fileUrl)) {
                    presenter.renameOrder(order.getId(), inputTitle, "");
                } else {
                    presenter.renameOrder(order.getId(), inputTitle, fileUrl);
                }
            }
        });
        renameDialog.showDialog();
    }

    @Override
    public void loadData() {
        // The sample is built before the first list load so that showOrders can append it.
        boolean editExampleAudio = (boolean) Analytics.get("edit_example_audio", false);
        if (!editExampleAudio) {
            createExampleOrder();
        }
        // activity and parentFragment are captured here, and the handlers that use them depend on
        // this having run.
        parentFragment = getParentFragment();
        activity = (BaseActivity) getActivity();
        int expireDays = (int) AppConfig2.getPreference("order_expire_time", 10);
        // The stored day count defaults to 10, which puts 10 into the hint text.
        orderHitText.setText("配音音频有效期" + expireDays + "天，过期将自动删除，请尽快下载保存");
        // The list is only fetched for a logged-in user.
        if (UserSession.isLoggedIn()) {
            presenter.getOrderList(2);
        }
    }

    /**
     * Each channel dismisses the sheet, shares the title, content and link through ShareUtils,
     * logs a MobclickAgent event and records the share in UserSession.
     */
    public final void showShareDialog(String title, String content, String shareUrl) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(activity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void clickShareWx() {
                sharePopup.dismiss();
                ShareUtils.share(activity, R.drawable.icon_rec_128, title, content, shareUrl, SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(activity, "share_file_wx");
                UserSession.recordShare();
            }

            @Override
            public void clickShareQQ() {
                sharePopup.dismiss();
                ShareUtils.share(activity, R.drawable.icon_rec_128, title, content, shareUrl, SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(activity, "share_file_qq");
                UserSession.recordShare();
            }

            @Override
            public void clickShareQQzoom() {
                sharePopup.dismiss();
                ShareUtils.share(activity, R.drawable.icon_rec_128, title, content, shareUrl, SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(activity, "share_file_qzone");
                UserSession.recordShare();
            }

            @Override
            public void clickShareWxCircle() {
                sharePopup.dismiss();
                ShareUtils.share(activity, R.drawable.icon_rec_128, title, content, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(activity, "share_file_wxcircle");
                UserSession.recordShare();
            }

            @Override
            public void clickShareSina() {
                sharePopup.dismiss();
                // Sina gets its own text built from the title in place of content.
                String sinaText = "我分享了一条录音《" + title + "》，快来听听吧！播放请戳链接->>";
                ShareUtils.share(activity, R.drawable.icon_rec_128, title, sinaText, shareUrl, SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(activity, "share_file_sina");
                UserSession.recordShare();
            }

            @Override
            public void clickShareDing() {
                sharePopup.dismiss();
                ShareUtils.share(activity, R.drawable.icon_rec_128, title, content, shareUrl, SHARE_MEDIA.DINGTALK);
                MobclickAgent.onEvent(activity, "share_file_ding");
                UserSession.recordShare();
            }
        });
        sharePopup.showPopupWindow();
    }

    @Override
    public void showPairResult(String localPath, String newTitle) {
        showToast("重命名成功");
        if (!localPath.equals("")) {
            new File(localPath).renameTo(new File(AppConfig2.MUSIC_DIR + newTitle + "." + currentOrder.getVoice_format()));
        }
    }

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        hitLayout = rootView.findViewById(R.id.ll_hit);
        orderList = rootView.findViewById(R.id.rv_order);
        createDubLayout = rootView.findViewById(R.id.ll_create_dub);
        emptyContainer = rootView.findViewById(R.id.ll_container_empty);
        orderHitText = rootView.findViewById(R.id.tv_order_hit);

        createDubLayout.setOnClickListener(this);
        rootView.findViewById(R.id.iv_close_hit).setOnClickListener(this);

        orderList.setLayoutManager(new LinearLayoutManager(activity));
        orderAdapter = new TextToVoiceOrderAdapter();
        orderList.setAdapter(orderAdapter);

        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Any exception while reading the item or starting the detail screen is printed,
                // and the tap is dropped.
                try {
                    currentOrder = (TextToVoiceOrderBean) adapter.getItem(position);
                    if (currentOrder.getId() == -110) {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildBeanBundle(currentOrder));
                    } else {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildIdBundle(currentOrder.getId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // currentOrder is set before any popup opens, because the popup handlers read it.
                currentOrder = (TextToVoiceOrderBean) adapter.getItem(position);
                int itemId = view.getId();
                if (itemId == R.id.iv_share) {
                    // Playback is paused before the share popup or the more popup opens.
                    if (orderAdapter != null) {
                        orderAdapter.pauseMediaPlayer();
                    }
                    showSharePopup();
                } else if (itemId == R.id.iv_download) {
                    if (orderAdapter != null) {
                        orderAdapter.pauseMediaPlayer();
                    }
                    showFileMorePopup();
                } else if (itemId == R.id.btn_rename) {
                    showRenameDialog(currentOrder);
                } else if (itemId == R.id.btn_delete) {
                    showDeleteDialog(currentOrder);
                } else if (itemId == R.id.ll_container1) {
                    if (currentOrder.getId() == -110) {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildBeanBundle(currentOrder));
                    } else {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildIdBundle(currentOrder.getId()));
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_create_dub) {
            if (parentFragment != null && parentFragment instanceof DubTabFragment) {
                ((DubTabFragment) parentFragment).selectTab(1);
            }
        } else if (id == R.id.iv_close_hit) {
            // Storing 1 keeps the banner hidden on later loads through showOrders.
            hitLayout.setVisibility(View.GONE);
            AppConfig2.putPreference("is_show_dub_orderlist_hit", 1);
        }
    }

    @Override
    public void onDestroy() {
        // Releases the adapter's media player when the fragment is destroyed.
        super.onDestroy();
        if (orderAdapter != null) {
            orderAdapter.releaeMediaPlayer();
        }
    }

    @Override
    public void showStatus(String fileUrl) {
        // fileUrl is shared as the link for shareOrder. Nothing happens while shareOrder is null.
        if (shareOrder != null) {
            showShareDialog(shareOrder.getTitle(), shareOrder.getContent(), fileUrl);
        }
    }

    @Override
    public void showSubmit(View rootView) {

    }

    @Override
    public void showOrderId(long orderId) {
        // Finishes the host activity when the presenter reports an order id.
        ActivityFinishHelper.finishActivity(activity);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding the fragment pauses playback, and showing it again reloads the list.
        if (hidden) {
            orderAdapter.pauseMediaPlayer();
        } else {
            presenter.getOrderList(2);
        }
    }

    public void pauseAudio() {
        if (orderAdapter != null) {
            orderAdapter.pauseMediaPlayer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses playback whenever the fragment is paused.
        orderAdapter.pauseMediaPlayer();
    }

    /**
     * Order picked by the last row click. The popup and dialog handlers read it, so it is null
     * until a row is tapped.
     */
    public TextToVoiceOrderBean currentOrder;
    // 1 = share file, 2 = save, 3 = sync to folder
    public int pendingAction = -1;
    /**
     * When true, an empty list switches the parent to tab 1 instead of showing the empty view.
     */
    public boolean fromParent = false;
    /**
     * Order whose title and content showStatus shares.
     */
    public TextToVoiceOrderBean shareOrder;
    public static final String KEY_FOR_ISCREATE = "key_for_iscreate";

    @Override
    public void onAudioReady(String targetPath) {
        if (pendingAction == 1) {
            String newPath = AppConfig2.MUSIC_DIR + currentOrder.getTitle() + "." + currentOrder.getVoice_format();
            currentOrder.setFileLocalPath(newPath);
            String newTarget = PathUtils.getShareDir() + currentOrder.getTitle() + "." + FileNameUtils.getFileExtension(new File(currentOrder.getFileLocalPath()).getName());
            FileUtils2.copyFile(currentOrder.getFileLocalPath(), newTarget);
            FileOpenUtils.shareFile(activity, newTarget);
        } else if (pendingAction == 2) {
            showSavePathDialog(activity);
        } else if (pendingAction == 3) {
            String newPath = AppConfig2.MUSIC_DIR + currentOrder.getTitle() + "." + currentOrder.getVoice_format();
            currentOrder.setFileLocalPath(newPath);
            List<FolderBean> list = DBFolderUtils.queryFolderByUserId();
            // Syncs into the first folder returned by the query for the user.
            presenter.syncToFolder(list.get(0).getFolderId(), list.get(0).getFolderName(), currentOrder);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A logged-in user gets a reload. Otherwise the parent tab host is switched to tab 1, or,
        // when there is no such parent, the list is cleared and the empty view is shown.
        if (UserSession.isLoggedIn()) {
            presenter.getOrderList(2);
        } else if (parentFragment != null && parentFragment instanceof DubTabFragment) {
            ((DubTabFragment) parentFragment).selectTab(1);
        } else {
            orderAdapter.setNewInstance(null);
            hitLayout.setVisibility(View.GONE);
            orderList.setVisibility(View.GONE);
            emptyContainer.setVisibility(View.VISIBLE);
        }
    }

}
