/*
 * Hosts a tools tab that shows an auto-scrolling ad banner with rounded corners and a set of tool
 * entries that open file-selection or processing screens, most of them only after a login check.
 * initData creates a FileToTextPresenter. loadData configures the banner and asks the presenter
 * for ads. The presenter answers through showAds, showSubmit, showPreview, showVoiceInfo and
 * showUrl. Imported text from picked files, web pages, live speech or short-video links is sent to
 * tab 2 of MainActivity through switchTabWithText. The import popup, its child popups and the VIP
 * dialog are each built once, reused, and get fresh listeners every time they are shown.
 */
package com.cytatec.videototext.record.asr.ui.main.fragment;

import androidx.annotation.Nullable;
import app.base.BaseFragment;
import app.contract2.SubmitContract;
import permission.PermissionHelper;
import app.presenter2.FileToTextPresenter;
import session.UserSession;
import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.FileTextReader;
import app.util.ListUtils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetAdBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.tts.AnchorBean;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.other.CommonWebviewActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.utils.DensityUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.RoundImageViewLoader;
import app.dialog.VipHitDialog;
import cn.misatix.string2audio.ui.activity.DubFileAddActivity;
import cn.misatix.string2audio.ui.activity.ImportHttpActivity;
import cn.misatix.string2audio.ui.activity.SelectOrderListFileActivity;
import cn.misatix.string2audio.ui.ocr.picsacn.PicScanNewActivity;
import cn.misatix.string2audio.ui.ocr.takepicture.PicTakePictureActivity;
import cn.misatix.string2audio.ui.pop.ImportTextPop;
import cn.misatix.string2audio.ui.pop.RealTimeInputPop;
import cn.misatix.string2audio.ui.pop.ShortVideoPop;

import com.blankj.utilcode.util.UriUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.shehuan.niv.NiceImageView;
import com.cytatec.videototext.record.asr.R;
import com.cytatec.videototext.record.asr.ui.login.LoginActivity;
import com.cytatec.videototext.record.asr.ui.main.activity.MainActivity;
import com.cytatec.videototext.record.asr.ui.my.activity.BuyComboActivity;
import com.cytatec.videototext.record.asr.ui.tool.activity.VideoToAudioActivity;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.misatix.importfile.activity.SelectFileNewActivity;
import com.misatix.importfile.activity.SelectTextActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts both as the presenter's view, receiving results through the SubmitContract.View2 callbacks,
 * and as the click listener for every tool entry found in initViews.
 */
public class ToolFragment extends BaseFragment<FileToTextPresenter> implements SubmitContract.View2, View.OnClickListener {

    /**
     * Holds the root container; besides layout it serves only as the handler that showUrl posts
     * its delayed forward to.
     */
    public LinearLayout containerLayout;
    public Banner banner;
    public TextView worksSplicingText;
    public TextView audioModificationText;
    public TextView audioCroppingText;
    public TextView audioToVideoText;
    public TextView volumeAmplificationText;
    public TextView formatConversionText;
    public TextView addBackgroundSoundText;
    public TextView noiseReductionText;
    public TextView videoToAudioText;
    public TextView md5EditText;
    public TextView audioSubtitlesText;
    public TextView videoSubtitleText;

    public LinearLayout importTxtLayout;
    public LinearLayout multiPersonDubLayout;
    /**
     * Replaced wholesale by showAds with the same list given to the banner, so a banner position
     * from onBannerClick indexes straight into it.
     */
    public List<GetAdBean> adList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool;
    }

    @Override
    public void initData() {
        // The presenter must exist before loadData calls loadAd and before any click or popup
        // callback reaches it.
        presenter = new FileToTextPresenter();
    }

    @Override
    public void showVoiceInfo(String info, String type) {
        // Results are tagged with the simple name of the screen that asked, the same value this
        // class puts in the "UiType" extra, so only results for ToolFragment are shown; a null or
        // empty tag is ignored.
        if (!TextUtils.isEmpty(type) && type.equals(this.getClass().getSimpleName())) {
            ((MainActivity) getActivity()).switchTabWithText(2, info);
        }

    }

    /**
     * Sends the message to tab 2 with no filtering; the real-time input and short-video popups
     * also feed their results through here.
     */
    @Override
    public void showNotice(String msg) {
        ((MainActivity) getActivity()).switchTabWithText(2, msg);
    }

    @Override
    public void showAds(List<GetAdBean> list) {
        // Stores the list before handing it to the banner so the image at position N and
        // adList.get(N) stay the same ad.
        adList = list;
        banner.setImages(list);
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }

    @Override
    public void showAnchorInfo(AnchorBean bean) {

    }

    @Override
    public void showPreview(View view) {
        // The presenter reports the clicked view back here; only the camera import entry is
        // handled, opening the capture screen with key_take_form set to 1 after closing the import
        // popup.
        if (view.getId() == R.id.ll_import_camera) {
            if (importTextPop != null) {
                importTextPop.dismiss();
            }
            Bundle bundle = new Bundle();
            bundle.putInt("key_take_form", 1);
            startActivityWithBundle(PicTakePictureActivity.class, bundle);
        }
    }

    @Override
    public void showSubmit(View view) {
        // Called by the presenter with the view it has cleared to proceed. Import entries close
        // the import popup first; the null checks are needed because the popup exists only after
        // showImportTextPop has run once.
        switch (view.getId()) {
            case R.id.tv_video_to_audio:
                startActivityOf(VideoToAudioActivity.class);
                break;
            case R.id.tv_audio_cropping:
                Bundle bundle = new Bundle();
                bundle.putInt("key_from_type", 2);
                bundle.putString("title", "音频剪辑");
                startActivityWithBundle(SelectOrderListFileActivity.class, bundle);
                break;
            case R.id.ll_txt_word:
                if (importTextPop != null) {
                    importTextPop.dismiss();
                }
                Intent txtWordIntent = new Intent(getActivity(), SelectTextActivity.class);
                txtWordIntent.putExtra("UiType", this.getClass().getSimpleName());
                startActivity(txtWordIntent);
                break;
            // Same target as the txt/word entry; the extra "SrtType" extra is the only difference
            // that lets SelectTextActivity tell subtitle import apart.
            case R.id.ll_srt:
                if (importTextPop != null) {
                    importTextPop.dismiss();
                }
                Intent srtIntent = new Intent(getActivity(), SelectTextActivity.class);
                srtIntent.putExtra("UiType", this.getClass().getSimpleName());
                srtIntent.putExtra("SrtType", this.getClass().getSimpleName());
                startActivity(srtIntent);
                break;
            case R.id.ll_import_pic:
                if (importTextPop != null) {
                    importTextPop.dismiss();
                }
                openImagePicker();
                break;
            case R.id.ll_import_video:
                if (importTextPop != null) {
                    importTextPop.dismiss();
                }
                // Mode 1 is the local-video import; onVideoPicked treats modes 1 and 4 the same.
                openVideoPicker(1);
                break;
            case R.id.ll_import_audio:
                if (importTextPop != null) {
                    importTextPop.dismiss();
                }
                Bundle importBundle = new Bundle();
                // key_from_type 8 selects the audio-import behaviour of the file picker.
                importBundle.putInt("key_from_type", 8);
                startActivityWithBundle(SelectFileNewActivity.class, importBundle);
                break;
        }
    }

    /**
     * Multiple-choice mode capped at one file with the camera allowed, so onImagePicked only ever
     * reads the first entry.
     */
    public final void openImagePicker() {
        Album.image(this)
                .multipleChoice()
                .selectCount(1)
                .camera(true)
                .columnCount(3)
                .onResult(album -> onImagePicked(album))
                .onCancel(result -> onPickerCancel(result))
                .start();
    }

    private void onImagePicked(ArrayList album) {
        // A null or empty result, for example when nothing was returned, shows a toast instead of
        // opening the scan screen.
        if (!ListUtils.isEmpty(album)) {
            AlbumFile image = (AlbumFile) album.get(0);
            // The chosen image path is passed under key_path_data with key_from 1 to the scan
            // screen.
            String path = image.getPath();
            Bundle bundle = new Bundle();
            bundle.putInt("key_from", 1);
            bundle.putString("key_path_data", path);
            startActivityWithBundle(PicScanNewActivity.class, bundle);
        } else {
            showToast("图片异常");
        }
    }

    /**
     * Cancel callback that does nothing; the picker simply closes.
     */
    public static void onPickerCancel(String result) {
    }

    /**
     * The mode is captured by the result lambda and passed on unchanged to onVideoPicked.
     */
    public final void openVideoPicker(int mode) {
        Album.video(this)
                .singleChoice()
                .camera(false)
                .columnCount(3)
                .onResult(album -> onVideoPicked(mode, album))
                .start();
    }

    private void onVideoPicked(int mode, ArrayList album) {
        // Login is checked only after a video has been chosen, so a logged-out user makes a
        // choice, sees the login toast, is sent to login, and the choice is dropped.
        if (!UserSession.isLoggedIn()) {
            showToast(getString(R.string.toast_login));
            ActivityFinishHelper.startLoginActivity(getActivity());
            return;
        }
        if (!ListUtils.isEmpty(album)) {
            Bundle bundle = new Bundle();
            // Modes 1 and 4 both start conversion of the first selected video's path; any other
            // mode does nothing.
            if (mode == 1) {
                //视频导入
                presenter.startFileToText(((AlbumFile) album.get(0)).getPath());
            } else if (mode == 4) {
                presenter.startFileToText(((AlbumFile) album.get(0)).getPath());
            }
        }
    }

    /**
     * Created lazily by showImportTextPop and reused, so it stays null until the import entry is
     * first tapped.
     */
    public ImportTextPop importTextPop;

    @Override
    public void initViews(View view) {
        // The base setup runs first. Each tool entry then registers this fragment as its click
        // listener, so all taps go through the switch in onClick.
        super.initViews(view);
        containerLayout = view.findViewById(R.id.ll_container);
        banner = view.findViewById(R.id.banner);
        //作品拼接
        worksSplicingText = view.findViewById(R.id.tv_works_splicing);
        worksSplicingText.setOnClickListener(this);
        //音频修改
        audioModificationText = view.findViewById(R.id.tv_audio_modification);
        audioModificationText.setOnClickListener(this);
        //音频剪辑
        audioCroppingText = view.findViewById(R.id.tv_audio_cropping);
        audioCroppingText.setOnClickListener(this);
        //音频转视频
        audioToVideoText = view.findViewById(R.id.tv_audio_to_video);
        audioToVideoText.setOnClickListener(this);
        // 音量放大
        volumeAmplificationText = view.findViewById(R.id.tv_volume_amplification);
        volumeAmplificationText.setOnClickListener(this);
        //格式转换
        formatConversionText = view.findViewById(R.id.tv_format_conversion);
        formatConversionText.setOnClickListener(this);
        //添加背景音
        addBackgroundSoundText = view.findViewById(R.id.tv_add_background_sound);
        addBackgroundSoundText.setOnClickListener(this);
        //音频降噪
        noiseReductionText = view.findViewById(R.id.tv_audio_noise_reduction);
        noiseReductionText.setOnClickListener(this);
        //视频转音频
        videoToAudioText = view.findViewById(R.id.tv_video_to_audio);
        videoToAudioText.setOnClickListener(this);
        //MD5修改
        md5EditText = view.findViewById(R.id.tv_md5_edittext);
        md5EditText.setOnClickListener(this);
        //音频字幕提取
        audioSubtitlesText = view.findViewById(R.id.tv_audio_extraction_subtitles);
        audioSubtitlesText.setOnClickListener(this);
        //视频字幕提取
        videoSubtitleText = view.findViewById(R.id.tv_video_subtitle_extraction);
        videoSubtitleText.setOnClickListener(this);
        //导入文字
        importTxtLayout = view.findViewById(R.id.ll_import_txt);
        importTxtLayout.setOnClickListener(this);
        //多人配音
        multiPersonDubLayout = view.findViewById(R.id.ll_multi_person_dub);
        multiPersonDubLayout.setOnClickListener(this);

    }

    @Override
    public void loadData() {
        // The banner's style, loader and click listener are set before loadAd, so they are already
        // in place when showAds supplies images and calls start.
        setupBanner();
        presenter.loadAd();
    }

    @Override
    public void onClick(View view) {
        // Returns early when isFastClick reports a rapid repeat tap, so one tap does not open two
        // screens.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            // Both entries fall through to the same branch and open DubFileAddActivity when logged
            // in, otherwise LoginActivity.
            case R.id.tv_works_splicing:// 作品拼接
            case R.id.ll_multi_person_dub:// 多人配音
                if (UserSession.isLoggedIn()) {
                    Intent intent = new Intent(getActivity(), DubFileAddActivity.class);
                    startActivity(intent);
                } else {
                    startActivityOf(LoginActivity.class);
                }
                break;
            case R.id.tv_audio_modification:// 音频修改
                break;
            case R.id.tv_audio_cropping:// 音频剪辑
                // Audio tools share one pattern: logged out opens LoginActivity; logged in opens
                // SelectOrderListFileActivity with a key_from_type that picks the tool (2
                // cropping, 11 audio-to-video, 3 format conversion, 6 noise reduction) and a title
                // string.
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_from_type", 2);
                    bundle.putString("title", "音频剪辑");
                    startActivityWithBundle(SelectOrderListFileActivity.class, bundle);
                } else {
                    startActivityOf(LoginActivity.class);
                }
                break;
            case R.id.tv_audio_to_video:// 音频转视频
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_from_type", 11);
                    bundle.putString("title", "音频转视频");
                    startActivityWithBundle(SelectOrderListFileActivity.class, bundle);
                } else {
                    startActivityOf(LoginActivity.class);
                }
                break;
            case R.id.tv_volume_amplification:// 音量放大
                break;
            case R.id.tv_format_conversion:// 格式转换
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_from_type", 3);
                    bundle.putString("title", "格式转换");
                    startActivityWithBundle(SelectOrderListFileActivity.class, bundle);
                } else {
                    startActivityOf(LoginActivity.class);
                }
                break;
            case R.id.tv_add_background_sound:// 添加背景音
                break;
            case R.id.tv_audio_noise_reduction:// 音频降噪
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("key_from_type", 6);
                    bundle.putString("title", "音频降噪");
                    startActivityWithBundle(SelectOrderListFileActivity.class, bundle);
                } else {
                    startActivityOf(LoginActivity.class);
                }
                break;
            case R.id.tv_video_to_audio:// 视频转音频
                // Not gated on login here; the presenter decides, and showSubmit opens
                // VideoToAudioActivity when it reports this view ID back.
                presenter.onClick(view);
                break;
            case R.id.tv_md5_edittext:// MD5修改

                break;
            case R.id.tv_audio_extraction_subtitles:// 音频字幕提取

                break;
            case R.id.ll_import_txt:
                // Import text needs a login before the import popup opens.
                if (UserSession.isLoggedIn()) {
                    showImportTextPop();
                } else {
                    startActivityOf(LoginActivity.class);
                }
                break;
        }
    }

    /**
     * Builds the popup once, then replaces its listener on every show. Each option applies its own
     * gates before handing the view to the presenter. File options need all-files access on
     * Android 11 and later. Video, live speech, video URL and audio import need a login and then
     * VIP.
     */
    public final void showImportTextPop() {
        if (importTextPop == null) {
            importTextPop = new ImportTextPop(getActivity());
        }
        importTextPop.setListener(new ImportTextPop.ImportListener() {
            @Override
            public void onTxtWord(View view) {
                // From Android 11 (API level R) reading arbitrary files needs all-files access;
                // without it initClickDialog is shown for the view. Older versions go straight to
                // the presenter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionHelper.hasAllFilesAccess()) {
                        presenter.onClick(view);
                    } else {
                        initClickDialog(view);
                    }
                } else {
                    presenter.onClick(view);
                }
            }

            @Override
            public void onSrt(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionHelper.hasAllFilesAccess()) {
                        presenter.onClick(view);
                    } else {
                        initClickDialog(view);
                    }
                } else {
                    presenter.onClick(view);
                }
            }

            @Override
            public void onPic(View view) {
                // Picture import has no login, VIP or permission gate here.
                presenter.onClick(view);
            }

            @Override
            public void onVideo(View view) {
                // Login is checked before VIP, so a logged-out user is sent to login rather than
                // shown the VIP dialog.
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLoginActivity(getActivity());
                    return;
                }
                if (!UserSession.isVip()) {
                    //开通会员获取视频解析字幕
                    showVipHitDialog("视频提取文字", false, true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }
                presenter.onClick(view);
            }

            @Override
            public void onRealtime(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLoginActivity(getActivity());
                    return;
                }
                if (!UserSession.isVip()) {
                    showVipHitDialog("语音输入文字", false, true, "会员专享导入方式，把实时说\n话的语音变成文字输入");
                    return;
                }
                // The import popup is closed before the live input popup opens, so only one popup
                // is on screen.
                importTextPop.dismiss();
                showRealTimeInputPop();
            }

            @Override
            public void onHttpUrl(View view) {
                Intent intent = new Intent(getActivity(), ImportHttpActivity.class);
                // Request code 50 matches the onActivityResult branch that reads the "msg" extra
                // and sends it to tab 2.
                startActivityForResult(intent, 50);
                importTextPop.dismiss();
            }

            @Override
            public void onVideoUrl(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLoginActivity(getActivity());
                    return;
                }
                if (!UserSession.isVip()) {
                    //开通会员获取视频解析字幕
                    showVipHitDialog("视频提取文字", false, true, "会员专享导入方式，一键提取\n本地视频或在线视频字幕");
                    return;
                }
                importTextPop.dismiss();
                showShortVideoPop();
            }

            @Override
            public void onCamera(View view) {
                // The camera option goes through onCameraClick; showPreview handles the camera
                // entry's ID when it comes back.
                presenter.onCameraClick(view);
            }

            @Override
            public void onWx(View view) {
                // This option only closes the popup.
                importTextPop.dismiss();
            }

            @Override
            public void onAudio(View view) {
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLoginActivity(getActivity());
                    return;
                }
                // Audio import has three gates in order: login, VIP, then all-files access on
                // Android 11 and later.
                if (!UserSession.isVip()) {
                    showVipHitDialog("音频提取文字", false, true, "会员专享导入方式，将音频转写\n成文字后提取，准确度更高");
                    return;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (PermissionHelper.hasAllFilesAccess()) {
                        presenter.onClick(view);
                    } else {
                        initClickDialog(view);
                    }
                } else {
                    presenter.onClick(view);
                }
            }

        });
        // Shown after the listener is set, so callbacks from this display use the handlers above.
        importTextPop.showPopupWindow();
    }

    public RealTimeInputPop realTimeInputPop;

    /**
     * Building the popup casts the host to MainActivity. reset clears the previous session's state
     * because the same instance is reused.
     */
    public final void showRealTimeInputPop() {
        if (realTimeInputPop == null) {
            realTimeInputPop = new RealTimeInputPop((MainActivity) getActivity());
        }
        realTimeInputPop.reset();
        // Spoken text that is recognised goes to onRealTimeInput and then to tab 2.
        realTimeInputPop.setResultListener(new RealTimeInputPop.ResultListener() {
            @Override
            public void onResult(String text) {
                onRealTimeInput(text);
            }
        });
        realTimeInputPop.showPopupWindow();
    }

    public ShortVideoPop shortVideoPop;

    /**
     * Same lazy build and reuse as the real-time popup, but with no reset call before it is shown
     * again.
     */
    public final void showShortVideoPop() {
        if (shortVideoPop == null) {
            shortVideoPop = new ShortVideoPop(getActivity());
        }
        shortVideoPop.setResultCallback(new ShortVideoPop.ResultCallback() {
            @Override
            public void onResult(String url) {
                onShortVideoResult(url);
            }
        });
        shortVideoPop.showPopupWindow();
    }

    /**
     * The resolved result from the short-video popup is sent to tab 2 through showNotice.
     */
    private void onShortVideoResult(String data) {
        showNotice(data);
    }

    /**
     * Live input text takes the same route to tab 2 as the short-video result.
     */
    private void onRealTimeInput(String data) {
        showNotice(data);
    }

    public VipHitDialog vipHitDialog;

    /**
     * Switches to tab 2 at once, then after 1000 ms forwards the URL to the activity's
     * creationFragment. The activity is read again inside the runnable because the fragment may be
     * detached by then, and getActivity then returns null.
     */
    @Override
    public void showUrl(String url) {
        ((MainActivity) getActivity()).performTabClick(2);
        containerLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    activity.creationFragment.showUrl(url);
                }
            }
        }, 1000);
    }

    /**
     * NOT_INDICATOR hides the indicator, so the gravity setting only matters if the style changes.
     * Ads rotate every 4000 ms.
     */
    public final void setupBanner() {
        //设置banner样式
        banner.setBannerStyle(BannerConfig.NOT_INDICATOR);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置圆角效果
        banner.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The rounded rectangle uses the view's current size and an 8 dp radius. For
                // example, at density 3.0 the radius is 24 px.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), DensityUtil.dp2px(getActivity(), 8.0f));
            }
        });
        // Without clipping the outline would only shape the shadow; clipping trims the images to
        // the rounded corners.
        banner.setClipToOutline(true);
        //设置加载器
        banner.setImageLoader(new RoundImageViewLoader() {
            @Override
            public void displayImage(Context context, Object path, NiceImageView imageView) {
                // Each banner item is cast to GetAdBean, so setImages must get a list of GetAdBean
                // as showAds passes it, and its pic_url is loaded with Glide.
                GetAdBean bean = (GetAdBean) path;
                Glide.with(context).load(bean.getPic_url()).into(imageView);
            }
        });
        //设置点击事件
        banner.setOnBannerListener(pos -> onBannerClick(pos));
    }

    /**
     * The ad's type chooses the action. Type 10 switches to tab 2. Type 2 opens a web view titled
     * 详情 with jump_url, but only if the link is non-empty. Type 4 opens BuyComboActivity, or login
     * when logged out. Any other type does nothing.
     */
    private void onBannerClick(int pos) {
        int type = adList.get(pos).getType();
        switch (type) {
            case 10:
                ((MainActivity) getActivity()).performTabClick(2);
                break;
            case 2:
                if (!TextUtils.isEmpty(adList.get(pos).getJump_url())) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_title", "详情");
                    bundle.putString("key_link", adList.get(pos).getJump_url());
                    startActivityWithBundle(CommonWebviewActivity.class, bundle);
                }
                break;
            case 4:
                if (!UserSession.isLoggedIn()) {
                    ActivityFinishHelper.startLoginActivity(getActivity());
                } else {
                    startActivityOf(BuyComboActivity.class);
                }
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == getActivity().RESULT_OK
                && requestCode == 1001) {
            Uri uri = data.getData();
            if ("file".equals(uri.getScheme().toLowerCase())) {//使用第三方应用打开
                String tempPath = uri.getPath();
                String extension = FileNameUtils.getFileExtension(tempPath);
                if (extension.equals("txt") || extension.equals("word")) {
                    File dialogFile = new File(tempPath);
                    String fileNewText = FileTextReader.readFileText(dialogFile);
                    ((MainActivity) getActivity()).switchTabWithText(2, fileNewText);
                } else {
                    showToast("请选择txt文件");
                }
            } else {
                File dialogFile = UriUtils.uri2File(uri);
                // The extension comes from the URI path, not from the converted file. If uri2File
                // returns null, the toast is shown even when the extension matches.
                String extension = FileNameUtils.getFileExtension(uri.getPath());
                String mUri = dialogFile != null ? dialogFile.getPath() : null;
                if (dialogFile != null && (extension.equals("txt") || extension.equals("word"))) {
                    String fileNewText = FileTextReader.readFileText(dialogFile);
                    ((MainActivity) getActivity()).switchTabWithText(2, fileNewText);
                } else {
                    showToast("请选择txt文件");
                }
            }
        } else if (resultCode == getActivity().RESULT_OK
                && requestCode == 50) {
            // Requests 50 and 500 both carry imported text in the "msg" extra and send it to tab
            // 2.
            String msg = data.getStringExtra("msg");
            ((MainActivity) getActivity()).switchTabWithText(2, msg);
        } else if (resultCode == getActivity().RESULT_OK
                && requestCode == 500) {
            String msg = data.getStringExtra("msg");
            ((MainActivity) getActivity()).switchTabWithText(2, msg);
        } else if (resultCode == getActivity().RESULT_OK
                && requestCode == 501) {
            // Request 501 returns a chosen anchor. Its id is passed to loadAnchorDetail, and a
            // missing bean is skipped.
            AnchorBean anchorBean = (AnchorBean) data.getSerializableExtra("bean");
            Gson gson = new Gson();
            gson.toJson(anchorBean);
            if (anchorBean != null) {
                presenter.loadAnchorDetail(anchorBean.getId());
            }
        }
    }

    /**
     * The dialog is built once and reused. Content, submit visibility and text, hit text and hit
     * visibility are all set again on every call, so text from an earlier call does not carry
     * over. Every caller here passes isSmall false and showHit true.
     */
    public final void showVipHitDialog(String title, boolean isSmall, boolean showHit, String hitText) {
        if (vipHitDialog == null) {
            vipHitDialog = new VipHitDialog(getActivity());
        }
        vipHitDialog.setContent(title);
        vipHitDialog.setSubmitVisible(isSmall);
        vipHitDialog.setSubmitText("取消");
        vipHitDialog.setHitText(hitText);
        vipHitDialog.setHitVisible(showHit);
        // Of the four callbacks only onGoVip acts, opening the VIP screen; close, submit and onZdl
        // do nothing in this fragment.
        vipHitDialog.setListener(new VipHitDialog.VipHitListener() {
            @Override
            public void onClose() {

            }

            @Override
            public void onSubmit() {

            }

            @Override
            public void onZdl() {

            }

            @Override
            public void onGoVip() {
                ActivityFinishHelper.startVipActivity(getActivity());
            }
        });
        vipHitDialog.show();
    }

}
