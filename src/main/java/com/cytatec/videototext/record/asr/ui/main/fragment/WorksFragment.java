/*
 * Shows the signed-in user's text-to-voice orders as a searchable list and lets each order be
 * opened, renamed, deleted, re-edited or exported as MP3, MP4 or SRT. The presenter loads orders
 * and reports back through the View2 callbacks. showOrders stores them in allOrders, and
 * filteredOrders is what the adapter displays. A tap on a list row or its buttons stores
 * selectedOrder first, and the pops, dialogs and later presenter callbacks all read that field.
 * exportType is set by the export pop before the presenter is called, and showPair later branches
 * on it to either offer the MP3 or build an MP4.
 */
package com.cytatec.videototext.record.asr.ui.main.fragment;

import app.util.PathUtils;
import app.util.FileUtils2;
import app.util.FileOpenUtils;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp4Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;
import cn.misatix.string2audio.ui.activity.TextToVoiceOrderDetailActivity;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.gson.Gson;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.common.pop.ExportPop;
import com.cytatec.videototext.record.asr.ui.common.pop.WorksListMorePop;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.works.adapter.WorksListAdapter;
import com.xw.repo.XEditText;

import app.base.BaseFragment;

import app.presenter2.VoiceOrderPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.dialog2.DeleteHintDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;

import app.contract2.OrderListContract;

import bus.EventBus;

import session.UserSession;

import app.config.AppConfig2;

import app.config.Analytics;

/**
 * A list screen on BaseFragment with VoiceOrderPresenter; it implements OrderListContract.View2 so
 * the presenter can push lists, single orders, download results and rename results back to it.
 */
public class WorksFragment extends BaseFragment<VoiceOrderPresenter> implements OrderListContract.View2 {

    public LinearLayout containerLayout;
    public TextView startDubView;
    public LinearLayout searchLayout;
    public TextView clearTextView;
    public LinearLayout emptyLayout;
    public ImageView searchIcon;
    public XEditText searchEdit;
    public RecyclerView recyclerView;

    /**
     * Holds the full list from the last showOrders call; search always filters from this copy,
     * never from filteredOrders.
     */
    public List<TextToVoiceOrderBean> allOrders = new ArrayList<>();
    /**
     * Rows currently shown. showOrders refills this list in place, but onTextChanged can replace
     * it with a new list from searchOrders.
     */
    public List<TextToVoiceOrderBean> filteredOrders = new ArrayList<>();
    public WorksListAdapter adapter;
    /**
     * Set by the row and child-click listeners before any pop opens; the more menu, export pops,
     * showPair, showPairInfo and showDesc all read it, so they assume a row was tapped first.
     */
    public TextToVoiceOrderBean selectedOrder;
    public ExportPop exportPop;
    public WorksListMorePop morePop;
    public InputDialog renameDialog;
    public DeleteHintDialog deleteDialog;
    public DownloadTypeMp3Pop mp3Pop;
    public DownloadTypeMp4Pop mp4Pop;
    public ExportDialog exportDialog;
    public ExportDialog2 savePathPop;
    public String currentFileName;
    /**
     * Only values 1 and 2 are acted on by showPair; the export pop also stores 3 and 4.
     */
    public int exportType = -1; // 1: mp3, 2: mp4

    @Override
    public void initData() {
        // The presenter is created here and is used by loadData, the list listeners and every
        // export and edit path below.
        presenter = new VoiceOrderPresenter();
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        containerLayout = view.findViewById(R.id.ll_container);
        startDubView = view.findViewById(R.id.tv_start_dub);
        searchLayout = view.findViewById(R.id.ll_search);
        clearTextView = view.findViewById(R.id.tv_dis);
        emptyLayout = view.findViewById(R.id.ll_container_empty);
        searchIcon = view.findViewById(R.id.iv_search);
        searchEdit = view.findViewById(R.id.ed_search);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The adapter is built before the listeners are attached, so the search watcher always has
        // an adapter to call.
        initRecyclerView();
        initListeners();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_works;
    }

    @Override
    public void loadData() {
        // When logged out, no request is made and only the empty layout is shown.
        if (UserSession.isLoggedIn()) {
            // The argument 2 is passed through unchanged, and every list reload in this fragment
            // uses the same value.
            presenter.loadOrderList(2);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCode(String status) {
        // The status string is ignored; this callback always shows the save-path dialog.
        showSavePathPop(getActivity());
    }

    public final void initRecyclerView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new WorksListAdapter();
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // 点击列表项跳转到详情页
                searchEdit.clearFocus();
                // Any failure in the cast or the activity launch is caught and printed, so a bad
                // row does not crash the screen.
                try {
                    selectedOrder = (TextToVoiceOrderBean) adapter.getItem(position);
                    // A row with id -110 sends the whole bean to the detail screen; every other
                    // row sends only its id.
                    if (selectedOrder.getId() == -110) {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class,
                                TextToVoiceOrderDetailActivity.buildBeanBundle(selectedOrder));
                    } else {
                        startActivityWithBundle(TextToVoiceOrderDetailActivity.class,
                                TextToVoiceOrderDetailActivity.buildIdBundle(selectedOrder.getId()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // Focus is cleared first so the search field does not keep focus while a pop or
                // dialog is showing.
                searchEdit.clearFocus();
                // The tapped order is stored before branching, so the share and more pops act on
                // this row.
                selectedOrder = (TextToVoiceOrderBean) adapter.getItem(position);

                if (view.getId() == R.id.iv_share) {
                    // 分享按钮点击
                    if (WorksFragment.this.adapter != null) {
                        // Playback in the list is paused before a pop covers it.
                        WorksFragment.this.adapter.pauseMediaPlayer();
                    }
                    showExportPop();
                } else if (view.getId() == R.id.iv_more) {
                    // 更多菜单点击
                    if (WorksFragment.this.adapter != null) {
                        WorksFragment.this.adapter.pauseMediaPlayer();
                    }
                    showMoreMenu();
                }
            }
        });
    }

    public void initListeners() {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening search swaps the icon for the search bar; the clear button below swaps
                // them back.
                searchLayout.setVisibility(View.VISIBLE);
                searchIcon.setVisibility(View.GONE);
            }
        });

        clearTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which restores the full list before the
                // bar is hidden.
                searchEdit.setText("");
                searchLayout.setVisibility(View.GONE);
                searchIcon.setVisibility(View.VISIBLE);
                searchEdit.clearFocus();
                KeyboardUtils.hideSoftInput(clearTextView);
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank or whitespace-only text restores every order. Other text is matched
                // untrimmed, so "ab " only matches titles that contain "ab" followed by a space.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    filteredOrders.clear();
                    filteredOrders.addAll(allOrders);
                    adapter.replaceData(filteredOrders);
                } else {
                    // This replaces the filteredOrders reference, and the adapter receives the new
                    // list.
                    filteredOrders = searchOrders(s.toString());
                    adapter.replaceData(filteredOrders);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Labels the keyboard action key for search; the filtering itself is already done by the
        // text watcher.
        searchEdit.setImeActionLabel("搜索", EditorInfo.IME_ACTION_SEARCH);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchOrders(searchEdit.getText().toString().trim());
                }
                return false;
            }
        });

        startDubView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-in users are sent to tab 2 of MainActivity, which assumes MainActivity is
                // the host; logged-out users are sent to login.
                if (UserSession.isLoggedIn()) {
                    ((MainActivity) getActivity()).performTabClick(2);
                } else {
                    startActivityOf(LoginActivity.class);
                }
            }
        });
    }

    /**
     * Does a case-sensitive substring match on titles and keeps the original order, skipping null
     * or empty titles. For example, with titles "Hello", "", "World" and key "o", the result is
     * Hello and World. With key "" the result is the same two items, because contains("") is true
     * for every non-empty title.
     */
    public final List<TextToVoiceOrderBean> searchOrders(String key) {
        List<TextToVoiceOrderBean> newData = new ArrayList<>();
        for (int i = 0; i < allOrders.size(); i++) {
            String title = allOrders.get(i).getTitle();
            if (TextUtils.isEmpty(title)) {
                continue;
            }
            if (title.contains(key)) {
                newData.add(allOrders.get(i));
            }
        }
        return newData;
    }

    @Override
    public void showOrders(List<TextToVoiceOrderBean> data) {
        // Both lists are cleared first, so a null or empty result leaves nothing stale and shows
        // the empty layout.
        allOrders.clear();
        filteredOrders.clear();
        new Gson().toJson(data);
        if (data != null && data.size() > 0) {
            allOrders.addAll(data);
            // The current search text is reapplied so a reload keeps the filter. Because
            // searchOrders skips empty titles, orders without a title do not appear after a
            // reload, even when the search text is empty.
            filteredOrders.addAll(searchOrders(searchEdit.getText().toString()));
            adapter.replaceData(filteredOrders);

            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showOrder(final TextToVoiceOrderBean data) {
        new Gson().toJson(data);
        // Orders whose multi-anchor flag is 2 get a toast and are not re-edited.
        if (data.getIs_multiple_anchor() == 2) {
            showToast("对话配音不支持重新编辑");
            return;
        }
        // The anchor id is turned into a string by concatenating it with "".
        JumpActyUtil.DefaultAnchor(data.getAnchor_id() + "");
        ((MainActivity) getActivity()).performTabClick(2);
        // The AnchorBeanEvent carrying this order is posted 1000 ms after the tab switch is
        // requested, not at the same moment.
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                EventBus.getInstance().post(new AnchorBeanEvent(null, data, ""));
            }
        }, 1000);
    }

    @Override
    public void showSwitch(Boolean data) {
        // The Boolean is unboxed here, so a null value would throw; true and false each show their
        // own toast.
        if (data) {
            showToast("保存到相册成功");
        } else {
            showToast("保存到相册失败");
        }
    }

    @Override
    public void showPair(String name, String localPath) {
        // A value of 1 offers the downloaded file through the MP3 share pop. A value of 2 builds a
        // video from it, for example name "Song" gives the video-dir path "Song.mp4".
        if (exportType == 1) {
            // MP3
            showMp3DownloadDialog(name, localPath, "mp3");
        } else if (exportType == 2) {
            // MP4
            String videoPath = PathUtils.getVideoDir() + name + ".mp4";
            String videoBgPath = PathUtils.getVideoDir() + "create_video_pic.png";
            // The background image is copied from assets only when absent, so later exports reuse
            // the same file.
            if (!FileUtils.isFileExists(videoBgPath)) {
                ResourceUtils.copyFileFromAssets("create_video_pic.png", videoBgPath);
            }
            presenter.createVideo(videoPath, videoBgPath, localPath);
        }
    }

    @Override
    public void showPairInfo(String data, String name) {
        // 重命名成功回调
        showToast("重命名成功");
        // An empty path means there was no local copy to move, because showRenameDialog passes ""
        // in that case.
        if (!data.equals("")) {
            File sdcardFile = new File(data);
            // The new file keeps the selected order's format, for example name "Song" with format
            // "mp3" gives MUSIC_DIR + "Song.mp3".
            File newFile = new File(AppConfig2.MUSIC_DIR + name + "." + selectedOrder.getVoice_format());
            sdcardFile.renameTo(newFile);
        }
    }

    @Override
    public void showDesc(String path) {
        // The video result is offered under the selected order's title.
        showMp4DownloadDialog(selectedOrder.getTitle(), path, "mp4");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On becoming visible, the list is reloaded when logged in, or emptied and replaced by the
        // empty layout when logged out.
        if (!hidden) {
            if (UserSession.isLoggedIn()) {
                presenter.loadOrderList(2);
            } else {
                allOrders.clear();
                filteredOrders.clear();
                adapter.replaceData(filteredOrders);
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
            searchEdit.clearFocus();
        } else {
            searchEdit.clearFocus();
            if (adapter != null) {
                // When the fragment is hidden, the adapter's media player is released, not just
                // paused.
                adapter.releaeMediaPlayer();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player is also released on pause, so audio stops when the screen leaves the
        // foreground.
        if (adapter != null) {
            adapter.releaeMediaPlayer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume reloads only for logged-in users; the logged-out empty state is set elsewhere.
        if (UserSession.isLoggedIn()) {
            presenter.loadOrderList(2);
        }
    }

    public void showExportPop() {
        // The pop is built once, but its listener is replaced on every call.
        if (exportPop == null) {
            exportPop = new ExportPop(getActivity());
        }
        exportPop.setOnItemClickListener(new ExportPop.ExportListener() {
            @Override
            public void onMp3Click(View view) {
                // exportType is stored before presenter.onClick so the result callback knows which
                // format was chosen.
                exportType = 1;
                presenter.onClick(view);
            }

            @Override
            public void onMp4Click(View view) {
                exportType = 2;
                presenter.onClick(view);
            }

            @Override
            public void onMp4ZClick(View view) {
                exportType = 3;
            }

            @Override
            public void onSrtClick(View view) {
                // SRT export passes the click on with exportType 4; showSubmit handles that item
                // by opening the detail screen.
                exportType = 4;
                presenter.onClick(view);
            }
        });
        exportPop.showPopupWindow();
    }

    public final void showMoreMenu() {
        if (morePop == null) {
            morePop = new WorksListMorePop(getActivity());
        }
        // The edit entry's visibility is driven by the order's multi-anchor flag.
        morePop.setEditVisible(selectedOrder.getIs_multiple_anchor());
        morePop.setOnItemClickListener(new WorksListMorePop.WorksListMoreListener() {
            @Override
            public void onShareClick(View view) {
            }

            @Override
            public void onEditClick(View view) {
                // Asks the presenter for the full order by id before re-editing.
                presenter.loadOrderDetail(selectedOrder.getId());
            }

            @Override
            public void onRenameClick(View view) {
                // A row with id -110 is refused with a toast instead of opening the dialog.
                if (selectedOrder.getId() == -110) {
                    showToast("示例音频不支持重命名");
                } else {
                    showRenameDialog(selectedOrder);
                }
            }

            @Override
            public void onDeleteClick(View view) {
                showDeleteDialog(selectedOrder);
            }
        });
        morePop.showPopupWindow();
    }

    public final void showRenameDialog(final TextToVoiceOrderBean data) {
        // The dialog is reused, but the listener is reattached each time so it captures the
        // current order.
        if (renameDialog == null) {
            renameDialog = new InputDialog(getActivity(), "重命名", null, null);
        }
        renameDialog.getInput().setText(data.getTitle());
        // Puts the cursor after the prefilled title.
        renameDialog.getInput().setSelection(renameDialog.getInput().getText().length());
        renameDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // Empty input after trimming shows a toast and leaves the dialog open.
                String input = renameDialog.getInput().getTrimmedString();
                if (TextUtils.isEmpty(input)) {
                    showToast("输入不能为空");
                } else {
                    renameDialog.dismissDialog();

                    // For example, title "Demo" with format "mp3" checks MUSIC_DIR + "Demo.mp3".
                    // If that file is missing, "" is sent so showPairInfo skips the local rename.
                    String oldFileName = AppConfig2.MUSIC_DIR + data.getTitle() + "." + data.getVoice_format();
                    if (!FileUtils2.isFileExists(oldFileName)) {
                        presenter.renameOrder(data.getId(), input, "");
                    } else {
                        presenter.renameOrder(data.getId(), input, oldFileName);
                    }
                }
            }
        });
        renameDialog.showDialog();
    }

    public final void showDeleteDialog(final TextToVoiceOrderBean data) {
        if (deleteDialog == null) {
            deleteDialog = new DeleteHintDialog(getActivity(),
                    "删除作品", "确定删除作品文件吗？");
        }

        // The listener is replaced on every show so confirm acts on the order passed in.
        deleteDialog.setListener(new DeleteHintDialog.DeleteDialogListener() {
            @Override
            public void onSave() {
                // For id -110, no delete request is sent; an analytics flag is recorded and the
                // list is reloaded.
                if (data.getId() == -110) {
                    Analytics.put("edit_example_audio", Boolean.TRUE);
                    presenter.loadOrderList(2);
                } else {
                    // Deletes by id and also passes the voice URL to the presenter.
                    presenter.deleteOrder(data.getId(), data.getVoice_url());
                }
            }

            @Override
            public void onCancel() {

            }
        });
        deleteDialog.show();
    }

    @Override
    public void showSubmit(View v) {
        // Branches on which export item was clicked.
        switch (v.getId()) {
            case R.id.ll_export_mp3:
                // The cached audio name comes from AuthCode.encode of the voice URL plus ".mp3" in
                // the audio dir. A missing file is downloaded; an existing one goes straight to
                // the MP3 pop.
                String audioFileName = PathUtils.getAudioDir()
                        + AuthCode.encode(selectedOrder.getVoice_url()) + ".mp3";
                if (!FileUtils.isFileExists(audioFileName)) {
                    presenter.downloadAudio(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                } else {
                    showMp3DownloadDialog(selectedOrder.getTitle(), audioFileName, "mp3");
                }
                break;
            case R.id.ll_export_mp4:
                // MP4 uses the same audio cache check. With the audio already present, the video
                // is built at once; otherwise the download comes first.
                String audioFileName2 = PathUtils.getAudioDir()
                        + AuthCode.encode(selectedOrder.getVoice_url()) + ".mp3";
                if (!FileUtils.isFileExists(audioFileName2)) {
                    presenter.downloadAudio(selectedOrder.getTitle(), selectedOrder.getVoice_url());
                } else {
                    // 音频已存在，直接生成视频
                    String videoPath = PathUtils.getVideoDir() + selectedOrder.getTitle() + ".mp4";
                    String videoBgPath = PathUtils.getVideoDir() + "create_video_pic.png";
                    if (!FileUtils.isFileExists(videoBgPath)) {
                        ResourceUtils.copyFileFromAssets("create_video_pic.png", videoBgPath);
                    }
                    presenter.createVideo(videoPath, videoBgPath, audioFileName2);
                }
                break;
            case R.id.ll_export_srt:
                // SRT export opens the detail screen with the SRT bundle flag set to true.
                startActivityWithBundle(TextToVoiceOrderDetailActivity.class,
                        TextToVoiceOrderDetailActivity.buildSrtBundle(selectedOrder.getId(), true));
                break;
            default:
                break;
        }
    }

    /**
     * 显示MP3下载对话框
     */
    public void showMp3DownloadDialog(final String name, final String localPath, final String extension) {
        // The pop is created once, and a new listener bound to this path and name is set on each
        // call.
        if (mp3Pop == null) {
            mp3Pop = new DownloadTypeMp3Pop(getActivity());
        }
        mp3Pop.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onWxClick(View v) {
                // Each share option passes the same local file with a different target constant.
                FileOpenUtils.shareFileToApp(getActivity(), localPath, FileOpenUtils.WECHAT);
            }

            @Override
            public void onQqClick(View v) {
                FileOpenUtils.shareFileToApp(getActivity(), localPath, FileOpenUtils.QQ);
            }

            @Override
            public void onMoreClick(View v) {
                FileOpenUtils.shareFile(getActivity(), localPath);
            }

            @Override
            public void onPohoClick(View v) {
                // The save option copies the file into the music folder through showExportDialog.
                showExportDialog(name, localPath, extension);
            }
        });
        mp3Pop.showPopupWindow();
    }

    /**
     * 显示MP4下载对话框
     */
    public void showMp4DownloadDialog(final String name, final String localPath, final String extension) {
        if (mp4Pop != null) {
            mp4Pop = null;
        }
        // A fresh pop is built every call so setVideoPath applies to this video only.
        mp4Pop = new DownloadTypeMp4Pop(getActivity());
        mp4Pop.setVideoPath(localPath);
        mp4Pop.setOnItemClickListener(new DownloadTypeMp4Pop.Mp4PopListener() {
            @Override
            public void onWxClick(View v) {
                FileOpenUtils.shareFileToApp(getActivity(), localPath, FileOpenUtils.WECHAT);
            }

            @Override
            public void onMoreClick(View v) {
                FileOpenUtils.shareFile(getActivity(), localPath);
            }

            @Override
            public void onQqClick(View v) {
                FileOpenUtils.shareFileToApp(getActivity(), localPath, FileOpenUtils.QQ);
            }

            @Override
            public void onAlbumClick(View v) {
                // The presenter saves the local video file to the album.
                presenter.saveImageToAlbum(getActivity(), new File(localPath));
            }
        });
        mp4Pop.showPopupWindow();
    }

    /**
     * 显示导出对话框
     */
    public final void showExportDialog(final String name, final String localPath, final String extension) {
        // The name is kept in a field that the confirm listener reads when building the
        // destination path.
        currentFileName = name;
        // The dialog is built once, so its title and location text are fixed at first use.
        if (exportDialog == null) {
            exportDialog = new ExportDialog(getActivity(),
                    getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.MUSIC_DISPLAY_PATH, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismissDialog();
                // The folder is created if needed before copying. For example, name "Song" with
                // extension "mp3" goes to MUSIC_DIR + "Song.mp3". The path dialog appears only if
                // the copy succeeds.
                FileUtils.createOrExistsDir(AppConfig2.MUSIC_DIR);
                String musicPath = AppConfig2.MUSIC_DIR
                        + currentFileName + "." + extension;
                if (FileUtils.copy(localPath, musicPath)) {
                    showSavePathPop(getActivity());
                }
            }
        });
        exportDialog.showDialog();
    }

    public final void showSavePathPop(Context context) {
        // The dialog is rebuilt when the context changes and reused otherwise.
        if (savePathPop == null || savePathPop.getContext() != context) {
            savePathPop = new ExportDialog2(context, "文件路径:" + "手机内存/Music/0"
                    + getString(R.string.app_name) + "0");
        }
        savePathPop.showDialog();
    }
}
