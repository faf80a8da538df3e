/*
 * Shows background-music categories in a horizontal list with the tracks of the chosen category
 * below, and reports the picked track to the rest of the app through EventBus. initEventAndData
 * asks the presenter for categories; showDubTypes highlights the first one and requests its
 * tracks, which arrive in showBgmusics. Tapping a track's import button stores its title and hands
 * the bean to the presenter, whose onBgmusicReady answer posts a BgmusicSelectEvent with the path
 * and that title and closes the screen. selectedIndex and selectedTitle are the state these
 * callbacks share.
 */
package cn.misatix.string2audio.ui.activity;

import presenter.BgmusicPresenter;
import app.util.ListUtils;
import app.util.StatusBarUtils;
import app.util.AppStatus;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.BgmusicBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.BgmusicSelectEvent;
import cn.misatix.string2audio.ui.adapter.BgmusicAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import java.util.List;

import app.contract3.BgmusicContract;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

public class BgmusicListActivity extends BaseActivity<BgmusicPresenter> implements BgmusicContract.BgmusicView, View.OnClickListener {
    public ImageView navLeftIcon;
    public TextView localAudioText;
    public TextView closeMusicText;
    public RecyclerView typeRecycler;
    public RecyclerView bgmusicRecycler;
    public CreationCateAdapter cateAdapter;
    public BgmusicAdapter bgmusicAdapter;
    /**
     * Position of the highlighted category; it starts at 0, which matches the first item that
     * showDubTypes marks selected.
     */
    public int selectedIndex;
    /**
     * Title of the track whose import button was last tapped; onBgmusicReady reads it when the
     * path arrives.
     */
    public String selectedTitle;

    @Override
    public int getLayoutId() {
        return R.layout.activity_background_music_list;
    }

    @Override
    public void initEventAndData() {
        mPresenter.loadDubTypes();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        changStatusDark(true);
        // Views and both adapters are created here; showDubTypes and showBgmusics write into those
        // adapters, so this has to run before the presenter returns data.
        initView();
    }

    public final void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        localAudioText = findViewById(R.id.tv_local_audio);
        closeMusicText = findViewById(R.id.tv_close_music);
        typeRecycler = findViewById(R.id.rv_type);
        bgmusicRecycler = findViewById(R.id.rv_bgmusic);
        navLeftIcon.setOnClickListener(this);
        localAudioText.setOnClickListener(this);
        closeMusicText.setOnClickListener(this);

        // The local-audio entry is hidden whenever AppStatus.isReviewMode() returns true, which
        // leaves its branch in onClick unreachable.
        if (AppStatus.isReviewMode()) {
            localAudioText.setVisibility(View.GONE);
        }
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(mLayoutManager);
        cateAdapter = new CreationCateAdapter();
        typeRecycler.setAdapter(cateAdapter);
        cateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Tapping the already highlighted category does nothing. For example, with
                // selectedIndex 0 and a tap on position 2, item 0 is cleared and redrawn, item 2
                // is set and redrawn, selectedIndex becomes 2, and the tracks of item 2 are
                // requested.
                if (selectedIndex == position) {
                    return;
                }
                DubTypeBean dubTypeBean = cateAdapter.getData().get(position);
                cateAdapter.getData().get(selectedIndex).setSelect(false);
                cateAdapter.notifyItemChanged(selectedIndex);
                cateAdapter.getData().get(position).setSelect(true);
                cateAdapter.notifyItemChanged(position);
                selectedIndex = position;
                // The category id is turned into a String by concatenation with an empty string.
                mPresenter.loadBgmusics("" + dubTypeBean.getId());
            }
        });

        bgmusicRecycler.setLayoutManager(new LinearLayoutManager(this));
        bgmusicAdapter = new BgmusicAdapter();
        bgmusicRecycler.setAdapter(bgmusicAdapter);
        bgmusicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                if (view.getId() == R.id.tv_btn_import) {
                    BgmusicBean bgmusicBean = (BgmusicBean) adapter.getItem(position);
                    // Store the title before asking the presenter, because onBgmusicReady reads it
                    // when the presenter answers with the file path.
                    selectedTitle = bgmusicBean.getTitle();
                    mPresenter.selectBgmusic(bgmusicBean);
                }
            }
        });

    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new BgmusicPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_local_audio) {
            startActivity(LocalBgmusicActivity.class);
        } else if (v.getId() == R.id.tv_close_music) {
            showToast("关闭背景音乐成功");
            // Posts a BgmusicSelectEvent with two empty strings in place of a path and title, then
            // leaves without going through the presenter.
            EventBus.getDefault().post(new BgmusicSelectEvent("", ""));
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter owns the preview player, so it is released when the screen is destroyed.
        bgmusicAdapter.releaeMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Preview playback stops whenever the screen leaves the foreground.
        bgmusicAdapter.pauseMediaPlayer();
    }

    @Override
    public void showDubTypes(List<DubTypeBean> dubTypeBeans) {
        // When ListUtils reports the list empty, both lists stay as they were and no tracks are
        // requested.
        if (!ListUtils.isEmpty(dubTypeBeans)) {
            // The first category is marked before it is shown, to match selectedIndex 0, and its
            // tracks are loaded right away.
            dubTypeBeans.get(0).setSelect(true);
            cateAdapter.setNewInstance(dubTypeBeans);
            mPresenter.loadBgmusics("" + dubTypeBeans.get(0).getId());
        }
    }

    @Override
    public void showBgmusics(List<BgmusicBean> bgmusicBeans) {
        bgmusicAdapter.setNewInstance(bgmusicBeans);
    }

    @Override
    public void onBgmusicReady(String path) {
        // Pairs the path from the presenter with the title stored in the import click handler.
        EventBus.getDefault().post(new BgmusicSelectEvent(path, selectedTitle));
        finish();
    }

    @Override
    public void showMessage(String message) {
        // Only this exact message closes the screen; any other message is ignored.
        if (message.equals("BgmusicListActivity")) {
            finish();
        }
    }
}
