/*
 * Hosts a single DubHomeFragment in the fl_container frame, under a transparent status bar with
 * dark status icons. It has no presenter logic of its own.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.StatusBarUtils;

import android.widget.FrameLayout;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.misatix.string2audio.ui.fragment.DubHomeFragment;

import base.RxPresenter;
import com.cytatec.videototext.record.asr.R;

public class DubHomeActivity extends BaseActivity {

    public FrameLayout fragmentContainer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_home;
    }

    @Override
    public void initEventAndData() {
        // replace, not add, so the container holds only this one fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_container, new DubHomeFragment())
                .commit();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this);
        changStatusDark(true);
        initView();
    }

    public final void initView() {
        fragmentContainer = findViewById(R.id.fl_container);
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            // mPresenter is filled with a plain RxPresenter so it is never null.
            mPresenter = new RxPresenter<>();
        }
    }

}
