package cn.daltaro.zldkj.baselibrary.base.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import common.AppManager;

/**
 * Root of the app's activities: sets the layout, binds the views (a _ViewBinding class where one
 * exists), then calls the hooks in a fixed order: onViewCreated, initToolbar, initEventAndData.
 */
public abstract class AbstractSimpleActivity extends AppCompatActivity {

    public AbstractSimpleActivity mActivity;
    private Unbinder unBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unBinder = ButterKnife.bind(this);
        mActivity = this;
        AppManager.getInstance().addActivity(this);
        onViewCreated();
        initToolbar();
        initEventAndData();
    }

    @Override
    protected void onDestroy() {
        AppManager.getInstance().removeActivity(this);
        if (unBinder != null && unBinder != Unbinder.EMPTY) {
            unBinder.unbind();
            unBinder = null;
        }
        super.onDestroy();
    }

    /** Called after the layout is set and bound, before initToolbar. */
    public void onViewCreated() {
    }

    public abstract int getLayoutId();

    public abstract void initToolbar();

    public abstract void initEventAndData();
}
