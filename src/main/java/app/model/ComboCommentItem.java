package app.model;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.order.GoodListBean;

import com.stx.xhb.androidx.entity.BaseBannerInfo;

/**
 * One user comment of the purchase page's comment carousel (XBanner). The page lays the comment
 * out itself from getContent(); the banner's own image and title slots carry the same comment.
 */
public class ComboCommentItem implements BaseBannerInfo {

    private final GoodListBean.CommentBean.CommentContentBean content;

    public ComboCommentItem(GoodListBean.CommentBean.CommentContentBean content) {
        this.content = content;
    }

    public GoodListBean.CommentBean.CommentContentBean getContent() {
        return content;
    }

    @Override
    public Object getXBannerUrl() {
        return content;
    }

    @Override
    public String getXBannerTitle() {
        return content == null ? "" : content.getNickname();
    }
}
