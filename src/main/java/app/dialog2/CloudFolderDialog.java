/*
 * Shows a cancellable-only-by-button list of cloud folders and reports which row the user taps.
 * The constructor inflates the layout, sets the title and builds a CloudFolderDialogAdapter over
 * the given list. A row tap first dismisses the dialog and then passes the row's position to the
 * registered OnFolderItemClickListener, so the caller maps that position back to its own list.
 * updateData swaps the list shown without rebuilding the dialog.
 */
package app.dialog2;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.audiofile.VoiceCloudListBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.CloudFolderDialogAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 选择云文件夹 Dialog
 */
public class CloudFolderDialog {
    public Context context;
    public AlertDialog dialog;
    public String title;
    public List<VoiceCloudListBean> data;
    public RecyclerView recyclerView;
    public CloudFolderDialogAdapter adapter;
    public OnFolderItemClickListener itemClickListener;

    public CloudFolderDialog(Context context, String title, List<VoiceCloudListBean> data) {
        this.context = context;
        this.title = title;
        this.data = data;
        initView();
    }

    public void dismissDialog() {
        dialog.dismiss();
    }

    /**
     * 初始化View
     */
    public final void initView() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_list, null);
        TextView titleView = view.findViewById(R.id.tv_dialog_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        TextView cancel = view.findViewById(R.id.tv_dialog_cansel);
        titleView.setText(title);
        // The adapter setup needs recyclerView, so it must run after the findViewById call above.
        initAdapter();
        //取消
        cancel.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
            }
        });

        // With the builder set non-cancelable, the back key does not close the dialog; only the
        // cancel text or a row tap does.
        builder.setCancelable(false);
        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void initAdapter() {
        adapter = new CloudFolderDialogAdapter(R.layout.item_dialog_folder_list, data);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // The method reference routes every adapter row tap through onAdapterItemClick.
        adapter.setOnItemClickListener(this::onAdapterItemClick);
    }

    public void setItemClickListener(OnFolderItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Dismisses before notifying, so the listener can open another dialog without this one still
     * on screen. With no listener set, a tap only closes the dialog.
     */
    private void onAdapterItemClick(BaseQuickAdapter adapter, View view, int position) {
        dismissDialog();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    /**
     * Keeps the data field in step with the adapter so both point to the same list after the
     * replacement.
     */
    public final void updateData(List<VoiceCloudListBean> data) {
        this.data = data;
        adapter.replaceData(data);
    }

    public void show() {
        dialog.show();
        // 设置弹框宽度
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.8);
        // Outside touches are also ignored here, matching the non-cancelable builder setting.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(p);  //设置生效
    }

    public interface OnFolderItemClickListener {
        void onItemClick(View view, int position);
    }
}
