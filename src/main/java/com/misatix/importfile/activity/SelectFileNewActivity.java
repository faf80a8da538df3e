/*
 * Lists audio files found on the device for import and hands the one the user taps to whichever
 * flow the launching screen asked for. A presenter scans storage and calls onAudioFileFound for
 * each file; those beans collect in allAudioList. Every refresh rebuilds filteredAudioList from
 * the search text, drops entries whose name and edit time match, narrows it to the selected source
 * tab and sorts it by the stored "sort_type_import" code before giving it to the adapter.
 * fromType, read from the intent, decides what a row's import button does, and the upload-for-text
 * flow runs through a chain of presenter callbacks that share the file fields set on the tap. A
 * multi-select mode imports up to ten checked rows at once, and a Wi-Fi panel starts a local
 * service and shows its address.
 */
package com.misatix.importfile.activity;

import convert.SelectFilePresenter;

import app.util.ActivityFinishHelper;
import app.util.AppStatus;
import app.util.AudioDurationUtils2;
import util.AudioSourceUtils;
import app.util.FileNameUtils;
import app.util.FileUtils2;
import app.util.PathUtils;
import util.PermissionUtils;
import app.util.DocumentFileUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils;
import app.util.ToastUtils2;
import app.util.TimeFormatUtils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GetStsAccountBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.VoiceTextOrderDetailBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.FolderBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBFolderUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.ImportAudioListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextResultAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.TextToVoiceAddEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV2Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV3Activity;
import cn.misatix.imagetotext.module_real_time_asr.order.activity.SwitchTextDetailV4Activity;
import cn.misatix.imagetotext.module_real_time_asr.util.JumpActyUtil;

import com.airbnb.lottie.LottieAnimationView;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.xw.repo.XEditText;
import com.misatix.importfile.adapter.SelecFileListAdapter;
import com.misatix.importfile.common.popupwindows.GuidePopup;
import com.misatix.importfile.common.popupwindows.GuideQWPopup;
import com.misatix.importfile.common.popupwindows.SortPopup;
import com.misatix.importfile.common.popupwindows.SortSelectFilePopup;
import com.misatix.importfile.wifi.receiver.MybroadcastReceiver;
import com.misatix.importfile.wifi.service.CoreService;
import com.misatix.importfile.wifi.utils.FileUtils;
import com.misatix.importfile.wifi.utils.LogUtils;
import com.misatix.importfile.wifi.utils.NetUtils;
import com.misatix.moduleaudioediting.activity.CheapEditFileActivity;
import com.misatix.moduleaudioediting.activity.EditFileActivity;
import com.misatix.moduleaudioediting.activity.SplitAudioActivity;

import java.io.File;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import dialog.ImportProgressDialog;
import dialog.ImportTaskHelper;

import contract.ImportView;

import app.dialog2.ConfirmDialog;
import dialog.FolderChooserDialog;
import app.dialog2.FormatDialog;
import permission.PermissionDialog;

import analytics.MapUtils;
import app.analytics.ErrorMessages;
import session.UserSession;
import core.AppContext;
import bus.EventBus;
import app.config.AppConfig2;
import com.cytatec.videototext.record.asr.R;

/*
文件导入
 */
public class SelectFileNewActivity extends BaseActivity<SelectFilePresenter> implements ImportView.Callback, View.OnClickListener {

    /**
     * Intent extra key read by getBundleData into fromType; a missing key reads as 0, which is the
     * save-and-open flow.
     */
    public static final String KEY_FROM_TYPE = "key_from_type";
    /**
     * Intent extra key for showPopup; when it is true, initToolbar shows a guide popup once the
     * views are bound.
     */
    public static final String KEY_IS_SHOWPOP = "key_is_showpop";
    /**
     * Chooses the import action in onItemImportClick: 0, 2, 3, 5, 6, 7, 8 and 9 each have a
     * branch, and any other value makes the import button do nothing beyond the copy and duration
     * check. The multi-select button is only offered for 0 and 5.
     */
    public int fromType = 0;
    public boolean showPopup = false;
    /**
     * Wall-clock time in ms of the last tab-count refresh in onAudioFileFound, used to hold those
     * refreshes to at most one per 2000 ms.
     */
    public long lastAddTime = 0L;
    /**
     * Set in the fromType 7/8 branch of onItemImportClick and read later by onUploadSuccess, so a
     * second tap before the upload ends overwrites it.
     */
    public String fileMeta;
    /**
     * Source tab on screen: 1 all, 2 "Sys", 3 "wx", 4 "QQ", 5 "xmly", 6 "baidu", 7 "dd", 8 the
     * more panel. refreshListByTab filters by it, and its starting value 1 makes the first list
     * show every source.
     */
    public int tabType = 1;
    public String language = "cn";
    /**
     * Passed to the presenter's loadAudioFiles on the next scan; among the tab handlers only the
     * "xmly" tab sets it to false.
     */
    public boolean isAllSource = true;
    /**
     * Request code for the permission settings screen opened from showPermissionDialog;
     * onActivityResult matches it to take the returned URI permission and rescan.
     */
    public static final int REQUEST_SELECT_FILE = 1001;

    public RelativeLayout titleLayout;
    public ImageView navBackIcon;
    public TextView titleText;
    public LinearLayout searchLayout;
    public TextView bdText;
    public TextView rightText;
    public LinearLayout bdUiLayout;
    public LinearLayout bdTab;
    public View bdIndicator;
    public LinearLayout wifiTab;
    public TextView wifiText;
    public View wifiIndicator;
    public LinearLayout sfTab;
    public TextView sfText;
    public View sfIndicator;
    public ImageView wifiIcon;
    public LinearLayout usualTab;
    public ImageView usualIcon;
    public TextView usualText;
    public LinearLayout systemTab;
    public ImageView systemIcon;
    public TextView systemText;
    public LinearLayout wxTab;
    public ImageView wxIcon;
    public TextView wxText;
    public LinearLayout qqTab;
    public ImageView qqIcon;
    public TextView qqText;
    public LinearLayout xmlyTab;
    public ImageView xmlyIcon;
    public TextView xmlyText;
    public LinearLayout baiduTab;
    public ImageView baiduIcon;
    public TextView baiduText;
    public LinearLayout ddTab;
    public ImageView ddIcon;
    public TextView ddText;
    public LinearLayout moreTab;
    public ImageView moreIcon;
    public TextView moreText;
    public LinearLayout qtfmTab;
    public TextView qtfmText;
    public ImageView line0;
    public ImageView line1;
    public ImageView line2;
    public ImageView line3;
    public ImageView line4;
    public ImageView line5;
    public ImageView line6;
    public ImageView line7;
    public ImageView line8;
    public ImageView line9;
    public RecyclerView fileRecycler;
    public LinearLayout emptyContainer;
    public ScrollView wxImportPanel;
    public ScrollView qqImportPanel;
    public ScrollView baiduImportPanel;
    public ScrollView xmlyImportPanel;
    public ScrollView systemImportPanel;
    public ScrollView wifiImportPanel;
    public TextView wifiNameText;
    public TextView wifiHttpText;
    public TextView wifiCopyText;
    public TextView checkText;
    public LinearLayout scanLayout;
    public LottieAnimationView scanAnimation;
    public TextView progressText;
    public LinearLayout empowerLayout;
    public TextView noFileText;
    public TextView pxNameText;
    public TextView localText;
    public TextView pxText;
    public XEditText searchEdit;
    public HorizontalScrollView tabScroll;
    public String uiType;
    public String sRtType;
    public String pageTitle;
    /**
     * Files passed in through onFileSelected; created on first use and capped at 10 entries.
     */
    public List<LocalAudioFileBean> uploadList;
    public boolean initialFlag = true;

    /**
     * Every scanned file longer than 5 s, in arrival order and possibly with repeats.
     * filterAudioByName returns this list itself for an empty keyword, so callers copy from that
     * result and must not clear it. getCheckedAudio reads the check flags from here.
     */
    public List<LocalAudioFileBean> allAudioList = new ArrayList<>();
    /**
     * Working list rebuilt by each refresh: search matches with repeats removed, across all tabs.
     * In multi-select it is replaced by the current tab's rows, and the check-box handler indexes
     * it by adapter position, so its order must match the rows on screen.
     */
    public List<LocalAudioFileBean> filteredAudioList = new ArrayList<>();
    public SelecFileListAdapter fileAdapter;
    /**
     * Like fileMeta, set on the import tap for fromType 7 or 8 and consumed by onUploadSuccess
     * when the order is created.
     */
    public long fileSize;
    public int fileDurationSeconds;
    public String fileSuffix;

    /**
     * Dialogs and popups below are created on first use and reused for the life of the activity.
     */
    public ConfirmDialog exitDialog;
    public ImportProgressDialog parseDialog;
    public ImportTaskHelper importDialog;
    public PermissionDialog permissionDialog;
    public SortPopup sortPopup;
    public SortSelectFilePopup sortSelectPopup;
    public FolderChooserDialog folderPopup;
    public List<FolderBean> folderList;
    public ConfirmDialog unusedDialog;
    public GuidePopup guidePopup;
    public GuideQWPopup guideQWPopup;
    /**
     * Order task id from onTaskIdReceived; showVoiceTextOrderDetail polls with it every 2 s until
     * the order ends.
     */
    public String lastTaskId;
    /**
     * Registered by startWifiService; unregistered before the next registration there or in
     * onDestroy.
     */
    public MybroadcastReceiver wifiReceiver;
    /**
     * False from the start of a scan until onScanFinished. It gates multi-select, the scan
     * spinner, the permission prompt and the "still scanning" toasts.
     */
    public boolean scanFinished;
    /**
     * One flag per scanned source tab. Each is set the first time its tab is opened during a scan
     * and never cleared, so that tab's "still scanning" toast shows at most once per activity,
     * even across rescans.
     */
    public boolean wxScanWarned;
    public boolean qqScanWarned;
    public boolean xmlyScanWarned;
    public boolean baiduScanWarned;
    public boolean ddScanWarned;

    /**
     * Per-source totals written by updateCounts and shown in the tab labels.
     */
    public int systemCount;
    public int wxCount;
    public int qqCount;
    public int xmlyCount;
    public int baiduCount;
    public int ddCount;
    public int totalCount;

    @Override
    public int getLayoutId() {
        return R.layout.activity_file_scan_new;
    }


    /**
     * Copies the launch extras into fields. With no extras every field keeps its default: fromType
     * stays 0, no guide popup, and "title", "uitype" and "sRttype" stay null.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            fromType = extras.getInt(KEY_FROM_TYPE);
            showPopup = extras.getBoolean(KEY_IS_SHOWPOP, false);
            pageTitle = extras.getString("title");
            uiType = extras.getString("uitype");
            sRtType = extras.getString("sRttype");
        }
    }

    @Override
    public void initToolbar() {
        // The extras must be read before initView and the popup check below, because showPopup
        // comes from them.
        getBundleData();
        StatusBarUtils.setColor(this, getWindow(), R.color.bg_app, R.color.bg_app);
        initView();
        if (showPopup) {
            // tabType still holds its initial 1 when this runs, so the plain guide popup is the
            // one chosen here.
            if (tabType == 3 || tabType == 4) {
                showGuideQWPopup();
            } else {
                showGuidePopup();
            }
        }
    }

    /**
     * Binds every view field and routes clicks to this activity's onClick. It has to run before
     * any method that reads those fields, which is why initToolbar calls it first. qtfmTab gets no
     * click listener here.
     */
    public final void initView() {
        titleLayout = this.findViewById(R.id.rl_title);
        navBackIcon = this.findViewById(R.id.iv_navigation_bar_left);
        titleText = this.findViewById(R.id.tv_title);
        pxText = this.findViewById(R.id.tv_px);
        pxText.setOnClickListener(this);
        pxNameText = this.findViewById(R.id.tv_px_name);
        checkText = this.findViewById(R.id.tv_check);
        checkText.setOnClickListener(this);
        searchLayout = this.findViewById(R.id.ll_search);
        searchEdit = this.findViewById(R.id.ed_search);
        rightText = this.findViewById(R.id.tv_navigation_bar_right);
        rightText.setOnClickListener(this);
        tabScroll = this.findViewById(R.id.horizontal);
        localText = this.findViewById(R.id.tv_local);
        bdUiLayout = this.findViewById(R.id.ll_bd_ui);
        bdTab = this.findViewById(R.id.ll_bd);
        bdTab.setOnClickListener(this);
        bdText = this.findViewById(R.id.tv_bd);
        bdIndicator = this.findViewById(R.id.view_bd);
        wifiTab = this.findViewById(R.id.ll_wifi);
        wifiTab.setOnClickListener(this);
        wifiText = this.findViewById(R.id.tv_wifi);
        wifiIndicator = this.findViewById(R.id.view_wifi);
        sfTab = this.findViewById(R.id.ll_sf);
        sfTab.setOnClickListener(this);
        sfText = this.findViewById(R.id.tv_sf);
        sfIndicator = this.findViewById(R.id.view_sf);
        wifiIcon = this.findViewById(R.id.iv_wifi);
        line0 = this.findViewById(R.id.line0);
        usualTab = this.findViewById(R.id.ll_usual);
        usualTab.setOnClickListener(this);
        usualIcon = this.findViewById(R.id.iv_usual);
        usualText = this.findViewById(R.id.tv_usual);
        line1 = this.findViewById(R.id.line1);
        systemTab = this.findViewById(R.id.ll_system);
        systemTab.setOnClickListener(this);
        systemIcon = this.findViewById(R.id.iv_system);
        systemText = this.findViewById(R.id.tv_system);
        line4 = this.findViewById(R.id.line4);
        wxTab = this.findViewById(R.id.ll_wx);
        wxTab.setOnClickListener(this);
        wxIcon = this.findViewById(R.id.iv_wx);
        wxText = this.findViewById(R.id.tv_wx);
        line2 = this.findViewById(R.id.line2);
        qqTab = this.findViewById(R.id.ll_qq);
        qqTab.setOnClickListener(this);
        qqIcon = this.findViewById(R.id.iv_qq);
        qqText = this.findViewById(R.id.tv_qq);
        line3 = this.findViewById(R.id.line3);
        xmlyTab = this.findViewById(R.id.ll_xmly);
        xmlyTab.setOnClickListener(this);
        xmlyIcon = this.findViewById(R.id.iv_xmly);
        xmlyText = this.findViewById(R.id.tv_xmly);
        line5 = this.findViewById(R.id.line5);
        baiduTab = this.findViewById(R.id.ll_baidu);
        baiduTab.setOnClickListener(this);
        baiduIcon = this.findViewById(R.id.iv_baidu);
        baiduText = this.findViewById(R.id.tv_baidu);
        line6 = this.findViewById(R.id.line6);
        ddTab = this.findViewById(R.id.ll_dd);
        ddTab.setOnClickListener(this);
        ddIcon = this.findViewById(R.id.iv_dd);
        ddText = this.findViewById(R.id.tv_dd);
        line7 = this.findViewById(R.id.line7);
        moreTab = this.findViewById(R.id.ll_import_more);
        moreTab.setOnClickListener(this);
        moreIcon = this.findViewById(R.id.iv_more);
        moreText = this.findViewById(R.id.tv_more);
        line8 = this.findViewById(R.id.line8);
        qtfmTab = this.findViewById(R.id.ll_qtfm);
        qtfmText = this.findViewById(R.id.tv_qtfm);
        line9 = this.findViewById(R.id.line9);
        fileRecycler = this.findViewById(R.id.recycler_view);
        emptyContainer = this.findViewById(R.id.ll_container_empty);
        wxImportPanel = this.findViewById(R.id.ll_import_wx);
        qqImportPanel = this.findViewById(R.id.ll_import_qq);
        baiduImportPanel = this.findViewById(R.id.ll_import_baidu);
        xmlyImportPanel = this.findViewById(R.id.ll_import_xmly);
        systemImportPanel = this.findViewById(R.id.ll_import_system);
        wifiImportPanel = this.findViewById(R.id.ll_import_wifi);
        wifiNameText = this.findViewById(R.id.tv_wifi_name);
        wifiHttpText = this.findViewById(R.id.tv_wifi_http);
        wifiCopyText = this.findViewById(R.id.tv_wifi_copy);
        wifiCopyText.setOnClickListener(this);
        scanLayout = this.findViewById(R.id.li_scan);
        scanAnimation = this.findViewById(R.id.lv_scan);
        progressText = this.findViewById(R.id.tv_progress);
        empowerLayout = this.findViewById(R.id.li_empower);
        empowerLayout.setOnClickListener(this);
        noFileText = this.findViewById(R.id.tv_no_file);
        noFileText.setOnClickListener(this);
    }

    /**
     * Rebuilds the list on every change to the search box. The branches below only decide whether
     * the sort and multi-select buttons show; refreshListByTab then redoes the filtering from the
     * box text, and updateCounts relabels the tabs from its result.
     */
    public final void initevent() {
        searchEdit.setOnXTextChangeListener(new XEditText.OnXTextChangeListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                // Empty text restores the full list. The sort button shows only if any file has
                // been found, and the multi-select button follows the same rule but only for
                // fromType 0 or 5.
                if (TextUtils.isEmpty(keyword)) {
                    filteredAudioList.clear();
                    filteredAudioList.addAll(allAudioList);
                    if (filteredAudioList == null || filteredAudioList.size() == 0) {
                        if (fromType == 0 || fromType == 5) {
                            checkText.setVisibility(View.GONE);
                        }
                        pxText.setVisibility(View.GONE);
                    } else {
                        if (fromType == 0 || fromType == 5) {
                            checkText.setVisibility(View.VISIBLE);
                        }
                        pxText.setVisibility(View.VISIBLE);
                    }
                } else {
                    filteredAudioList.clear();
                    filteredAudioList.addAll(filterAudioByName(keyword));
                    // With a keyword, the buttons follow allAudioList rather than the match count,
                    // so they stay visible when a search matches nothing but files exist.
                    if (allAudioList == null || allAudioList.size() == 0) {
                        if (fromType == 0 || fromType == 5) {
                            checkText.setVisibility(View.GONE);
                        }
                        pxText.setVisibility(View.GONE);
                    } else {
                        if (fromType == 0 || fromType == 5) {
                            checkText.setVisibility(View.VISIBLE);
                        }
                        pxText.setVisibility(View.VISIBLE);
                    }
                }
                refreshListByTab(tabType);
                updateCounts(filteredAudioList);
            }
        });
    }



    /**
     * Builds the list once: tapping the footer or scrolling hides the keyboard, and child clicks
     * go to onItemImportClick. scanFinished is cleared before loadAudioFiles starts the first
     * scan. The last argument is false here, while scanAudioFiles passes true.
     */
    public final void initRecyclerView() {
        fileAdapter = new SelecFileListAdapter(R.layout.item_scan_list, allAudioList, fromType);
        View footer = ToastUtils2.createFooter(SelectFileNewActivity.this);
        footer.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                SelectFileNewActivity.this.hideSoftInput(footer);
            }
        });
        fileAdapter.setFooterView(footer);
        fileRecycler.setLayoutManager(new LinearLayoutManager(this));
        fileRecycler.setHasFixedSize(true);
        fileRecycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                SelectFileNewActivity.this.hideSoftInput(view);
            }
        });
        fileAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            this.onItemChildClick(adapter, view, position);
        });
        fileRecycler.setAdapter(fileAdapter);
        scanFinished = false;
        mPresenter.loadAudioFiles(this.mActivity, isAllSource, AudioSourceUtils.getSourceFilter(), false);
    }

    @Override
    public void initEventAndData() {
        // A missing or empty title extra falls back to the fixed page label.
        if (TextUtils.isEmpty(this.pageTitle)) {
            titleText.setText("外部音频转写");
        } else {
            titleText.setText(this.pageTitle);
        }
        // Multi-select is offered only for fromType 0 or 5; switchImportSource enforces the same
        // rule on every tab change.
        if (fromType == 0 || fromType == 5) {
            checkText.setVisibility(View.VISIBLE);
        } else {
            checkText.setVisibility(View.GONE);
        }
        updateSortLabel();
        // The list setup starts the scan, and the search listener is attached after it, once the
        // adapter exists for refreshListByTab to fill.
        initRecyclerView();// 数据列表处理
        initevent();// 事件初始化
        // The "dd" source tab is hidden while AppStatus reports review mode.
        if (AppStatus.isInReview()) {
            ddTab.setVisibility(View.GONE);
        }
    }

    // 更新排序标签
    public final void updateSortLabel() {
        // Maps the stored sort code to label text and arrow. Codes 0 and 1 mean edit time, 3 and 4
        // size, 2 and 7 name. Codes 0, 3 and 2 get the down arrow and 1, 4 and 7 the other arrow.
        // Any other code leaves the label as it was.
        int sortType = (Integer) AppConfig2.getPreference("sort_type_import", 0);
        if (sortType == 0) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
            pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            pxNameText.setText("按修改时间");
        } else if (sortType == 1) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
            pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            pxNameText.setText("按修改时间");
        } else if (sortType == 3) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
            pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            pxNameText.setText("按文件大小");
        } else if (sortType == 4) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
            pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            pxNameText.setText("按文件大小");
        } else if (sortType == 2) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
            pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            pxNameText.setText("按文件名");
        } else if (sortType == 7) {
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
            pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            pxNameText.setText("按文件名");
        }
    }

    // 对筛选后的列表去重并刷新
    public void removeDuplicatesAndRefresh() {
        // Two entries count as one when name plus edit time give the same string, and the first in
        // list order is kept. Example: two "a.mp3" entries both edited at 100 become one.
        if (filteredAudioList != null && filteredAudioList.size() > 0) {
            Set<String> set = new HashSet<>();
            List<LocalAudioFileBean> resultList = new ArrayList<>();
            for (LocalAudioFileBean model : filteredAudioList) {
                String searchName = model.getName() + model.getEdit_time();
                if (!set.contains(searchName)) {
                    set.add(searchName);
                    resultList.add(model);
                }
            }
            filteredAudioList.clear();
            filteredAudioList.addAll(resultList);
        }
        // Runs even when the list is empty, so the adapter is emptied too.
        sortAndSetList(filteredAudioList);
    }

    /**
     * Resets every source tab to gray text on the light background, then marks the tab at position
     * white on blue. position is the tabType value, with 0 for the wifi label. Values outside 0 to
     * 8 leave every tab unmarked, and the separator lines end up hidden in every case.
     */
    public final void updateTabHighlight(int position) {
        wifiText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        line0.setVisibility(View.GONE);
        usualText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        usualText.setBackgroundResource(R.drawable.bg_f5_r8);
        line1.setVisibility(View.GONE);
        systemText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        systemText.setBackgroundResource(R.drawable.bg_f5_r8);
        line4.setVisibility(View.GONE);
        wxText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        wxText.setBackgroundResource(R.drawable.bg_f5_r8);
        line2.setVisibility(View.GONE);
        qqText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        qqText.setBackgroundResource(R.drawable.bg_f5_r8);
        line3.setVisibility(View.GONE);
        xmlyText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        xmlyText.setBackgroundResource(R.drawable.bg_f5_r8);
        line5.setVisibility(View.GONE);
        baiduText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        baiduText.setBackgroundResource(R.drawable.bg_f5_r8);
        line6.setVisibility(View.GONE);
        ddText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        ddText.setBackgroundResource(R.drawable.bg_f5_r8);
        line7.setVisibility(View.GONE);
        moreText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        moreText.setBackgroundResource(R.drawable.bg_f5_r8);
        line8.setVisibility(View.GONE);
        switch (position) {
            case 0:
                wifiText.setTextColor(getResources().getColor(R.color.white));
                wifiText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line0.setVisibility(View.GONE);
                break;
            case 1:
                usualText.setTextColor(getResources().getColor(R.color.white));
                usualText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line1.setVisibility(View.GONE);
                break;
            case 2:
                systemText.setTextColor(getResources().getColor(R.color.white));
                systemText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line4.setVisibility(View.GONE);
                break;
            case 3:
                wxText.setTextColor(getResources().getColor(R.color.white));
                wxText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line2.setVisibility(View.GONE);
                break;
            case 4:
                qqText.setTextColor(getResources().getColor(R.color.white));
                qqText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line3.setVisibility(View.GONE);
                break;
            case 5:
                xmlyText.setTextColor(getResources().getColor(R.color.white));
                xmlyText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line5.setVisibility(View.GONE);
                break;
            case 6:
                baiduText.setTextColor(getResources().getColor(R.color.white));
                baiduText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line6.setVisibility(View.GONE);
                break;
            case 7:
                ddText.setTextColor(getResources().getColor(R.color.white));
                ddText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line7.setVisibility(View.GONE);
                break;
            case 8:
                moreText.setTextColor(getResources().getColor(R.color.white));
                moreText.setBackgroundResource(R.drawable.bg_4c88ff_r8);
                line8.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    // 顶部Tab切换
    public final void updateTopTabStyle(int position) {
        // Position 0 selects the bd tab, 1 the wifi tab and 2 the sf tab, giving it dark bold text
        // and a visible indicator; any other value leaves all three plain.
        bdText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        bdIndicator.setVisibility(View.INVISIBLE);
        bdText.setTypeface(Typeface.DEFAULT);
        wifiText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        wifiIndicator.setVisibility(View.INVISIBLE);
        wifiText.setTypeface(Typeface.DEFAULT);
        sfText.setTextColor(getResources().getColor(R.color.text_gray_666666));
        sfIndicator.setVisibility(View.INVISIBLE);
        sfText.setTypeface(Typeface.DEFAULT);

        switch (position) {
            case 0:
                bdText.setTextColor(Color.parseColor("#1B1F2B"));
                bdIndicator.setVisibility(View.VISIBLE);
                bdText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 1:
                wifiText.setTextColor(Color.parseColor("#1B1F2B"));
                wifiIndicator.setVisibility(View.VISIBLE);
                wifiText.setTypeface(Typeface.DEFAULT_BOLD);
                break;
            case 2:
                sfText.setTextColor(Color.parseColor("#1B1F2B"));
                sfIndicator.setVisibility(View.VISIBLE);
                sfText.setTypeface(Typeface.DEFAULT_BOLD);
                break;

        }
    }

    public final void showGuidePopup() {
        if (guidePopup == null) {
            guidePopup = new GuidePopup(this);// 引导弹窗
        }
        guidePopup.showPopupWindow();// 显示引导弹窗
    }

    /**
     * Used instead of showGuidePopup when tabType is 3 or 4, both at start-up and from the no-file
     * link.
     */
    public final void showGuideQWPopup() {
        if (guideQWPopup == null) {
            guideQWPopup = new GuideQWPopup(this);// 微信和qq的导入引导弹窗
        }
        guideQWPopup.showPopupWindow();// 显示微信和qq的导入引导弹窗
    }



    @Override
    public void inject() {
        // Creates the presenter only when none is set, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new SelectFilePresenter();
        }
    }

    /**
     * Case-sensitive substring match on file names that skips null entries and null or empty
     * names. Example: keyword "rec" keeps "rec01.m4a" but not "Rec01.m4a". An empty keyword
     * returns allAudioList itself, not a copy.
     */
    public List<LocalAudioFileBean> filterAudioByName(String keyword) {
        if (!TextUtils.isEmpty(keyword)) {
            // 创建筛选后的文件列表
            List<LocalAudioFileBean> filteredFileList = new ArrayList<>();
            for (int i = 0; i < allAudioList.size(); i++) {
                if (allAudioList.get(i) == null || allAudioList.get(i).getName() == null) {
                    continue;
                }
                String name = allAudioList.get(i).getName();
                if (!TextUtils.isEmpty(name)) {
                    // 如果文件名包含搜索关键词，将其添加到筛选后的列表中
                    if (name.contains(keyword)) {
                        filteredFileList.add(allAudioList.get(i));
                    }
                }
            }
            return filteredFileList;
        }
        return allAudioList;
    }


    /**
     * Same match as filterAudioByName over a given list, always into a new list. An empty keyword
     * keeps every non-empty name, since every string contains "".
     */
    public List<LocalAudioFileBean> filterListByName(String keyword, List<LocalAudioFileBean> audioList) {
        List<LocalAudioFileBean> filteredFileList = new ArrayList<>();
        for (int i = 0; i < audioList.size(); i++) {
            String name = audioList.get(i).getName();
            if (!TextUtils.isEmpty(name)) {
                // 如果文件名包含搜索关键词，将其添加到筛选后的列表中
                if (name.contains(keyword)) {
                    filteredFileList.add(audioList.get(i));
                }
            }
        }
        return filteredFileList;
    }

    public void setWifiUrl(String url) {
        wifiHttpText.setText(url);
    }

    /**
     * Sorts allAudioList in place using the same code table as sortAndSetList but leaves the
     * adapter untouched. Codes other than 0 to 4 and 7 keep the current order. A comparator
     * exception is printed and swallowed.
     */
    public void sortAllAudio() {
        int sortType = (Integer) AppConfig2.getPreference("sort_type_import", 0);
        try {
            if (sortType == 0) {
                Collections.sort(allAudioList, (o1, o2) -> compareEditTimeDescAll(o1, o2));
            } else if (sortType == 1) {
                Collections.sort(allAudioList, (o1, o2) -> compareEditTimeAscAll(o1, o2));
            } else if (sortType == 3) {
                Collections.sort(allAudioList, (o1, o2) -> compareSizeDescAll(o1, o2));
            } else if (sortType == 4) {
                Collections.sort(allAudioList, (o1, o2) -> compareSizeAscAll(o1, o2));
            } else if (sortType == 2) {
                Collections.sort(allAudioList, (o1, o2) -> compareNameAscAll(o1, o2));
            } else if (sortType == 7) {
                Collections.sort(allAudioList, (o1, o2) -> compareNameDescAll(o1, o2));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Size and edit-time comparators use < and == instead of subtracting, so two long values can
     * never overflow into a wrong sign. Example: sizes 10 and 20 return 1 here, which puts 20
     * first.
     */
    private static int compareSizeDescAll(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getSize() > o2.getSize() ? -1 : (o1.getSize() == o2.getSize() ? 0 : 1);
    }

    private static int compareSizeAscAll(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getSize() < o2.getSize() ? -1 : (o1.getSize() == o2.getSize() ? 0 : 1);
    }

    /**
     * Names are ordered by a Collator for the Chinese locale, following that locale's collation
     * rules rather than raw char values.
     */
    private static int compareNameAscAll(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return Collator.getInstance(Locale.CHINA).compare(o1.getName(), o2.getName());
    }

    /**
     * Descending name order comes from swapping the arguments.
     */
    private static int compareNameDescAll(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return Collator.getInstance(Locale.CHINESE).compare(o2.getName(), o1.getName());
    }

    /**
     * Reads the sort code on every call, so a choice saved by a sort popup takes effect on the
     * next refresh. The given list is sorted in place and then becomes the adapter's data. If
     * sorting throws, the error is printed and the list is shown in whatever order it holds.
     */
    public void sortAndSetList(List<LocalAudioFileBean> list) {
        int sortType = (Integer) AppConfig2.getPreference("sort_type_import", 0);
        try {
            if (sortType == 0) {
                Collections.sort(list, (o1, o2) -> compareEditTimeDesc(o1, o2));
            } else if (sortType == 1) {
                Collections.sort(list, (o1, o2) -> compareEditTimeAsc(o1, o2));
            } else if (sortType == 3) {
                Collections.sort(list, (o1, o2) -> compareSizeDesc(o1, o2));
            } else if (sortType == 4) {
                Collections.sort(list, (o1, o2) -> compareSizeAsc(o1, o2));
            } else if (sortType == 2) {
                Collections.sort(list, (o1, o2) -> compareNameAsc(o1, o2));
            } else if (sortType == 7) {
                Collections.sort(list, (o1, o2) -> compareNameDesc(o1, o2));
            }
        } catch (Exception e) {
            e.printStackTrace();

            e.toString();
        }
        fileAdapter.setNewInstance(list);
    }

    private static int compareSizeDesc(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getSize() > o2.getSize() ? -1 : (o1.getSize() == o2.getSize() ? 0 : 1);
    }

    private static int compareSizeAsc(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getSize() < o2.getSize() ? -1 : (o1.getSize() == o2.getSize() ? 0 : 1);
    }

    private static int compareNameAsc(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return Collator.getInstance(Locale.CHINA).compare(o1.getName(), o2.getName());
    }

    private static int compareNameDesc(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return Collator.getInstance(Locale.CHINESE).compare(o2.getName(), o1.getName());
    }

    public void updateSelectableList(boolean isSelectable) {
        // Entering multi-select only shows the check boxes. Leaving it also clears every check, so
        // no earlier selection is imported later.
        // Only the rows the current tab shows take part in the selection.
        List<LocalAudioFileBean> tabRows = new ArrayList<>(fileAdapter.getData());
        filteredAudioList.clear();
        filteredAudioList.addAll(tabRows);
        if (isSelectable) {
            for (LocalAudioFileBean model : filteredAudioList) {
                model.setIsvisibility(true);
            }
        } else {
            for (LocalAudioFileBean model : filteredAudioList) {
                model.setIsvisibility(false);
                model.setIscheck(false);
            }
        }

        // Collections.sort is stable, so re-sorting rows that are already sorted by the same code
        // keeps their on-screen order, which the check-box handler needs when it indexes by
        // adapter position.
        int sortType = (Integer) AppConfig2.getPreference("sort_type_import", 0);
        try {
            if (sortType == 0) {
                Collections.sort(filteredAudioList, (o1, o2) -> compareEditTimeDescFiltered(o1, o2));
            } else if (sortType == 1) {
                Collections.sort(filteredAudioList, (o1, o2) -> compareEditTimeAscFiltered(o1, o2));
            } else if (sortType == 3) {
                Collections.sort(filteredAudioList, (o1, o2) -> compareSizeDesc(o1, o2));
            } else if (sortType == 4) {
                Collections.sort(filteredAudioList, (o1, o2) -> compareSizeAsc(o1, o2));
            } else if (sortType == 2) {
                Collections.sort(filteredAudioList, (o1, o2) -> compareNameAsc(o1, o2));
            } else if (sortType == 7) {
                Collections.sort(filteredAudioList, (o1, o2) -> compareNameDesc(o1, o2));
            }
        } catch (Exception e) {
            e.printStackTrace();
            e.toString();
        }
        // Redraws the rows with the new check-box visibility and, when leaving, with every check
        // cleared.
        fileAdapter.replaceData(filteredAudioList);
    }

    /**
     * Newest edit time first; equal times return 0 and keep their relative order.
     */
    private static int compareEditTimeDesc(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getEdit_time() > o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1);
    }

    private static int compareEditTimeAsc(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getEdit_time() < o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1);
    }

    private static int compareEditTimeDescAll(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getEdit_time() > o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1);
    }

    private static int compareEditTimeAscAll(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getEdit_time() < o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1);
    }

    /**
     * Used only by updateSelectableList; it orders rows exactly as compareEditTimeDesc does.
     */
    private static int compareEditTimeDescFiltered(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getEdit_time() > o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1);
    }

    private static int compareEditTimeAscFiltered(LocalAudioFileBean o1, LocalAudioFileBean o2) {
        return o1.getEdit_time() < o2.getEdit_time() ? -1 : (o1.getEdit_time() == o2.getEdit_time() ? 0 : 1);
    }

    /**
     * Step after getStsAccount in the fromType 7/8 flow. Users without VIP get an error toast and
     * are sent to the combo screen, and nothing is uploaded. VIP users start uploading path with
     * the returned account.
     */
    @Override
    public void onStsAccountReady(GetStsAccountBean data, String path) {
        if (!UserSession.isVip()) {
            ErrorMessages.showErrorToast(-888001);
            JumpActyUtil.startComboActivity(SelectFileNewActivity.this, "4", "2");
        } else {
            mPresenter.startUpload(data, path);
        }
    }

    /**
     * Posted to the UI thread because the progress view may only change there. The text is message
     * followed directly by the number and "%": message "x" with progress 45 shows "x45%".
     */
    @Override
    public void onUploadProgress(int progress, final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressText.setText(message + progress + "%");
            }
        });
    }

    /**
     * With no uiType, loads the stored record, opens the detail screen that matches it (and, for
     * new orders, the package name), switches the main screen to tab 1 and closes. "audio_add" and
     * "audio_lib" only close; any other uiType does nothing.
     */
    @Override
    public void openRecord(long recordId) {
        if (TextUtils.isEmpty(uiType)) {
            AudioFileBean audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            if (UserSession.isNewOrder(audioFileBean)) {
                if (getPackageName().equals("cn.zhixiohao.speechtotext")) {
                    startActivity(SwitchTextDetailV4Activity.class,
                            SwitchTextDetailV4Activity.setParams(audioFileBean.getAudioId() + "", 0, "", false, false));
                } else {
                    startActivity(SwitchTextDetailV3Activity.class,
                            SwitchTextDetailV3Activity.setParams(audioFileBean.getAudioId() + "", 0, "", false, false));
                }
            } else {
                startActivity(SwitchTextDetailV2Activity.class,
                        SwitchTextDetailV2Activity.setParams(audioFileBean, 0, "", false, false));
            }
            EventBus.getInstance().post(new TabEvent(1));
            onBackPressedRequested();
        } else if (!TextUtils.isEmpty(uiType) && uiType.equals("audio_add")) {
            onBackPressedRequested();
        } else if (!TextUtils.isEmpty(uiType) && uiType.equals("audio_lib")) {
            onBackPressedRequested();
        }
    }

    @Override
    public void showVoiceTextOrderDetail(VoiceTextOrderDetailBean detailBean, boolean showOrderStatus) {
        // Status 4 ends the poll: the progress dialog closes, the JSON detail is parsed into
        // sentence beans and joined, and fromType 7 or 8 picks which event carries the text before
        // finishing. For any other fromType the text is dropped and the page stays open.
        if (detailBean.getStatus() == 4) {
            onParseCancelled();
            Gson gson = new Gson();
            List<OrderRealTimeTextBean> orderRealTimeTextBeanList = gson.fromJson(detailBean.getThird_voicetext_content_detail(),
                    new TypeToken<ArrayList<OrderRealTimeTextBean>>() {
                    }.getType());
            String text = joinSentences(orderRealTimeTextBeanList);
            if (fromType == 7) {
                TextToVoiceAddEvent event = new TextToVoiceAddEvent(text);
                EventBus.getInstance().post(event);
                finish();
            } else if (fromType == 8) {
                TextResultAddEvent event = new TextResultAddEvent(text);
                EventBus.getInstance().post(event);
                finish();
            }

        } else if (detailBean.getStatus() == 5) {
            // Status 5 also ends the poll, with only a failure toast.
            onParseCancelled();
            showToast("提取文字失败");
        } else {
            // Any other status means the order is still running, so the query repeats after 2000
            // ms with lastTaskId. Posting through titleLayout runs it on the UI thread.
            titleLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPresenter.queryTaskStatus(lastTaskId, "", false);
                }
            }, 2000);
        }
    }

    /**
     * Concatenates each bean's sentences with no separator: beans holding "ab" and "cd" give
     * "abcd".
     */
    public final String joinSentences(List<OrderRealTimeTextBean> orderRealTimeTextBeans) {
        // A finished order whose detail is empty or missing parses to null and joins to "".
        if (orderRealTimeTextBeans == null) {
            return "";
        }
        StringBuilder sentences = new StringBuilder();
        for (OrderRealTimeTextBean bean : orderRealTimeTextBeans) {
            sentences.append(bean.getSentences());
        }
        return sentences.toString();
    }

    /**
     * Creates the order in the default folder from the remote path plus the size, duration, suffix
     * and meta stored when the row was tapped. The title is the encoded base name of path, and the
     * numbers go as strings, so 120 s is sent as "120".
     */
    @Override
    public void onUploadSuccess(String path, String remotePath) {
        mPresenter.createFileOrder("2", "默认文件夹", FileNameUtils.encodeFileName(FileNameUtils.getBaseName(path)),
                "" + fileSize, "" + fileDurationSeconds, fileSuffix, fileMeta, remotePath);
    }

    /**
     * Posts a list refresh and a switch to tab 1 for the main screen, then closes the stacked
     * screens and this one. onCancelImport and onImportComplete do exactly the same.
     */
    @Override
    public void onExitImport() {
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        EventBus.getInstance().post(new TabEvent(1));
        ActivityFinishHelper.closeAllAndReturn(SelectFileNewActivity.this);
        finish();
    }

    @Override
    public void onBackPressedRequested() {
        finish();
    }

    /**
     * Clears the found files and restarts the scan without the permission check that
     * scanAudioFiles makes, passing false as the last flag; the spinner shows and the permission
     * prompt hides.
     */
    @Override
    public void onRescanRequested() {
        allAudioList.clear();
        scanFinished = false;
        mPresenter.loadAudioFiles(this.mActivity, isAllSource, AudioSourceUtils.getSourceFilter(), false);
        scanLayout.setVisibility(View.VISIBLE);
        empowerLayout.setVisibility(View.GONE);
    }

    /**
     * Marks the scan done, hides the spinner and rebuilds the current tab so its rows are sorted
     * and de-duplicated.
     */
    @Override
    public void onScanFinished() {
        scanFinished = true;
        scanLayout.setVisibility(View.GONE);
        refreshListByTab(tabType);
        // On API 29 and lower the permission prompt always hides. On API 30 to 32, tabs 1 and 3 to
        // 7 let updateEmptyPermissionView decide, and tabs 2 and 8 hide it. On API 33 and later
        // its visibility is left as it was.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            empowerLayout.setVisibility(View.GONE);
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            if (tabType == 1 || tabType == 3 || tabType == 4 || tabType == 5 || tabType == 6 || tabType == 7) {
                updateEmptyPermissionView();
            } else {
                empowerLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The dialog is created on first use and kept. Each call updates its text and shows it if
     * hidden; onParseCancelled only dismisses it, so the same instance returns next time.
     */
    @Override
    public void onParseProgress(String message) {
        if (parseDialog == null) {
            parseDialog = new ImportProgressDialog(this);
        }
        parseDialog.update(message);
        if (!parseDialog.isShowing()) {
            parseDialog.show();
        }
    }

    @Override
    public void onParseCancelled() {
        if (parseDialog != null) {
            parseDialog.dismiss();
        }
    }

    @Override
    public void onExitRequested() {
        showExitDialog();
    }

    @Override
    public void onCancelImport() {
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        EventBus.getInstance().post(new TabEvent(1));
        ActivityFinishHelper.closeAllAndReturn(SelectFileNewActivity.this);
        finish();
    }

    @Override
    public void onImportComplete() {
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        EventBus.getInstance().post(new TabEvent(1));
        ActivityFinishHelper.closeAllAndReturn(SelectFileNewActivity.this);
        finish();
    }

    @Override
    public void onSyncStart() {

    }

    @Override
    public void onSyncEnd() {

    }

    @Override
    public void onSyncProgress(int progressCount) {

    }

    @Override
    public void onSyncResult(List<LocalAudioFileBean> list) {

    }

    @Override
    public void onSyncError() {

    }

    /**
     * Stores the id so the polling in showVoiceTextOrderDetail can reuse it, then makes the first
     * status query.
     */
    @Override
    public void onTaskIdReceived(String taskId) {
        lastTaskId = taskId;
        mPresenter.queryTaskStatus(taskId, "", false);
    }

    /**
     * Each call adds one file, reading its duration, size and last-modified time. Once 10 files
     * are held, further files are refused with a toast: with 10 listed, the 11th is dropped.
     */
    @Override
    public void onFileSelected(File file) {
        if (uploadList == null) {
            uploadList = new ArrayList<>();
        }
        if (uploadList.size() >= 10) {
            showToast("超出最大上传数量");
            return;
        }
        LocalAudioFileBean fileBean = new LocalAudioFileBean();
        fileBean.path = file.getPath();
        fileBean.name = file.getName();
        fileBean.duration = FileUtils2.getAudioDuration(this, file);
        fileBean.size = file.length();
        fileBean.createTime = file.lastModified();
        uploadList.add(fileBean);

        // If the import dialog is already up it only receives the longer list; otherwise a new
        // import is started with it.
        if (importDialog != null && importDialog.isShowing()) {
            importDialog.setFiles(uploadList);
        } else {
            importFilesInBackground(uploadList);
        }
    }

    public void startWifiService() {
        final Intent serviceIntent = new Intent(this, CoreService.class);
        startService(serviceIntent);
        // The old receiver is unregistered before a new one is registered, so repeated taps on the
        // wifi tab never leave two receivers for the same action.
        if (wifiReceiver != null) {
            this.unregisterReceiver(wifiReceiver);
        }
        wifiReceiver = new MybroadcastReceiver(this);
        IntentFilter intentFilter = new IntentFilter(CoreService.ACTION_FILE_RECEIVED);
        this.registerReceiver(wifiReceiver, intentFilter);
        this.setWifiUrl("http://" + NetUtils.getLocalIPAddress() + ":" + CoreService.port + "/");
        int hasWriteSDPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && hasWriteSDPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        File file = new File(FileUtils.fileDirectory);
        if (!file.exists()) {
            boolean created = file.mkdir();
            LogUtils.logD("打印AC", "目录是否创建成功：" + created);
        }
    }

    @Override
    public void addVoiceTextOrder(String url) {
        mPresenter.voiceTextOrderAdd(url);
    }

    /**
     * Null beans and files of 5000 ms or less are ignored. Kept files go into allAudioList, and
     * the tab counts are recomputed from a de-duplicated copy at most once per 2000 ms, so between
     * refreshes the counts lag.
     */
    @Override
    public void onAudioFileFound(LocalAudioFileBean fileBean) {
        if (fileBean == null) {
            return;
        }
        if (fileBean.getDuration() > 5 * 1000) {
            allAudioList.add(fileBean);
            // Example: with the last refresh at 0 ms, files found at 800 ms and 2100 ms refresh
            // the counts only at 2100 ms. The first file always refreshes them because lastAddTime
            // starts at 0.
            if (System.currentTimeMillis() - lastAddTime > 2000) {
                lastAddTime = System.currentTimeMillis();
                if (allAudioList != null && allAudioList.size() > 0) {
                    // 创建一个HashSet，用于存储唯一元素
                    Set<String> set = new HashSet<>();
                    // 创建一个新的ArrayList，用于存储去重后的元素
                    List<LocalAudioFileBean> sourceFileList = new ArrayList<>();
                    // 遍历原始列表
                    for (LocalAudioFileBean model : allAudioList) {
                        String searchName = model.getName() + model.getEdit_time();
                        // 如果元素未在HashSet中出现过，则添加到新列表中，并标记为已出现
                        if (!set.contains(searchName)) {
                            set.add(searchName);
                            sourceFileList.add(model);
                        }
                    }
                    updateCounts(sourceFileList);
                }
            }
            // The adapter is changed on the UI thread. On tab 1 the file is appended as is, so it
            // stays unsorted until the next full refresh; other tabs rebuild their rows without
            // recounting.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (tabType == 1) {
                        fileAdapter.addData(fileBean);
                    } else {
                        refreshListByTabOptional(tabType, false);
                    }
                }
            });
        }
    }

    /**
     * Built once. The right button opens the permission settings screen with REQUEST_SELECT_FILE,
     * so the result comes back to onActivityResult.
     */
    public final void showPermissionDialog() {
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this, new PermissionDialog.Listener() {
                @Override
                public void leftBtn() {
                    permissionDialog.dismiss();
                }

                @Override
                public void rightBtn() {
                    PermissionUtils.openPermissionSettings(SelectFileNewActivity.this, REQUEST_SELECT_FILE);
                }
            });
        }
        permissionDialog.show();
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        onItemImportClick(view, position);
    }

    /**
     * First ensures the row has a file path, then refuses files shorter than 5000 ms. The import
     * button acts by fromType, and the check box toggles the row's selection.
     */
    public final void onItemImportClick(View view, final int position) {
        hideSoftInput(view);
        final LocalAudioFileBean fileBean = fileAdapter.getItem(position);
        // A row known only by URI is copied to the download directory as its name plus the URI's
        // extension, replacing any file already there. The path is set only when the copy
        // succeeds, so a failed copy leaves it empty.
        if (TextUtils.isEmpty(fileBean.getPath())) {
            String typeExtension = FileNameUtils.getExtension(PermissionUtils.resolveUri(fileBean.getUri().toString()));
            String destPath;
            if (fileBean.getName() != null) {
                destPath = PathUtils.getDownloadDir() + fileBean.getName() + "." + typeExtension;
            } else {
                // With no name, the copy is named by the current millisecond count.
                destPath = PathUtils.getDownloadDir() + System.currentTimeMillis() + "." + typeExtension;
            }
            if (com.misatix.importfile.wifi.utils.FileUtils.isFileExists(destPath)) {
                com.misatix.importfile.wifi.utils.FileUtils.delete(destPath);
            }
            DocumentFile documentFile = PermissionUtils.findDocumentFile(AppContext.get(), PermissionUtils.resolveUri(fileBean.getUri().toString()));

            boolean success = DocumentFileUtils.copyFile(AppContext.get(), documentFile, new File(destPath));
            if (success) {
                fileBean.setPath(destPath);
            }
        }
        if (fileBean.getDuration() < 5000) {
            showToast("音频太短，请选择时长大于5S的音频");
            return;
        }
        int id = view.getId();
        Gson gson = new Gson();
        String json = gson.toJson(fileBean);
        if (id == R.id.tv_btn_import) {
            // fromType 0 needs a login. The path comes from the bean or else from its URI, and the
            // tap stops with a toast if neither gives one. The presenter saves the file with
            // source code 3, and the page closes and posts tab 1 plus a detail event for the new
            // record.
            if (fromType == 0) {
                if (!UserSession.isLoggedIn()) {
                    showToast(getString(R.string.toast_login));
                    ActivityFinishHelper.goToLogin(SelectFileNewActivity.this);
                    return;
                }
                String path = "";
                if (!TextUtils.isEmpty(fileBean.getPath())) {
                    path = fileBean.getPath();
                } else {
                    File uriFile = UriUtils.uri2File(fileBean.getUri());
                    if (uriFile == null) {
                        showToast("执行失败");
                        return;
                    }
                    path = uriFile.getPath();
                }
                AudioFileBean audioFileBean = mPresenter.saveAudioFile(path, 3);
                onBackPressedRequested();
                EventBus.getInstance().post(new TabEvent(1));
                EventBus.getInstance().post(new RealTimeDetailEvent(audioFileBean.getAudioId(), false, true));
            } else if (fromType == 2) {
                String fileName = "";
                if (fileBean.getName() != null) {
                    fileName = fileBean.getName();
                }
                String path = fileBean.getPath();
                Bundle bundle = new Bundle();
                bundle.putString("key_filename", fileName);
                bundle.putString("key_path", path);
                // Preference "audit_edit_type" 1 always picks CheapEditFileActivity. Otherwise the
                // limit is 3 h (10800 s) for supported formats and 10 min (600 s) for others.
                // Example: a supported 4 h file (14400 s) goes to the cheap editor, and an
                // unsupported 8 min file (480 s) goes to EditFileActivity.
                int audio_edit_method = (Integer) AppConfig2.getPreference("audit_edit_type", 0);
                if (audio_edit_method == 1) {
                    startActivity(CheapEditFileActivity.class, bundle);
                } else {
                    if (UserSession.isSupportedFormat(FileNameUtils.getExtension(path))) {
                        if (AudioDurationUtils2.getDurationSeconds(path) > 3 * 60 * 60) {
                            startActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            startActivity(EditFileActivity.class, bundle);
                        }
                    } else {
                        if (AudioDurationUtils2.getDurationSeconds(path) > 10 * 60) {
                            startActivity(CheapEditFileActivity.class, bundle);
                        } else {
                            startActivity(EditFileActivity.class, bundle);
                        }
                    }

                }
            } else if (fromType == 3) {
                if (fileBean.getName() != null) {
                    new FormatDialog(this, fileBean.getPath(), fileBean.getName(), 1).showDialog();
                } else {
                    new FormatDialog(this, fileBean.getPath(), "", 1).showDialog();
                }
            } else if (fromType == 5) {
                // With exactly one folder the file is added there directly; with none or several,
                // the picker opens.
                List<FolderBean> userFolderList = DBFolderUtils.queryFolderByUserId();
                if (userFolderList.size() == 1) {
                    mPresenter.addToFolder(userFolderList.get(0).getFolderId(), userFolderList.get(0).getFolderName(), fileBean);
                } else {
                    showFolderPicker(fileBean);
                }
            } else if (fromType == 6) {
                String title = FileNameUtils.encodeFileName(FileNameUtils.getBaseName(fileBean.getPath()));
                mPresenter.startBaiduImport(title, fileBean.getPath(), "file:///android_asset/bd.rnnn");
            } else if (fromType == 7 || fromType == 8) {
                // Stores size, suffix, encoded title, meta and duration for onUploadSuccess, then
                // checks the duration against "import_media_max_time" (default 600 s). Example: a
                // 601 s file is refused under the default, while a 600 s file starts the chain
                // with getStsAccount.
                String path = fileBean.getPath();
                fileSize = new File(path).length();
                fileSuffix = FileNameUtils.getExtension(path);
                pageTitle = FileNameUtils.encodeFileName(new File(path).getName());
                fileMeta = String.valueOf(AudioDurationUtils2.getMetaInfo(path));
                fileDurationSeconds = AudioDurationUtils2.getDurationSeconds(path);
                int maxDuration = (Integer) AppConfig2.getPreference("import_media_max_time", 600);
                if (fileDurationSeconds > maxDuration) {
                    showDurationTooLong(path);
                } else {
                    mPresenter.getStsAccount(path);
                }
            } else if (fromType == 9) {
                String fileName = "";
                if (fileBean.getName() != null) {
                    fileName = fileBean.getName();
                }
                String path = fileBean.getPath();
                // Only formats UserSession reports as supported reach the split screen, which also
                // receives the file size.
                if (UserSession.isSupportedFormat(FileNameUtils.getExtension(path))) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_filename", fileName);
                    bundle.putString("key_path", path);
                    bundle.putLong("FileSize", fileBean.getSize());
                    startActivity(SplitAudioActivity.class, bundle);
                } else {
                    showToast("暂不支持该格式");
                }
            }
        } else if (id == R.id.iv_check) {
            // The count covers every checked item in filteredAudioList, which holds the rows of
            // the current tab while selecting.
            int count = 0;
            for (int i = 0; i < filteredAudioList.size(); i++) {
                if (filteredAudioList.get(i).isIscheck()) {
                    count += 1;
                }
            }
            // The count is taken before toggling, so ten checked rows block an eleventh while
            // still letting any checked row be unchecked.
            if (!filteredAudioList.get(position).isIscheck() && count >= 10) {
                ToastUtils.show("一次最多导入10个文件");
                return;
            }
            if (filteredAudioList.get(position).isIscheck()) {
                filteredAudioList.get(position).setIscheck(false);
            } else {
                filteredAudioList.get(position).setIscheck(true);
            }
            // Stops any playing preview before the rows are redrawn.
            releaseMediaPlayer();
            fileAdapter.replaceData(filteredAudioList);
        }
    }

    /**
     * The folder list is read once, when the dialog is first built, and reused after that. The
     * click listener is set again on every call so it captures the bean being imported now.
     */
    public final void showFolderPicker(LocalAudioFileBean fileBean) {
        if (folderPopup == null) {
            folderList = DBFolderUtils.queryFolderByUserId();
            folderPopup = new FolderChooserDialog(mActivity, "选择导入到的文件夹", folderList);
        }
        folderPopup.setOnItemClickListener((view, position) -> {
            addToSelectedFolder(fileBean, view, position);
        });
        folderPopup.show();
    }

    private void addToSelectedFolder(final LocalAudioFileBean fileBean,
                                     View view, int position) {
        // Position -1 means no folder is chosen; a toast shows and the dialog stays open.
        if (position != -1) {
            mPresenter.addToFolder(folderList.get(position).getFolderId(), folderList.get(position).getFolderName(), fileBean);
            folderPopup.dismiss();
        } else {
            showToast("请选择文件夹");
        }
    }

    /**
     * Reuses one helper but gives it the file list and a new callback on each call. Confirming
     * posts an import event with the list and code 3, switches the main screen to tab 1 and closes
     * this page; an empty list only shows a toast.
     */
    public final void importFilesInBackground(final List<LocalAudioFileBean> files) {
        if (importDialog == null) {
            importDialog = new ImportTaskHelper(this);
        }
        importDialog.setFiles(files);
        importDialog.setCallback(new ImportTaskHelper.Callback() {

            @Override
            public void onConfirmed() {
                if (files != null && files.size() > 0) {
                    EventBus.getInstance().post(new ImportAudioListEvent(files, 3));
                    EventBus.getInstance().post(new TabEvent(1));
                    finish();
                } else {
                    showToast("请上传文件");
                }
            }

        });
        importDialog.start();
    }

    // 显示排序弹窗
    public final void showSortSelectPopup() {
        // The popup starts from the stored code. Each choice saves a new code, updates the label
        // and arrow, and refreshes the tab: edit time 0 or 1, size 3 or 4, and name 2 when
        // isDescending is true or 7 when it is false.
        if (sortSelectPopup == null) {
            sortSelectPopup = new SortSelectFilePopup(this);// 显示排序弹窗
        }

        int sortType = (Integer) AppConfig2.getPreference("sort_type_import", 0);
        sortSelectPopup.restoreSortState(sortType);
        sortSelectPopup.setSortOrderListener(new SortSelectFilePopup.SortOrderListener() {
            @Override
            public void onEtidTimeOrderChanged(boolean isDescending) {
                if (isDescending) {
                    AppConfig2.putPreference("sort_type_import", 0);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
                    pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    AppConfig2.putPreference("sort_type_import", 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
                    pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                pxNameText.setText("按修改时间");
                refreshListByTab(tabType);
            }

            @Override
            public void onSizeOrderChanged(boolean isDescending) {
                if (isDescending) {
                    AppConfig2.putPreference("sort_type_import", 3);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
                    pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    AppConfig2.putPreference("sort_type_import", 4);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
                    pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                pxNameText.setText("按文件大小");
                refreshListByTab(tabType);
            }

            @Override
            public void onNameOrderChanged(boolean isDescending) {
                if (isDescending) {
                    AppConfig2.putPreference("sort_type_import", 2);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
                    pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else {
                    AppConfig2.putPreference("sort_type_import", 7);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
                    pxNameText.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                pxNameText.setText("按文件名");
                refreshListByTab(tabType);
            }
        });
        sortSelectPopup.showPopupWindow();
    }

    /**
     * Marks indicator 1 for code 0, 3 for code 3 and 2 for code 2; other codes leave its earlier
     * mark. Each choice logs an analytics event, saves 0, 3 or 2 and refreshes the tab, but does
     * not update the sort label.
     */
    public final void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup(this);
        }

        int sortType = (Integer) AppConfig2.getPreference("sort_type_import", 0);
        if (sortType == 0) {
            sortPopup.showSortIndicator(1);
        } else if (sortType == 3) {
            sortPopup.showSortIndicator(3);
        } else if (sortType == 2) {
            sortPopup.showSortIndicator(2);
        }
        sortPopup.setListener(new SortPopup.SortListener() {
            @Override
            public void onEdTimeSelected(ImageView checkIcon) {
                MobclickAgent.onEventObject(SelectFileNewActivity.this, "Um_Event_Click_ImportFile", MapUtils.paramMap("Um_Key_Button", "按修改时间"));
                AppConfig2.putPreference("sort_type_import", 0);
                refreshListByTab(tabType);
            }

            @Override
            public void onSizeSelected(ImageView checkIcon) {
                MobclickAgent.onEventObject(SelectFileNewActivity.this, "Um_Event_Click_ImportFile", MapUtils.paramMap("Um_Key_Button", "按文件大小"));
                AppConfig2.putPreference("sort_type_import", 3);
                refreshListByTab(tabType);
            }

            @Override
            public void onNameSelected(ImageView checkIcon) {
                MobclickAgent.onEventObject(SelectFileNewActivity.this, "Um_Event_Click_ImportFile", MapUtils.paramMap("Um_Key_Button", "按名称"));
                AppConfig2.putPreference("sort_type_import", 2);
                refreshListByTab(tabType);
            }
        });
        sortPopup.showPopupWindow(pxText);
    }

    // 显示退出对话框
    public void showExitDialog() {
        // Left button closes the page; right button dismisses the dialog and asks the presenter to
        // retry. The listener is set again on every show.
        if (exitDialog == null) {
            exitDialog = new ConfirmDialog(
                    mActivity,
                    getString(R.string.permission_write_and_read),
                    "返回上页",
                    "好的");
        }
        exitDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                exitDialog.dismiss();
                mActivity.finish();
            }

            @Override
            public void rightBtn() {
                exitDialog.dismiss();
                mPresenter.retry();
            }
        });
        exitDialog.show();
    }

    public final void showDurationTooLong(String filePath) {
        int maxSeconds = (Integer) AppConfig2.getPreference("import_media_max_time", 600);
        showToast("导入失败，导入音频时长不能超过" + TimeFormatUtils.formatDuration(maxSeconds * 1000, 5));
    }

    public void releaseMediaPlayer() {
        // fileAdapter stays null until initRecyclerView runs, so this can be called earlier
        // without effect.
        if (fileAdapter != null) {
            fileAdapter.releaeMediaPlayer();
        }
    }

    /**
     * Multi-select hides the tab strip and search box, so neither can change the rows while a
     * selection is in progress.
     */
    public void setBottomBarVisible(boolean visible) {
        if (visible) {
            tabScroll.setVisibility(View.VISIBLE);
            searchLayout.setVisibility(View.VISIBLE);
        } else {
            tabScroll.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The prompt shows only when the scan has finished, the API level is 30 to 32 and storage
     * permission is missing; every other case hides it.
     */
    public final void updateEmptyPermissionView() {
        if (scanFinished) {
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
                empowerLayout.setVisibility(View.GONE);
            } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                boolean granted = PermissionUtils.hasStoragePermission(this);
                if (!granted) {
                    empowerLayout.setVisibility(View.VISIBLE);
                } else {
                    empowerLayout.setVisibility(View.GONE);
                }
            } else {
                empowerLayout.setVisibility(View.GONE);
            }
        } else {
            empowerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * With permission, clears the list and rescans with the last flag true; without it, opens the
     * permission dialog and leaves the current list.
     */
    public final void scanAudioFiles() {
        if (PermissionUtils.hasStoragePermission(this)) {
            allAudioList.clear();
            scanFinished = false;
            mPresenter.loadAudioFiles(this.mActivity, isAllSource, AudioSourceUtils.getSourceFilter(), true);
            scanLayout.setVisibility(View.VISIBLE);
            empowerLayout.setVisibility(View.GONE);
        } else {
            showPermissionDialog();
        }
    }

    /**
     * Rebuilds what a tab shows: search matches from allAudioList, repeats removed, counts
     * updated, rows of that tab picked out, then the empty view switched and the rows sorted into
     * the adapter.
     */
    public final void refreshListByTab(int type) {
        List<LocalAudioFileBean> displayList = new ArrayList<>();
        displayList.clear();
        filteredAudioList.clear();
        // Starting again from allAudioList every time means the rows always follow the current
        // search text and the latest scan results.
        filteredAudioList.addAll(filterAudioByName(searchEdit.getText().toString()));
        if (filteredAudioList != null && filteredAudioList.size() > 0) {
            // 创建一个HashSet，用于存储唯一元素
            Set<String> set = new HashSet<>();
            // 创建一个新的ArrayList，用于存储去重后的元素
            List<LocalAudioFileBean> resultList = new ArrayList<>();
            // 遍历原始列表
            for (LocalAudioFileBean model : filteredAudioList) {
                String searchName = model.getName() + model.getEdit_time();
                // 如果元素未在HashSet中出现过，则添加到新列表中，并标记为已出现
                if (!set.contains(searchName)) {
                    set.add(searchName);
                    resultList.add(model);
                }
            }
            // 清空原始列表，并将去重后的列表复制到原始列表中
            filteredAudioList.clear();
            filteredAudioList.addAll(resultList);
        }
        // Counts come from the de-duplicated search result before tab filtering, so every tab
        // label counts the current search's matches.
        updateCounts(filteredAudioList);
        // Type 8 or any unknown type matches no branch, so its list is empty and the empty view
        // shows.
        if (type == 1) {
            displayList.addAll(filteredAudioList);
        } else if (type == 2) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("Sys")) {
                    displayList.add(model);
                }
            }
        } else if (type == 3) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("wx")) {
                    displayList.add(model);
                }
            }
            // During a scan the tab may be incomplete, so the first visit to it says so once.
            if (!scanFinished && !wxScanWarned) {
                wxScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 4) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("QQ")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !qqScanWarned) {
                qqScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 5) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("xmly")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !xmlyScanWarned) {
                xmlyScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 6) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("baidu")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !baiduScanWarned) {
                baiduScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 7) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("dd")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !ddScanWarned) {
                ddScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        }

        if (displayList.size() <= 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            fileRecycler.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            fileRecycler.setVisibility(View.VISIBLE);
        }
        sortAndSetList(displayList);
    }

    /**
     * Same as refreshListByTab, except that the tab counts are recomputed only when updateCounts
     * is true; onAudioFileFound passes false to leave counting to its throttle.
     */
    public final void refreshListByTabOptional(int type, boolean updateCounts) {
        List<LocalAudioFileBean> displayList = new ArrayList<>();
        displayList.clear();
        filteredAudioList.clear();
        filteredAudioList.addAll(filterAudioByName(searchEdit.getText().toString()));
        if (filteredAudioList != null && filteredAudioList.size() > 0) {
            Set<String> set = new HashSet<>();
            List<LocalAudioFileBean> resultList = new ArrayList<>();
            for (LocalAudioFileBean model : filteredAudioList) {
                String searchName = model.getName() + model.getEdit_time();
                if (!set.contains(searchName)) {
                    set.add(searchName);
                    resultList.add(model);
                }
            }
            filteredAudioList.clear();
            filteredAudioList.addAll(resultList);
        }
        if (updateCounts) {
            updateCounts(filteredAudioList);
        }

        if (type == 1) {
            displayList.addAll(filteredAudioList);
        } else if (type == 2) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("Sys")) {
                    displayList.add(model);
                }
            }
        } else if (type == 3) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("wx")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !wxScanWarned) {
                wxScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 4) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("QQ")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !qqScanWarned) {
                qqScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 5) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("xmly")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !xmlyScanWarned) {
                xmlyScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 6) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("baidu")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !baiduScanWarned) {
                baiduScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        } else if (type == 7) {
            for (LocalAudioFileBean model : filteredAudioList) {
                if (model.getType().equals("dd")) {
                    displayList.add(model);
                }
            }
            if (!scanFinished && !ddScanWarned) {
                ddScanWarned = true;
                showToast("数据正在扫描中，请稍等");
            }
        }

        if (displayList.size() <= 0) {
            emptyContainer.setVisibility(View.VISIBLE);
            fileRecycler.setVisibility(View.GONE);
        } else {
            emptyContainer.setVisibility(View.GONE);
            fileRecycler.setVisibility(View.VISIBLE);
        }
        sortAndSetList(displayList);
    }

    /**
     * Tallies entries by type string. Entries that are null or have a null type are skipped in the
     * tallies but still count in the "all" label, which shows the list size. Example: three "wx",
     * one "Sys" and one with a null type give all 5, "wx" 3 and "Sys" 1.
     */
    public final void updateCounts(List<LocalAudioFileBean> sourceList) {
        totalCount = 0;
        systemCount = 0;
        wxCount = 0;
        qqCount = 0;
        xmlyCount = 0;
        baiduCount = 0;
        ddCount = 0;
        for (LocalAudioFileBean model : sourceList) {
            if (model == null || model.getType() == null) {
                continue;
            }
            if (model.type.equals("Sys")) {
                systemCount++;
            } else if (model.type.equals("wx")) {
                wxCount++;
            } else if (model.type.equals("QQ")) {
                qqCount++;
            } else if (model.type.equals("xmly")) {
                xmlyCount++;
            } else if (model.type.equals("baidu")) {
                baiduCount++;
            } else if (model.type.equals("dd")) {
                ddCount++;
            }
        }


        // Labels are set on the UI thread from the field totals, so this can run from whichever
        // thread calls updateCounts.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                usualText.setText("全部(" + sourceList.size() + ")");
                systemText.setText("系统录音(" + systemCount + ")");
                wxText.setText("微信(" + wxCount + ")");
                qqText.setText("QQ/TIM(" + qqCount + ")");
                xmlyText.setText("喜马拉雅(" + xmlyCount + ")");
                baiduText.setText("百度网盘(" + baiduCount + ")");
                ddText.setText("钉钉(" + ddCount + ")");
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Taps that come too close together are ignored.
        if (isFastRepeatClick()) {
            return;
        }
        Bundle bundle;
        int id = v.getId();
        if (id == R.id.li_empower) {
            scanAudioFiles();
        } else if (id == R.id.ll_bd) {
            bdUiLayout.setVisibility(View.VISIBLE);
            wifiImportPanel.setVisibility(View.GONE);
            systemImportPanel.setVisibility(View.GONE);
            updateTopTabStyle(0);
        } else if (id == R.id.ll_wifi) {
            // The wifi tab starts the service every time it is chosen, and startWifiService swaps
            // the receiver so repeated taps do not stack registrations.
            bdUiLayout.setVisibility(View.GONE);
            wifiImportPanel.setVisibility(View.VISIBLE);
            systemImportPanel.setVisibility(View.GONE);
            releaseMediaPlayer();
            startWifiService();
            updateTopTabStyle(1);
        } else if (id == R.id.ll_sf) {
            bdUiLayout.setVisibility(View.GONE);
            wifiImportPanel.setVisibility(View.GONE);
            systemImportPanel.setVisibility(View.VISIBLE);
            updateTopTabStyle(2);
            releaseMediaPlayer();
        } else if (id == R.id.tv_wifi_copy) {//复制WiFi地址
            String wifiAddress = wifiHttpText.getText().toString().trim();
            if (TextUtils.isEmpty(wifiAddress)) {
                showToast("请退出页面重新进入");
            } else {
                //0.获取剪贴板管理
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                //1.创建clipData
                ClipData clipData = ClipData.newPlainText("", wifiAddress);
                //2.把clipData内容赋值给剪贴板
                clip.setPrimaryClip(clipData);
                showToast("复制链接成功");
            }
        } else if (id == R.id.ll_usual) {//全部
            // Each source tab sets tabType and refreshes the list before switchImportSource runs,
            // so that method sees the adapter data of the newly chosen tab.
            tabType = 1;
            isAllSource = true;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_system) {//系统录音
            tabType = 2;
            isAllSource = true;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_wx) {//微信
            tabType = 3;
            isAllSource = true;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_qq) {//qq
            tabType = 4;
            isAllSource = true;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_xmly) {//喜马拉雅
            tabType = 5;
            // Only this tab clears isAllSource; the value takes effect on the next scan.
            isAllSource = false;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_baidu) {//百度
            tabType = 6;
            isAllSource = true;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_dd) {//钉钉
            tabType = 7;
            isAllSource = true;
            refreshListByTab(tabType);
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.ll_import_more) {//更多
            // Tab 8 shows a panel instead of a list, so no list refresh is needed.
            tabType = 8;
            updateTabHighlight(tabType);
            switchImportSource(id);
        } else if (id == R.id.tv_navigation_bar_right) {//右侧文件库点击
            bundle = new Bundle();
            bundle.putInt(AllAudioFileActivity.KEY_FROM_TYPE, fromType);
            startActivity(AllAudioFileActivity.class, bundle);
        } else if (id == R.id.tv_px) {//排序
            showSortSelectPopup();
        } else if (id == R.id.tv_check) {//多选
            // Multi-select waits for the scan to finish; after that the current label text decides
            // whether to enter or leave it.
            if (!scanFinished) {
                showToast("请等待扫描完成");
                return;
            }
            if (checkText.getText().toString().equals("多选")) {
                MobclickAgent.onEventObject(SelectFileNewActivity.this, "Um_Event_Click_ImportFile", MapUtils.singletonMap("Um_Key_Button", "多选"));
                setSelectMode("多选", false);
                releaseMediaPlayer();
            } else {
                setSelectMode("取消", false);
                releaseMediaPlayer();
            }
        } else if (id == R.id.tv_no_file) {//没有找到想要的语音？
            MobclickAgent.onEventObject(SelectFileNewActivity.this, "Um_Event_Click_ImportFile", MapUtils.singletonMap("Um_Key_Button", noFileText.getText().toString()));
            // This label text means multi-select is on, so the link imports every checked file
            // after a login check instead of opening a guide.
            if (noFileText.getText().toString().equals("导入选中文件")) {
                if (!UserSession.isLoggedIn()) {
                    showToast(getString(R.string.toast_login));
                    ActivityFinishHelper.goToLogin(SelectFileNewActivity.this);
                    return;
                }
                List<LocalAudioFileBean> list = getCheckedAudio();
                if (list != null && list.size() > 0) {
                    EventBus.getInstance().post(new ImportAudioListEvent(list, 3));
                    EventBus.getInstance().post(new TabEvent(1));
                    finish();
                } else {
                    showToast("请选择文件");
                }

            } else {
                if (tabType == 3 || tabType == 4) {
                    showGuideQWPopup();
                } else {
                    showGuidePopup();
                }

            }
        }
    }

    // 切换导入源
    public final void switchImportSource(int id) {
        // Every panel is hidden first, so only the branch below decides which one shows.
        wxImportPanel.setVisibility(View.GONE);
        qqImportPanel.setVisibility(View.GONE);
        baiduImportPanel.setVisibility(View.GONE);
        xmlyImportPanel.setVisibility(View.GONE);
        systemImportPanel.setVisibility(View.GONE);
        wifiImportPanel.setVisibility(View.GONE);
        if (id == R.id.ll_wifi) {
            noFileText.setVisibility(View.GONE);
            pxText.setVisibility(View.GONE);
            checkText.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            wifiImportPanel.setVisibility(View.VISIBLE);
            scanLayout.setVisibility(View.GONE);
            empowerLayout.setVisibility(View.GONE);
            MobclickAgent.onEventObject(SelectFileNewActivity.this, "Um_Event_Click_ImportFile", MapUtils.singletonMap("Um_Key_Button", wifiText.getText().toString()));
            releaseMediaPlayer();
            startWifiService();
        } else if (id == R.id.ll_usual) {// 全部
            // The adapter data here is the list refreshListByTab has just set, so the sort and
            // multi-select buttons show only when the chosen tab has rows.
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到想要的音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            updateEmptyPermissionView();
        } else if (id == R.id.ll_system) {// 系统录音
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到想要的音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            empowerLayout.setVisibility(View.GONE);
        } else if (id == R.id.ll_wx) {// 微信
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到好友分享音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            updateEmptyPermissionView();
        } else if (id == R.id.ll_qq) {// qq
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到好友分享音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            updateEmptyPermissionView();
        } else if (id == R.id.ll_xmly) {// 喜马拉雅
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到想要的音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            updateEmptyPermissionView();
        } else if (id == R.id.ll_baidu) {// 百度网盘
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到想要的音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            updateEmptyPermissionView();
        } else if (id == R.id.ll_dd) {// 钉钉
            if (fileAdapter.getData() != null && fileAdapter.getData().size() > 0) {
                pxText.setVisibility(View.VISIBLE);
                checkText.setVisibility(View.VISIBLE);
            } else {
                pxText.setVisibility(View.GONE);
                checkText.setVisibility(View.GONE);
            }
            searchLayout.setVisibility(View.VISIBLE);
            noFileText.setText("未找到想要的音频？");
            noFileText.setVisibility(View.VISIBLE);
            if (scanFinished) {
                scanLayout.setVisibility(View.GONE);
            } else {
                scanLayout.setVisibility(View.VISIBLE);
            }
            updateEmptyPermissionView();
        } else if (id == R.id.ll_import_more) {// 更多
            pxText.setVisibility(View.GONE);
            checkText.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
            systemImportPanel.setVisibility(View.VISIBLE);
            noFileText.setVisibility(View.GONE);
            scanLayout.setVisibility(View.GONE);
            empowerLayout.setVisibility(View.GONE);
            releaseMediaPlayer();
        }
        // Applied after every branch, so multi-select stays hidden for any fromType other than 0
        // or 5.
        if (fromType != 0 && fromType != 5) {
            checkText.setVisibility(View.GONE);
        }
    }

    /**
     * forceDefault resets the label and clears every selection but does not restore the arrow, the
     * sort button or the bars. Otherwise "多选" enters multi-select: the label becomes "取消", the
     * link becomes the import action, and sorting and the bars hide. Any other text leaves
     * multi-select and restores them.
     */
    public void setSelectMode(String text, boolean forceDefault) {
        if (forceDefault) {
            checkText.setText(text);
            noFileText.setText("未找到想要的音频?");
            checkText.setTextColor(Color.parseColor("#000000"));
            updateSelectableList(false);
        } else {
            if (text.equals("多选")) {//多选
                checkText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                checkText.setText("取消");
                noFileText.setText("导入选中文件");
                checkText.setTextColor(Color.parseColor("#2891FD"));
                pxText.setVisibility(View.GONE);
                updateSelectableList(true);
                setBottomBarVisible(false);
            } else {
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_dx);
                checkText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                checkText.setText("多选");
                noFileText.setText("未找到想要的音频?");
                checkText.setTextColor(Color.parseColor("#000000"));
                pxText.setVisibility(View.VISIBLE);
                updateSelectableList(false);
                setBottomBarVisible(true);
            }
        }
    }

    /**
     * Reads allAudioList rather than the tab rows. The beans are shared by reference between the
     * lists, so checks set through filteredAudioList are seen here.
     */
    public List<LocalAudioFileBean> getCheckedAudio() {
        List<LocalAudioFileBean> list = new ArrayList<>();
        for (int i = 0; i < allAudioList.size(); i++) {
            if (allAudioList.get(i).isIscheck()) {
                list.add(allAudioList.get(i));
            }
        }
        return list;
    }

    /**
     * The permission screen started with REQUEST_SELECT_FILE returns here with the chosen URI.
     */
    @Override
    @SuppressLint("WrongConstant")
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result without data, for example after backing out, changes nothing.
        if (data == null) {
            return;
        }

        switch (requestCode) {
            case REQUEST_SELECT_FILE:
                Uri uri = data.getData();
                if (uri != null) {
                    // Only the read and write grant bits are passed on, as
                    // takePersistableUriPermission accepts no other flags. The permission then
                    // outlives app restarts, and the scan runs again to pick up the newly
                    // reachable files.
                    int flags = data.getFlags();
                    getContentResolver().takePersistableUriPermission(
                            uri,
                            flags & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    );
                    scanAudioFiles();
                }
                break;
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver only if startWifiService registered one.
        if (wifiReceiver != null) {
            this.unregisterReceiver(wifiReceiver);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // 切换页面时，释放语音播放资源
        releaseMediaPlayer();
    }
}
