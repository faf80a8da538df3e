/*
 * initEventAndData builds the fixed list of permission rows with their current states and shows
 * it. onResume reads the states again into the same objects and redraws. Tapping a row leads to
 * openSettings. isGranted and openSettings both treat a row as storage when its first permission
 * is READ_EXTERNAL_STORAGE, so that permission must stay first in the storage row.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my.permissionset;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.StatusBarUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.ArrayList;
import java.util.List;

import presenter.BasePresenter;

/**
 * Permission settings (from Settings): each permission the app asks for, what it is used for and
 * whether it is granted now. Tapping a row opens the system page where it can be changed (the
 * all-files page for storage on Android 11 and later, else the app's details page); the states
 * are read again when the user comes back.
 */
public class PermissionSettingActivity extends BaseActivity<BasePresenter> {

    public RecyclerView recyclerView;
    public PermissionAdapter adapter;

    /** A permission the app uses: its name, what it is for, and the manifest permissions. */
    public static class PermissionItem {
        public final String name;
        public final String use;
        public final String[] permissions;
        /**
         * The only field that changes. refreshStates overwrites it from isGranted.
         */
        public boolean granted;

        public PermissionItem(String name, String use, String... permissions) {
            this.name = name;
            this.use = use;
            this.permissions = permissions;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_permission_setting;
    }

    @Override
    public void inject() {
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this, getWindow());
        ImageView back = findViewById(R.id.iv_navigation_bar_left);
        back.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_navigation_bar_center);
        title.setText("权限设置");
    }

    @Override
    public void initEventAndData() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // buildItems has already filled the states, so the first drawing is correct.
        adapter = new PermissionAdapter(R.layout.item_permission_setting, buildItems());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> openSettings(adapter.getItem(position)));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Guards against a resume that comes before the adapter exists.
        if (adapter != null) {
            // The row objects are changed in place, so the whole list is redrawn.
            refreshStates(adapter.getData());
            adapter.notifyDataSetChanged();
        }
    }

    public final List<PermissionItem> buildItems() {
        List<PermissionItem> items = new ArrayList<>();
        // READ_EXTERNAL_STORAGE is first here because isGranted and openSettings look only at the
        // first entry to tell storage apart.
        items.add(new PermissionItem("存储权限", "用于导入、保存和导出音频、视频与文档文件",
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE));
        items.add(new PermissionItem("麦克风权限", "用于录音、实时转写和语音输入",
                Manifest.permission.RECORD_AUDIO));
        items.add(new PermissionItem("相机权限", "用于拍照识别文字",
                Manifest.permission.CAMERA));
        refreshStates(items);
        return items;
    }

    public final void refreshStates(List<PermissionItem> items) {
        for (PermissionItem item : items) {
            // Recomputed for every row, so the shown state follows changes made in system
            // settings.
            item.granted = isGranted(item);
        }
    }

    public final boolean isGranted(PermissionItem item) {
        boolean storage = Manifest.permission.READ_EXTERNAL_STORAGE.equals(item.permissions[0]);
        // From Android 11 on, storage counts as granted only with all-files access. The read and
        // write grants are not checked then.
        if (storage && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return Environment.isExternalStorageManager();
        }
        // Every listed permission must be granted. On older systems, read granted with write
        // denied gives false.
        for (String permission : item.permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public final void openSettings(PermissionItem item) {
        // A package: URI points the settings page at this app.
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent;
        if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(item.permissions[0])
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The all-files access page exists only from Android 11 on, so older systems and the
            // other rows use the app details page.
            intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        try {
            startActivity(intent);
        } catch (Exception e) {
            // If the chosen page cannot be opened, the app details page is tried. This second call
            // is not guarded.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
        }
    }

    public static class PermissionAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {

        public PermissionAdapter(int layoutResId, List<PermissionItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, PermissionItem item) {
            holder.setText(R.id.tv_name, item.name);
            holder.setText(R.id.tv_des, item.use);
            // Granted rows show "已开启" and the others show "去设置".
            holder.setText(R.id.tv_type, item.granted ? "已开启" : "去设置");
        }
    }
}
