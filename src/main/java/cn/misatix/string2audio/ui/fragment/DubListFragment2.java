/*
 * Shows the user's text-to-speech orders in a list, adds a bundled example audio at the end, and
 * sends each row's actions (open details, share, save, move to folder, rename, delete) to the
 * presenter. Loading is driven by the lifecycle: onResume, onHiddenChanged and showEmptyState call
 * presenter.loadOrders(2), and the presenter answers through showOrders, which fills the adapter
 * and switches between the hint, list and empty layouts. Row taps store the row in selectedBean,
 * which every popup, dialog and callback reads later. File actions set pendingAction, then call
 * presenter.prepareFile, and onAudioReady branches on that value. The example row has id -110 and
 * is handled here; it is never sent to the presenter for delete, rename, share or move.
 */
package cn.misatix.string2audio.ui.fragment;

import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.FileUtils2;
import app.util.ListUtils;
import app.util.PathUtils;
import app.util.ShareUtils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.misatix.string2audio.ui.activity.TextToVoiceActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceOrderDetailActivity;
import cn.misatix.string2audio.ui.adapter.TextToVoiceOrderAdapter;
import cn.misatix.string2audio.ui.pop.PyAudioShareExportPop;
import cn.misatix.string2audio.ui.pop.PyFileMorePopup;

import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;

import app.base.BaseFragment;

import java.io.File;
import java.util.List;

import app.tts2.DubListPresenter;

import app.dialog2.ConfirmDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;

import app.contract3.OrderListContract;

import app.config.AppConfig2;
import app.config.Analytics;

import session.UserSession;

import bus.EventBus;

import com.cytatec.videototext.record.asr.R;

public class DubListFragment2 extends BaseFragment<DubListPresenter> implements OrderListContract.OrderListView, View.OnClickListener {
    public static final String KEY_IS_CREATE = "key_for_iscreate";
    public SharePopup sharePopup;
    public TextToVoiceOrderAdapter orderAdapter;
    public LinearLayout hitLayout;
    public RecyclerView orderList;
    public LinearLayout createDubLayout;
    public LinearLayout emptyLayout;
    public TextView hintText;
    /**
     * Read from the host activity's intent extras, not from fragment arguments. When true, an
     * empty list leaves this screen instead of showing the empty layout.
     */
    public boolean isCreate = false;
    /**
     * Used only by showStatus, which builds the share popup from it only when it is non-null.
     */
    public TextToVoiceOrderBean currentBean;
    /**
     * Set by both row click listeners before any popup opens. Every menu callback, dialog and
     * onAudioReady acts on whatever row this holds at that moment.
     */
    public TextToVoiceOrderBean selectedBean;
    /**
     * Built once by initExampleAudio. It stays null when the asset copy fails, and then no example
     * row is ever listed.
     */
    public TextToVoiceOrderBean exampleBean;
    public PyAudioShareExportPop audioShareExportPop;
    public ExportDialog exportDialog;
    public PyFileMorePopup fileMorePopup;
    public InputDialog renameDialog;
    public ConfirmDialog deleteDialog;
    public ExportDialog2 savePathDialog;
    /**
     * Records which menu action started the current prepareFile call, so onAudioReady knows how to
     * finish it: -1 none, 1 share file, 2 save, 3 move to folder. It is never reset, so each
     * action must set it before calling the presenter.
     */
    public int pendingAction = -1;

    /**
     * Puts the flag under KEY_IS_CREATE. readIntentArgs reads it from the host activity's intent
     * extras, so the bundle only takes effect when it is attached to that intent.
     */
    public static Bundle createArguments(boolean isCreate) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_IS_CREATE, isCreate);
        return bundle;
    }

    /**
     * Ignores orderId. It closes activities through the helper and then finishes the host
     * activity.
     */
    @Override
    public void showOrderId(long orderId) {
        ActivityFinishHelper.finishAll(getActivity());
        getActivity().finish();
    }

    /**
     * Draws nothing itself. It reloads, and the empty layout appears when showOrders receives an
     * empty list.
     */
    @Override
    public void showEmptyState() {
        presenter.loadOrders(2);
    }

    /**
     * Creates a presenter only when the base class has not already supplied one.
     */
    @Override
    public void initData() {
        if (null == presenter) {
            presenter = new DubListPresenter();
        }
    }

    /**
     * Mutates the list it is given by appending the example row, so the caller's list grows by
     * one. Because the example is appended first, the list counts as empty only when there are no
     * orders and no example bean.
     */
    @Override
    public void showOrders(List<TextToVoiceOrderBean> list) {
        new Gson().toJson(list);
        // Becomes true once the user deletes the example row (see showDeleteDialog). After that
        // the example is left out, even though exampleBean may still be set.
        Boolean editExampleAudio = (Boolean) Analytics.get("edit_example_audio", false);
        if (!editExampleAudio && exampleBean != null) {
            // The title and path are rebuilt from the stored name on each load, so a changed
            // stored name shows up without rebuilding the bean.
            String exampleName = (String) Analytics.get("example_audio_name", "文字转语音_示例音频");
            exampleBean.setTitle(exampleName);
            // Plain string concatenation. For example, the name "demo" gives getAudioDir() +
            // "demo.mp3"; this must match the path used in initExampleAudio.
            String exampleFilePath = PathUtils.getAudioDir() + exampleName + ".mp3";
            exampleBean.setVoice_url(exampleFilePath);
            exampleBean.setFileLocalPath(exampleFilePath);
            // Added before replaceData, so the example always becomes the last row.
            list.add(exampleBean);
        }
        orderAdapter.replaceData(list);
        if (ListUtils.isEmpty(list)) {
            // When the list is empty in create mode, the app either leaves this screen or moves
            // the host to tab 1 instead of showing an empty page.
            if (isCreate) {
                // The flow depends on the app's package name. Under that one package it posts an
                // empty anchor event and closes the activities.
                if (getActivity().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    EventBus.getDefault().post(new AnchorBeanEvent(null,null,""));
                    ActivityFinishHelper.finishAll(getActivity());
                    getActivity().finish();
                } else {
                    ((TextToVoiceActivity) getActivity()).switchTab(1);
                    ((TextToVoiceActivity) getActivity()).updateTabStyle(1);
                }
            } else {
                hitLayout.setVisibility(View.GONE);
                orderList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        } else {
            // Hint visibility is stored as an int preference: 0 (the default) shows the hint, and
            // 1 is written when the user closes it in onClick.
            int showHit = (int) AppConfig2.getPreference("is_show_dub_orderlist_hit", 0);
            hitLayout.setVisibility(showHit == 0 ? View.VISIBLE : View.GONE);
            orderList.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before the first showOrders that should include the example, because only this path
     * calls initExampleAudio. It is reached from loadData.
     */
    public final void readIntentArgs() {
        Bundle arg = getActivity().getIntent().getExtras();
        if (arg != null) {
            // Bundle.getBoolean returns false when the key is missing, so an intent without the
            // flag clears isCreate.
            isCreate = arg.getBoolean(KEY_IS_CREATE);
        }
        Boolean editExampleAudio = (Boolean) Analytics.get("edit_example_audio", false);
        if (!editExampleAudio) {
            initExampleAudio();
        }
    }

    public final void initExampleAudio() {
        String exampleName = (String) Analytics.get("example_audio_name", "文字转语音_示例音频");
        String exampleFilePath = PathUtils.getAudioDir() + exampleName + ".mp3";
        // Starts true so that a file already in the audio dir skips the asset copy and still gets
        // a bean.
        boolean isListed = true;
        // The example bean is built only when the file is already in the audio dir or the call to
        // ResourceUtils.copyFileFromAssets returns true. Otherwise exampleBean stays null and showOrders skips it.
        if (!FileUtils2.exists(exampleFilePath)) {
           isListed = ResourceUtils.copyFileFromAssets("文字转语音_示例音频.mp3", exampleFilePath);
        }
        if (isListed) {
            exampleBean = new TextToVoiceOrderBean();
            // Fixed metadata describing the bundled file; none of it is read back from the file.
            exampleBean.setAnchor_id(10);
            exampleBean.setCreate_time(1706581761L);
            // id -110 marks the bundled example audio
            exampleBean.setId(-110);
            exampleBean.setNum(0);
            exampleBean.setTitle(exampleName);
            exampleBean.setUpdate_time(1706581761L);
            exampleBean.setVoice_duration(54);
            exampleBean.setVoice_format("mp3");
            exampleBean.setVoice_size(605181);
            new StringBuilder().append("44").append(exampleFilePath);
            exampleBean.setVoice_url(exampleFilePath);
            exampleBean.setFileLocalPath(exampleFilePath);
            exampleBean.setContent("欢迎使用我们的【文字转语音功能】来制作高品质配音作品。功能可用于广告配音、短视频配音、文本有声朗读等多种场景，一键合成即可生成配音文件，非常简单，方便。\n" +
                    "\n" +
                    "产品主要功能有：\n" +
                    "\n" +
                    "1. 智能文字识别：采用智能文字识别技术，准确将文本转换为语音。\n" +
                    "\n" +
                    "2. 情绪主播：包含几十位风格多样的主播，支持普通话、英语、粤语等各种方言；同时可根据场景选择合适的主播情绪，以满足您的各种配音需求。\n" +
                    "\n" +
                    "3. 语音调节：支持配置语音速度，语调，音量大小的调节，方便的个性化定制自己想要的声音。\n" +
                    "\n" +
                    "4.  多种背景音乐：内置多种背景音乐，让配音生动有趣，更吸引人。");
            // The stored synthesis settings as a JSON string (speed, pitch, volume, background
            // music and breaks), passed unchanged to the detail screen.
            exampleBean.setContent_formate("{\"bgmusicDelay\":0,\"bgmusicPath\":\"\",\"bgmusicVolume\":5.0,\"listBreakTime\":[],\"listMuliteVoice\":[],\"pitch\":1.0,\"speed\":1.05,\"txtDelay\":0,\"volume\":0.5}");
        }
    }

    /**
     * The popup is created once, but its listener is set again on each call. The callbacks read
     * selectedBean when they run, not when the popup opens. Only the file-share, video and save
     * entries do anything; the rest are empty.
     */
    public final void showShareExportPopup() {
        if (null == audioShareExportPop) {
            audioShareExportPop = new PyAudioShareExportPop(getActivity());
            audioShareExportPop.setPopupGravity(Gravity.BOTTOM);
        }
        audioShareExportPop.setOnItemClickListener(new PyAudioShareExportPop.ShareListener() {
            @Override
            public void onShareFile(View view) {
                // Every acting entry rejects the example row (id -110) with a toast before it
                // touches pendingAction or the presenter.
                if (selectedBean.getId() == -110) {
                    showToast("示例音频不支持分享");
                    return;
                }
                pendingAction = 1;
                // The local file name is the title plus the format. For example, title "demo" with
                // format "mp3" gives MUSIC_DIR + "demo.mp3". If that file already exists, it is
                // copied and opened at once; otherwise onAudioReady does the same work once the
                // download completes.
                String downloadPath = AppConfig2.MUSIC_DIR + selectedBean.getTitle() + "." + selectedBean.getVoice_format();
                boolean exists = FileUtils2.exists(downloadPath);
                if (!exists) {
                    presenter.prepareFile(selectedBean.getTitle(), selectedBean.getVoice_url());
                } else {
                    selectedBean.setFileLocalPath(downloadPath);
                    // The export name keeps the title but takes its extension from the actual
                    // local file name rather than from getVoice_format().
                    String exportPath = PathUtils.getExportDir() + selectedBean.getTitle() + "." + FileNameUtils.getFileExtension(new File(selectedBean.getFileLocalPath()).getName());
                    FileUtils2.copyFile(selectedBean.getFileLocalPath(), exportPath);
                    FileOpenUtils.openFile(getActivity(), exportPath);
                }
            }

            @Override
            public void onShareTxt() {
            }

            @Override
            public void onShareWord() {
            }

            @Override
            public void onShareZm(View view) {
            }

            // Despite its name, this entry sets pendingAction to 3, so onAudioReady moves the row
            // to the first folder. Unlike file sharing, it always calls prepareFile, even when a
            // local copy exists.
            @Override
            public void onShareVideo() {
                if (selectedBean.getId() == -110) {
                    showToast("示例音频不支持同步");
                    return;
                }
                pendingAction = 3;
                String downloadPath = AppConfig2.MUSIC_DIR + selectedBean.getTitle() + "." + selectedBean.getVoice_format();
                presenter.prepareFile(selectedBean.getTitle(), selectedBean.getVoice_url());
            }

            @Override
            public void onShareWx() {
            }

            @Override
            public void onShareQQ() {
            }

            @Override
            public void onShareUrl() {
            }

            @Override
            public void onSharePdf(View view) {
            }

            @Override
            public void onShareQrCode() {
            }

            @Override
            public void onSharePC() {
            }

            @Override
            public void onShareMore() {
            }

            @Override
            public void onShareSave() {
                if (selectedBean.getId() == -110) {
                    showToast("示例音频不支持保存");
                    return;
                }
                // Save only sets the action here. prepareFile runs later, and only when the export
                // dialog is confirmed.
                pendingAction = 2;
                showExportDialog();
            }
        });
        audioShareExportPop.showPopupWindow();

    }

    /**
     * The dialog is reused, but its listener is replaced on each call so that the confirm button
     * acts on this call's bean and not on an earlier one.
     */
    public final void showDeleteDialog(final TextToVoiceOrderBean bean) {
        if (null == deleteDialog) {
            deleteDialog = new ConfirmDialog(getActivity(), "订单删除后不能找回，确认删除？", null, "删除");
            deleteDialog.setButtonColor(1);
        }
        deleteDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                deleteDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                deleteDialog.dismissDialog();
                // The example cannot be deleted through the presenter. Setting the flag makes
                // showOrders and readIntentArgs skip it, and the reload then redraws the list
                // without it.
                if (bean.getId() == -110) {
                    Analytics.put("edit_example_audio", true);
                    presenter.loadOrders(2);
                } else {
                    // The list is not changed here; it updates only through whatever the presenter
                    // calls back afterwards.
                    presenter.deleteOrder(bean.getId());
                }
            }
        });
        deleteDialog.showDialog();
    }

    /**
     * Confirming either sends the row to prepareFile or, for the example row whose file is already
     * local, calls onAudioReady directly with its path. Either way, onAudioReady then acts on
     * whatever pendingAction is set at that moment.
     */
    public final void showExportDialog() {
        if (null == exportDialog) {
            // The message is built once, with the display path as it is at first creation.
            exportDialog = new ExportDialog(getActivity(), getResources().getString(R.string.dialog_title_export), "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismissDialog();
                if (selectedBean.getId() == -110) {
                    onAudioReady(selectedBean.getFileLocalPath());
                } else {
                    presenter.prepareFile(selectedBean.getTitle(), selectedBean.getVoice_url());
                }
            }
        });
        exportDialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_list_z;
    }

    /**
     * Rebuilt when missing or when the given context differs from the one it was made with, so it
     * is always shown on the context passed in.
     */
    public final void showSavePathDialog(Context context) {
        if (null == savePathDialog || savePathDialog.getContext() != context) {
            savePathDialog = new ExportDialog2(context, "文件路径:手机内存/Music/0" + this.getString(R.string.app_name) + "0");
        }
        savePathDialog.showDialog();
    }

    /**
     * The popup is created once, and its listener is set again on each call. Here onFile takes the
     * same path as onShareVideo: pendingAction 3, then prepareFile.
     */
    public final void showMoreMenu() {
        if (null == fileMorePopup) {
            fileMorePopup = new PyFileMorePopup(getActivity());
        }
        fileMorePopup.setOnItemClickListener(new PyFileMorePopup.FileMoreListener() {

            @Override
            public void onRename() {
                if (selectedBean.getId() == -110) {
                    showToast("示例音频不支持重命名");
                    return;
                }
                showRenameDialog(selectedBean);
            }

            @Override
            public void onFile() {
                if (selectedBean.getId() == -110) {
                    showToast("示例音频不支持同步");
                    return;
                }
                // This must be set before prepareFile, because onAudioReady decides what to do
                // from this field alone.
                pendingAction = 3;
                String downloadPath = AppConfig2.MUSIC_DIR + selectedBean.getTitle() + "." + selectedBean.getVoice_format();
                presenter.prepareFile(selectedBean.getTitle(), selectedBean.getVoice_url());
            }

            @Override
            public void onDelete() {
                showDeleteDialog(selectedBean);
            }
        });
        fileMorePopup.showPopupWindow();
    }

    /**
     * Fills in the current title and moves the cursor to the end, so the user can edit the name
     * straight away.
     */
    public final void showRenameDialog(final TextToVoiceOrderBean bean) {
        if (null == renameDialog) {
            renameDialog = new InputDialog(getActivity(), "重命名", null, null);
        }
        renameDialog.getInput().setText(bean.getTitle());
        renameDialog.getInput().setSelection(renameDialog.getInput().getText().length());
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // The input is trimmed first, so a name of only spaces counts as empty. In that
                // case a toast is shown and the dialog stays open.
                String newName = renameDialog.getInput().getTrimmedString();
                if (TextUtils.isEmpty(newName)) {
                    showToast("输入不能为空");
                } else {
                    renameDialog.dismissDialog();
                    // The path is built from the old title. For example, title "a" with format
                    // "mp3" gives MUSIC_DIR + "a.mp3". If that file exists, it is passed on so
                    // that showPairResult can rename it; the empty string means there is no local
                    // copy.
                    String downloadPath = AppConfig2.MUSIC_DIR + bean.getTitle() + "." + bean.getVoice_format();
                    boolean exists = FileUtils2.exists(downloadPath);
                    if (!exists) {
                        presenter.renameOrder(bean.getId(), newName, "");
                    } else {
                        presenter.renameOrder(bean.getId(), newName, downloadPath);
                    }
                }
            }
        });
        renameDialog.showDialog();
    }

    /**
     * 分享
     */
    public final void showShareDialog(final String title, final String content, final String url) {
        // Created once. Every platform entry dismisses the popup, shares with the same icon, title
        // and url, logs an analytics event and then calls UserSession.onShareFinished, in that
        // order.
        if (null == sharePopup) {
            sharePopup = new SharePopup(getActivity());
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void clickShareWx() {
                sharePopup.dismiss();
                ShareUtils.shareToPlatform(getActivity(), R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(getActivity(), "share_file_wx");
                UserSession.onShareFinished();
            }

            @Override
            public void clickShareWxCircle() {
                sharePopup.dismiss();
                ShareUtils.shareToPlatform(getActivity(), R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(getActivity(), "share_file_wxcircle");
                UserSession.onShareFinished();
            }

            @Override
            public void clickShareSina() {
                sharePopup.dismiss();
                // For the Sina platform only, the given content is replaced by a fixed sentence
                // with the title in it.
                String sina_content = "我分享了一条录音《" + title + "》，快来听听吧！播放请戳链接->>";
                ShareUtils.shareToPlatform(getActivity(), R.drawable.icon_rec_128, title, sina_content, url, SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(getActivity(), "share_file_sina");
                UserSession.onShareFinished();
            }

            @Override
            public void clickShareQQ() {
                sharePopup.dismiss();
                ShareUtils.shareToPlatform(getActivity(), R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(getActivity(), "share_file_qq");
                UserSession.onShareFinished();
            }

            @Override
            public void clickShareQQzoom() {
                sharePopup.dismiss();
                ShareUtils.shareToPlatform(getActivity(), R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(getActivity(), "share_file_qzone");
                UserSession.onShareFinished();
            }

            @Override
            public void clickShareDing() {
                sharePopup.dismiss();
                ShareUtils.shareToPlatform(getActivity(), R.drawable.icon_rec_128, title, content, url, SHARE_MEDIA.DINGTALK);
                MobclickAgent.onEvent(getActivity(), "share_file_ding");
                UserSession.onShareFinished();
            }
        });
        sharePopup.showPopupWindow();
    }

    /**
     * The expiry shown in days comes from a preference that defaults to 10; for example, a stored
     * 7 puts 7 into the hint text.
     */
    @Override
    public void loadData() {
        readIntentArgs();
        int expire = (int) AppConfig2.getPreference("order_expire_time", 10);
        hintText.setText("温馨提示：音频记录有效期" + expire + "天，请记得及时导出");
    }

    /**
     * The presenter calls this after a rename. An empty localPath means no local file was found.
     * The new file name uses selectedBean's format and newTitle; for example, "b" with "mp3" gives
     * MUSIC_DIR + "b.mp3".
     */
    @Override
    public void showPairResult(String localPath, String newTitle) {
        showToast("重命名成功");
        if (!localPath.equals("")) {
            File originFile = new File(localPath);
            File destFile = new File(AppConfig2.MUSIC_DIR + newTitle + "." + selectedBean.getVoice_format());
            // The boolean result of renameTo is not checked, and the success toast above has
            // already been shown by then.
            originFile.renameTo(destFile);
        }
    }

    @Override
    public void showSubmit(View v) {

    }

    /**
     * Binds the views and sets up the list. Row taps and child clicks both write selectedBean
     * before anything else, which the popups and dialogs depend on.
     */
    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);
        hitLayout = rootView.findViewById(R.id.ll_hit);
        orderList = rootView.findViewById(R.id.rv_order);
        createDubLayout = rootView.findViewById(R.id.ll_create_dub);
        emptyLayout = rootView.findViewById(R.id.ll_container_empty);
        hintText = rootView.findViewById(R.id.tv_order_hit);
        createDubLayout.setOnClickListener(this);
        rootView.findViewById(R.id.iv_close_hit).setOnClickListener(this);
        orderList.setLayoutManager(new LinearLayoutManager(getActivity()));
        orderAdapter = new TextToVoiceOrderAdapter();
        orderList.setAdapter(orderAdapter);
        orderAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                try {
                    selectedBean = (TextToVoiceOrderBean) adapter.getItem(position);
                    Gson gson = new Gson();
                    new StringBuilder().append("Content_formate:").append(gson.toJson(selectedBean));
                    // The example row has no order on the server, so the detail screen gets the
                    // whole bean; other rows pass only their id.
                    if (selectedBean.getId() == -110) {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildBeanBundle(selectedBean));
                    } else {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildIdBundle(selectedBean.getId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        orderAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                selectedBean = (TextToVoiceOrderBean) adapter.getItem(position);
                int id = view.getId();
                // Playback is paused before the share or more-menu popup opens. Rename and delete
                // open their dialogs without pausing.
                if (id == R.id.iv_share) {
                    if (orderAdapter != null) {
                        orderAdapter.pauseMediaPlayer();
                    }
                    showShareExportPopup();

                } else if (id == R.id.iv_download) {
                    if (orderAdapter != null) {
                        orderAdapter.pauseMediaPlayer();
                    }
                    showMoreMenu();
                } else if (id == R.id.btn_rename) {
                    showRenameDialog(selectedBean);
                } else if (id == R.id.btn_delete) {
                    showDeleteDialog(selectedBean);
                } else if (id == R.id.ll_container1) {
                    Gson gson = new Gson();
                    new StringBuilder().append("Content_formate:").append(gson.toJson(selectedBean));
                    if (selectedBean.getId() == -110) {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildBeanBundle(selectedBean));
                    } else {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class, TextToVoiceOrderDetailActivity.buildIdBundle(selectedBean.getId()));
                    }
                }
            }
        });

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Creating a new dub follows the same package-name split as showOrders: close the
        // activities, or open TextToVoiceActivity on tab 0.
        if (id == R.id.ll_create_dub) {
            if (getActivity().getPackageName().equals("cn.zhixiohao.speechtotext")) {
                EventBus.getDefault().post(new AnchorBeanEvent(null,null,""));
                ActivityFinishHelper.finishAll(getActivity());
                getActivity().finish();
            } else {
                startActivityWithBundle(TextToVoiceActivity.class, TextToVoiceActivity.buildBundle(0, null, ""));
            }
        } else if (id == R.id.iv_close_hit) {
            hitLayout.setVisibility(View.GONE);
            // Writing 1 here keeps the hint hidden on later loads, because showOrders shows it
            // only while the value is 0.
            AppConfig2.putPreference("is_show_dub_orderlist_hit", 1);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (orderAdapter != null) {
            // Releases the adapter's player when the fragment is destroyed. The pause calls
            // elsewhere only stop playback.
            orderAdapter.releaeMediaPlayer();
        }
    }

    /**
     * When shown and hidden like a tab, the fragment reloads on becoming visible and pauses
     * playback on being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            presenter.loadOrders(2);
        } else {
            if (orderAdapter != null) {
                orderAdapter.pauseMediaPlayer();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // There is no null check here; this relies on initViews having created the adapter before
        // the first pause.
        orderAdapter.pauseMediaPlayer();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.loadOrders(2);
    }

    /**
     * The url comes from the presenter. The share popup also needs currentBean for the title and
     * content, and is skipped while that is null.
     */
    @Override
    public void showStatus(String url) {
        if (currentBean != null) {
            showShareDialog(currentBean.getTitle(), currentBean.getContent(), url);
        }
    }

    /**
     * targetPath is not used. Paths are rebuilt from selectedBean's title and format, so
     * selectedBean must still point to the row that started the request.
     */
    @Override
    public void onAudioReady(String targetPath) {
        if (pendingAction == 1) {
            // Same result as the file-share shortcut: record the local path, copy the file to the
            // export dir under its title, and open that copy.
            String downloadPath = AppConfig2.MUSIC_DIR + selectedBean.getTitle() + "." + selectedBean.getVoice_format();
            selectedBean.setFileLocalPath(downloadPath);
            String exportPath = PathUtils.getExportDir() + selectedBean.getTitle() + "." + FileNameUtils.getFileExtension(new File(selectedBean.getFileLocalPath()).getName());
            FileUtils2.copyFile(selectedBean.getFileLocalPath(), exportPath);
            FileOpenUtils.openFile(getActivity(), exportPath);
        } else if (pendingAction == 2) {
            // The save branch only shows where the file was placed; it does no copying here.
            showSavePathDialog(getActivity());
        } else if (pendingAction == 3) {
            String downloadPath = AppConfig2.MUSIC_DIR + selectedBean.getTitle() + "." + selectedBean.getVoice_format();
            selectedBean.setFileLocalPath(downloadPath);
            // Always uses the first folder that the query returns for the current user, and passes
            // its id and name with the row to the presenter.
            List<FolderBean> list = DBFolderUtils.queryFolderByUserId();
            presenter.moveToFolder(list.get(0).getFolderId(), list.get(0).getFolderName(), selectedBean);
        }
    }
}
