/*
 * Builds the AI dubbing home screen. It has feature entries for video, audio and picture text
 * extraction and copywriting templates, a horizontal anchor list, horizontal category tabs and a
 * two-column grid of creations for the selected category. loadData asks the presenter for anchors
 * and dub types. The presenter answers through the show* callbacks, which fill the adapters.
 * Showing the dub types also selects the first category and requests its creations. Feature clicks
 * are gated by login and, for the two media entries, by VIP status. Text that comes back through
 * showTitle is handed to the parent DubTabFragment so it lands in the text-to-voice tab.
 */
package cn.misatix.string2audio.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CreationBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.Audio2TextV1Event;
import app.dialog.VipHitDialog;
import cn.misatix.string2audio.ui.activity.AnchorDetailActivity;
import cn.misatix.string2audio.ui.activity.AnchorListZxhActivity;
import cn.misatix.string2audio.ui.activity.CopyWritingListActivity;
import cn.misatix.string2audio.ui.activity.CreationDetailActivity;
import cn.misatix.string2audio.ui.activity.TextToVoiceOrderListActivity;
import cn.misatix.string2audio.ui.adapter.AnchorAdapter;
import cn.misatix.string2audio.ui.adapter.CreationAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateAdapter;
import cn.misatix.string2audio.ui.ocr.takepicture.PicTakePictureActivity;
import cn.misatix.string2audio.ui.voice.TtsVideoToTextActivity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.umeng.analytics.MobclickAgent;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;

import app.base.BaseFragment;
import app.config.AnalyticsHelper;
import app.contract3.TemplateContract;
import app.tts2.VideoToTextPresenter;
import app.util.ActivityFinishHelper;
import app.util.ListUtils;
import util.ReviewMode;

import session.UserSession;

import analytics.MapUtils;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class AiDubHomeFragment extends BaseFragment<VideoToTextPresenter> implements TemplateContract.TemplateView, View.OnClickListener {
    /**
     * Assigned from getActivity() in loadData. It is used for login redirects, analytics events,
     * the VIP dialog and the recycler layout managers.
     */
    public BaseActivity activity;
    public ImageView navLeftIcon;
    public TextView navLeftText, moreAnchorText, navRightText, navCenterText;
    public LinearLayout voiceToTextLayout, pictureToTextLayout, copyWritingLayout, audioToTextLayout;
    public RecyclerView anchorRecycler, cateRecycler, creationRecycler;
    public AnchorAdapter anchorAdapter;
    public CreationCateAdapter cateAdapter;
    public CreationAdapter creationAdapter;
    /**
     * Position of the highlighted category in cateAdapter. It starts at 0 to match showDubTypes,
     * which marks the first type as selected.
     */
    public int selectedCateIndex = 0;

    /**
     * Created lazily on the first showVipHint call and reused after that, so only one dialog
     * instance exists per fragment.
     */
    public VipHitDialog vipHitDialog;
    /**
     * Taken from getParentFragment() in loadData. showTitle forwards text only when this is a
     * DubTabFragment.
     */
    public Fragment parentFragment;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            // the left navigation icon has no action here
        } else if (v.getId() == R.id.tv_navigation_bar_right) {

            // Opening the order list requires a logged-in user. Otherwise the login screen opens
            // and nothing else happens.
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.startLogin(activity);
                return;
            }
            startActivityOf(TextToVoiceOrderListActivity.class);
        } else if (v.getId() == R.id.ll_v2t) {
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.startLogin(activity);
                return;
            }
            // Video extraction is for VIP members only. Non-VIP users get the hint dialog and the
            // screen is not opened.
            if (!UserSession.isVip()) {

        showVipHint("视频提取文字", "会员专享导入方式，一键提取\n本地视频或在线视频字幕");

                return;
            }
            // The extras open the video-to-text screen with type 1, page "home" and from 0.
            Bundle bundle = new Bundle();
            bundle.putInt("type", 1);
            bundle.putString("page", "home");
            bundle.putInt("from", 0);
            startActivityWithBundle(TtsVideoToTextActivity.class, bundle);
            AnalyticsHelper.onEvent(activity, "Um_Event_Click_AiDubPage", "Um_Key_Function", "视频提取文字");
        } else if (v.getId() == R.id.ll_at2) {
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.startLogin(activity);
                return;
            }
            if (!UserSession.isVip()) {

        showVipHint("音频提取文字", "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");

                return;
            }
            // Instead of starting a screen here, this posts an Audio2TextV1Event with code 7 on
            // the shared event bus for a subscriber to handle.
            EventBus.getInstance().post(new Audio2TextV1Event(7));
            AnalyticsHelper.onEvent(activity, "Um_Event_Click_AiDubPage", "Um_Key_Function", "音频提取文字");
        } else if (v.getId() == R.id.ll_p2t) {
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.startLogin(activity);
                return;
            }
            // This branch only asks the presenter to check camera permission. The picture screen
            // itself is started from showEmptyState.
            presenter.checkCameraPermission();
        } else if (v.getId() == R.id.ll_copy_writing) {
            // The copywriting and more-anchor entries have no login check.
            startActivityWithBundle(CopyWritingListActivity.class, CopyWritingListActivity.buildFromBundle(1));
            AnalyticsHelper.onEvent(activity, "Um_Event_Click_AiDubPage", "Um_Key_Function", "文案素材模板");

        } else if (v.getId() == R.id.tv_more_anchor) {
            startActivityOf(AnchorListZxhActivity.class);

        }
    }

    @Override
    public void showEmptyState() {
        // Opens the picture-capture screen and logs the picture-to-text analytics event. It is the
        // only place in this fragment that starts PicTakePictureActivity.
        startActivityOf(PicTakePictureActivity.class);
        AnalyticsHelper.onEvent(activity, "Um_Event_Click_AiDubPage", "Um_Key_Function", "图片提取文字");
    }

    @Override
    public void initData() {
        // Creates the presenter only when the base class has not supplied one. loadData calls it
        // without a null check.
        if (presenter == null) {
            presenter = new VideoToTextPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_dub_f;
    }

    @Override
    public void initViews(View view) {
        // The base setup runs first, then views are looked up and click listeners attached.
        // Finally initRecyclerViews wires the three lists.
        super.initViews(view);
        navLeftIcon = view.findViewById(R.id.iv_navigation_bar_left);
        navLeftText = view.findViewById(R.id.tv_navigation_bar_left);
        navCenterText = view.findViewById(R.id.tv_navigation_bar_center);
        navRightText = view.findViewById(R.id.tv_navigation_bar_right);
        // This is made visible first and then hidden below when ReviewMode.isActive(), so the
        // later call wins.
        navRightText.setVisibility(View.VISIBLE);
        voiceToTextLayout = view.findViewById(R.id.ll_v2t);
        audioToTextLayout = view.findViewById(R.id.ll_at2);
        pictureToTextLayout = view.findViewById(R.id.ll_p2t);
        copyWritingLayout = view.findViewById(R.id.ll_copy_writing);
        moreAnchorText = view.findViewById(R.id.tv_more_anchor);
        anchorRecycler = view.findViewById(R.id.rv_anchor);
        cateRecycler = view.findViewById(R.id.rv_cate);
        creationRecycler = view.findViewById(R.id.rv_creation);

        voiceToTextLayout.setOnClickListener(this);
        audioToTextLayout.setOnClickListener(this);
        pictureToTextLayout.setOnClickListener(this);
        copyWritingLayout.setOnClickListener(this);
        navLeftIcon.setOnClickListener(this);
        moreAnchorText.setOnClickListener(this);
        navRightText.setOnClickListener(this);
        // In review mode the order-list entry on the right is hidden, so it cannot be tapped.
        if (ReviewMode.isActive()) {
            navRightText.setVisibility(View.GONE);
        }
        initRecyclerViews();
    }

    @Override
    public void showText(String text) {

    }

    @Override
    public void showAds(List<GetAdBean> list) {

    }

    @Override
    public void loadData() {
        activity = (BaseActivity) getActivity();
        parentFragment = getParentFragment();
        // Starts both requests. Their results arrive through showAnchors and showDubTypes, and
        // showDubTypes then triggers the creations request.
        presenter.loadAnchors();
        presenter.loadDubTypes();
    }

    private void handleVideoResult(ArrayList result) {
        // The login check comes first: a logged-out user gets a toast and the login screen, and
        // the picked file is ignored.
        if (!UserSession.isLoggedIn()) {
            showToast(getString(R.string.toast_login));
            ActivityFinishHelper.startLogin(activity);
            return;
        }
        // An empty or null selection does nothing. With single choice only the first AlbumFile is
        // used, and its path is passed to startVideoToText.
        if (!ListUtils.isEmpty(result)) {
            AlbumFile albumFile = (AlbumFile) result.get(0);
            String path = albumFile.getPath();
            Bundle bundle = new Bundle();
            presenter.startVideoToText(path);
        }
    }


    @Override
    public void showAnchors(List<AnchorBean> creationBeans) {
        // Replaces the whole anchor list with the presenter's result.
        anchorAdapter.setNewInstance(creationBeans);
    }

    /**
     * Sets up three lists: anchors in a horizontal row, categories in a horizontal row, and
     * creations in a two-column grid. Each gets its own adapter and item click handling.
     */
    public final void initRecyclerViews() {

        anchorAdapter = new AnchorAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.HORIZONTAL);
        anchorRecycler.setLayoutManager(manager);
        anchorRecycler.setAdapter(anchorAdapter);
        anchorAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped anchor's id opens its detail screen. Its name is logged as the
                // analytics detail value.
                AnchorBean bean = (AnchorBean) baseQuickAdapter.getItem(i);
                startActivityWithBundle(AnchorDetailActivity.class, AnchorDetailActivity.buildArguments(bean.getId()));
                AnalyticsHelper.onEvent(activity, "Um_Key_Function", "Um_Key_Detail", bean.getName());
            }
        });

        cateAdapter = new CreationCateAdapter();
        LinearLayoutManager manager1 = new LinearLayoutManager(activity);
        manager1.setOrientation(RecyclerView.HORIZONTAL);
        cateRecycler.setLayoutManager(manager1);
        cateRecycler.setAdapter(cateAdapter);

        cateAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // Tapping the already selected category returns early, so the same creations are
                // not requested again.
                if (selectedCateIndex == i) {
                    return;
                }
                DubTypeBean bean = (DubTypeBean) cateAdapter.getData().get(i);


                // Only the old and new rows are redrawn. For example, with index 0 selected and a
                // tap on 2, item 0 is unselected, item 2 is selected, the index becomes 2, and
                // creations load for item 2's id as a string.
                cateAdapter.getData().get(selectedCateIndex).setSelect(false);
                cateAdapter.notifyItemChanged(selectedCateIndex);

                cateAdapter.getData().get(i).setSelect(true);
                cateAdapter.notifyItemChanged(i);

                selectedCateIndex = i;
                presenter.loadCreations(bean.getId() + "");
            }
        });

        creationAdapter = new CreationAdapter();
        creationRecycler.setLayoutManager(new GridLayoutManager(activity, 2));
        creationRecycler.setAdapter(creationAdapter);
        creationAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int i) {
                // The tapped creation is packed into a bundle by
                // CreationDetailActivity.buildDataBundle and its detail screen opens.
                startActivityWithBundle(CreationDetailActivity.class, CreationDetailActivity.buildDataBundle(creationAdapter.getItem(i)));
            }
        });
    }

    public final void openVideoPicker(int from) {
        // Opens a single-choice video picker with three columns and no camera option. The chosen
        // file goes to handleVideoResult.
        Album.video(this).singleChoice().camera(false).columnCount(3).onResult(result -> this.handleVideoResult(result)).start();
    }

    @Override
    public void showDubTypes(List<DubTypeBean> types) {
        // Requires a non-empty list. Element 0 is marked selected before the adapter receives the
        // list, and its id is used to load the first page of creations.
        types.get(0).setSelect(true);
        cateAdapter.setNewInstance(types);
        presenter.loadCreations(types.get(0).getId() + "");
    }

    @Override
    public void showCreations(List<CreationBean> creationBeans) {
        // Replaces the creation grid contents for the category that was last requested.
        creationAdapter.setNewInstance(creationBeans);
    }


    public final void showVipHint(String title, String tip) {
        // The same dialog is reused. Title, hint and listener are reset on every call, so the
        // latest caller's values apply.
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(activity);
        }
        vipHitDialog.setContent(title);
        vipHitDialog.setSubmitText("取消");
        // An empty or null tip hides the hint line. Otherwise the hint is made visible with the
        // given text.
        if (TextUtils.isEmpty(tip)) {
            vipHitDialog.hideHit();
        } else {
            vipHitDialog.setHitVisible(true);
            vipHitDialog.setHitText(tip);
        }
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onClose() {
            }

            @Override
            public void onSubmit() {
            }

            @Override
            public void onGoVip() {
                // Only the go-VIP action does anything: it opens the purchase screen and logs
                // where the user entered it from. Close, submit and the remaining callback do
                // nothing.
                ActivityFinishHelper.startBuyVip(activity);
                MobclickAgent.onEventObject(activity, "Um_Event_VipClick", MapUtils.of(
                        "Um_Key_SourceEnterBuyPage", "配音首页 导入文案"));
            }

            @Override
            public void onZdl() {
            }
        });
        vipHitDialog.show();
    }

    @Override
    public void showTitle(String title) {


        new StringBuilder().append("==45").append(title);
        // If the parent is a DubTabFragment, the text goes to its text-to-voice tab (tab 1). In
        // any other case the title is dropped.
        if (parentFragment != null && parentFragment instanceof DubTabFragment) {
            ((DubTabFragment) parentFragment).showTtsWithText(1, title);
        }

    }

}
