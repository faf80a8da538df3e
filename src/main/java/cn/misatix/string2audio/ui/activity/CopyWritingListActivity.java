/*
 * Lists copywriting texts by category and lets the user either preview a text in a popup or use
 * it. initEventAndData binds the views, reads the caller's extras and asks the presenter to load;
 * showDubTypes highlights the first category and requests its texts, which showCopyWritings
 * displays. Tapping a row and tapping its import button both go through selectCopyWriting, and
 * updateCopyWriting branches on the isLook flag passed there. fromSource and uiType, taken from
 * the extras, decide what using a text does and are also handed to the preview popup.
 */
package cn.misatix.string2audio.ui.activity;

import presenter.CopyWritingPresenter;
import app.util.ListUtils;
import app.util.StatusBarUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.DubTypeBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.CopywritingSelctEvent;
import cn.misatix.string2audio.ui.adapter.CopywritingAdapter;
import cn.misatix.string2audio.ui.adapter.CreationCateAdapter;
import cn.misatix.string2audio.ui.pop.CopywritingDetailPop;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;

import app.config.AnalyticsHelper;

import java.util.List;

import app.contract3.CopyWritingContract;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

public class CopyWritingListActivity extends BaseActivity<CopyWritingPresenter> implements CopyWritingContract.CopyWritingView, View.OnClickListener {
    /**
     * Extra key for the source code that buildFromBundle and buildUiBundle write and getBundleData
     * reads.
     */
    public final static String KEY_FOR_FROM = "key_for_from";
    public ImageView navLeftIcon;
    public RecyclerView typeRecycler;
    public RecyclerView copywritingRecycler;
    public CreationCateAdapter cateAdapter;
    public CopywritingAdapter copywritingAdapter;
    /**
     * Position of the highlighted category; showDubTypes resets it to 0 whenever categories
     * arrive.
     */
    public int selectedCateIndex = 0;
    /**
     * Source code from the extras, 0 when absent: 0 makes using a text post an event and close, 1
     * opens TextToVoiceNActivity, and any other value makes the use action do nothing.
     */
    public int fromSource;
    /**
     * Value of the "Uitype" extra; it travels with CopywritingSelctEvent and into the popup, and
     * stays null when the activity has no extras.
     */
    public String uiType;
    /**
     * Made on first preview and reused for later ones.
     */
    public CopywritingDetailPop detailPop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_copywritingl_list;
    }

    @Override
    public void initEventAndData() {
        // Views are bound first so the adapters exist for the presenter's results, and the extras
        // are read before any row can be tapped.
        initView();
        getBundleData();
        mPresenter.loadCopyWritings();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        changStatusDark(true);
    }

    public final void initView() {
        navLeftIcon = findViewById(R.id.iv_navigation_bar_left);
        typeRecycler = findViewById(R.id.rv_type);
        copywritingRecycler = findViewById(R.id.rv_copywritng);
        navLeftIcon.setOnClickListener(this);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        typeRecycler.setLayoutManager(mLayoutManager);
        cateAdapter = new CreationCateAdapter();
        typeRecycler.setAdapter(cateAdapter);
        cateAdapter.setOnItemClickListener(new OnItemClickListener() {
                                               @Override
                                               public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                                   // A tap on the highlighted category is ignored.
                                                   // Otherwise, with selectedCateIndex 0 and a tap on
                                                   // position 3, item 0 is cleared, item 3 is set, both
                                                   // rows are redrawn, the index becomes 3 and the
                                                   // texts of category 3 are requested.
                                                   if (selectedCateIndex == position) {
                                                       return;
                                                   }
                                                   DubTypeBean dubTypeBean = cateAdapter.getData().get(position);
                                                   cateAdapter.getData().get(selectedCateIndex).setSelect(false);
                                                   cateAdapter.notifyItemChanged(selectedCateIndex);
                                                   cateAdapter.getData().get(position).setSelect(true);
                                                   cateAdapter.notifyItemChanged(position);
                                                   selectedCateIndex = position;
                                                   mPresenter.loadCopyWritingsByType("" + dubTypeBean.getId());
                                               }
                                           }
        );
        copywritingRecycler.setLayoutManager(new LinearLayoutManager(this));
        copywritingAdapter = new CopywritingAdapter();
        copywritingRecycler.setAdapter(copywritingAdapter);
        copywritingAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                                                           @Override
                                                           public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                                                               // The item is fetched for every child click, but
                                                               // only the import button acts on it.
                                                               CopyWritingBean copyWritingBean = (CopyWritingBean) adapter.getItem(position);
                                                               if (view.getId() == R.id.tv_btn_import) {
                                                                   // false means the text is to be used, so
                                                                   // updateCopyWriting takes the use branch.
                                                                   mPresenter.selectCopyWriting(copyWritingBean.getId() + "", false);
                                                                   //使用文案
                                                                   AnalyticsHelper.logEvent(CopyWritingListActivity.this, "Um_Event_Use_Word", "Um_Key_Button", copyWritingBean.getTitle());
                                                               }
                                                           }
                                                       }
        );

        copywritingAdapter.setOnItemClickListener(new OnItemClickListener() {
                                                      @Override
                                                      public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                                                          CopyWritingBean copyWritingBean = (CopyWritingBean) adapter.getItem(position);
                                                          // true asks for a preview, so updateCopyWriting
                                                          // opens the popup; both taps log the same event name
                                                          // with different keys.
                                                          mPresenter.selectCopyWriting(copyWritingBean.getId() + "", true);
                                                          //查看文案
                                                          AnalyticsHelper.logEvent(CopyWritingListActivity.this, "Um_Event_Use_Word", "Um_Key_Look", copyWritingBean.getTitle());
                                                      }
                                                  }
        );

    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new CopyWritingPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        }
    }

    @Override
    public void showDubTypes(List<DubTypeBean> dubTypeBeans) {
        if (!ListUtils.isEmpty(dubTypeBeans)) {
            cateAdapter.setNewInstance(dubTypeBeans);
            // Reset together with the flag below, so the next category tap clears the row that is
            // really highlighted.
            selectedCateIndex = 0;
            dubTypeBeans.get(0).setSelect(true);
            // Texts of the first category are requested as soon as the categories are shown.
            mPresenter.loadCopyWritingsByType(dubTypeBeans.get(0).getId() + "");

        }
    }

    @Override
    public void showCopyWritings(List<CopyWritingBean> copyWritingBeans) {
        copywritingAdapter.setNewInstance(copyWritingBeans);
    }

    @Override
    public void updateCopyWriting(CopyWritingBean copyWritingBean, boolean isLook) {
        // isLook echoes the flag the click handlers passed to selectCopyWriting.
        if (isLook) {
            showDetailPop(copyWritingBean);
        } else {
            if (fromSource == 0) {
                // The caller gets the chosen text and the uiType it passed in, and this screen
                // closes.
                EventBus.getDefault().post(new CopywritingSelctEvent(copyWritingBean, uiType));
                finish();
            } else if (fromSource == 1) {
                // The text's content is handed to TextToVoiceNActivity as a new task; this screen
                // stays open underneath.
                startActivity(TextToVoiceNActivity.class, TextToVoiceNActivity.buildAnchorBundle(0, null, copyWritingBean.getContent()));
            }
        }
    }

    /**
     * Without extras, fromSource stays 0 and uiType stays null; with extras but missing keys, they
     * become 0 and an empty string.
     */
    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            fromSource = bundle.getInt(KEY_FOR_FROM, 0);
            uiType = bundle.getString("Uitype", "");
        }
    }


    /**
     * No "Uitype" entry is written, so getBundleData reads an empty string for uiType.
     */
    public static Bundle buildFromBundle(int from) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_FROM, from);
        return bundle;
    }

    public static Bundle buildUiBundle(int from, String uitype) {
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_FOR_FROM, from);
        bundle.putString("Uitype", uitype);
        return bundle;
    }


    /**
     * The popup is reused, but mode and text are set on every call, so it always reflects the
     * current fromSource and uiType.
     */
    public final void showDetailPop(CopyWritingBean copyWritingBean) {
        if (detailPop == null) {
            detailPop = new CopywritingDetailPop(this);
        }
        detailPop.setMode(fromSource);
        detailPop.setText(uiType);
        detailPop.showCopyWriting(copyWritingBean);
        detailPop.showPopupWindow();
    }
}
