/*
 * Bottom popup for choosing one reading of a character that has several pinyin readings.
 * setCharacter shows the character, loads every reading from PinyinUtils.getAllPinyin into a
 * three-column grid and selects the first. The replace-all row toggles a flag and swaps its icon
 * to match. The confirm button dismisses the popup, then reports the character, the adapter's
 * selected reading and the flag to PolyphoneListener.
 */
package cn.misatix.string2audio.ui.pop;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.tts.PinyinUtils;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;
import cn.misatix.string2audio.ui.adapter.MulitVoiceAdapter;

import java.util.Arrays;

import razerdp.basepopup.BasePopupWindow;

import com.cytatec.videototext.record.asr.R;

public class MulitVoicePop extends BasePopupWindow {

    private View contentView;
    private ImageView closeIcon;
    private TextView sureText;
    private TextView wordText;
    private RecyclerView wordList;
    private LinearLayout replaceAllLayout;
    private ImageView replaceAllIcon;
    private PolyphoneListener listener;
    private MulitVoiceAdapter adapter;

    /**
     * setCharacter does not reset this flag, so a toggled state carries over to the next character
     * shown in the same popup.
     */
    private boolean replaceAll = false;

    public interface PolyphoneListener {
        void onPolyphoneSelected(char polyphoneChar, String pinyin, boolean all);
    }


    public MulitVoicePop(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
    }

    private void initView() {
        closeIcon = contentView.findViewById(R.id.iv_close);
        sureText = contentView.findViewById(R.id.tv_sure);
        wordText = contentView.findViewById(R.id.tv_word);
        wordList = contentView.findViewById(R.id.rv_word);
        replaceAllLayout = contentView.findViewById(R.id.ll_all_replace);
        replaceAllIcon = contentView.findViewById(R.id.iv_all_replace);

        closeIcon.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        sureText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Dismiss runs first, so the listener is called while the popup is already
                // closing.
                dismiss();
                if (listener != null) {
                    // 通过回调返回选择的拼音
                    listener.onPolyphoneSelected(character, adapter.getSelectedItem(), replaceAll);
                }
            }
        });

        replaceAllLayout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                replaceAll = !replaceAll;
                replaceAllIcon.setImageResource(replaceAll ?
                        R.drawable.ic_all_s : R.drawable.ic_all_n);
            }
        });

        wordList.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new MulitVoiceAdapter();
        wordList.setAdapter(adapter);
    }

    // 设置监听器
    public void setListener(PolyphoneListener listener) {
        this.listener = listener;
    }

    // 设置选中的字符
    private char character;

    /**
     * wordText and adapter are created in onCreateContentView, so call this only after the content
     * view exists.
     */
    public void setCharacter(char c) {
        this.character = c;
        wordText.setText(String.valueOf(c));
        // 触发拼音列表的更新
        String[] pinyins = PinyinUtils.getAllPinyin(c);
        adapter.setNewInstance(Arrays.asList(pinyins));
        // Resets the selection to the first reading each time a new character is loaded.
        adapter.updateSelection(0);
    }


    @Override
    public View onCreateContentView() {
        contentView = createPopupById(R.layout.pop_duoyinzi);
        initView();
        return contentView;
    }
}
