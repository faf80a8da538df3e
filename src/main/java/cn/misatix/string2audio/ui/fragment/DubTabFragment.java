/*
 * Hosts three child fragments in one container and switches between them as tabs: text-to-voice
 * (1), the dub record list (2) and the AI dubbing home (3). Each child is created on first use and
 * then only hidden or shown, so it keeps its state. Requests from other screens, such as
 * showOrderPreview and showTtsWithText, always route to tab 1 and then call into the text-to-voice
 * fragment. childFragmentManager must be set, as loadData does, before switchTab runs. When this
 * fragment is hidden, any playback in the children is paused.
 */
package cn.misatix.string2audio.ui.fragment;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.util.ActivityFinishHelper;

import session.UserSession;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.TextToVoiceOrderBean;

import com.google.gson.Gson;

import app.base.BaseFragment;
import app.contract3.OrderPreviewContract;
import app.tts2.AnchorEventPresenter;

import com.cytatec.videototext.record.asr.R;

public class DubTabFragment extends BaseFragment<AnchorEventPresenter> implements OrderPreviewContract.OrderPreviewView, View.OnClickListener {
    public TextView tvDub, tvDubRecord, tvDubList, tvImportTxt;
    public FrameLayout frameLayout;
    /**
     * Each child field stays null until its tab is first opened. The null checks in
     * detachFragments and onHiddenChanged rely on this.
     */
    public AiDubHomeFragment homeFragment;
    public TextToVoiceFragment ttsFragment;
    public DubListFragment recordFragment;
    public FragmentManager childFragmentManager;

    @Override
    public void initData() {
        if (presenter == null) {
            presenter = new AnchorEventPresenter();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_dub_tab;
    }

    @Override
    public void loadData() {
        childFragmentManager = getChildFragmentManager();
        // Opens the text-to-voice tab at start without calling updateTabStyle, so the header keeps
        // its layout-defined styling until a tab is selected.
        switchTab(1);
    }

    @Override
    public void initViews(View view) {
        tvDub = view.findViewById(R.id.tv_dub);
        tvDub.setOnClickListener(this);
        tvDubRecord = view.findViewById(R.id.tv_dub_record);
        tvDubRecord.setOnClickListener(this);
        tvDubList = view.findViewById(R.id.tv_dub_list);
        tvDubList.setOnClickListener(this);
        frameLayout = view.findViewById(R.id.id_content);
        tvImportTxt = view.findViewById(R.id.tv_import_txt);
        tvImportTxt.setOnClickListener(this);

    }

    public void showTtsWithText(int dub, String text) {
        // Only dub value 1 is handled. switchTab(1) creates ttsFragment if needed, so it is
        // non-null when appendText is called.
        if (dub == 1) {
            switchTab(1);
            updateTabStyle(1);
            ttsFragment.appendText(text);
        }
    }

    /**
     * Every existing child goes through detachFragments first. The chosen child then goes to add on
     * first use or to show afterwards, all in one committed transaction. For a tab outside 1–3, only
     * the detachFragments calls are made.
     */
    public void switchTab(int tab) {
        // Uses the child manager assigned in loadData, so this must not run before loadData.
        FragmentTransaction transaction = childFragmentManager.beginTransaction();

        detachFragments(transaction);

        switch (tab) {
            case 3:

                if (homeFragment == null) {
                    homeFragment = new AiDubHomeFragment();
                    transaction.add(R.id.id_content, homeFragment);
                } else {
                    transaction.show(homeFragment);

                }
                break;
            case 2:

                if (recordFragment == null) {
                    recordFragment = new DubListFragment();

                    transaction.add(R.id.id_content, recordFragment);
                } else {

                    transaction.show(recordFragment);
                }
                break;
            case 1:

                if (ttsFragment == null) {
                    ttsFragment = new TextToVoiceFragment();

                    transaction.add(R.id.id_content, ttsFragment);
                } else {

                    transaction.show(ttsFragment);
                }
                break;
        }

        // commitAllowingStateLoss lets the switch go through even after the host's state has been
        // saved, without throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Hides every child created so far within the caller's transaction, so that only the child the
     * caller then adds or shows is visible.
     */
    public final void detachFragments(FragmentTransaction transaction) {

        if (ttsFragment != null) {

            transaction.hide(ttsFragment);
        }
        if (recordFragment != null) {

            transaction.hide(recordFragment);
        }
        if (homeFragment != null) {

            transaction.hide(homeFragment);
        }

    }

    public void updateTabStyle(int index) {
        // Every header is first reset to the dark 17dip style and the import button is hidden.
        // Then only the chosen tab is enlarged to 20dip and coloured.
        tvDub.setTextColor(Color.parseColor("#1B1F2B"));
        tvDub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvDubRecord.setTextColor(Color.parseColor("#1B1F2B"));
        tvDubRecord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvDubList.setTextColor(Color.parseColor("#1B1F2B"));
        tvDubList.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
        tvImportTxt.setVisibility(View.GONE);

        switch (index) {
            case 1:
                tvDub.setTextColor(Color.parseColor("#4C88FF"));
                tvDub.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                // The import button is only visible on the text-to-voice tab. An index outside 1–3
                // leaves every header unhighlighted and the button hidden.
                tvImportTxt.setVisibility(View.VISIBLE);
                break;
            case 2:
                tvDubRecord.setTextColor(Color.parseColor("#4C88FF"));
                tvDubRecord.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                break;
            case 3:
                tvDubList.setTextColor(Color.parseColor("#4C88FF"));
                tvDubList.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
                break;


        }
    }

    /**
     * Changes both content and header style. Callers that use switchTab alone change only the
     * content.
     */
    public void selectTab(int index) {
        switchTab(index);
        updateTabStyle(index);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_dub) {
            selectTab(1);
        } else if (v.getId() == R.id.tv_dub_record) {
            // The record list tab needs a logged-in user. Otherwise the login screen opens and the
            // current tab stays.
            if (!UserSession.isLoggedIn()) {
                ActivityFinishHelper.startLogin(getActivity());
            } else {
                selectTab(2);
            }
        } else if (v.getId() == R.id.tv_dub_list) {
            selectTab(3);
        } else if (v.getId() == R.id.tv_import_txt) {
            ttsFragment.onImportClicked();
        }
    }

    @Override
    public void showOrderPreview(AnchorBean anchorBean, TextToVoiceOrderBean orderBean, String text) {
        // At most one branch runs, in priority order: an anchor is selected if present, otherwise
        // the order is edited, otherwise non-empty text is appended. Each branch first switches to
        // tab 1.
        if (anchorBean != null) {
            String strEntity = new Gson().toJson(anchorBean);
            selectTab(1);
            ttsFragment.selectAnchor(anchorBean);

        } else if (orderBean != null) {
            String strEntity = new Gson().toJson(orderBean);
            selectTab(1);
            ttsFragment.editOrder(orderBean);
        } else if (!TextUtils.isEmpty(text)) {
            selectTab(1);
            ttsFragment.appendText(text);

        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When this tab becomes visible again, the text-to-voice child refreshes its empty hint.
        // When it is hidden, both audio-playing children are paused, but only those already
        // created.
        if (!hidden) {
            if (ttsFragment != null) {
                ttsFragment.refreshEmptyHint();

            }
        } else {
            if (ttsFragment != null) {
                ttsFragment.pauseIfPlaying();

            }
            if (recordFragment != null) {
                recordFragment.pauseAudio();
            }
        }
    }
}
