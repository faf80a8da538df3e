/*
 * The presenter is built in inject, and the first list load is asked for in initEventAndData. Its
 * answer arrives through showFeedbackList, which copies, sorts and shows it, or shows the empty
 * view. The submit button opens one dialog that is kept and reused. A non-blank entry closes the
 * dialog and goes to feedBackAdd, and the presenter's onFeedbackSubmitted call loads the list
 * again.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.contract.UserFeedbackContract;
import app.dialog2.FeedbackDialog;
import app.presenter.UserFeedbackPresenter;
import app.util.StatusBarUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.my.UserFeedbackListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * "My feedback": what the user has sent, newest first, each with the service's reply (or a
 * waiting note), and a button that opens the feedback form; a sent form reloads the list.
 */
public class FeedBackActivity extends BaseActivity<UserFeedbackPresenter> implements UserFeedbackContract.UserFeedbackView {

    public RecyclerView recyclerView;
    public LinearLayout emptyView;
    public FeedbackAdapter adapter;
    /**
     * Built on first use and kept, so its click listener is set only once.
     */
    public FeedbackDialog feedbackDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void inject() {
        mPresenter = new UserFeedbackPresenter();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this, getWindow());
        ImageView back = findViewById(R.id.iv_navigation_bar_left);
        back.setOnClickListener(v -> finish());
        TextView title = findViewById(R.id.tv_navigation_bar_center);
        title.setText("我的反馈");
    }

    @Override
    public void initEventAndData() {
        recyclerView = findViewById(R.id.recycler_view);
        emptyView = findViewById(R.id.ll_container_empty);
        // Starts empty until the presenter's answer arrives.
        adapter = new FeedbackAdapter(R.layout.item_feedback, new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        findViewById(R.id.btn_submit).setOnClickListener(v -> showFeedbackDialog());
        mPresenter.loadFeedbackList();
    }

    public final void showFeedbackDialog() {
        if (feedbackDialog == null) {
            feedbackDialog = new FeedbackDialog(this);
            feedbackDialog.setOnDialogClickListener((detail, relation) -> {
                // Text made only of spaces is refused and the dialog stays open. The contact field
                // is not checked and may be empty.
                if (detail.trim().isEmpty()) {
                    showToast("请输入反馈内容");
                    return;
                }
                // Closed before sending. The list refresh comes later through onFeedbackSubmitted.
                feedbackDialog.dismissDialog();
                mPresenter.feedBackAdd(detail, relation);
            });
        }
        // Both inputs are cleared on each opening, so the text of an earlier entry never shows
        // again.
        feedbackDialog.getDetailInput().setText("");
        feedbackDialog.getRelationInput().setText("");
        feedbackDialog.showDialog();
    }

    @Override
    public void onFeedbackSubmitted() {
        mPresenter.loadFeedbackList();
    }

    @Override
    public void showFeedbackList(List<UserFeedbackListBean> list) {
        // The list is copied so sorting never changes the presenter's list, and a null list is
        // treated as empty.
        List<UserFeedbackListBean> items = list == null ? new ArrayList<>() : new ArrayList<>(list);
        // Newest first.
        items.sort((a, b) -> Long.compare(b.getCreate_time(), a.getCreate_time()));
        adapter.setList(items);
        // Exactly one of the empty view and the list is visible.
        emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /** One sent feedback: its text, when it was sent (server time in seconds) and the reply. */
    public static class FeedbackAdapter extends BaseQuickAdapter<UserFeedbackListBean, BaseViewHolder> {

        public FeedbackAdapter(int layoutResId, List<UserFeedbackListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, UserFeedbackListBean item) {
            holder.setText(R.id.tv_content, item.getContent());
            // create_time is in seconds, so it is multiplied by 1000 for Date: 60 becomes 60000
            // ms. The time is formatted in the device's locale and time zone.
            holder.setText(R.id.tv_time, new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(item.getCreate_time() * 1000L)));
            String reply = item.getReply();
            // A null or empty reply shows the waiting note instead of a reply.
            holder.setText(R.id.tv_msg, reply == null || reply.isEmpty() ? "客服会尽快回复您" : "客服回复：" + reply);
        }
    }
}
