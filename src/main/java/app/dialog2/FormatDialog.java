/*
 * Lets the user pick a target audio format for a source file, then builds an output path and hands
 * the conversion on. The constructor fixes the source path, display name and duration. initView
 * then inflates the radio buttons, and selectFormat hides the option that matches the source's
 * extension and preselects a default. After that, onFormatChecked keeps the format field in step
 * with the checked button. On confirm, the dialog calls the FormatListener if setOnFormatListener
 * supplied one; otherwise it posts an AudioSwitchFormatEvent on the EventBus.
 */
package app.dialog2;

import com.cytatec.videototext.record.asr.R;
import bus.EventBus;
import app.util.FileNameUtils;
import app.util.PathUtils;
import app.util.ToastUtils2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.AudioSwitchFormatEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.AuthCode;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.OnMultiClickListener;

//选择导出音频格式弹出的dialog
public class FormatDialog {
    public Context context;
    public AlertDialog dialog;
    public FormatListener listener;
    /**
     * Starts as mp3, matching the button selectFormat checks by default. selectFormat switches it
     * to wav when the source itself is mp3.
     */
    public String format = "mp3";
    public RadioGroup formatGroup;
    public String sourcePath;
    public String outputName;
    /**
     * Only the AudioSwitchFormatEvent receives this value; the listener callback does not carry
     * it.
     */
    public int duration = 0;
    public RadioButton wavButton;
    public RadioButton mp3Button;
    public RadioButton aacButton;
    public RadioButton m4aButton;
    public RadioButton amrButton;
    public RadioButton flacButton;

    public RadioButton opusButton;
    public RadioButton wmaButton;
    public RadioButton oggButton;
    public TextView confirmButton;

    public FormatDialog(Context context, String sourcePath, String audioName, int duration) {
        this.context = context;
        this.duration = duration;
        this.sourcePath = sourcePath;
        // A null or empty audioName falls back to the source file's name with its extension
        // removed by FileNameUtils.
        if (TextUtils.isEmpty(audioName)) {
            this.outputName = FileNameUtils.removeExtension(FileNameUtils.getFileName(sourcePath));
        }else {
            outputName = audioName;
        }
        initView();
    }
    /**
     注册点击监听器和事件：
     为单选按钮组设置选中状态改变的监听器，根据选中的按钮更新 format 成员变量。
     为取消按钮设置点击监听器，关闭对话框。
     为确定按钮设置点击监听器，关闭对话框并发送音频转换事件。
     */
    public final void initView() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        //        设置布局文件
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selec_format, null);
        //        获取控件
        ImageView close = view.findViewById(R.id.iv_cancel);
        formatGroup = view.findViewById(R.id.rg_format);
        mp3Button = view.findViewById(R.id.rb_mp3);
        wavButton = view.findViewById(R.id.rb_wav);
        aacButton = view.findViewById(R.id.rb_aac);
        m4aButton = view.findViewById(R.id.rb_m4a);
        amrButton = view.findViewById(R.id.rb_amr);
        flacButton = view.findViewById(R.id.rb_flac);
        opusButton = view.findViewById(R.id.rb_opus);
        wmaButton = view.findViewById(R.id.rb_wma);
        oggButton = view.findViewById(R.id.rb_ogg);
        // This runs before the checked-change listener is registered below, so its setChecked
        // calls never reach onFormatChecked.
        selectFormat(sourcePath);
        confirmButton = view.findViewById(R.id.tv_dialog_left_btn);
        close.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FormatDialog.this.dismissDialog();
            }
        });

        confirmButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                FormatDialog.this.dismissDialog();
                // Built after the choice is final: the output directory, then the AuthCode-encoded
                // seed from ToastUtils2.fileNameSeed(), then a dot and the chosen format. A wav
                // choice, for example, ends in ".wav".
                String outputFilePath = PathUtils.getAudioOutputDir() + AuthCode.encode(ToastUtils2.fileNameSeed()) + "." + format;
                if (listener != null) {
                    listener.onFormatSelected(outputName, sourcePath, outputFilePath, format);
                } else {
                    // Without a listener the main screen converts. The dialog is dismissed before
                    // the event is posted. outputName is the display name, and outputFilePath is
                    // the generated file.
                    EventBus.getInstance().post(new AudioSwitchFormatEvent(sourcePath, outputFilePath, outputName, duration));
                }
            }
        });

        // From here on, every selection the user makes rewrites format.
        formatGroup.setOnCheckedChangeListener((group, checkedId) -> onFormatChecked(group, checkedId));

        builder.setCancelable(false);
        builder.setView(view);
        this.dialog = builder.create();
        //    dialog圆角背景设置
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * Returns this so the call can be chained onto the constructor before showDialog.
     */
    public FormatDialog setOnFormatListener(FormatListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Any id not listed here leaves format unchanged.
     */
    private void onFormatChecked(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rb_mp3) {
            this.format = "mp3";
        } else if (checkedId == R.id.rb_wav) {
            this.format = "wav";
        } else if (checkedId == R.id.rb_aac) {
            this.format = "aac";
        } else if (checkedId == R.id.rb_m4a) {
            this.format = "m4a";
        } else if (checkedId == R.id.rb_amr) {
            this.format = "amr";
        } else if (checkedId == R.id.rb_flac) {
            this.format = "flac";
        }else if (checkedId == R.id.rb_opus) {
            this.format = "opus";
        }else if (checkedId == R.id.rb_wma) {
            this.format = "wma";
        }else if (checkedId == R.id.rb_ogg) {
            this.format = "ogg";
        }
    }

    public void dismissDialog() {
        this.dialog.dismiss();
    }

    // 隐藏源文件当前格式的选项
    public final void selectFormat(String path) {
        String ext = FileNameUtils.getExtension(path);
        // mp3 is checked first as the default for every source. For any extension not listed
        // below, nothing is hidden and mp3 stays selected. Matching is exact, so only these
        // lowercase strings hide an option.
        mp3Button.setChecked(true);
        switch (ext) {
            // An mp3 source cannot default to mp3, so mp3 is hidden and wav is checked instead.
            // format is set directly here because the change listener is not attached yet.
            case "mp3":
                mp3Button.setVisibility(View.GONE);
                wavButton.setChecked(true);
                format = "wav";
                break;
            case "wav":
                wavButton.setVisibility(View.GONE);
                break;
            case "aac":
                aacButton.setVisibility(View.GONE);
                break;
            case "m4a":
                m4aButton.setVisibility(View.GONE);
                break;
            case "amr":
                amrButton.setVisibility(View.GONE);
                break;
            case "flac":
                flacButton.setVisibility(View.GONE);
                break;
            case "opus":
                opusButton.setVisibility(View.GONE);
                break;
            case "wma":
                wmaButton.setVisibility(View.GONE);
                break;
            case "ogg":
                oggButton.setVisibility(View.GONE);
                break;
        }
    }

    public void showDialog() {
        dialog.show();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels; // 获取屏幕宽度
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (screenWidth * 0.8);
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setAttributes(attributes);
    }

    //自定义点击监听器接口（定义一个接口，供外部类或其他组件实现，用于接收格式选择结果）
    public interface FormatListener {
        void onFormatSelected(String outputName, String sourcePath, String outputFilePath, String format);
    }
}
