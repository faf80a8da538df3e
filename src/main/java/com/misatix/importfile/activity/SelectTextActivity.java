/*
 * Lets the user choose a local text file, reads its text and passes that text on through the event
 * bus as a FileToTextEvent that carries uiType. Files are listed through the presenter. Tab 1 asks
 * it for the general text files, and tabs 2 to 4 ask it to scan fixed directory lists. Lists
 * handed to onFileListLoaded are filtered, copied in full into allFileList and shown through
 * dataList, which search and sort rework in place. The sort order is an int preference under
 * "sort_type_import", shared by sortList, updateSortLabel and both sort popups. The system picker
 * covers files outside these lists, and both import paths keep only the first 10000 characters of
 * a text longer than 10001.
 */
package com.misatix.importfile.activity;

import app.convert.LocalTextFilePresenter;

import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.StatusBarUtils;
import app.util.StorageUtils;
import app.util.ToastUtils2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalTextFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.FileToTextEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import app.config.AppConfig2;
import permission.PermissionDialog;
import bus.EventBus;
import voice.LocalTextContract;

import com.cytatec.videototext.record.asr.R;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.xw.repo.XEditText;
import com.misatix.importfile.adapter.SelectTextAdapter;
import com.misatix.importfile.common.popupwindows.GuidePopup;
import com.misatix.importfile.common.popupwindows.GuideQWPopup;
import com.misatix.importfile.common.popupwindows.SortPopup;
import com.misatix.importfile.common.popupwindows.SortSelectFilePopup;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * The View side of LocalTextContract, driven by mPresenter. inject() has to create mPresenter
 * before initRecyclerView runs, because that method calls it.
 */
public class SelectTextActivity extends BaseActivity<LocalTextFilePresenter> implements LocalTextContract.View, View.OnClickListener {
    public RecyclerView recyclerView;
    public SelectTextAdapter adapter;
    /**
     * The list the adapter shows. It is cleared and refilled in place and then handed to
     * adapter.replaceData, so search and sort both work on it while allFileList stays as loaded.
     */
    public List<LocalTextFileBean> dataList;
    public TextView tvPxName;
    /**
     * Read from the "UiType" intent extra. The value "NodeList" hides the ll_sf tab, and the value
     * is copied into every FileToTextEvent.
     */
    public String uiType;

    public TextView tvTitle;

    public ScrollView svImport;
    public LinearLayout llBd;
    public TextView tvPx;
    public TextView tvCheck;
    public TextView tvNoFile;
    public XEditText edSearch;//搜索

    public LinearLayout llSf;
    public TextView tvSf;
    public View viewSf;

    public TextView tvNoData;

    public LinearLayout llWb;
    public TextView tvWb;
    public View viewWb;

    /**
     * Request code for the storage settings screen opened from the permission dialog;
     * onActivityResult then reloads the tab in currentType. The file picker uses 1001 instead.
     */
    public static final int REQUEST_CODE_SETTINGS = 1002;
    public ImageView ivNavigationBarLeft;
    public TextView tvNavigationBarRight;
    public LinearLayout llType;
    //微信，qq，百度，通用
    public TextView tvUsual, tvWx, tvQq, tvBaidu;

    //保存所有文件
    public List<LocalTextFileBean> allFileList = new ArrayList<>();

    /**
     * Built from the external storage root when the activity object is created, and passed to the
     * presenter as the scan list for tab 2.
     */
    public String[] wechatDirs = new String[]{
            Environment.getExternalStorageDirectory() + "/Tencent/MicroMsg/Download/",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mm/MicroMsg/Download"
    };

    /**
     * Scan list passed to the presenter for tab 3.
     */
    public String[] qqDirs = new String[]{
            Environment.getExternalStorageDirectory() + "/Tencent/QQfile_recv",
            Environment.getExternalStorageDirectory() + "/Android/data/com.tencent.mobileqq/Tencent/QQfile_recv",
            Environment.getExternalStorageDirectory() + "/Tencent/TIMfile_recv/"
    };

    /**
     * Scan list passed to the presenter for tab 4.
     */
    public String[] baiduDirs = new String[]{
            Environment.getExternalStorageDirectory() + "/BaiduNetdisk"
    };
    public SortPopup sortPopup;
    public PermissionDialog permissionDialog;

    /**
     * Read from the "SrtType" intent extra. When it is non-empty, the title becomes "SRT" and
     * onFileListLoaded keeps only files whose extension contains "srt".
     */
    public String srtType;//从指定上级页面过来的，srt文件
    public GuidePopup guidePopup;
    public SortSelectFilePopup sortSelectFilePopup;
    public GuideQWPopup guideQwPopup;

    /**
     * Selected source tab, from 1 to 4, and 0 until a tab is tapped. It is set before the
     * permission check, so a return from settings reloads the tab that asked for permission.
     */
    public int currentType;

    public LinearLayout llSearch;

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_text;
    }

    @Override
    public void initEventAndData() {
        // srtType and tvTitle are filled in initToolbar/initView, so this method needs those to
        // have run first.
        if (!TextUtils.isEmpty(srtType)) {
            tvTitle.setText("SRT");
        }
        // initRecyclerView must come before initevent, because initevent attaches its listener to
        // the adapter created there.
        initRecyclerView();
        initevent();
        updateSortLabel();

    }

    public final void initRecyclerView() {
        dataList = new ArrayList<>();
        adapter = new SelectTextAdapter();
        // The footer view comes from ToastUtils2.createView. Tapping it only hides the keyboard; a
        // debounced listener is used for this.
        View emptyView = ToastUtils2.createView(this);
        emptyView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                hideSoftInput(emptyView);
            }
        });
        adapter.setFooterView(emptyView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        // Any change in scroll state hides the soft keyboard, so the search box's keyboard does
        // not stay over the list while it moves.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                hideSoftInput(recyclerView);
            }
        });
        recyclerView.setAdapter(adapter);
        // Needs mPresenter to be non-null, which inject() ensures.
        mPresenter.requestStoragePermission();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.initStatusBar(this);
        changStatusDark(true);
        // Both extras are read before initView, because initView already checks uiType.
        uiType = getIntent().getStringExtra("UiType");
        srtType = getIntent().getStringExtra("SrtType");
        initView();
    }

    public final void initView() {
        ivNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        ivNavigationBarLeft.setOnClickListener(this);
        tvTitle = findViewById(R.id.tv_title);

        llWb = findViewById(R.id.li_wb);
        llWb.setOnClickListener(this);
        tvWb = findViewById(R.id.tv_wb);
        viewWb = findViewById(R.id.view_wb);

        llSf = findViewById(R.id.ll_sf);
        llSf.setOnClickListener(this);
        // The "NodeList" caller gets no ll_sf tab; any other value, or no value, leaves it
        // visible.
        if (!TextUtils.isEmpty(uiType) && uiType.equals("NodeList")) {
            llSf.setVisibility(View.GONE);
        }
        tvSf = findViewById(R.id.tv_sf);
        viewSf = findViewById(R.id.view_sf);


        svImport = findViewById(R.id.sv_import);

        llBd = findViewById(R.id.ll_bd);
        tvPxName = findViewById(R.id.tv_px_name);//排序
        tvNoData = findViewById(R.id.tv_no_data);
        tvPx = findViewById(R.id.tv_px);
        tvPx.setOnClickListener(this);

        tvCheck = findViewById(R.id.tv_check);

        recyclerView = findViewById(R.id.recycler_view);
        tvNoFile = findViewById(R.id.tv_no_file);//未找到文件？
        tvNoFile.setOnClickListener(this);
        llSearch = findViewById(R.id.ll_search);
        edSearch = findViewById(R.id.ed_search);
        tvNavigationBarRight = findViewById(R.id.tv_navigation_bar_right);
        tvNavigationBarRight.setOnClickListener(this);
        //选择类型
        llType = findViewById(R.id.ll_type);
        tvUsual = findViewById(R.id.tv_usual);//通用
        tvUsual.setOnClickListener(this);
        tvWx = findViewById(R.id.tv_wx);//微信
        tvWx.setOnClickListener(this);
        tvQq = findViewById(R.id.tv_qq);//qq
        tvQq.setOnClickListener(this);
        tvBaidu = findViewById(R.id.tv_baidu);//百度云
        tvBaidu.setOnClickListener(this);
    }

    public final void initevent() {
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                LocalTextFileBean bean = SelectTextActivity.this.adapter.getItem(position);
                String text;
                // Only a tap on the tv_import child imports; other child ids fall through and do
                // nothing.
                if (view.getId() == R.id.tv_import) {
                    try {
                        // The whole file is read into memory. A null path makes new File throw,
                        // and the catch below turns that into the error toast.
                        text = FileTextReader.read(new File(bean.getPath()));
                        if (text != null) {
                            // Worked example: a text of 15000 characters shows the toast and keeps
                            // characters 0 to 9999. A text of 10001 characters passes through
                            // unchanged.
                            if (text.length() > 10001) {
                                showToast("导入文本不能超过1万字\n已为您导入前1万字");
                                text = text.substring(0, 10000);
                            }
                            // The text reaches the caller only through the event bus. This path
                            // sets no activity result before finish().
                            EventBus.getInstance().post(new FileToTextEvent(text, uiType));
                            finish();
                        } else {
                            showToast("文件异常或已损坏，请更换文件");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("文件异常:");
                    }
                }
            }
        });
        edSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // getEditText returns the same edSearch field, so this is the text now in the
                    // search box.
                    String searchName = getEditText(SelectTextActivity.this).getText().toString().trim();//搜索名称
                    // An empty or blank query restores the full loaded list instead of filtering.
                    if (TextUtils.isEmpty(searchName)) {
                        dataList.clear();
                        dataList.addAll(allFileList);
                        adapter.replaceData(dataList);
                    } else {
                        dataList.clear();
                        dataList.addAll(filterByName(searchName));
                        adapter.replaceData(dataList);
                    }
                    // Returning true consumes the search action. Other editor actions return false
                    // and keep their default handling.
                    KeyboardUtils.hideSoftInput(textView);
                    // 回车搜索
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void inject() {
        // Creates the presenter only once, so repeated calls keep the same instance.
        if (mPresenter == null) {
            mPresenter = new LocalTextFilePresenter();
        }
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result from the system picker started by the tv_navigation_bar_right button.
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            Uri uri = data.getData();
            // With a file: URI the path is used directly. The extension must equal "txt" or "word"
            // exactly, so an upper-case "TXT" gets the toast instead.
            if (ContentResolver.SCHEME_FILE.equals(uri.getScheme().toLowerCase())) {
                String path = uri.getPath();// 文件路径
                String result;
                String extension = FileNameUtils.getExtension(path);
                if (extension.equals("txt") || extension.equals("word")) {
                    result = FileTextReader.read(new File(path));
                    if (result != null) {
                        if (result.length() > 10001) {
                            showToast("导入文本不能超过1万字\n已为您导入前1万字");
                            result = result.substring(0, 10000);
                        }
                        EventBus.getInstance().post(new FileToTextEvent(result, uiType));
                    }
                    // result can be null when the read failed. It is still put under "msg" with
                    // RESULT_OK, so the caller must handle a null message.
                    Intent intent = new Intent();
                    intent.putExtra("msg", result);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择txt文件");
                }
            } else {
                // For other schemes, the text is read from the File that UriUtils.uri2File
                // resolves. The private copy made just below only supplies the name used for the
                // extension check. The copy is made before that check, so rejected files are
                // copied too.
                File file = UriUtils.uri2File(uri);
                String name = copyUriToFile(uri, this);//复制后的文件路径
                String extension = FileUtils.getFileExtension(name);//后缀名
                String result;
                if (extension.equals("txt") || extension.equals("word")) {
                    result = FileTextReader.read(file);
                    if (result != null) {
                        if (result.length() > 10001) {
                            showToast("导入文本不能超过1万字\n已为您导入前1万字");
                            result = result.substring(0, 10000);
                        }
                        EventBus.getInstance().post(new FileToTextEvent(result, uiType));
                    }
                    Intent intent = new Intent();
                    intent.putExtra("msg", result);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    showToast("请选择txt文件");
                }
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SETTINGS) {
            if (data == null) {
                return;
            }
            if (requestCode == REQUEST_CODE_SETTINGS) {
                // 1. 获取 Intent 中的 Uri
                Uri uri = data.getData();
                if (uri != null) {
                    // 2. 持久化该 Uri 的读写权限
                    int takeFlags = data.getFlags() & (Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    getContentResolver().takePersistableUriPermission(
                            uri,
                            takeFlags);

                    // Re-applies the tab style and reloads the tab that was selected when the
                    // settings screen was opened.
                    updateTypeTabs(currentType);
                    loadFilesByType(currentType);
                }
            }
        }
    }

    /**
     * 将Uri指向的文件复制到应用私有目录，返回复制后的文件路径
     */
    public static String copyUriToFile(Uri uri, Context context) {
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        int displayNameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);

        cursor.moveToFirst();
        String fileName = cursor.getString(displayNameIndex);
        String fileSize = Long.toString(cursor.getLong(sizeIndex));
        cursor.close();

        // 只取文件名部分，防止路径穿越到私有目录之外
        File file = new File(context.getFilesDir(), new File(fileName).getName());
        try (InputStream inputStream = context.getContentResolver().openInputStream(uri);
             FileOutputStream fileOutputStream = new FileOutputStream(file)) {
            int read;
            int maxBufferSize = 1024 * 1024;
            int bytesAvailable = inputStream.available();

            // Example: available() of 4096 gives a 4096-byte buffer, and 5 MB gives 1048576 bytes.
            // The buffer size only changes the number of reads, not what is copied.
            int bufferSize = Math.min(bytesAvailable, maxBufferSize);
            if (bufferSize <= 0) {
                // available() 可能返回0，空缓冲区会导致读取死循环
                bufferSize = maxBufferSize;
            }

            final byte[] buffers = new byte[bufferSize];
            while ((read = inputStream.read(buffers)) != -1) {
                fileOutputStream.write(buffers, 0, read);
            }
        } catch (Exception e) {
            // 复制失败时仍返回目标文件路径
        }
        return file.getPath();
    }

    /**
     * Returns uri.getPath() for a null or file scheme. For content URIs it reads the DATA column,
     * trying the secondary query only when the first one gives nothing. Any other scheme returns
     * "".
     */
    public static String getFilePathFromUri(Context context, Uri uri) {
        String scheme = uri.getScheme();
        String filePath = "";
        //"file"类型的Uri，直接获取文件对应的路径
        if (scheme == null) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            filePath = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {//"content"类型的Uri
            Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
            if (TextUtils.isEmpty(filePath)) {
                filePath = getDataPathFromCursor(context, uri);//有些情况下上面的代码可能失败，使用下面这行代码作为备用方案。
            }
        }
        return filePath;
    }

    /**
     * Queries all columns and reads DATA from the first row. It returns "" when the cursor is null
     * or empty, and getColumnIndexOrThrow throws IllegalArgumentException when the provider has no
     * DATA column.
     */
    public static String getDataPathFromCursor(Context context, Uri uri) {
        String data = "";
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                data = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA));
            }
            cursor.close();
        }
        return data;
    }

    /**
     * Back, like the left navigation button, reports RESULT_OK with an empty "msg" rather than a
     * cancel, so callers should check for an empty string.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.putExtra("msg", "");
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        // 防止重复请求
        if (isFastRepeatClick()) {
            return;
        }
        int id = v.getId();
        // Tab 1 loads without the storage permission check that tabs 2 to 4 go through.
        if (id == R.id.tv_usual) {
            showLoadingDialog();
            currentType = 1;
            updateTypeTabs(currentType);
            loadFilesByType(currentType);
            tvNoFile.setVisibility(View.GONE);
        } else if (id == R.id.li_wb) {
            tvNoFile.setVisibility(View.GONE);
        } else if (id == R.id.ll_sf) {
            tvNoFile.setVisibility(View.GONE);
        } else if (id == R.id.tv_wx) {
            showLoadingDialog();
            currentType = 2;
            // Only on API levels 30 to 32 is storage permission checked before scanning. Without
            // it, the dialog replaces the load and the tab highlight is not changed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (StorageUtils.hasStoragePermission(this)) {
                    updateTypeTabs(currentType);
                    loadFilesByType(currentType);
                } else {
                    showPermissionDialog();
                }
            } else {
                updateTypeTabs(currentType);
                loadFilesByType(currentType);
            }
            // Tabs 2 and 3 show the hint link, and tapping it opens GuideQWPopup.
            tvNoFile.setText("未找到好友分享文件？");
            tvNoFile.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_qq) {
            showLoadingDialog();
            currentType = 3;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (StorageUtils.hasStoragePermission(this)) {
                    updateTypeTabs(currentType);
                    loadFilesByType(currentType);
                } else {
                    showPermissionDialog();
                }
            } else {
                updateTypeTabs(currentType);
                loadFilesByType(currentType);
            }
            tvNoFile.setText("未找到好友分享文件？");
            tvNoFile.setVisibility(View.VISIBLE);
        } else if (id == R.id.tv_baidu) {
            showLoadingDialog();
            currentType = 4;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (StorageUtils.hasStoragePermission(this)) {
                    updateTypeTabs(currentType);
                    loadFilesByType(currentType);
                } else {
                    showPermissionDialog();
                }
            } else {
                updateTypeTabs(currentType);
                loadFilesByType(currentType);
            }
            tvNoFile.setVisibility(View.GONE);
        } else if (id == R.id.tv_navigation_bar_right) {
            // Lets the user pick any openable file of any MIME type. The result arrives in
            // onActivityResult under request code 1001.
            Intent pickFileIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickFileIntent.setType("*/*");
            pickFileIntent.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pickFileIntent, 1001);
        } else if (id == R.id.tv_no_file) {
            showGuideQwPopup();
        } else if (id == R.id.tv_px) {
            showSortSelectFilePopup();
        } else if (id == R.id.iv_navigation_bar_left) {
            Intent intent = new Intent();
            intent.putExtra("msg", "");
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Maps a tab number to a presenter call: 1 loads the general text list, and 2 to 4 scan the
     * matching directory array. Any other value does nothing, and the loading dialog stays up.
     */
    public final void loadFilesByType(int type) {
        switch (type) {
            case 1:
                mPresenter.loadTextFiles();
                break;
            case 2:
                mPresenter.loadLocalTextFiles(mActivity, true, Arrays.asList(wechatDirs));
                break;
            case 3:
                mPresenter.loadLocalTextFiles(mActivity, true, Arrays.asList(qqDirs));
                break;
            case 4:
                mPresenter.loadLocalTextFiles(mActivity, true, Arrays.asList(baiduDirs));
                break;
        }
    }

    /**
     * Case-sensitive substring match over allFileList rather than dataList, so every search starts
     * from the full list. Example: "note" matches "my_note.txt" but not "Note.txt". Beans with an
     * empty or null name never match.
     */
    public List<LocalTextFileBean> filterByName(String name) {
        List<LocalTextFileBean> callFileBeanList = new ArrayList<>();
        for (int i = 0; i < allFileList.size(); i++) {
            String fileName = allFileList.get(i).getName();
            if (!TextUtils.isEmpty(fileName) && fileName.contains(name)) {
                callFileBeanList.add(allFileList.get(i));
            }
        }
        return callFileBeanList;
    }

    /**
     * Resets all four tabs to the unselected style, then highlights the one for type. A value
     * outside 1 to 4 leaves all four unselected.
     */
    public final void updateTypeTabs(int type) {
        // 重置所有标签样式
        tvUsual.setTextColor(Color.parseColor("#595959"));
        tvUsual.setBackgroundResource(R.drawable.bg_f5_r5);
        tvWx.setTextColor(Color.parseColor("#595959"));
        tvWx.setBackgroundResource(R.drawable.bg_f5_r5);
        tvQq.setTextColor(Color.parseColor("#595959"));
        tvQq.setBackgroundResource(R.drawable.bg_f5_r5);
        tvBaidu.setTextColor(Color.parseColor("#595959"));
        tvBaidu.setBackgroundResource(R.drawable.bg_f5_r5);

        // 设置选中的标签样式
        switch (type) {
            case 1: // 通用
                tvUsual.setTextColor(Color.parseColor("#FFFFFF"));
                tvUsual.setBackgroundResource(R.drawable.bg_f94765_r5);
                break;
            case 2: // 微信
                tvWx.setTextColor(Color.parseColor("#FFFFFF"));
                tvWx.setBackgroundResource(R.drawable.bg_f94765_r5);
                break;
            case 3: // QQ
                tvQq.setTextColor(Color.parseColor("#FFFFFF"));
                tvQq.setBackgroundResource(R.drawable.bg_f94765_r5);
                break;
            case 4: // 百度
                tvBaidu.setTextColor(Color.parseColor("#FFFFFF"));
                tvBaidu.setBackgroundResource(R.drawable.bg_f94765_r5);
                break;
        }
    }

    @Override
    public void onFileListLoaded(List<LocalTextFileBean> list) {
        dismissLoadingDialog();
        String format;//后缀名
        if (!TextUtils.isEmpty(srtType)) {
            // Example: for [a.txt, b.srt], index 0 is removed and i becomes -1, then 0 after the
            // loop increment, so b.srt is checked next and kept.
            for (int i = 0; i < list.size(); i++) {
                LocalTextFileBean bean = list.get(i);
                if (!TextUtils.isEmpty(bean.getPath())) {
                    format = FileNameUtils.getExtension(FileNameUtils.getFileName(bean.getPath()));//文件格式(后缀名)
                } else {
                    // When a bean has no path, its extension is taken from the path that
                    // StorageUtils.toFilePath derives from the bean's URI string.
                    format = FileNameUtils.getExtension(FileNameUtils.getFileName(StorageUtils.toFilePath(bean.getUri().toString())));
                }
                // The check is contains, not equals, so any extension holding the letters "srt"
                // passes.
                if (TextUtils.isEmpty(format) || !format.contains("srt")) {
                    list.remove(i);
                    i--;
                }
            }
        }
        //移除大小不超过1的数据
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSize() <= 1) {
                list.remove(i);
                i--;
            }
        }
        // allFileList always takes the filtered list, even when it is empty, so a later search or
        // empty query works on the newest load.
        allFileList.clear();
        allFileList.addAll(list);
        if (list.size() > 0) {
            dataList.clear();
            dataList.addAll(list);
            adapter.replaceData(dataList);
            tvPx.setVisibility(View.VISIBLE);
            tvPxName.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            dataList.clear();
            adapter.replaceData(dataList);
            tvPx.setVisibility(View.VISIBLE);
            tvPxName.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
        // Reorders dataList by the saved sort type and gives it to the adapter again.
        sortList();
    }

    @Override
    public void onDataEmpty() {

    }

    public static PermissionDialog getPermissionDialog(SelectTextActivity activity) {
        return activity.permissionDialog;
    }

    public static XEditText getEditText(SelectTextActivity activity) {
        return activity.edSearch;
    }

    /**
     * Larger edit_time first. Equal times return 0, and since Collections.sort is stable they keep
     * their earlier order.
     */
    public static int compareByTimeDesc(LocalTextFileBean a, LocalTextFileBean b) {
        if (a.getEdit_time() > b.getEdit_time()) {
            return -1;
        } else if (a.getEdit_time() == b.getEdit_time()) {
            return 0;
        }
        return 1;
    }

    /**
     * Smaller edit_time first; ties keep their order.
     */
    public static int compareByTimeAsc(LocalTextFileBean a, LocalTextFileBean b) {
        if (a.getEdit_time() < b.getEdit_time()) {
            return -1;
        } else if (a.getEdit_time() == b.getEdit_time()) {
            return 0;
        }
        return 1;
    }

    /**
     * Larger size first; ties keep their order.
     */
    public static int compareBySizeDesc(LocalTextFileBean a, LocalTextFileBean b) {
        if (a.getSize() > b.getSize()) {
            return -1;
        } else if (a.getSize() == b.getSize()) {
            return 0;
        }
        return 1;
    }

    /**
     * Smaller size first; ties keep their order.
     */
    public static int compareBySizeAsc(LocalTextFileBean a, LocalTextFileBean b) {
        if (a.getSize() < b.getSize()) {
            return -1;
        } else if (a.getSize() == b.getSize()) {
            return 0;
        }
        return 1;
    }

    /**
     * The order comes from String.compareTo, which compares UTF-16 code units, so "B.txt" sorts
     * before "a.txt". A null name throws, and sortList catches it.
     */
    public static int compareByNameAsc(LocalTextFileBean a, LocalTextFileBean b) {
        //JAVA中的Collator类是java.text包中专门用来辅助String类型的排序工具类
        Collator c = Collator.getInstance(Locale.CHINA);
        // 升序(由a-z)
        return a.getName().compareTo(b.getName());
    }

    /**
     * Swaps the operands of String.compareTo to reverse the ascending order.
     */
    public static int compareByNameDesc(LocalTextFileBean a, LocalTextFileBean b) {
        //JAVA中的Collator类是java.text包中专门用来辅助String类型的排序工具类
        Collator c = Collator.getInstance(Locale.CHINA);
        // 逆序
        return b.getName().compareTo(a.getName());
    }

    /**
     * Sorts only dataList, so after a search it sorts the filtered list and allFileList keeps its
     * load order. Codes 5, 6 and any other unmapped value leave the order unchanged. The adapter
     * is refreshed even when a comparator throws.
     */
    public void sortList() {
        int type = (int) AppConfig2.getPreference("sort_type_import", 0);

        try {
            if (type == 0) { //0-修改时间降序 1-修改时间升序 2-文件名升序 3-文件大小降序 4-文件大小升序 7-文件名降序
                Collections.sort(dataList, (a, b) -> compareByTimeDesc(a, b));
            } else if (type == 1) {  //按修改时间升序
                Collections.sort(dataList, (a, b) -> compareByTimeAsc(a, b));
            } else if (type == 3) {  //按文件大小降序
                Collections.sort(dataList, (a, b) -> compareBySizeDesc(a, b));
            } else if (type == 4) {  //按文件大小升序
                Collections.sort(dataList, (a, b) -> compareBySizeAsc(a, b));
            } else if (type == 2) {  //按文件名升序
                Collections.sort(dataList, (a, b) -> compareByNameAsc(a, b));
            } else if (type == 7) {  //按文件名降序
                Collections.sort(dataList, (a, b) -> compareByNameDesc(a, b));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        adapter.replaceData(dataList);
    }

    /**
     * Accessor used by the sort popup callbacks to reach tvPxName.
     */
    public static TextView getSortTextView(SelectTextActivity activity) {
        return activity.tvPxName;
    }

    /**
     * Sets the label text from the saved code. The down icon goes with codes 0, 3 and 2, and the
     * up icon with 1, 4 and 7. Any other code leaves the label as the layout defines it.
     */
    public final void updateSortLabel() {
        int type = (int) AppConfig2.getPreference("sort_type_import", 0);

        if (type == 0) {
            tvPxName.setText("按修改时间");
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
            tvPxName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else if (type == 1) {  //按修改时间升序
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
            tvPxName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPxName.setText("按修改时间");
        } else if (type == 3) {  //按文件大小降序
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
            tvPxName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPxName.setText("按文件大小");
        } else if (type == 4) {  //按文件大小升序
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
            tvPxName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPxName.setText("按文件大小");
        } else if (type == 2) {  //按文件名升序
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
            tvPxName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPxName.setText("按文件名");
        } else if (type == 7) {  //按文件名降序
            Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
            tvPxName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
            tvPxName.setText("按文件名");
        }
    }

    /**
     * Closes the loading dialog first, because no load starts while permission is missing. The
     * dialog is built once and reused. Its right button opens storage settings under
     * REQUEST_CODE_SETTINGS.
     */
    public final void showPermissionDialog() {
        dismissLoadingDialog();
        if (permissionDialog == null) {
            permissionDialog = new PermissionDialog(this, new PermissionDialog.DialogListener() {
                @Override
                public void leftBtn() {
                    getPermissionDialog(SelectTextActivity.this).dismiss();
                }

                @Override
                public void rightBtn() {
                    StorageUtils.openStorageSettings(SelectTextActivity.this, REQUEST_CODE_SETTINGS);
                }
            });
        }
        permissionDialog.show();
    }

    /**
     * 操作指南
     */
    public final void showGuidePopup() {
        // Built on first use and then reused.
        if (guidePopup == null) {
            guidePopup = new GuidePopup(this);
        }
        guidePopup.showPopupWindow();
    }

    /**
     * Always reloads the general list, whatever tab currentType holds.
     */
    @Override
    public void onRetry() {
        mPresenter.loadTextFiles();
    }


    /**
     * Opened from the tv_no_file hint; built once and reused.
     */
    public final void showGuideQwPopup() {
        if (guideQwPopup == null) {
            guideQwPopup = new GuideQWPopup(this);
        }
        guideQwPopup.showPopupWindow();
    }

    /**
     * Maps the saved codes 0, 3 and 2 to indicators 1, 3 and 2, and shows no indicator for any
     * other code. A new listener replaces the old one on each open, and each choice saves its code
     * and sorts again.
     */
    public final void showSortPopup() {
        if (sortPopup == null) {
            sortPopup = new SortPopup(this);
        }
        int sortType = (int) AppConfig2.getPreference("sort_type_import", 0); // 默认按修改时间
        if (sortType == 0) { //0-修改时间降序 1-修改时间升序 2-文件名升序 3-文件大小降序 4-文件大小升序 7-文件名降序
            sortPopup.showSortIndicator(1); // 按修改时间降序
        } else if (sortType == 3) { //按文件大小降序
            sortPopup.showSortIndicator(3);
        } else if (sortType == 2) { //按文件名升序
            sortPopup.showSortIndicator(2);
        }
        sortPopup.setListener(new SortPopup.SortListener() {
            @Override
            public void onEdTimeSelected(ImageView ivChecked) {
                AppConfig2.putPreference("sort_type_import", 0); // 0-修改时间降序   1-修改时间升序   3-文件大小降序
                sortList();
            }

            @Override
            public void onSizeSelected(ImageView ivChecked) {
                AppConfig2.putPreference("sort_type_import", 3); // 0-修改时间降序   1-修改时间升序   3-文件大小降序
                sortList();
            }

            @Override
            public void onNameSelected(ImageView ivChecked) {
                AppConfig2.putPreference("sort_type_import", 2); // 2-文件名升序   7-文件名降序
                sortList();
            }
        });
        sortPopup.showPopupWindow(tvPx);
    }

    /**
     * restoreSortState gets the saved code so the popup opens showing the current order. The
     * listener is replaced on each open, and each callback saves a code, updates tvPxName's icon
     * and text, then sorts again.
     */
    public final void showSortSelectFilePopup() {
        if (sortSelectFilePopup == null) {
            sortSelectFilePopup = new SortSelectFilePopup(this);
        }
        // 读取排序类型并设置初始状态
        int sortType = (int) AppConfig2.getPreference("sort_type_import", 0);
        sortSelectFilePopup.restoreSortState(sortType);

        sortSelectFilePopup.setSortOrderListener(new SortSelectFilePopup.SortOrderListener() {
            @Override
            public void onEtidTimeOrderChanged(boolean isDescending) {
                // true saves code 0 with the down icon, and false saves code 1 with the up icon.
                if (isDescending) { // 编辑时间降序
                    AppConfig2.putPreference("sort_type_import", 0); // 0-修改时间降序 1-修改时间升序 2-文件名升序 3-文件大小降序 4-文件大小升序 7-文件名降序
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
                    getSortTextView(SelectTextActivity.this).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else { // 编辑时间升序
                    AppConfig2.putPreference("sort_type_import", 1);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
                    getSortTextView(SelectTextActivity.this).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                getSortTextView(SelectTextActivity.this).setText("按修改时间");
                sortList();
            }

            @Override
            public void onNameOrderChanged(boolean isDescending) {
                // true saves code 2, which sortList sorts by name ascending, and false saves code
                // 7, which it sorts by name descending.
                if (isDescending) { // 文件名升序
                    AppConfig2.putPreference("sort_type_import", 2);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
                    getSortTextView(SelectTextActivity.this).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else { // 文件名降序
                    AppConfig2.putPreference("sort_type_import", 7);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
                    getSortTextView(SelectTextActivity.this).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                getSortTextView(SelectTextActivity.this).setText("按文件名");
                sortList();
            }

            @Override
            public void onSizeOrderChanged(boolean isDescending) {
                // true saves code 3 (size descending), and false saves code 4 (size ascending).
                if (isDescending) { // 大小降序
                    AppConfig2.putPreference("sort_type_import", 3);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_down);
                    getSortTextView(SelectTextActivity.this).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                } else { // 大小升序
                    AppConfig2.putPreference("sort_type_import", 4);
                    Drawable drawable = getResources().getDrawable(R.mipmap.ic_wbdr_on);
                    getSortTextView(SelectTextActivity.this).setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                }
                getSortTextView(SelectTextActivity.this).setText("按文件大小");
                sortList();
            }

        });

        sortSelectFilePopup.showPopupWindow();
    }

}
