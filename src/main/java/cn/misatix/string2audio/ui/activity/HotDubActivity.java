/*
 * Shows dub categories in a horizontal list and the creations of the chosen category in a
 * two-column grid. The category list arrives in showDubTypes, which selects the first category and
 * loads its creations. Each category tap moves the selection flag and loads that category's
 * creations, which arrive in showCreations. Tapping a creation opens CreationDetailActivity with
 * that item's data.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.StatusBarUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.misatix.string2audio.ui.adapter.CreationAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateAdapter;

import app.contract3.CreationDubContract;
import app.tts2.DubTypePresenter;
import com.cytatec.videototext.record.asr.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

public class HotDubActivity extends BaseActivity<DubTypePresenter>
        implements CreationDubContract.CreationDubView {

    public RelativeLayout navBar;
    public ImageView leftIcon;
    public TextView leftTitle;
    public RecyclerView cateList;
    public RecyclerView creationList;

    public CreationCateAdapter cateAdapter;
    public CreationAdapter creationAdapter;

    /**
     * Index of the one category flagged as selected; it starts at 0 to match the first category
     * that showDubTypes selects.
     */
    public int selectedCateIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.activity_hotdub;
    }

    @Override
    public void initEventAndData() {
        // initAdapters needs cateList and creationList, which initView binds.
        initAdapters();
        mPresenter.loadDubTypes();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this);
        changStatusDark(true);
        initView();
    }

    public final void initView() {
        navBar = findViewById(R.id.rl_navigation_bar);
        leftIcon = findViewById(R.id.iv_navigation_bar_left);
        leftTitle = findViewById(R.id.tv_navigation_bar_left);
        cateList = findViewById(R.id.rv_cate);
        creationList = findViewById(R.id.rv_creation);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new DubTypePresenter();
        }
    }

    public final void initAdapters() {
        cateAdapter = new CreationCateAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        cateList.setLayoutManager(layoutManager);
        cateList.setAdapter(cateAdapter);
        cateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the category that is already selected does nothing and does not reload.
                if (selectedCateIndex == position) {
                    return;
                }
                DubTypeBean bean = cateAdapter.getData().get(position);
                // Only the old and new rows are redrawn, after their select flags are swapped.
                cateAdapter.getData().get(selectedCateIndex).setSelect(false);
                cateAdapter.notifyItemChanged(selectedCateIndex);
                cateAdapter.getData().get(position).setSelect(true);
                cateAdapter.notifyItemChanged(position);
                selectedCateIndex = position;
                // 加载数据
                mPresenter.loadCreations(bean.getId() + "");
            }
        });
        creationAdapter = new CreationAdapter();
        creationList.setLayoutManager(new GridLayoutManager(mActivity, 2));
        creationList.setAdapter(creationAdapter);
        creationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Passes the tapped creation's data to CreationDetailActivity through its bundle
                // builder.
                startActivity(CreationDetailActivity.class, CreationDetailActivity.buildDataBundle(creationAdapter.getItem(position)));
            }
        });
    }

    @Override
    public void showDubTypes(List<DubTypeBean> dubTypeBeans) {
        // Expects at least one category; the first is preselected to match selectedCateIndex 0,
        // and its creations are loaded straight away.
        dubTypeBeans.get(0).setSelect(true);
        cateAdapter.setNewInstance(dubTypeBeans);
        // The category id is passed as a string.
        mPresenter.loadCreations(dubTypeBeans.get(0).getId() + "");
    }

    @Override
    public void showCreations(List<CreationBean> creationBeans) {
        creationAdapter.setNewInstance(creationBeans);
    }

}
