/*
 * Shows a simple list of plan hint strings in a RecyclerView inside an AlertDialog. The list
 * starts empty, and the adapter is built over it during construction. Callers fill it through
 * updateList, which hands the new list to the adapter, and then call show. The single button, or a
 * touch outside the dialog, closes it.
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

import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.ComboHitAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 套餐提示 Dialog
 */
public class ComboHitDialog {
    public Context context;
    public AlertDialog dialog;
    public RecyclerView recyclerView;
    public List<String> list = new ArrayList<>();
    public ComboHitAdapter adapter;

    public ComboHitDialog(Context context) {
        this.context = context;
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
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_combo_hit, null);
        TextView leftBtn = view.findViewById(R.id.tv_dialog_left_btn);
        recyclerView = view.findViewById(R.id.recycler_view);
        // The adapter is created before the dialog itself and needs recyclerView already looked
        // up.
        initAdapter();
        leftBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismissDialog();
            }
        });

        builder.setView(view);
        dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public final void initAdapter() {
        adapter = new ComboHitAdapter(R.layout.item_vip_hit, list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces both the field and the adapter's data, so the next show displays the new strings;
     * passing an empty list leaves the list blank.
     */
    public void updateList(List<String> list) {
        this.list = list;
        adapter.replaceData(list);
    }

    public void show() {
        dialog.show();
        // 设置弹框宽度
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // The width is 80% of the screen width, for example 720 px on a 900 px wide display,
        // applied after show.
        p.width = (int) (d.widthPixels * 0.8);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setAttributes(p);  //设置生效
    }
}
