package app.adapter;

import android.text.TextUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.PurchaseHistoryBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

/**
 * Lines of the purchase marquee (MarqueeView) on the buy pages: how long ago, what was bought
 * and for how much, e.g. "3分钟前 购买了 年度会员 ¥98".
 */
public class PurchaseHistoryAdapter extends BaseQuickAdapter<PurchaseHistoryBean, BaseViewHolder> {

    public PurchaseHistoryAdapter(List<PurchaseHistoryBean> data) {
        super(R.layout.item_purchase_history, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, PurchaseHistoryBean item) {
        StringBuilder line = new StringBuilder();
        line.append(timeAgo(item.getCreate_time())).append(" 购买了 ").append(item.getGoods_name());
        if (!TextUtils.isEmpty(item.getPrice())) {
            line.append(" ¥").append(item.getPrice());
        }
        holder.setText(R.id.tv_content, line.toString());
    }

    /** Server time in seconds -> "刚刚", "n分钟前", "n小时前" or "n天前". */
    public static String timeAgo(long createTimeSeconds) {
        long seconds = Math.max(0, System.currentTimeMillis() / 1000L - createTimeSeconds);
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        }
        return seconds / 86400 + "天前";
    }
}
