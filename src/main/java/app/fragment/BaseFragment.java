/*
 * Abstract fragment that inflates the subclass's layout, binds it with ButterKnife, then runs
 * initViews. onResume calls loadData once for each created view, and onDestroyView unbinds and
 * clears the flag, so a rebuilt view loads again.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import androidx.annotation.Nullable;

/**
 * 基础Fragment
 */
public abstract class BaseFragment extends Fragment {
    /**
     * Public, so a subclass can set it false to force loadData on the next onResume.
     */
    public boolean dataLoaded = false;
    public Unbinder binding;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(getLayoutId(), container, false);
        // Binding happens before initViews so subclass setup can use the bound fields.
        binding = ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false; // 重置数据加载标记
        // Skips Unbinder.EMPTY and nulls the field afterwards, since calling unbind twice on a
        // generated ButterKnife unbinder throws IllegalStateException.
        if (binding != null && binding != Unbinder.EMPTY) {
            binding.unbind();
            binding = null; // 清理引用
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 仅在首次显示（或视图重建后）加载数据
        if (!dataLoaded) {
            loadData();
            dataLoaded = true;
        }
    }

    /**
     * No-op default, called once per inflated view right after binding.
     */
    public void initViews(View view) {
        // 子类实现初始化逻辑
    }

    // 加载数据（需子类实现）
    public abstract void loadData();

    // 获取布局ID（需子类实现）
    public abstract int getLayoutId();

}
