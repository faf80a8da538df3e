/*
 * Gives typed access to the views of one inflated screen layout, so callers use fields instead of
 * looking views up by id. A caller either passes an already inflated root to bind, or calls
 * inflate, which inflates the layout resource, optionally attaches it to a parent, and then hands
 * the root to bind. bind searches the root for each id-based view in a fixed order and calls the
 * private constructor only once every one has been found. Any missing view ends binding with a
 * NullPointerException that names the resource, so a successfully built instance never holds a
 * null field. All fields are final and assigned once, and getRoot returns the root.
 */
package cn.misatix.imagetotext.module_real_time_asr.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.daltaro.zldkj.voice2textbaselibrary.widget.SmallAudioView;
import com.cytatec.videototext.record.asr.R;
import cn.misatix.imagetotext.module_real_time_asr.util.ScrollBottomScrollView;

import com.airbnb.lottie.LottieAnimationView;

import app.binding.BindingRootProvider;
import app.binding.ViewFinder;

/**
 * Instances come only from bind, because the constructor is private; getRoot satisfies
 * BindingRootProvider by returning the root LinearLayout.
 */
public final class ActivityRealTimeAsrNewBinding implements BindingRootProvider {
  /**
   * Same object as liBase, because bind passes the cast root view for both constructor arguments.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SmallAudioView audioView;

  @NonNull
  public final EditText etResult;

  @NonNull
  public final ImageView imDefault;

  @NonNull
  public final ImageView imGougou;

  @NonNull
  public final ImageView ivBotXx;

  @NonNull
  public final ImageView ivCenter;

  @NonNull
  public final ImageView ivCloseHit;

  @NonNull
  public final ImageView ivCloseHit1;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivEtName;

  /**
   * Declared as a LinearLayout despite its prefix, so code using it must treat it as a container
   * rather than an image.
   */
  @NonNull
  public final LinearLayout ivFloatingWindow;

  @NonNull
  public final ImageView ivMark;

  @NonNull
  public final ImageView ivNavigationBarLeft;

  @NonNull
  public final ImageView ivNavigationBarRight;

  @NonNull
  public final ImageView ivPlayPause;

  @NonNull
  public final LottieAnimationView ivPlayPauseAn;

  @NonNull
  public final ImageView ivRtHit;

  /**
   * Like ivStop, rlGovip and rvMark, its declared type differs from what its prefix suggests; the
   * field type follows the view class that bind expects for that id.
   */
  @NonNull
  public final LinearLayout ivSave;

  @NonNull
  public final LinearLayout ivStop;

  @NonNull
  public final LottieAnimationView laLeft;

  /**
   * Not found by id: bind assigns the root view itself here, so liBase == getRoot() always holds.
   */
  @NonNull
  public final LinearLayout liBase;

  @NonNull
  public final LinearLayout llEditName;

  @NonNull
  public final LinearLayout llNoVip;

  @NonNull
  public final LinearLayout llResultInfo;

  @NonNull
  public final LinearLayout llVip;

  @NonNull
  public final LinearLayout llVip1;

  @NonNull
  public final LinearLayout llZd;

  @NonNull
  public final RelativeLayout rlBasePlay;

  @NonNull
  public final LinearLayout rlGovip;

  @NonNull
  public final RelativeLayout rlPlay;

  @NonNull
  public final FrameLayout rvMark;

  /**
   * Typed as the module's own ScrollBottomScrollView; bind rejects a layout whose view with this
   * id is missing.
   */
  @NonNull
  public final ScrollBottomScrollView scrollView;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvGoRecord;

  @NonNull
  public final TextView tvGoVip1;

  @NonNull
  public final TextView tvGoVip2;

  @NonNull
  public final TextView tvJz;

  @NonNull
  public final TextView tvLang;

  @NonNull
  public final TextView tvMark;

  @NonNull
  public final TextView tvMarkNum;

  @NonNull
  public final TextView tvNoVipHit;

  @NonNull
  public final TextView tvNoVipTime;

  @NonNull
  public final TextView tvResultNum;

  @NonNull
  public final TextView tvResultTime;

  @NonNull
  public final TextView tvSourceSound;

  @NonNull
  public final TextView tvTextSize;

  /**
   * Only bind calls this, and that call passes arguments positionally. Adding or removing a view
   * therefore means changing the field, this parameter list, the assignment, the lookup in bind
   * and the constructor call there together.
   */
  private ActivityRealTimeAsrNewBinding(@NonNull LinearLayout rootView,
      @NonNull SmallAudioView audioView, @NonNull EditText etResult, @NonNull ImageView imDefault,
      @NonNull ImageView imGougou, @NonNull ImageView ivBotXx, @NonNull ImageView ivCenter,
      @NonNull ImageView ivCloseHit, @NonNull ImageView ivCloseHit1, @NonNull ImageView ivDel,
      @NonNull ImageView ivEtName, @NonNull LinearLayout ivFloatingWindow,
      @NonNull ImageView ivMark, @NonNull ImageView ivNavigationBarLeft,
      @NonNull ImageView ivNavigationBarRight, @NonNull ImageView ivPlayPause,
      @NonNull LottieAnimationView ivPlayPauseAn, @NonNull ImageView ivRtHit,
      @NonNull LinearLayout ivSave, @NonNull LinearLayout ivStop, @NonNull LottieAnimationView laLeft,
      @NonNull LinearLayout liBase, @NonNull LinearLayout llEditName, @NonNull LinearLayout llNoVip,
      @NonNull LinearLayout llResultInfo, @NonNull LinearLayout llVip, @NonNull LinearLayout llVip1,
      @NonNull LinearLayout llZd, @NonNull RelativeLayout rlBasePlay,
      @NonNull LinearLayout rlGovip, @NonNull RelativeLayout rlPlay, @NonNull FrameLayout rvMark,
      @NonNull ScrollBottomScrollView scrollView, @NonNull TextView tvFileName,
      @NonNull TextView tvGoRecord, @NonNull TextView tvGoVip1, @NonNull TextView tvGoVip2,
      @NonNull TextView tvJz, @NonNull TextView tvLang, @NonNull TextView tvMark,
      @NonNull TextView tvMarkNum, @NonNull TextView tvNoVipHit, @NonNull TextView tvNoVipTime,
      @NonNull TextView tvResultNum, @NonNull TextView tvResultTime,
      @NonNull TextView tvSourceSound, @NonNull TextView tvTextSize) {
    // Stores each reference unchanged, with no null checks; non-null values are guaranteed only
    // because bind stops before reaching here if any lookup returned null.
    this.rootView = rootView;
    this.audioView = audioView;
    this.etResult = etResult;
    this.imDefault = imDefault;
    this.imGougou = imGougou;
    this.ivBotXx = ivBotXx;
    this.ivCenter = ivCenter;
    this.ivCloseHit = ivCloseHit;
    this.ivCloseHit1 = ivCloseHit1;
    this.ivDel = ivDel;
    this.ivEtName = ivEtName;
    this.ivFloatingWindow = ivFloatingWindow;
    this.ivMark = ivMark;
    this.ivNavigationBarLeft = ivNavigationBarLeft;
    this.ivNavigationBarRight = ivNavigationBarRight;
    this.ivPlayPause = ivPlayPause;
    this.ivPlayPauseAn = ivPlayPauseAn;
    this.ivRtHit = ivRtHit;
    this.ivSave = ivSave;
    this.ivStop = ivStop;
    this.laLeft = laLeft;
    this.liBase = liBase;
    this.llEditName = llEditName;
    this.llNoVip = llNoVip;
    this.llResultInfo = llResultInfo;
    this.llVip = llVip;
    this.llVip1 = llVip1;
    this.llZd = llZd;
    this.rlBasePlay = rlBasePlay;
    this.rlGovip = rlGovip;
    this.rlPlay = rlPlay;
    this.rvMark = rvMark;
    this.scrollView = scrollView;
    this.tvFileName = tvFileName;
    this.tvGoRecord = tvGoRecord;
    this.tvGoVip1 = tvGoVip1;
    this.tvGoVip2 = tvGoVip2;
    this.tvJz = tvJz;
    this.tvLang = tvLang;
    this.tvMark = tvMark;
    this.tvMarkNum = tvMarkNum;
    this.tvNoVipHit = tvNoVipHit;
    this.tvNoVipTime = tvNoVipTime;
    this.tvResultNum = tvResultNum;
    this.tvResultTime = tvResultTime;
    this.tvSourceSound = tvSourceSound;
    this.tvTextSize = tvTextSize;
  }

  /**
   * Returns the root handed to the constructor, never a child view or a parent it was attached to.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealTimeAsrNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent with attach disabled, so the layout is inflated standalone and must be
    // added to a hierarchy by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealTimeAsrNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, because LayoutInflater returns the parent instead
    // of the layout root when attaching. Attaching by hand afterwards keeps root equal to the
    // inflated layout, which bind needs in order to cast it.
    View root = inflater.inflate(R.layout.activity_real_time_asr_new, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookups happen only after attaching, so a missing view surfaces as an exception even though
    // root is already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivityRealTimeAsrNewBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first missing one is reported by its resource name.
    int id;
    // Labeled block. Any failed lookup breaks out past the return and lands on the exception code
    // below, with id still holding the id that failed. For example, if audio_view resolves but
    // et_result does not, id is R.id.et_result at the break, and the message names et_result.
    missingId: {
      id = R.id.audioView;
      // Each result is assigned to a local of the field's type, and a null result counts as a
      // missing view. The id is written to id before the call so the failure path can report it.
      SmallAudioView audioView = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (audioView == null) {
        break missingId;
      }

      id = R.id.et_result;
      EditText etResult = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (etResult == null) {
        break missingId;
      }

      id = R.id.im_default;
      ImageView imDefault = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (imDefault == null) {
        break missingId;
      }

      id = R.id.im_gougou;
      ImageView imGougou = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (imGougou == null) {
        break missingId;
      }

      id = R.id.iv_bot_xx;
      ImageView ivBotXx = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivBotXx == null) {
        break missingId;
      }

      id = R.id.iv_center;
      ImageView ivCenter = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivCenter == null) {
        break missingId;
      }

      id = R.id.iv_close_hit;
      ImageView ivCloseHit = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivCloseHit == null) {
        break missingId;
      }

      id = R.id.iv_close_hit1;
      ImageView ivCloseHit1 = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivCloseHit1 == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.iv_et_name;
      ImageView ivEtName = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivEtName == null) {
        break missingId;
      }

      id = R.id.iv_floating_window;
      LinearLayout ivFloatingWindow = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivFloatingWindow == null) {
        break missingId;
      }

      id = R.id.iv_mark;
      ImageView ivMark = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivMark == null) {
        break missingId;
      }

      id = R.id.iv_navigation_bar_left;
      ImageView ivNavigationBarLeft = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivNavigationBarLeft == null) {
        break missingId;
      }

      id = R.id.iv_navigation_bar_right;
      ImageView ivNavigationBarRight = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivNavigationBarRight == null) {
        break missingId;
      }

      id = R.id.iv_play_pause;
      ImageView ivPlayPause = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivPlayPause == null) {
        break missingId;
      }

      // Checked like the others, so a layout variant without this animation view fails binding
      // instead of leaving ivPlayPauseAn null.
      id = R.id.iv_play_pause_an;
      LottieAnimationView ivPlayPauseAn = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivPlayPauseAn == null) {
        break missingId;
      }

      id = R.id.iv_rt_hit;
      ImageView ivRtHit = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivRtHit == null) {
        break missingId;
      }

      id = R.id.iv_save;
      LinearLayout ivSave = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.iv_stop;
      LinearLayout ivStop = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (ivStop == null) {
        break missingId;
      }

      id = R.id.la_left;
      LottieAnimationView laLeft = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (laLeft == null) {
        break missingId;
      }

      // No lookup and no id assignment here: the root is cast directly. A root that is not a
      // LinearLayout fails with ClassCastException instead of the missing-view exception.
      LinearLayout liBase = (LinearLayout) rootView;

      id = R.id.ll_edit_name;
      LinearLayout llEditName = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (llEditName == null) {
        break missingId;
      }

      id = R.id.ll_no_vip;
      LinearLayout llNoVip = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (llNoVip == null) {
        break missingId;
      }

      id = R.id.ll_result_info;
      LinearLayout llResultInfo = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (llResultInfo == null) {
        break missingId;
      }

      id = R.id.ll_vip;
      LinearLayout llVip = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (llVip == null) {
        break missingId;
      }

      id = R.id.ll_vip1;
      LinearLayout llVip1 = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (llVip1 == null) {
        break missingId;
      }

      id = R.id.ll_zd;
      LinearLayout llZd = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (llZd == null) {
        break missingId;
      }

      id = R.id.rl_base_play;
      RelativeLayout rlBasePlay = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (rlBasePlay == null) {
        break missingId;
      }

      id = R.id.rl_govip;
      LinearLayout rlGovip = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (rlGovip == null) {
        break missingId;
      }

      id = R.id.rl_play;
      RelativeLayout rlPlay = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (rlPlay == null) {
        break missingId;
      }

      id = R.id.rv_mark;
      FrameLayout rvMark = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (rvMark == null) {
        break missingId;
      }

      // The view with this id must be a ScrollBottomScrollView instance, because the result is
      // held in a local of that type.
      id = R.id.scroll_view;
      ScrollBottomScrollView scrollView = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_go_record;
      TextView tvGoRecord = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvGoRecord == null) {
        break missingId;
      }

      id = R.id.tv_go_vip1;
      TextView tvGoVip1 = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvGoVip1 == null) {
        break missingId;
      }

      id = R.id.tv_go_vip2;
      TextView tvGoVip2 = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvGoVip2 == null) {
        break missingId;
      }

      id = R.id.tv_jz;
      TextView tvJz = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvJz == null) {
        break missingId;
      }

      id = R.id.tv_lang;
      TextView tvLang = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvLang == null) {
        break missingId;
      }

      id = R.id.tv_mark;
      TextView tvMark = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvMark == null) {
        break missingId;
      }

      id = R.id.tv_mark_num;
      TextView tvMarkNum = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvMarkNum == null) {
        break missingId;
      }

      id = R.id.tv_no_vip_hit;
      TextView tvNoVipHit = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvNoVipHit == null) {
        break missingId;
      }

      id = R.id.tv_no_vip_time;
      TextView tvNoVipTime = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvNoVipTime == null) {
        break missingId;
      }

      id = R.id.tv_result_num;
      TextView tvResultNum = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvResultNum == null) {
        break missingId;
      }

      id = R.id.tv_result_time;
      TextView tvResultTime = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvResultTime == null) {
        break missingId;
      }

      id = R.id.tv_source_sound;
      TextView tvSourceSound = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvSourceSound == null) {
        break missingId;
      }

      // Last lookup. Getting past it means every id-based view was found, so the constructor below
      // receives only non-null references.
      id = R.id.tv_text_size;
      TextView tvTextSize = ViewFinder.findChildViewByIdDeep(rootView, id);
      if (tvTextSize == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; this argument and liBase refer
      // to the same view.
      return new ActivityRealTimeAsrNewBinding((LinearLayout) rootView, audioView, etResult,
          imDefault, imGougou, ivBotXx, ivCenter, ivCloseHit, ivCloseHit1, ivDel, ivEtName,
          ivFloatingWindow, ivMark, ivNavigationBarLeft, ivNavigationBarRight, ivPlayPause,
          ivPlayPauseAn, ivRtHit, ivSave, ivStop, laLeft, liBase, llEditName, llNoVip, llResultInfo,
          llVip, llVip1, llZd, rlBasePlay, rlGovip, rlPlay, rvMark, scrollView, tvFileName,
          tvGoRecord, tvGoVip1, tvGoVip2, tvJz, tvLang, tvMark, tvMarkNum, tvNoVipHit, tvNoVipTime,
          tvResultNum, tvResultTime, tvSourceSound, tvTextSize);
    }
    // Reached only through a break, so id is always the id of the first view that was not found.
    // getResourceName turns it into the package:type/entry form for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers of bind and inflate never have to null-check
    // the returned binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
