/*
 * Shows the translation of a stored transcription. It reads the launch extras, loads the audio
 * record from the local database and parses its JSON content into sentences. It joins their source
 * text up to a length limit, then either reuses a stored translation in the same language or asks
 * the presenter to translate. The presenter answers through showTransResult, which maps returned
 * lines onto sentences by index, refreshes the adapter and saves the lines and language on the
 * record. The copy and export popups read the same list_text, setting and lang fields, and
 * initEventAndData relies on initToolbar having already found the views, built the adapter and
 * read audioId.
 */
package cn.misatix.imagetotext.module_real_time_asr.order.activity;

import cn.daltaro.zldkj.voice2textbaselibrary.core.http.ServerUrl;
import app.util.FileOpenUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig2;
import app.dialog2.InputDialog;

import core.AppContext;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.OrderRealTimeTextNewBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.SupportLanguageBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.other.TextFanYiBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import com.cytatec.videototext.record.asr.R;
import cn.misatix.imagetotext.module_real_time_asr.common.dialog.TranslateTisDialog;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.AudioImportTranPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransLangPop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TransSharePop;
import cn.misatix.imagetotext.module_real_time_asr.common.popupwindows.TranslateCopyPop;
import cn.misatix.imagetotext.module_real_time_asr.order.adapter.TranslateAdapter;

import com.blankj.utilcode.util.FileUtils;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import presenter.TranslateExportPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import contract.TranslateContract;

public class TranslateNewActivity extends BaseActivity<TranslateExportPresenter> implements TranslateContract.TranslateView, View.OnClickListener {
    /**
     * Keys of the launch Bundle. Any content read under KEY_FOR_CONTENT is replaced in
     * initEventAndData by text built from the stored sentences.
     */
    private static final String KEY_FOR_LANG = "key_for_lang";
    private static final String KEY_FOR_LANGSTR = "key_for_langstr";
    private static final String KEY_FOR_CONTENT = "key_for_content";
    private static final String KEY_FOR_AUDIOID = "key_for_audioId";
    private static final String KEY_FOR_NAME = "key_for_name";

    /**
     * Builds the extras that getBundleData reads back. audioId must be a decimal string, because
     * initEventAndData parses it with Long.parseLong. lang is compared with the record's stored
     * translation language to decide whether the translator is called.
     */
    public static Bundle setParams(String name, String langStr, String lang, String audioId) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_FOR_LANGSTR, langStr);
        bundle.putString(KEY_FOR_LANG, lang);
        bundle.putString(KEY_FOR_AUDIOID, audioId);
        bundle.putString(KEY_FOR_NAME, name);
        return bundle;
    }

    private ImageView mIvNavigationBarLeft;
    private TextView mTvNavigationBarCenter;
    private String name;
    private TextView mTvLang;
    private RecyclerView mRvList;
    private LinearLayout mLlContainerOp, mLlContainerCopy, mLlContainerTxt, mLlContainerTrans, mLlContainerShare, mLlContainerWord, mLlContainerMore;
    /**
     * Character limit for the joined source text. It comes from the "text_fanYi" preference, or is
     * 3000 when that is absent or cannot be parsed.
     */
    public int max_length;
    public AudioFileBean audioFileBean;
    public OrderRealTimeTextNewBean orderRealTimeTextNewBean;
    private StringBuilder transContent = new StringBuilder();

    private TransLangPop transLangPop;
    private TranslateCopyPop translateCopyPop;
    private TransSharePop transSharePop;
    private InputDialog inputDialog;
    public TranslateAdapter adapter;

    private String langStr, lang, content;
    public String audioId;
    private List<SupportLanguageBean> listLang = new ArrayList<>();
    private OrderRealTimeTextNewBean.Setting setting;
    private List<OrderRealTimeTextNewBean.Text> list_text_older = new ArrayList<>();
    /**
     * Sentences shown, copied and exported. Speaker name and colour are filled from list_role, and
     * sentences past max_length are removed, so index i lines up with line i of a translation.
     */
    private List<OrderRealTimeTextNewBean.Text> list_text = new ArrayList<>();
    private List<OrderRealTimeTextNewBean.Role> list_role = new ArrayList<>();
    public AudioImportTranPop audioImportHitPop;
    public TextFanYiBean textFanYiBean;
    /**
     * Font file handed to the PDF export; the PDF path downloads it here first when the file does
     * not exist.
     */
    private String fontPath = AppContext.getContext().getExternalFilesDir("IdcTmp").getAbsolutePath() + File.separator + "DENG.TTF";
    private String fontUrl = ServerUrl.apply("http://res.fonts.example/common/font/DENG.TTF");
    /**
     * Becomes true once any sentence is dropped for exceeding max_length, and decides whether the
     * hint footer is added.
     */
    private boolean isContentTruncated;
    /**
     * Stays -1 when nothing is dropped, otherwise holds the overflow figure from initEventAndData;
     * it is passed to the adapter with the sentences.
     */
    private int endcontentleng;


    /**
     * With no extras every field stays null. A missing name still gets the prefix, and Java string
     * concatenation turns the null into the text "null".
     */
    private void getBundleData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            langStr = bundle.getString(KEY_FOR_LANGSTR);
            lang = bundle.getString(KEY_FOR_LANG);
            content = bundle.getString(KEY_FOR_CONTENT);
            audioId = bundle.getString(KEY_FOR_AUDIOID);
            name = "译文_" + bundle.getString(KEY_FOR_NAME);
        }

    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRvList.setLayoutManager(layoutManager);

        // The adapter starts without data; setNewInstance or replaceData fills it once a
        // translation is available.
        adapter = new TranslateAdapter(null);
        mRvList.setAdapter(adapter);
    }

    private void initView() {
        mIvNavigationBarLeft = findViewById(R.id.iv_navigation_bar_left);
        mIvNavigationBarLeft.setOnClickListener(this);
        mTvNavigationBarCenter = findViewById(R.id.tv_navigation_bar_center);
        mTvLang = findViewById(R.id.tv_lang);
        mTvLang.setOnClickListener(this);
        mRvList = findViewById(R.id.rv_list);
        mLlContainerOp = findViewById(R.id.ll_container_op);
        mLlContainerCopy = findViewById(R.id.ll_container_copy);
        mLlContainerCopy.setOnClickListener(this);
        mLlContainerTxt = findViewById(R.id.ll_container_txt);
        mLlContainerTxt.setOnClickListener(this);
        mLlContainerTrans = findViewById(R.id.ll_container_trans);
        mLlContainerShare = findViewById(R.id.ll_container_share);
        mLlContainerShare.setOnClickListener(this);
        mLlContainerWord = findViewById(R.id.ll_container_word);
        mLlContainerMore = findViewById(R.id.ll_container_more);
        initRecyclerView();
    }

    /**
     * The popup is built once and its listener is replaced on every call. TXT and Word go straight
     * to the export options. PDF first needs the font, and if it must be downloaded,
     * showDownLoadFont continues to the same options popup.
     */
    private void showTransSharePop() {
        if (transSharePop == null) {
            transSharePop = new TransSharePop(this);
        }
        transSharePop.setpdfVi();
        transSharePop.setOnItemClickListener(new TransSharePop.OnItemClickListener() {
            @Override
            public void onSharePdf(View tv) {
                // Download the PDF font first when it is not on disk yet
                if (!FileUtils.isFileExists(fontPath)) {
                    mPresenter.downloadFont(fontUrl, fontPath);
                } else {
                    showAudioImportHitPop("pdf", fontPath);
                }

            }

            @Override
            public void onShareTxt() {
                showAudioImportHitPop("txt", fontPath);
            }

            @Override
            public void onShareWord() {
                showAudioImportHitPop("word", fontPath);
            }
        });

        transSharePop.showPopupWindow();
    }

    /**
     * Picking a language updates lang and the label, then translates content again. The result
     * reaches showTransResult, which overwrites the stored translation and language on the record.
     */
    private void showTransLangPop() {
        if (transLangPop == null) {
            transLangPop = new TransLangPop(this);
        }
        transLangPop.setListLang(listLang);
        transLangPop.setOnLangSelectListener(new TransLangPop.OnLangSelectListener() {
            @Override
            public void onLangSelect(String langstr, String lang) {
                TranslateNewActivity.this.lang = lang;
                langStr = langstr;
                mTvLang.setText(langStr);
                mPresenter.translateText(content, TranslateNewActivity.this.lang);
            }
        });

        transLangPop.showPopupWindow();
    }

    /**
     * Offers three copies: translation only, source only, or each source line followed by its
     * translation. Every sentence line ends with "\n".
     */
    private void showTranslateCopyPop() {
        if (translateCopyPop == null) {
            translateCopyPop = new TranslateCopyPop(this);
        }
        translateCopyPop.setOnLangSelectListener(new TranslateCopyPop.OnLangSelectListener() {
            @Override
            public void CopyT() {
                String st = "";
                for (int i = 0; i < list_text.size(); i++) {
                    st += list_text.get(i).getSentences_tra() + "\n";
                }
                // Each sentence adds at least "\n", so st is empty only when list_text has no
                // entries. A null sentence appears as the text "null".
                if (TextUtils.isEmpty(st)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", st);
                clipboardManager.setPrimaryClip(mClipData);
                showToast(getString(R.string.toast_copy_suc));
            }

            @Override
            public void CopyY() {
                String st = "";
                for (int i = 0; i < list_text.size(); i++) {
                    st += list_text.get(i).getSentences() + "\n";
                }
                if (TextUtils.isEmpty(st)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", st);
                clipboardManager.setPrimaryClip(mClipData);
                showToast(getString(R.string.toast_copy_suc));
            }

            @Override
            public void CopyYt() {
                String st = "";
                for (int i = 0; i < list_text.size(); i++) {
                    st += list_text.get(i).getSentences() + "\n" + list_text.get(i).getSentences_tra() + "\n";
                }
                if (TextUtils.isEmpty(st)) {
                    showToast("内容为空");
                    return;
                }
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData mClipData = ClipData.newPlainText("", st);
                clipboardManager.setPrimaryClip(mClipData);
                showToast(getString(R.string.toast_copy_suc));
            }
        });
        translateCopyPop.showPopupWindow();
    }

    /**
     * type is "txt", "word" or "pdf", and path is used only for PDF. audioFileBean must be
     * non-null here because its title is read. The popup gets the setting, the sentences and that
     * title, and on confirm it passes the chosen flags and file name.
     */
    private void showAudioImportHitPop(String type, String path) {
        if (audioImportHitPop == null) {
            audioImportHitPop = new AudioImportTranPop(this);
        }
        audioImportHitPop.setui(setting, list_text, audioFileBean.getTitle());
        audioImportHitPop.setOnClickListener(new AudioImportTranPop.OnClickListener() {
            @Override
            public void tv_import(boolean isSpeaker, boolean isTime, boolean isOriginal, String name) {
                // The export text is built from the flags. When it is empty no file is created,
                // but the popup is still closed.
                String word = setword(isSpeaker, isTime, isOriginal);
                if (type.equals("txt")) {
                    if (!TextUtils.isEmpty(word)) {
                        mPresenter.createTxt(AppConfig2.EXPROT_TEXT, name, word);
                    }
                } else if (type.equals("word")) {
                    if (!TextUtils.isEmpty(word)) {
                        mPresenter.createDocument(AppConfig2.EXPROT_TEXT, name, word);
                    }
                } else if (type.equals("pdf")) {
                    if (!TextUtils.isEmpty(word)) {
                        mPresenter.createPdf(AppConfig2.EXPROT_TEXT, name, word, path);
                    }
                }
                // Dismissing and then clearing the reference makes the next export build a new
                // popup.
                audioImportHitPop.dismiss();
                if (audioImportHitPop != null) {
                    audioImportHitPop = null;
                }
            }

            @Override
            public void tv_name(TextView tv) {
                // The rename dialog writes the edited name back into this TextView.
                showReNameDialog("文件名称", tv.getText().toString(), tv);
            }
        });
        audioImportHitPop.showPopupWindow();
    }

    /**
     * Builds the export text by walking the sentences in order, and returns "" for a null or empty
     * list. getSpeakerName must be non-null because equals is called on it, and with isTime set
     * getStartTime must parse as an int. Example: isSpeaker true, isTime false, isOriginal false,
     * speaker "S1", translation "T" gives "\r\nS1  \r\nT\r\n".
     */
    public String setword(boolean isSpeaker, boolean isTime, boolean isOriginal) {
        String word = "";
        if (list_text != null && list_text.size() > 0) {
            for (OrderRealTimeTextNewBean.Text text : list_text) {
                word += "\r\n";
                //是否展示角色名称
                if (!text.getSpeakerName().equals("")) {
                    if (isSpeaker) {
                        word += text.getSpeakerName() + "  ";
                    }
                    if (isTime) {
                        // isOriginal adds the source sentence above its translation; without it, only
                        // the translation is written.
                        if (isOriginal) {
                            word += TimeFormatUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n" + text.getSentences() + "\r\n" + text.getSentences_tra() + "\r\n";
                        } else {
                            word += TimeFormatUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n" + text.getSentences_tra() + "\r\n";
                        }
                    } else {
                        if (isOriginal) {
                            word += "\r\n" + text.getSentences() + "\r\n" + text.getSentences_tra() + "\r\n";
                        } else {
                            word += "\r\n" + text.getSentences_tra() + "\r\n";
                        }
                    }
                } else {
                    // Without a speaker name the layouts are the same, except that no name is
                    // written.
                    if (isTime) {
                        if (isOriginal) {
                            word += TimeFormatUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n" + text.getSentences() + "\r\n" + text.getSentences_tra() + "\r\n";
                        } else {
                            word += TimeFormatUtils.formatTime(Integer.parseInt(text.getStartTime())) + "\r\n" + text.getSentences_tra() + "\r\n";
                        }
                    } else {
                        // Here the blank line before the text carries a single space.
                        if (isOriginal) {
                            word += " \r\n" + text.getSentences() + "\r\n" + text.getSentences_tra() + "\r\n";
                        } else {
                            word += " \r\n" + text.getSentences_tra() + "\r\n";
                        }
                    }
                }
            }
        }
        return word;
    }

    /**
     * The dialog is created once, so its title stays the one from the first call; later calls only
     * reset the input text and the listener.
     */
    private void showReNameDialog(String title, String content, TextView tv) {
        if (inputDialog == null) {
            inputDialog = new InputDialog(mActivity, title, null, null);
        }

        inputDialog.getInput().setText(content);
        inputDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                inputDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                String trimmedString = inputDialog.getInput().getTrimmedString();
                // Blank input after trimming is rejected with a toast and the dialog stays open.
                if (TextUtils.isEmpty(trimmedString)) {
                    showToast("输入不能为空");
                } else {
                    tv.setText(trimmedString);
                    inputDialog.dismissDialog();
                }
            }
        });
        inputDialog.showDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_translate_new;
    }

    /**
     * Views and the adapter are set up here, before the extras are read. The language list arrives
     * later in showSupportLang, so until then the language popup gets an empty list.
     */
    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBar(this);
        changStatusDark(true);
        initView();
        getBundleData();
        mPresenter.loadSupportLanguages();
    }

    @Override
    public void initEventAndData() {
        try {
            // Any JSON or number parse failure falls back to the 3000 limit.
            textFanYiBean = new com.google.gson.Gson().fromJson((String) AppConfig2.getPreference("text_fanYi", ""), new TypeToken<TextFanYiBean>() {
            }.getType());
            if (textFanYiBean != null) {
                max_length = Integer.parseInt(textFanYiBean.getMax_length());
            } else {
                max_length = 3000;
            }
        } catch (Exception e) {
            e.printStackTrace();
            max_length = 3000;
        }

        // A null or non-numeric audioId makes Long.parseLong throw here, outside any try block.
        audioFileBean = DBAudioFileUtils.queryAudioFileByRecordId(Long.parseLong(audioId));
        String json = new com.google.gson.Gson().toJson(audioFileBean);

        // If parsing fails, orderRealTimeTextNewBean stays null, which leaves list_text empty and
        // content "".
        if (audioFileBean != null && audioFileBean.getContentText() != null) {
            try {
                orderRealTimeTextNewBean = new com.google.gson.Gson().fromJson(audioFileBean.getContentText(), new TypeToken<OrderRealTimeTextNewBean>() {
                }.getType());
                String textlist = new com.google.gson.Gson().toJson(orderRealTimeTextNewBean);
            } catch (Exception e) {
                e.printStackTrace();
                String s = e.toString();
            }
        }
        if (orderRealTimeTextNewBean != null) {
            if (orderRealTimeTextNewBean.getText() != null) {
                list_text.addAll(orderRealTimeTextNewBean.getText());
                // getRole must be non-null whenever getText is, since addAll is called on it.
                list_role.addAll(orderRealTimeTextNewBean.getRole());
                // A missing Setting is replaced and stored back on the bean, so the export popup
                // always receives one; time display is then forced on.
                if (orderRealTimeTextNewBean.getSetting() == null) {
                    setting = new OrderRealTimeTextNewBean.Setting();
                    orderRealTimeTextNewBean.setSetting(setting);
                }
                setting = orderRealTimeTextNewBean.getSetting();
                setting.setIsShowTime(true);
                // Every role with a matching speakerId is applied, so with duplicate ids the last
                // matching role wins.
                for (int i = 0; i < list_text.size(); i++) {
                    for (int j = 0; j < list_role.size(); j++) {
                        if (list_role.get(j).getSpeakerId() == (list_text.get(i).getSpeakerId())) {
                            list_text.get(i).setBgColor(list_role.get(j).getBgColor());
                            list_text.get(i).setSpeakerName(list_role.get(j).getSpeakerName());
                        }
                    }
                }
            }
        }
        endcontentleng = -1;
        int appendedCount = 0;
        content = "";
        String text = new com.google.gson.Gson().toJson(list_text);

        // Join sentences up to max_length; sentences past the limit are dropped
        for (int i = 0; i < list_text.size(); i++) {
            // The check runs before appending, so the sentence that crosses the limit is kept and
            // only later sentences are dropped.
            if (content.length() >= max_length) {
                isContentTruncated = true;
                // The gap between content length and max_length, less one per appended sentence's
                // newline (appendedCount), gives the overflow. Example: max_length 10 with "abcdef" and
                // "ghijkl" appended gives content "abcdef\nghijkl\n" of length 14 and appendedCount 2, so 14
                // - 10 - 2 = 2.
                endcontentleng = content.length() - max_length - appendedCount;
                // A negative gap falls back to the length of the sentence being dropped. Example:
                // "abcdefghi\n" of length 10 with appendedCount 1 gives 10 - 10 - 1 = -1. The value is
                // recomputed for every dropped sentence, so a fallback ends up as the length of
                // the last dropped one.
                if (endcontentleng < 0) {
                    endcontentleng = list_text.get(i).getSentences().length();
                }
                // Removing the entry and stepping i back keeps the index on the sentence that
                // shifted into this slot. Afterwards list_text holds only kept sentences.
                list_text.remove(i);
                i -= 1;
                continue;
            }
            String sentences = list_text.get(i).getSentences();
            // Only the final sentence of the list as it stands gets no newline. When sentences are
            // dropped, the last kept sentence still ends with "\n".
            if (i == list_text.size() - 1) {
                content += list_text.get(i).getSentences();
            } else {
                content += list_text.get(i).getSentences() + "\n";
            }
            appendedCount += 1;

        }
        // The footer is hidden until translated sentences are shown. Its title comes from the
        // config, and tapping it opens the hint dialog.
        if (isContentTruncated) {
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_view_fy, null);
            TextView titleView = footerView.findViewById(R.id.tv_title);
            if (textFanYiBean != null) {
                titleView.setText(textFanYiBean.getShow_txt());
            }
            adapter.setFooterView(footerView);
            footerView.setVisibility(View.GONE);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showTranslateTisDialog();
                }
            });
        }

        mTvLang.setText(langStr);
        // The kept sentences can overshoot the limit, so content is cut hard to max_length. The
        // translator then gets at most that many characters, possibly ending mid-sentence.
        if (content.length() > max_length) {
            content = content.substring(0, max_length);
        }
        // A stored translation is reused only when it exists and was made for the current lang;
        // otherwise the presenter translates content.
        if (audioFileBean != null) {
            if (!TextUtils.isEmpty(audioFileBean.getTranslateMsg())) {
                if (!TextUtils.isEmpty(audioFileBean.getTranslateLang()) && audioFileBean.getTranslateLang().equals(lang)) {
                    List<String> translate = new com.google.gson.Gson().fromJson(audioFileBean.getTranslateMsg(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (translate == null || translate.size() == 0) {
                        mPresenter.translateText(content, lang);
                    } else {
                        String translate2 = new com.google.gson.Gson().toJson(translate);
                        String s = new com.google.gson.Gson().toJson(list_text);
                        if (list_text != null) {
                            // Lines are assigned by index only when there are at least as many
                            // sentences as lines, and extra sentences get "". Example: 3 sentences
                            // and 2 lines leave the third translation "". With more lines than
                            // sentences nothing is assigned.
                            if (list_text.size() >= translate.size()) {
                                for (int i = 0; i < list_text.size(); i++) {
                                    if (i < translate.size()) {
                                        list_text.get(i).setSentences_tra(translate.get(i));
                                    } else {
                                        list_text.get(i).setSentences_tra("");
                                    }
                                }
                            }
                        }
                        // The adapter gets the sentences and the overflow figure before the list
                        // is set.
                        adapter.setEndContentLeng(list_text, endcontentleng);

                            if (list_text.size() > 0) {
                                if (footerView != null) {
                                    footerView.setVisibility(View.VISIBLE);
                                }
                            }
                        adapter.setNewInstance(list_text);
                    }
                } else {
                    String tt = "接口翻译" + content + "==" + lang;
                    mPresenter.translateText(content, lang);
                }
            } else {
                String ttt = "接口翻译" + content + "==" + lang;
                mPresenter.translateText(content, lang);
            }
        } else {
            mPresenter.translateText(content, lang);
        }

    }
    public View footerView;
    public TranslateTisDialog translateTisDialog;

    /**
     * 展示翻译提示
     */
    private void showTranslateTisDialog() {
        if (translateTisDialog == null) {
            translateTisDialog = new TranslateTisDialog(this);
        }
        if (textFanYiBean == null || TextUtils.isEmpty(textFanYiBean.getHint_txt())) {
            translateTisDialog.setContent("");
        } else {
            translateTisDialog.setContent(textFanYiBean.getHint_txt());
        }
        translateTisDialog.show();
    }



    @Override
    public void showSubmit(View mSubmit) {

    }

    @Override
    public void inject() {
        // The presenter is created only once.
        if (mPresenter == null) {
            mPresenter = new TranslateExportPresenter();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid repeated clicks are ignored.
        if (isFastRepeatClick()) {
            return;
        }
        int i = v.getId();
        if (i == R.id.iv_navigation_bar_left) {
            finish();
        } else if (i == R.id.tv_lang) {
            showTransLangPop();
        } else if (i == R.id.ll_container_copy) {
            showTranslateCopyPop();
        } else if (i == R.id.ll_container_txt) {
            showTransSharePop();
        }
    }

    @Override
    public void showSupportLang(List<SupportLanguageBean> lists) {
        listLang = lists;
    }

    /**
     * An empty result changes nothing and saves nothing. Otherwise the text is split on "\n", each
     * line is trimmed and blank lines are dropped. For example "A\n\n B \n" gives ["A","B"], so
     * blank lines never take a sentence slot.
     */
    @Override
    public void showTransResult(String text) {
        String s1 = "翻译结果i：" + text;
        if (!TextUtils.isEmpty(text)) {
            List<String> translatedLines = new ArrayList<>();
            String[] lines = text.split("\n");
            for (String line : lines) {
                String trimmed = line.trim();
                if (!trimmed.isEmpty()) {
                    translatedLines.add(trimmed);
                }
            }

            String translate = new com.google.gson.Gson().toJson(text);
            String tt = list_text.size()+"=="+translatedLines.size()+"==";
            if (list_text != null) {
                // The same index mapping as in initEventAndData: with more lines than sentences,
                // no translation is assigned.
                if (list_text.size() >= translatedLines.size()) {
                    for (int i = 0; i < list_text.size(); i++) {
                        if (i < translatedLines.size()) {
                            list_text.get(i).setSentences_tra(translatedLines.get(i));
                            String a = translatedLines.get(i);
                        } else {
                            list_text.get(i).setSentences_tra("");
                        }
                    }
                }
            }
            adapter.setEndContentLeng(list_text, endcontentleng);

            if (list_text.size() > 0) {
                if (footerView != null) {
                    footerView.setVisibility(View.VISIBLE);
                }
            }
            // replaceData refreshes the existing adapter contents with the updated sentences.
            adapter.replaceData(list_text);
            if (audioFileBean != null) {
                // The saved lines and language let the next opening in the same language reuse
                // them without calling the translator.
                audioFileBean.setTranslateMsg(new com.google.gson.Gson().toJson(translatedLines));
                audioFileBean.setTranslateLang(lang);
                DBAudioFileUtils.updateAudioFileBean(audioFileBean);
            }
        }
    }

    @Override
    public void showCreateTxt(String path) {
        FileOpenUtils.openFile(this, path);
    }

    @Override
    public void showCreateDoc(String path) {
        FileOpenUtils.openFile(this, path);
    }

    @Override
    public void showDownLoadFont(String path) {
        showAudioImportHitPop("pdf", fontPath);
    }

    @Override
    public void showTransResultErr(String msg) {
        showToast(msg);
    }
}
