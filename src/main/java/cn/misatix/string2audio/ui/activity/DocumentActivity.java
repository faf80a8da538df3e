/*
 * Runs an import entry screen that opens the text-file picker (SelectTextActivity) once storage
 * access allows it. Tapping the import view calls checkStorageManagerPermission. On API 30 (R) and
 * above without all-files access, it shows a dialog that sends the user to system settings with
 * request code 100. onActivityResult re-checks access for that code before opening the picker, and
 * it passes a "msg" text result back to the caller for request code 500. Each path that opens the
 * picker also finishes this activity.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.StatusBarUtils;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.misatix.importfile.activity.SelectTextActivity;

import base.RxPresenter;

import com.cytatec.videototext.record.asr.R;

public class DocumentActivity extends BaseActivity {
    public RelativeLayout importView;

    /**
     * Returns early after showing the dialog, so the picker opens only when the API level is below
     * R or all-files access is already granted.
     */
    public void checkStorageManagerPermission() {
//如果当前程序的SDK在30之内（Level＜30），或者SDK高于30并且当前开启了权限，
// 就执行对应的导入文件操作，反之，判断手机的SDK（Build.VERSION.SDK_INT）如果是30以上，
// 就申请新增的权限Manifest.permission.MANAGE_EXTERNAL_STORAGE（
// 代表此程序可以读取外部所有权限）。

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {//此导入文件功能所有权限
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
                builder. setMessage("本程序需要您同意允许访问所有文件权限");
                // Back press cannot dismiss the dialog, so the user must choose one of the two
                // buttons.
                builder. setCancelable( false);
                builder. setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This is the settings screen for this package's all-files access. Request
                        // code 100 is what onActivityResult checks before opening the picker.
                        Intent intent = new Intent("android.settings.MANAGE_APP_ALL_FILES_ACCESS_PERMISSION");
                        Uri uri = Uri.parse("package:" + getPackageName());
                        intent.setData(uri);
                        startActivityForResult(intent, 100);
                    }
                });
                builder. setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Cancelling only shows a toast and keeps this screen open, so tapping
                        // import again shows the dialog again.
                        Toast.makeText(DocumentActivity.this , "取消授权将无法正常使用文件上传、下载等功能。", Toast.LENGTH_LONG).show();
                    }
                });
                builder.show();
                return;
            }
        }
        Intent intent = new Intent(DocumentActivity.this, SelectTextActivity.class);
        startActivity(intent);
        // Finishing removes this screen from the back stack, so leaving the picker returns to
        // whatever screen opened this one.
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_document;
    }

    @Override
    public void initEventAndData() {

    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setImmersive(this);
        changStatusDark(true);
        // The import view is looked up and wired here rather than in initEventAndData.
        initView();
    }

    public final void initView() {
        importView= findViewById(R.id.tv_import);
        importView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkStorageManagerPermission();
            }
        });
    }

    @Override
    public void inject() {
        // The null check keeps any presenter already set and creates a plain RxPresenter only when
        // none exists.
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For code 500 only RESULT_OK is acted on; for code 100 the picker opens once all-files
        // access is granted. Any other result leaves this screen open. For code 500 a
        // non-empty "msg" extra is passed back to the caller. Empty or missing text finishes
        // without setResult, so the caller gets RESULT_CANCELED.
        if (resultCode == RESULT_OK && requestCode == 500) {
            String text = data.getStringExtra("msg");
            if (!TextUtils.isEmpty(text)) {
                Intent intent = new Intent();
                intent.putExtra("msg", text);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                finish();
            }
        }  else if (requestCode == 100 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && Environment.isExternalStorageManager()) {
            // Same launch-and-finish sequence as checkStorageManagerPermission's granted path. It
            // runs only when the settings round trip actually granted access.
            Intent intent = new Intent(DocumentActivity.this, SelectTextActivity.class);
            startActivity(intent);
            finish();
        }
    }
}
