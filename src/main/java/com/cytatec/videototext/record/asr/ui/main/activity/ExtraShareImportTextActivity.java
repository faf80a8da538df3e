/*
 * Shows a file handed in by another app and imports its text into the main screen. handleIntent
 * runs from initEventAndData: it reads a SEND intent's EXTRA_STREAM or a VIEW intent's data,
 * resolves it to a filesystem path in filePath (and for VIEW an extension in fileExtension), and
 * fills the path, format, size and name views. The import button shows a loading dialog and asks
 * the presenter for storage permission. The presenter's success or error callback then reads the
 * stored filePath and fileExtension. On success the text is read and, if it is non-empty and at
 * most 10000 characters, MainActivity is opened and the text is handed over through EventBus.
 */
package com.cytatec.videototext.record.asr.ui.main.activity;

import app.convert.ImportLocalAudioFilePresenter;

import app.dialog2.ConfirmDialog;

import app.util.AppStatus;
import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.FileUtils2;
import app.util.PathUtils;
import app.util.DocumentFileUtils;
import app.util.StatusBarUtils;
import app.util.ToastUtils2;

import app.voice.ReadPermissionContract;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.recorder.RealTimeDetailEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.AnchorBeanEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.UriUtils;
import com.cytatec.videototext.record.asr.R;
import com.umeng.analytics.MobclickAgent;

import androidx.documentfile.provider.DocumentFile;

import java.io.File;
import java.io.IOException;

import bus.EventBus;

/*
 文件共享导入
 */
public class ExtraShareImportTextActivity extends BaseActivity<ImportLocalAudioFilePresenter> implements ReadPermissionContract.View2 {
    /**
     * The views below are assigned by ExtraShareImportTextActivity_ViewBinding from these layout
     * ids and set back to null by its unbind, so they can only be used between those two points.
     */
    @BindView(R.id.iv_navigation_bar_left)
    public ImageView ivNavigationBarLeft;
    @BindView(R.id.tv_navigation_bar_center)
    public TextView tvNavigationBarCenter;
    @BindView(R.id.tv_path)
    public TextView tvPath;
    @BindView(R.id.tv_name)
    public TextView tvName;
    @BindView(R.id.tv_format)
    public TextView tvFormat;
    @BindView(R.id.tv_size)
    public TextView tvSize;
    @BindView(R.id.tv_btn_import)
    public Button tvBtnImport;
    @BindView(R.id.tv_from)
    public TextView tvFrom;
    @BindView(R.id.li_format)
    public LinearLayout liFormat;
    /**
     * Path of the incoming file, set by handleIntent; stays null when no file can be resolved, and
     * is replaced by the copy's path when the Android/data copy succeeds.
     */
    public String filePath;

    @Override
    public int getLayoutId() {
        return R.layout.acty_extra_share_import_file;
    }

    @Override
    public void inject() {
        // The presenter's permission request answers through
        // showRegisteWriteAndReadPermissionSuccess or showRegisteWriteAndReadPermissionErro on
        // this view.
        mPresenter = new ImportLocalAudioFilePresenter();
    }

    /*获取Uri对应的真实路径*/
    public final String getPathFromUri(Uri uri) {
        // A null projection returns every column; only the DATA column of the first row is read,
        // and the result stays "" when the cursor is null or has no rows.
        Cursor cursor = getContentResolver().query(uri, null, null, null, null);
        String path = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow throws IllegalArgumentException if the provider has no
                // DATA column.
                int index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
                path = cursor.getString(index);
            }
            cursor.close();
        }
        return path;
    }

    public String getRealPath(Uri uri) {
        String scheme = uri.getScheme();
        String data = "";
        if (scheme == null)
            data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] proj = {MediaStore.Images.ImageColumns.DATA};
            Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    data = cursor.getString(index);
                }
                cursor.close();
            }
            if (TextUtils.isEmpty(data)) {
                data = getPathFromUri(uri);
            }
        }
        return data;
    }

    /**
     * Set only on the VIEW branch of handleIntent, from the raw data string; null after a SEND
     * share.
     */
    public String fileExtension;

    public final String getFileExtension(String fullPath) {
        // Takes the text after the last dot, so "notes.txt" gives "txt", while "notes" (no dot)
        // and "notes." (dot last) both give "".
        int dotIndex = fullPath.lastIndexOf(".");
        if (dotIndex != -1 && dotIndex < fullPath.length() - 1) {
            String extension = fullPath.substring(dotIndex + 1);
            System.out.println("Extension: " + extension);
            return extension;
        } else {
            return "";
        }
    }

    public final void handleIntent() {
        Intent intent = getIntent();
        String action = intent.getAction();
        String type = intent.getType();
        Uri fileUri = null;

        // SEND is accepted only with a non-null MIME type, while VIEW needs none; any other action
        // leaves filePath null and the info views untouched.
        if ("android.intent.action.SEND".equals(action) && type != null) {
            tvFrom.setText("系统分享");
            fileUri = intent.getParcelableExtra(Intent.EXTRA_STREAM);
            if (fileUri != null) {
                //图片分享 content://media开头
                if (fileUri.getScheme().equals(ContentResolver.SCHEME_CONTENT) && fileUri.getAuthority().equals(MediaStore.AUTHORITY)) {
                    filePath = (ToastUtils2.getPathFromMediaUri(mActivity, fileUri));
                } else {
                    File file = UriUtils.uri2File(fileUri);
                    filePath = file == null ? null : file.getPath();
                }
            }
        } else if (Intent.ACTION_VIEW.equals(action)) {
            tvFrom.setText("第三方APP打开");
            fileUri = intent.getData();
            if (fileUri != null) {
                String uriString = intent.getDataString();
                // The extension is taken from the data string before uri2File runs, so it is kept
                // even when no file can be made from the URI.
                fileExtension = getFileExtension(uriString);
                File file = UriUtils.uri2File(fileUri);
                filePath = file == null ? null : file.getPath();
            }
        }

        // Display file information
        if (!TextUtils.isEmpty(filePath)) {
            // On Android Q or later, a URI containing "Android/data/" has its document copied to
            // PathUtils.getBasePath() plus its own name, for example a document named notes.txt
            // goes to basePath + "notes.txt".
            if(AppStatus.isAndroidQOrLater()&&fileUri.toString().contains("Android/data/")){
                DocumentFile doucmentFile = DocumentFile.fromSingleUri(this, fileUri);
                if(doucmentFile.exists()){
                    String basename = FileNameUtils.getBaseName(doucmentFile.getName());
                    String extension = FileNameUtils.getExtension(doucmentFile.getName());
                    String basePath = PathUtils.getBasePath();
                    String desPath = basePath + basename + "." + extension;

                    // The destination is canonicalised and must stay under basePath; a name that
                    // resolves outside it, for example through "../", skips the copy and keeps the
                    // original filePath.
                    if (isInsideFolder(basePath, desPath)) {
                        File file = UriUtils.uri2File(doucmentFile.getUri());
                        String path = file.getPath();
                        // FileUtils.copy is tried first. If it returns false, the document is copied
                        // through copyDocumentFile instead.
                        boolean copied = FileUtils.copy(path, desPath);
                        if(!copied){
                           copied = DocumentFileUtils.copyDocumentFile(this,doucmentFile,new File(desPath));
                        }
                        // filePath switches to the copy only when one of the two copy attempts
                        // reported success.
                        if(copied){
                            filePath = desPath;
                        }
                    }
                }
            }
            // The format comes from the final filePath, not from fileExtension, so after a copy it
            // reflects the copied name.
            tvPath.setText(filePath);
            tvFormat.setText(FileNameUtils.getExtension(filePath));
            tvSize.setText(DensityUtil.formatFileSize(FileUtils2.getFileSize(filePath)));
            tvName.setText(FileNameUtils.getBaseName(FileNameUtils.getFileName(filePath)));
        }
    }


    private static boolean isInsideFolder(String base, String path) {
        try {
            // Both paths are canonicalised so "." and ".." segments are resolved before comparing.
            String baseDir = new File(base).getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            // Adding the separator keeps a sibling such as /base2/x from matching /base. The base
            // folder itself gives false, since "/base" does not start with "/base/".
            String prefix = baseDir.endsWith(File.separator) ? baseDir : baseDir + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void initEventAndData() {
        MobclickAgent.onEvent(this, "acty_extra_share_import");
        // The format row is hidden before handleIntent fills the views. handleIntent writes to the
        // bound views, so it must run after binding.
        liFormat.setVisibility(View.GONE);
        handleIntent();
    }

    @Override
    public void initToolbar() {
        tvNavigationBarCenter.setText("外部文件导入");
        StatusBarUtils.setTransparentStatusBar(this, getWindow());
    }

    public final void showConfirmDialog(String des) {
        // The dialog is built once and reused on later calls: the left button only dismisses it,
        // while the right button dismisses it and finishes this activity.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(mActivity, "确认转写吗？", "取消", "确认");
            confirmDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
                @Override
                public void leftBtn() {
                    confirmDialog.dismiss();
                }

                @Override
                public void rightBtn() {
                    confirmDialog.dismiss();
                    finish();
                }
            });
        }
        confirmDialog.show();
    }

    public ConfirmDialog confirmDialog;

    public final void goToMainAndFinish() {
        startActivity(MainActivity.class);
        finish();
    }

    @OnClick({R.id.iv_navigation_bar_left, R.id.tv_btn_import})
    public void onViewClicked(View view) {
        // The loading dialog shown here is dismissed on every path of both permission callbacks.
        if (isFastRepeatClick()) return;
        int id = view.getId();
        if (id == R.id.iv_navigation_bar_left) {
            goToMainAndFinish();
        } else if (id == R.id.tv_btn_import) {
            showLoadingDialog();
            mPresenter.requestWriteAndReadPermission(view);
        }
    }

    @Override
    public void showRegisteWriteAndReadPermissionSuccess(View view) {
        try {
            // Import is refused only when both filePath and fileExtension are empty. A null
            // filePath with a known extension makes new File throw NullPointerException, which the
            // catch below turns into the unreadable-content toast.
            if (TextUtils.isEmpty(filePath) && TextUtils.isEmpty(fileExtension)) {
                dismissLoadingDialog();
                showToast("暂不支持该文件格式");
                return;
            }

            String text = FileTextReader.readText(new File(filePath), filePath, fileExtension);
            dismissLoadingDialog();

            if (TextUtils.isEmpty(text)) {
                showToast("无法识别内容，请更换txt 格式");
            } else if (text.length() > 10000) {
                showToast("超过上限10000字");
            } else {
                startActivity(new Intent(this, MainActivity.class));
                // TabEvent(2) selects index 2, which MainActivity.performTabClick maps to the
                // creation tab.
                EventBus.getDefault().post(new AnchorBeanEvent(null, null, text));
                EventBus.getDefault().post(new TabEvent(2));
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
            dismissLoadingDialog();
            showToast("无法识别内容，请更换txt 格式");
            return;
        }
    }


    @Override
    public void showRegisteWriteAndReadPermissionErro(View view) {
        dismissLoadingDialog();
        showToast("未获取存储权限，无法导入");
    }

    @Override
    public void onImportComplete(long t) {
        // 刷新列表
        EventBus.getDefault().post(new UpdataAudioFileListEvent(true));
        startActivity(MainActivity.class);
        EventBus.getDefault().post(new TabEvent(1));
        EventBus.getDefault().post(new RealTimeDetailEvent(t, false, true));
        finish();
    }
}
