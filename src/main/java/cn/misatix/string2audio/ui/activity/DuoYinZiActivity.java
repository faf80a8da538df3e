/*
 * Lets the user fix the reading of Chinese characters in a text before it is sent back. The raw
 * text and a list of pinyin tags come from the intent extras, and SsmlTextUtils.buildPlainShowText
 * renders the text with the tags shown inline. Every Han character is made clickable. A tap maps
 * the display offset back to an offset in the raw text and opens MulitVoicePop. The chosen pinyin
 * is stored as a tag for that one position or for every occurrence of the character, and the text
 * is redrawn. Submit posts the tag list on the event bus and closes.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.StatusBarUtils;

import android.os.Bundle;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import app.tts.ClickableLinkMovementMethod;
import app.tts.PinyinUtils;
import app.tts.SsmlTextUtils;

import span.PolyphoneSpan;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.SsmlTagBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.SsmlTagSelctEvent;
import cn.misatix.string2audio.ui.pop.MulitVoicePop;

import base.RxPresenter;
import com.cytatec.videototext.record.asr.R;
import bus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DuoYinZiActivity extends BaseActivity implements View.OnClickListener {
    public static final String KEY_CONTENT = "key_for_content";
    public static final String KEY_LIST = "key_for_list";

    public TextView contentView;
    public TextView hitView;

    public String content;
    /**
     * Packs content and the tag list under the two keys that getBundleData reads back; the list is
     * cast to Serializable, so the caller's List implementation must be serializable.
     */
    public static Bundle buildArguments(String content, List<SsmlTagBean> tagList) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_CONTENT, content);
        bundle.putSerializable(KEY_LIST, (Serializable) tagList);
        return bundle;
    }

    public List<SsmlTagBean> tagList = new ArrayList<>();
    public MulitVoicePop voicePop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_duoyinzi;
    }

    @Override
    public void initEventAndData() {
        // This movement method lets clickable spans respond, and highlight colour 0 keeps a tapped
        // span from showing a selection colour.
        contentView.setMovementMethod(ClickableLinkMovementMethod.getInstance());
        contentView.setHighlightColor(0);
        applyClickableSpans();
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setTransparent(this);
        changStatusDark(true);
        // applyClickableSpans reads content and tagList, which are loaded here from the intent.
        getBundleData();
        contentView = findViewById(R.id.tv_content);
        hitView = findViewById(R.id.tv_hit);
        hitView.setText("红色文字为多音字，点击可选择正确发音");
        findViewById(R.id.iv_navigation_bar_left).setOnClickListener(this);
        findViewById(R.id.tv_submit).setOnClickListener(this);
        contentView.setOnTouchListener(new ClickableSpanTouchListener());
    }

    public final void applyClickableSpans() {
        // The shown text contains the tag annotations, so after each tag its offsets run ahead of
        // offsets in the raw content.
        String showContent = SsmlTextUtils.buildPlainShowText(content, tagList);
        SpannableString ss = new SpannableString(showContent);
        char[] chars = showContent.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            // Every Han character gets its own one-character span; the raw-offset conversion
            // happens only when it is clicked.
            if (PinyinUtils.isHanCharacter(ch)) {
                // Copied because the anonymous span cannot capture the changing loop variable.
                int index = i;
                ss.setSpan(new PolyphoneSpan(0, i) {
                    @Override
                    public void onClick(View widget) {
                        new StringBuilder().append("showMulitVoicePop").append(ch);
                        int resultIndex = index;
                        new StringBuilder().append("index:").append(index);
                        // 扣除前面拼音标注在显示文本中所占的长度
                        for (SsmlTagBean b : tagList) {
                            // Each tag shown before the tap is taken to occupy its pinyin length
                            // plus two characters: a tag with a four-letter pinyin subtracts 6, so
                            // display index 10 becomes raw index 4.
                            if (index > b.getShowSelection()) {
                                int min = b.getPinyin().length() + 1;
                                resultIndex = resultIndex - (min + 1);
                            }
                        }
                        new StringBuilder().append("resultIndex:").append(resultIndex);
                        showPolyphonePop(resultIndex, ch);
                    }
                }, i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        contentView.setText(ss);
    }

    public static class ClickableSpanTouchListener implements View.OnTouchListener {
        /**
         * Converts the touch point to layout coordinates by removing padding and adding scroll,
         * then finds the character under it.
         */
        public static int getOffsetAtPoint(TextView tv, MotionEvent event) {
            if (tv == null || event == null) {
                return -1;
            }
            int x = (int) event.getX();
            int y = (int) event.getY();
            x -= tv.getTotalPaddingLeft();
            y -= tv.getTotalPaddingTop();
            x += tv.getScrollX();
            y += tv.getScrollY();

            Layout layout = tv.getLayout();
            int line = layout.getLineForVertical(y);
            // A tap in blank space beside a line's text returns -1 instead of snapping to the
            // nearest character.
            if (x < layout.getLineLeft(line) || x > layout.getLineRight(line) || y < layout.getLineTop(line) || y > layout.getLineBottom(line)) {
                return -1;
            }
            int offset = layout.getOffsetForHorizontal(line, x);
            // Offsets inside an ellipsized tail are rejected.
            if (offset > tv.getText().length() - layout.getEllipsisCount(line)) {
                return -1;
            }
            float sx = layout.getPrimaryHorizontal(offset);
            // The offset found may be the nearest character boundary to the right of the touch;
            // stepping back selects the character that contains the point.
            if (sx > x) {
                offset--;
            }
            return offset;
        }

        public static ClickableSpan getClickableSpanAt(TextView tv, int offset) {
            if (tv == null || offset < 0) {
                return null;
            }
            CharSequence text = tv.getText();
            if (!(text instanceof Spanned)) {
                return null;
            }
            // Looks only at spans covering [offset, offset + 1), and the first one found wins.
            ClickableSpan[] spans = ((Spanned) text).getSpans(offset, offset + 1, ClickableSpan.class);
            if (spans == null || spans.length <= 0) {
                return null;
            }
            return spans[0];
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (!(v instanceof TextView)) {
                return false;
            }
            TextView tv = (TextView) v;
            CharSequence text = tv.getText();
            if (!(text instanceof Spanned)) {
                return false;
            }
            int action = event.getAction();
            // Only down and up are handled; move and cancel return false.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            int offset = getOffsetAtPoint(tv, event);
            ClickableSpan span = getClickableSpanAt(tv, offset);
            if (span == null) {
                return false;
            }
            // The span fires only on up, but returning true on down as well claims the gesture so
            // the up event follows.
            if (action == MotionEvent.ACTION_UP) {
                span.onClick(tv);
            }
            return true;
        }
    }

    public final void showPolyphonePop(int position, char ch) {
        new StringBuilder().append("postion:").append(position);
        // The popup is reused; the character and listener are set again on each tap so the
        // callbacks use this tap's position.
        if (voicePop == null) {
            voicePop = new MulitVoicePop(this);
        }
        voicePop.setCharacter(ch);
        voicePop.setListener(new MulitVoicePop.PolyphoneListener() {
            @Override
            public void onPolyphoneSelected(char ch, String pinyin, boolean isAll) {
                if (!isAll) {
                    SsmlTagBean bean = new SsmlTagBean();
                    bean.setStr(String.valueOf(ch));
                    bean.setSelection(position);
                    bean.setPinyin(pinyin);
                    // 存在删除
                    SsmlTagBean existing = null;
                    // Any tag already at the same raw position is replaced, so this path leaves
                    // one tag per position.
                    for (SsmlTagBean b : tagList) {
                        if (b.getSelection() == bean.getSelection()) {
                            existing = b;
                        }
                    }
                    if (existing != null) {
                        tagList.remove(existing);
                    }
                    tagList.add(bean);
                    applyClickableSpans();
                } else {
                    showLoadingDialog();
                    // The scan over the whole content runs off the UI thread behind a loading
                    // dialog, and the redraw is posted back through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            char[] chars = content.toCharArray();
                            for (int i = 0; i < chars.length; i++) {
                                // Uses raw content offsets, the same coordinate that the
                                // single-character path stores via position.
                                if (chars[i] == ch) {
                                    SsmlTagBean bean = new SsmlTagBean();
                                    bean.setStr(String.valueOf(ch));
                                    bean.setSelection(i);
                                    bean.setPinyin(pinyin);
                                    // 存在删除
                                    SsmlTagBean existing = null;
                                    for (SsmlTagBean b : tagList) {
                                        if (b.getSelection() == bean.getSelection()) {
                                            existing = b;
                                        }
                                    }
                                    if (existing != null) {
                                        tagList.remove(existing);
                                    }
                                    tagList.add(bean);
                                }
                            }
                            runOnUiThread(() -> refreshUi());
                        }
                    }).start();
                }
            }

            private void refreshUi() {
                applyClickableSpans();
                dismissLoadingDialog();
            }
        });
        voicePop.showPopupWindow();
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new RxPresenter<>();
        }
    }

    public final void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            content = bundle.getString(KEY_CONTENT);
            tagList = (List<SsmlTagBean>) bundle.getSerializable(KEY_LIST);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            finish();
        } else if (v.getId() == R.id.tv_submit) {
            // Sends the edited tag list and closes; without submit the edits are dropped on
            // finish.
            EventBus.getInstance().post(new SsmlTagSelctEvent(tagList));
            finish();
        }
    }

}
