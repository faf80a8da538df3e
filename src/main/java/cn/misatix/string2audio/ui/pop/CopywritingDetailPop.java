/*
 * Bottom-anchored popup that shows one copywriting entry's title and body and lets the user act on
 * it. The caller picks a mode, sets a text for mode 0, then calls showCopyWriting, which fills the
 * two text views and stores the entry for the submit button. On submit, mode 0 posts a
 * CopywritingSelctEvent with the entry and text on the EventBus and finishes the host activity.
 * Mode 1 opens TextToVoiceNActivity with the entry's content and logs an analytics event with its
 * title.
 */
package cn.misatix.string2audio.ui.pop;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.CopyWritingBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.CopywritingSelctEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.string2audio.ui.activity.TextToVoiceNActivity;

import app.config.AnalyticsHelper;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

import bus.EventBus;

public class CopywritingDetailPop extends BasePopupWindow {

    private BaseActivity activity;
    private View contentView;

    public CopywritingDetailPop(BaseActivity context) {
        super(context);
        this.activity = context;
        setPopupGravity(Gravity.BOTTOM);
        // initView reads contentView, so it relies on onCreateContentView having already run
        // inside the superclass constructor; otherwise every findViewById call would hit a null
        // view.
        initView();
    }

    private TextView contentText;
    private TextView titleText;

    /**
     * Call this before submit can be pressed: the submit handler reads copyWriting with no null
     * check.
     */
    public void showCopyWriting(CopyWritingBean copyWritingBean) {
        copyWriting = copyWritingBean;
        contentText.setText(copyWritingBean.getContent());
        titleText.setText(copyWritingBean.getTitle());
    }

    private void initView() {
        contentText = contentView.findViewById(R.id.tv_content);
        titleText = contentView.findViewById(R.id.tv_title);
        contentView.findViewById(R.id.iv_close).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });
        contentView.findViewById(R.id.tv_submit).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Any mode other than 0 or 1 makes submit do nothing, and the popup stays open in
                // every case.
                switch (mode) {
                    case 0:
                        EventBus.getInstance().post(new CopywritingSelctEvent(copyWriting, text));
                        activity.finish();
                        break;
                    case 1:
                        activity.startActivity(TextToVoiceNActivity.class, TextToVoiceNActivity.buildAnchorBundle(
                                0,
                                null,
                                copyWriting.getContent()
                        ));
                        AnalyticsHelper.onEvent(activity, "Um_Event_Use_Word", "Um_Key_Button", copyWriting.getTitle());
                        break;
                }
            }
        });
    }

    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_copywriting_detail);
        return contentView;
    }

    private int mode = 0;

    public void setMode(int mode) {
        this.mode = mode;
    }

    private CopyWritingBean copyWriting;

    /**
     * Only mode 0 sends this value, alongside the entry, in the posted event.
     */
    private String text = "";

    public void setText(String text) {
        this.text = text;
    }
}
