/*
 * Binds each transcript row to its speaker, start time, source text and translation views. The
 * untranslated tail length set by setEndContentLeng applies only to the row at the last data
 * position. When that length is between 1 and the row's text length, the last that many characters
 * are drawn grey with a ForegroundColorSpan. Rows whose translation is null or empty hide the
 * translation view.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.cytatec.videototext.record.asr.R;

import java.util.List;

import app.util.TimeFormatUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;

/**
 * Transcript sentences with their translations. When the text sent for translation was cut, the
 * untranslated tail of the last sentence (endContentLeng characters) is greyed.
 */
public class TranslateAdapter extends BaseQuickAdapter<OrderRealTimeTextNewBean.Text, BaseViewHolder> {

    /**
     * Any value below 1 means that nothing is greyed.
     */
    private int endContentLeng = -1;

    public TranslateAdapter(List<OrderRealTimeTextNewBean.Text> data) {
        super(R.layout.item_translate, data);
    }

    /** The list and how many trailing characters of its last sentence were not translated (-1: none). */
    public void setEndContentLeng(List<OrderRealTimeTextNewBean.Text> list, int endContentLeng) {
        // Only stores the value; rows that are already bound keep their colouring until they are
        // bound again.
        this.endContentLeng = endContentLeng;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, OrderRealTimeTextNewBean.Text item) {
        String speaker = item.getSpeakerName();
        holder.setText(R.id.tv_speaker, speaker == null ? "" : speaker);
        // A null or empty speaker hides the speaker view.
        holder.setGone(R.id.tv_speaker, TextUtils.isEmpty(speaker));
        String time = "";
        try {
            // startTime is parsed as a long, so null or non-numeric text leaves the time blank.
            time = TimeFormatUtils.formatTime(Long.parseLong(item.getStartTime()));
        } catch (Exception ignored) {
        }
        holder.setText(R.id.tv_time, time);
        String sentences = item.getSentences() == null ? "" : item.getSentences();
        boolean last = getItemPosition(item) == getData().size() - 1;
        // For example, the sentence "Hello world" (11 characters) with endContentLeng 5 greys
        // characters 6 to 11, which is "world". A value of 12 exceeds the length and greys
        // nothing.
        if (last && endContentLeng > 0 && endContentLeng <= sentences.length()) {
            SpannableString span = new SpannableString(sentences);
            span.setSpan(new ForegroundColorSpan(Color.parseColor("#BBBBBB")), sentences.length() - endContentLeng,
                    sentences.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(R.id.tv_sentences, span);
        } else {
            holder.setText(R.id.tv_sentences, sentences);
        }
        String translated = item.getSentences_tra();
        holder.setText(R.id.tv_sentences_tra, translated == null ? "" : translated);
        holder.getView(R.id.tv_sentences_tra).setVisibility(TextUtils.isEmpty(translated) ? View.GONE : View.VISIBLE);
    }
}
