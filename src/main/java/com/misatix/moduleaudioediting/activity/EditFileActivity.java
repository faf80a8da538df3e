/*
 * Runs an audio editing screen. It loads one file on a background thread, draws its waveform with
 * start and end markers and a RangeView selection, and lets the user play, cut, delete, undo, save
 * and export through AudioEditPresenter. Files with an extension that UserSession reports as a
 * media-player format are played by MediaPlayer, with the decoded SoundFile used only for the
 * waveform; other files are decoded into a SoundFile that CustomPlayer plays. Selection, scroll
 * and playhead values are kept in waveform pixel units and converted to milliseconds only for the
 * players and the presenter. Each presenter result pushes a new path onto pathHistory and reloads
 * it, and undo pops that history. refreshMarkersAndLayout is the shared redraw step that advances
 * playback, fling and smooth scrolling and then positions both markers.
 */
package com.misatix.moduleaudioediting.activity;

import app.convert.AudioEditPresenter;

import app.util.ActivityFinishHelper;
import app.util.FileNameUtils;
import app.util.FileOpenUtils;
import app.util.ListUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import bus.EventBus;
import app.config.AppConfig2;
import app.voice.DownloadContract;
import app.dialog2.ConfirmDialog;
import app.dialog2.ExportDialog;
import app.dialog2.ExportDialog2;
import player.CustomPlayer;
import session.UserSession;
import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.TabEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.DownloadTypeMp3Pop;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.MarkerView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.WaveformView;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.extend.soundfile.SoundFile;
import cn.daltaro.zldkj.voice2textbaselibrary.widget.fileedit.rangeview.RangeView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;

public class EditFileActivity extends BaseActivity<AudioEditPresenter> implements DownloadContract.View2, MarkerView.MarkerListener, WaveformView.WaveformListener ,View.OnClickListener{

    /**
     * Intent extra keys read by getBundleData: the display name and the path of the file to edit.
     */
    public static final String KEY_FILENAME = "key_filename";
    public static final String KEY_PATH = "key_path";

    public CustomPlayer customPlayer;
    public String errorMessage;
    public boolean markerTouched;
    public int viewWidth;
    /**
     * Length of the loaded audio in waveform pixels, taken from waveform.maxPos(). It is the upper
     * bound that trap() clamps every frame value to.
     */
    public int totalFrames;
    public int startFrame;
    public int endFrame;
    public boolean startMarkerVisible;
    public boolean endMarkerVisible;
    public float touchDownX;
    public int markerRightInset;
    public int markerTopMargin;
    /**
     * Left edge of the visible waveform in pixels. refreshMarkersAndLayout moves it toward
     * targetScrollOffset, or along a fling, one step per redraw.
     */
    public int scrollOffset;
    public int markerBottomMargin;
    public ImageView leftNavIcon;
    public TextView centerTitle;
    /**
     * Pending fling speed. Each refresh scrolls by a thirtieth of it and shrinks its magnitude by
     * 80 until it reaches zero.
     */
    public int flingVelocity;
    public int scrollOffsetAtDrag;
    public TextView rightNavText;
    public TextView infoText;
    public WaveformView waveform;
    public Thread loaderThread;
    public MarkerView startMarker;
    public String sourcePath;
    public MarkerView endMarker;
    public int playStartMs;
    public int dragStartFrame;
    public String fileName;
    public TextView curTimeText;
    public TextView startTimeText;
    public ImageView playIcon;
    public TextView endTimeText;
    /**
     * Scroll position that the smooth-scroll step is heading for. It is clamped so the view centre
     * never passes totalFrames.
     */
    public int targetScrollOffset;
    public int playEndMs;
    public DownloadTypeMp3Pop exportPopup;
    public RangeView rangeView;
    public LinearLayout bottomContainer;
    public ExportDialog exportDialog;
    public LinearLayout cutContainer;
    public ExportDialog2 folderDialog;
    public LinearLayout deleteContainer;
    public ConfirmDialog saveConfirmDialog;
    public LinearLayout revocationContainer;
    public Handler uiHandler;
    public int dragStartEnd;
    public ConfirmDialog exitConfirmDialog;
    public ImageView revocationIcon;
    public ConfirmDialog cutSuccessDialog;
    public TextView revocationText;
    public ConfirmDialog cutConfirmDialog;
    /**
     * Time of the last progress-dialog update, in milliseconds from currentTimeMillis. It limits
     * dialog updates to one every 100 ms.
     */
    public long lastProgressTime;
    /**
     * Cleared when the loading dialog is cancelled. The progress listener returns this flag to
     * SoundFile.create, and the loader thread checks it before touching the views.
     */
    public boolean keepLoading;
    /**
     * Set together with clearing keepLoading on cancel, so that the loader thread finishes the
     * activity instead of showing the result.
     */
    public boolean finishPending;
    public ProgressDialog loadingDialog;
    public boolean playing;
    public long dragStartTime;
    public SoundFile mp3SoundFile;
    public MediaPlayer mediaPlayer;
    public float density;
    public File audioFile;
    public boolean scrolling;
    public int markerLeftInset;
    public SoundFile soundFile;
    /**
     * Chooses which player the play, pause, seek and reload paths talk to. MediaPlayer is used
     * when this is false, and CustomPlayer when it is true.
     */
    public boolean usingCustomPlayer=false;
    /**
     * State for tap detection on the RangeView: movement of more than 10 px, or a touch held 500
     * ms or longer, stops counting as a tap.
     */
    public boolean tapCandidate = true;
    public long touchDownTime = System.currentTimeMillis();
    public float downX = 0f;
    public float downY = 0f;
    public int rangeWidth = 0;
    public String currentPath = "";
    /**
     * Edit history of file paths. Element 0 is the source file and the last element is
     * currentPath. Undo never removes element 0, and save is only offered while the list holds
     * more than one entry.
     */
    public List<String> pathHistory = new ArrayList<>();
    public boolean saveEnabled = false;
    /**
     * Last export choice made in the popup: 1 opens the export dialog, 2 and 3 share to a target
     * app, 4 shares to any other app.
     */
    public int exportType = -1;

    @Override
    public void onSaveSuccess(String path) {
        EventBus.getInstance().post(new FinishActyEvent("SelecFileActivity"));
        EventBus.getInstance().post(new FinishActyEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        showExportPopup(path, "音频导出");
    }

    /**
     * Shows the pause icon while playback runs and the play icon otherwise. It is called after
     * every change to playing.
     */
    public final void updatePlayIcon() {
        if (playing) {
            playIcon.setImageResource(R.drawable.white_pause);
        } else {
            playIcon.setImageResource(R.drawable.white_play);
        }
    }

    /**
     * Runs on the UI thread after a loader thread succeeds, and binds the newly decoded audio to
     * every view. Save and undo are enabled only when an edit has been made on top of the source.
     * The waveform gets the SoundFile field filled by the loader matching the source extension.
     * Scroll and fling state are reset, and the selection returns to the whole file.
     */
    public final void applySoundFileToViews() {
        if (ListUtils.isEmpty(pathHistory) || pathHistory.size() <= 1)
            updateSaveEnabled(false);
        else
            updateSaveEnabled(true);

        if (UserSession.isMediaPlayerFormat(FileNameUtils.getExtension(sourcePath)))
            waveform.setSoundFile(mp3SoundFile);
        else
            waveform.setSoundFile(soundFile);

        // Heights are recomputed for the new file, and maxPos only describes the new length after
        // that, so this call must come before totalFrames is read.
        waveform.recomputeHeights(density);
        totalFrames = waveform.maxPos();

        scrolling = false;
        scrollOffset = 0;
        targetScrollOffset = 0;
        flingVelocity = 0;

        resetSelection();

        if (endFrame > totalFrames)
            endFrame = totalFrames;

        // Matches the slider to the full-file selection that resetSelection just set.
        rangeView.setRangeValues(0f, 1f);
        startTimeText.setText(TimeFormatUtils.formatTime(waveform.pixelsToMillisecs(startFrame)));
        endTimeText.setText(TimeFormatUtils.formatTime(waveform.pixelsToMillisecs(endFrame)));

        // The info line shows the format reported by the decoder and the total duration derived
        // from the pixel length.
        if (UserSession.isMediaPlayerFormat(FileNameUtils.getExtension(sourcePath)))
            infoText.setText("格式：" + mp3SoundFile.getFormat() + "  总时长：" + TimeFormatUtils.formatDuration(waveform.pixelsToMillisecs(totalFrames)));
        else
            infoText.setText("格式：" + soundFile.getFiletype() + "  总时长：" + TimeFormatUtils.formatDuration(waveform.pixelsToMillisecs(totalFrames)));
        refreshMarkersAndLayout();
    }

    /**
     * Formats seconds with two decimal digits
     *
     * @param seconds the second time
     * @return the formatted time
     */
    public final String formatSeconds(double seconds) {
        // Rounds to hundredths and carries into the whole seconds. For example, 2.057 gives frac
        // (int)(5.7 + 0.5) = 6, so "2.06". 3.996 gives frac 100, which carries to 4 with frac 0,
        // so "4.00".
        int wholeSecond = (int) seconds;
        int frac = (int) ((seconds - wholeSecond) * 100.0 + 0.5);
        if (frac >= 100) {
            wholeSecond++;
            frac = frac - 100;
            if (frac < 10) {
                frac = 10 * frac;
            }
        }

        // Pads one-digit hundredths with a zero, so 5 hundredths prints as ".05" and not ".5".
        if (frac < 10) {
            return wholeSecond + ".0" + frac;
        } else {
            return wholeSecond + "." + frac;
        }
    }

    /**
     * Format the selected time information
     *
     * @param offset the frame offset
     * @return the formatted time
     */
    public final String formatFrameTime(int offset) {
        // Returns an empty string until the waveform has data, so marker descriptions stay blank
        // during loading.
        if (waveform != null && waveform.isInitialized()) {
            return formatSeconds(waveform.pixelsToSeconds(offset));
        } else {
            return "";
        }
    }

    /**
     * Milliseconds from the monotonic nanoTime clock. It only serves for intervals such as
     * progress throttling and tap length, never for wall-clock time.
     */
    public final long currentTimeMillis() {
        return System.nanoTime() / 1000000;
    }

    public final String getStackTrace(Exception e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    public final int getTotalMillis() {
        return waveform.pixelsToMillisecs(totalFrames);
    }

    /**
     * Pauses whichever player usingCustomPlayer selects, if it exists and is playing. It clears
     * the waveform playhead with -1 either way. It is synchronized with playFromFrame and
     * refreshMarkersAndLayout so that the playing flag and the player stay in step.
     */
    public final synchronized void pausePlayback() {
        if (usingCustomPlayer) {
            if (customPlayer != null && customPlayer.isPlaying()) {
                customPlayer.pause();
            }
        } else {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        waveform.setPlayback(-1);
        playing = false;
        updatePlayIcon();
    }

    @Override
    public void onMarkerRight(MarkerView marker, int deltaX) {
        markerTouched = true;
        if (marker == startMarker) {
            int oldStart = startFrame;
            startFrame += deltaX;
            if (startFrame > totalFrames) {
                startFrame = totalFrames;
            }
            endFrame += startFrame - oldStart;
            if (endFrame > totalFrames) {
                endFrame = totalFrames;
            }
            // Recentres the view on the moved start marker. The end-marker branch recentres on the
            // end.
            setOffsetGoalStart();
        }
        if (marker == endMarker) {
            endFrame += deltaX;
            if (endFrame > totalFrames) {
                endFrame = totalFrames;
            }
            setOffsetGoalEnd();
        }
        updateRangeValues(startFrame, endFrame);
        refreshMarkersAndLayout();
    }

    /**
     * Connects the RangeView both ways. Dragging its handles rewrites startFrame and endFrame as
     * fractions of totalFrames, for example 0.25 of 1000 frames gives frame 250. A short tap on it
     * seeks or starts playback at the tapped fraction.
     */
    public final void initRangeListeners() {
        rangeView.setRangeValues(0f,1f);
        rangeView.setPlayValues(0f);
        rangeView.setRangeValueChangeListener((leftValue,rightValue,leftPercent,rightPercent) -> {
            startFrame = (int)(totalFrames*leftPercent);
            endFrame = (int)(totalFrames*rightPercent);
            startTimeText.setText(TimeFormatUtils.formatTime(waveform.pixelsToMillisecs(startFrame)));
            endTimeText.setText(TimeFormatUtils.formatTime(waveform.pixelsToMillisecs(endFrame)));
            refreshMarkersAndLayout();
        });
        //用于播放
        rangeWidth = rangeView.getWidth();
        rangeView.setOnTouchListener((view, motionEvent) -> {
            rangeWidth = rangeView.getWidth();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    tapCandidate = true;
                    touchDownTime = System.currentTimeMillis();
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dx = Math.abs(motionEvent.getX() - downX);
                    float dy = Math.abs(motionEvent.getY() - downY);
                    // Any drift beyond 10 px in either axis turns the gesture into a drag, so
                    // lifting the finger will not seek.
                    if (dx > 10 || dy > 10) {
                        tapCandidate = false;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // a short tap seeks while playing, otherwise starts playback at the tapped position
                    if (tapCandidate && System.currentTimeMillis() - touchDownTime < 500) {
                        if (playing) {
                            // Maps the tap x position to a time. For example, a 60000 ms file
                            // tapped at x 150 on a 600 px range seeks to 15000 ms.
                            int seekMs = (int) (getTotalMillis() * (motionEvent.getX() / rangeWidth));
                            if (usingCustomPlayer)
                                customPlayer.seekTo(seekMs);
                            else
                                mediaPlayer.seekTo(seekMs);
                        } else {
                            int offset = (int) (totalFrames * (motionEvent.getX() / rangeWidth));
                            playFromFrame(offset);
                        }
                        // A handled tap consumes the event. Returning false otherwise lets
                        // RangeView process drags on its handles itself.
                        return true;
                    }
                    break;
            }
            return false;
        });
    }

    @Override
    public void onAudioEdited(String path) {
        // Presenter callback with the path of an edited file. It becomes the newest undo entry and
        // is loaded with the current player type.
        pathHistory.add(path);
        currentPath = path;
        if (usingCustomPlayer)
            loadWithCustomPlayer(path);
        else
            loadWithMediaPlayer(path);
    }

    @Override
    public void onMarkerFocus(MarkerView marker) {
        // A focused marker sets its scroll target without redrawing. The refresh then runs 100 ms
        // later on the UI handler.
        markerTouched = false;
        if (marker == startMarker) {
            setOffsetGoalStartNoUpdate();
        } else {
            setOffsetGoalEndNoUpdate();
        }
        uiHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshMarkersAndLayout();
            }
        }, 100);
    }

    /**
     * Loads a file for MediaPlayer playback. An old player is paused if playing and is
     * released 300 ms later. Decoding runs on a background thread with a cancelable progress
     * dialog.
     */
    public final void loadWithMediaPlayer(String filename) {
        // The previous player is paused at once but released 300 ms later on this thread's
        // handler. The identity check keeps that delayed release from clearing a newer player that
        // the loader has already assigned.
        if (mediaPlayer != null) {
            MediaPlayer oldPlayer = mediaPlayer;
            pausePlayback();
            new Handler().postDelayed(() -> {
                oldPlayer.stop();
                oldPlayer.release();
                if (mediaPlayer == oldPlayer) {
                    mediaPlayer = null;
                }
            }, 300);
        }
        audioFile = new File(filename);
        // Resets the throttle clock and the cancel flags so that a cancel from an earlier load
        // does not carry over.
        lastProgressTime = currentTimeMillis();
        keepLoading = true;
        finishPending = false;

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setTitle(R.string.progress_dialog_loading);
        loadingDialog.setCancelable(true);
        // Cancelling the dialog stops decoding through the listener below and marks the activity
        // to finish once the thread ends.
        loadingDialog.setOnCancelListener(dialog -> {
            keepLoading = false;
            finishPending = true;
        });
        loadingDialog.show();

        // Called from the decoding thread. It moves the dialog at most once per 100 ms, scaled to
        // the dialog maximum, and hands keepLoading back to SoundFile.create.
        SoundFile.ProgressListener listener = fraction -> {
            long now = currentTimeMillis();
            if (now - lastProgressTime > 100) {
                loadingDialog.setProgress((int) (loadingDialog.getMax() * fraction));
                lastProgressTime = now;
            }
            return keepLoading;
        };

        loaderThread = new Thread() {
            @Override
            public void run() {
                try {
                    mp3SoundFile = SoundFile.create(
                            audioFile.getAbsolutePath(),
                            listener);

                    // A null result means the file type could not be decoded. The message names
                    // the lowercased extension: "clip.AMR" splits into ["clip", "amr"] and reports
                    // "amr", while a name with no dot gives a single part and the no-extension
                    // message.
                    if (mp3SoundFile == null) {
                        loadingDialog.dismiss();
                        String[] components = audioFile.getName()
                                .toLowerCase()
                                .split("\\.");
                        String result = components.length < 2 ?
                                getResources().getString(R.string.no_extension_error) :
                                getResources().getString(R.string.bad_extension_error) + " " +
                                        components[components.length - 1];
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showResultDialog(new Exception(), result);
                            }
                        };
                        // Dialogs must be shown from the UI thread, so the result is posted to
                        // uiHandler. Pressing OK in that dialog finishes the activity.
                        uiHandler.post(runnable);
                        return;
                    }
                    // The player is created and prepared synchronously on the loader thread, so
                    // the UI only sees a ready player once applySoundFileToViews runs.
                    mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(audioFile.getAbsolutePath());
                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.prepare();
                } catch (final Exception e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            infoText.setText(errorMessage);
                        }
                    });
                    e.toString();
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.read_error));
                        }
                    };
                    uiHandler.post(runnable);

                    return;
                }
                // After a successful load the views are updated only if the user did not cancel. A
                // cancelled load finishes the activity instead.
                loadingDialog.dismiss();
                if (keepLoading) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            applySoundFileToViews();
                        }
                    };
                    uiHandler.post(runnable);
                } else if (finishPending) {
                    finish();
                }
            }
        };
        loaderThread.start();
    }

    /**
     * Follows the same flow as loadWithMediaPlayer, but it decodes into soundFile, builds a
     * CustomPlayer from the decoded data, and switches usingCustomPlayer on before anything else.
     */
    public final void loadWithCustomPlayer(String filename) {
        usingCustomPlayer = true;
        if (customPlayer != null) {
            CustomPlayer oldPlayer = customPlayer;
            pausePlayback();
            new Handler().postDelayed(() -> {
                oldPlayer.stop();
                oldPlayer.release();
                if (customPlayer == oldPlayer) {
                    customPlayer = null;
                }
            }, 300);
        }
        audioFile = new File(filename);
        lastProgressTime = currentTimeMillis();
        keepLoading = true;
        finishPending = false;

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        loadingDialog.setTitle(R.string.progress_dialog_loading);
        loadingDialog.setCancelable(true);
        loadingDialog.setOnCancelListener(dialog -> {
            keepLoading = false;
            finishPending = true;
        });
        loadingDialog.show();

        SoundFile.ProgressListener listener = new SoundFile.ProgressListener() {
            @Override
            public boolean reportProgress(double fractionComplete) {
                long now = currentTimeMillis();
                if (now - lastProgressTime > 100) {
                    loadingDialog.setProgress(
                            (int) (loadingDialog.getMax() * fractionComplete));
                    lastProgressTime = now;
                }
                return keepLoading;

            }
        };
        loaderThread = new Thread() {
            @Override
            public void run() {
                try {
                    soundFile = SoundFile.create(
                            audioFile.getAbsolutePath(),
                            listener);

                    if (soundFile == null) {
                        loadingDialog.dismiss();
                        String[] components = audioFile.getName()
                                .toLowerCase()
                                .split("\\.");
                        String result = components.length < 2 ?
                                getResources().getString(R.string.no_extension_error) :
                                getResources().getString(R.string.bad_extension_error) + " " +
                                        components[components.length - 1];
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                showResultDialog(new Exception(), result);
                            }
                        };
                        uiHandler.post(runnable);
                        return;
                    }
                    // CustomPlayer plays straight from the decoded SoundFile, so no second pass
                    // over the file is needed.
                    customPlayer = new CustomPlayer(soundFile);
                } catch (final Exception e) {
                    loadingDialog.dismiss();
                    e.printStackTrace();
                    errorMessage = e.toString();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            infoText.setText(errorMessage);
                        }
                    });
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            showResultDialog(e, getResources().getText(R.string.read_error));
                        }
                    };
                    uiHandler.post(runnable);

                    return;
                }
                loadingDialog.dismiss();
                if (keepLoading) {
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            applySoundFileToViews();
                        }
                    };
                    uiHandler.post(runnable);
                } else if (finishPending) {
                    finish();
                }
            }
        };
        loaderThread.start();
    }

    /**
     * Converts marker insets and margins from dp to pixels. For example, at density 2.0 the left
     * inset is 92 px and the top margin is 20 px. The waveform is bound here only if a sound file
     * already exists and none is attached. At start-up both fields are null, so totalFrames stays
     * 0 until applySoundFileToViews.
     */
    public final void setupViews() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        density = metrics.density;
        markerLeftInset = (int) (46 * density);
        markerRightInset = (int) (48 * density);
        markerTopMargin = (int) (density * 10);
        markerBottomMargin = (int) (density * 10);
        updatePlayIcon();
        waveform.setListener(this);
        totalFrames = 0;
        if (UserSession.isMediaPlayerFormat(FileNameUtils.getExtension(sourcePath))) {
            if (mp3SoundFile != null && !waveform.hasSoundFile()) {
                waveform.setSoundFile(mp3SoundFile);
                waveform.recomputeHeights(density);
                totalFrames = waveform.maxPos();
            }
        } else if (soundFile != null && !waveform.hasSoundFile()) {
            waveform.setSoundFile(soundFile);
            waveform.recomputeHeights(density);
            totalFrames = waveform.maxPos();
        }
        startMarker.setListener(this);
        startMarker.setAlpha(1f);
        startMarker.setFocusable(true);
        startMarker.setFocusableInTouchMode(true);
        startMarkerVisible = true;
        endMarker.setListener(this);
        endMarker.setAlpha(1f);
        endMarker.setFocusable(true);
        endMarker.setFocusableInTouchMode(true);
        endMarkerVisible = true;
        refreshMarkersAndLayout();
    }

    /**
     * Toggles playback: when audio is playing it pauses, otherwise it starts at frame. The stop
     * point depends on where frame lies relative to the selection. With a selection from 200 to
     * 500, frame 100 plays until 200, frame 600 plays to the file end, and frame 300 plays until
     * 500. Missing players make it return silently.
     */
    public final synchronized void playFromFrame(int frame) {
        if (playing) {
            pausePlayback();
            return;
        }
        if (usingCustomPlayer) {
            if (customPlayer == null) {
                return;
            }
        } else if (mediaPlayer == null) {
            return;
        }
        try {
            playStartMs = waveform.pixelsToMillisecs(frame);
            if (frame < startFrame) {
                playEndMs = waveform.pixelsToMillisecs(startFrame);
            } else if (frame > endFrame) {
                playEndMs = waveform.pixelsToMillisecs(totalFrames);
            } else {
                playEndMs = waveform.pixelsToMillisecs(endFrame);
            }
            if (usingCustomPlayer) {
                customPlayer.setOnCompletionListener(new CustomPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion() {
                        pausePlayback();
                    }
                });
                // The playing flag is set before start so that the next refresh reads the player
                // position and follows the playhead.
                playing = true;
                customPlayer.seekTo(playStartMs);
                customPlayer.start();
            } else {
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer player) {
                        pausePlayback();
                    }
                });
                playing = true;
                mediaPlayer.seekTo(playStartMs);
                mediaPlayer.start();
            }
            refreshMarkersAndLayout();
            updatePlayIcon();
        } catch (Exception e) {
            // Any player error during seek or start is reported with the generic hit-error dialog.
            showErrorDialog(e, R.string.dialog_hit_error);
        }
    }

    @Override
    public void onAudioConverted(String path) {
        pathHistory.add(path);
        currentPath = path;
        if (UserSession.isMediaPlayerFormat(FileNameUtils.getExtension(sourcePath))) {
            loadWithMediaPlayer(currentPath);
        } else {
            loadWithCustomPlayer(currentPath);
        }
    }

    @Override
    public void onWaveformFling(float velocity) {
        scrolling = false;
        targetScrollOffset = scrollOffset;
        flingVelocity = (int) -velocity;
        refreshMarkersAndLayout();
    }

    /**
     * Selects the whole file, from the pixel for 0 seconds to totalFrames.
     */
    public final void resetSelection() {
        startFrame = waveform.secondsToPixels(0.0);
        endFrame = totalFrames;
    }

    @Override
    public void onMarkerTouchEnd(MarkerView marker) {
        scrolling = false;
        if (marker == startMarker) {
            setOffsetGoalStart();
        } else {
            setOffsetGoalEnd();
        }
    }

    /**
     * Sets a clamped scroll target and redraws at once. The NoUpdate variants leave the redraw to
     * the caller.
     */
    public final void setOffsetGoal(int offset) {
        setOffsetGoalNoUpdate(offset);
        refreshMarkersAndLayout();
    }

    public final void setOffsetGoalEnd() {
        setOffsetGoal(endFrame - viewWidth / 2);
    }

    public final void setOffsetGoalEndNoUpdate() {
        setOffsetGoalNoUpdate(endFrame - viewWidth / 2);
    }

    @Override
    public void onMarkerKeyUp() {
        markerTouched = false;
        refreshMarkersAndLayout();
    }

    /**
     * Ignored while a finger is scrolling, so that programmatic targets never fight a drag. The
     * target is limited so the view centre stays within the audio: with total 1000, width 400 and
     * offset 900, the target becomes 800. Negative values become 0.
     */
    public final void setOffsetGoalNoUpdate(int offset) {
        if (scrolling) {
            return;
        }
        targetScrollOffset = offset;
        if (offset + viewWidth / 2 > totalFrames) {
            targetScrollOffset = totalFrames - viewWidth / 2;
        }
        if (targetScrollOffset < 0) {
            targetScrollOffset = 0;
        }
    }

    @Override
    public void onWaveformTouchStart(float x) {
        scrolling = true;
        touchDownX = x;
        scrollOffsetAtDrag = scrollOffset;
        flingVelocity = 0;
        dragStartTime = currentTimeMillis();
    }

    public final void setOffsetGoalStart() {
        setOffsetGoal(startFrame - viewWidth / 2);
    }

    @Override
    public void onWaveformTouchEnd() {
        scrolling = false;
        targetScrollOffset = scrollOffset;
        // a short touch counts as a tap
        if (currentTimeMillis() - dragStartTime < 300) {
            if (playing) {
                int seekMs = waveform.pixelsToMillisecs((int) (touchDownX + scrollOffset));
                // During playback a tap seeks only inside the current play window, between
                // playStartMs and playEndMs. A tap outside that window pauses.
                if (seekMs >= playStartMs && seekMs < playEndMs) {
                    if (usingCustomPlayer) {
                        customPlayer.seekTo(seekMs);
                    } else {
                        mediaPlayer.seekTo(seekMs);
                    }
                } else {
                    pausePlayback();
                }
            } else {
                playFromFrame((int) (touchDownX + scrollOffset));
            }
        }
    }

    public final void setOffsetGoalStartNoUpdate() {
        setOffsetGoalNoUpdate(startFrame - viewWidth / 2);
    }

    @Override
    public void onWaveformZoomOut() {
        waveform.zoomOut();
        startFrame = waveform.getStart();
        endFrame = waveform.getEnd();
        totalFrames = waveform.maxPos();
        scrollOffset = waveform.getOffset();
        targetScrollOffset = scrollOffset;
        refreshMarkersAndLayout();
    }

    /**
     * Shows the selection on the RangeView as fractions of the full length. For example, frames
     * 250 to 750 of 1000 give 0.25 and 0.75.
     */
    public final void updateRangeValues(int start, int end) {
        rangeView.setRangeValues((float) start / totalFrames, (float) end / totalFrames);
    }

    /**
     * Shows the save button and the bright undo style when there are edits, and hides save with a
     * grey undo otherwise. exit() reads the flag to decide whether to ask before leaving.
     */
    public final void updateSaveEnabled(boolean enabled) {
        if (enabled) {
            saveEnabled = true;
            rightNavText.setVisibility(View.VISIBLE);
            revocationIcon.setImageResource(R.drawable.white_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_white_ffffff));
        } else {
            saveEnabled = false;
            rightNavText.setVisibility(View.GONE);
            revocationIcon.setImageResource(R.drawable.gray_cx);
            revocationText.setTextColor(getResources().getColor(R.color.text_gray_3D516A));
        }
    }

    @Override
    public void onMarkerTouchStart(MarkerView marker, float x) {
        scrolling = true;
        touchDownX = x;
        dragStartFrame = startFrame;
        dragStartEnd = endFrame;
    }

    /**
     * The dialog is built once and reused. Confirming sends the current file and the selection in
     * milliseconds to the presenter for a cut into a new file.
     */
    public final void showCutConfirmDialog() {
        if (cutConfirmDialog == null) {
            cutConfirmDialog = new ConfirmDialog(mActivity,
                    "剪取会生成新的音频，原音频不受影响。确认剪取吗？",
                    "取消", "确认");
            cutConfirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void leftBtn() {
                    cutConfirmDialog.dismissDialog();
                }

                @Override
                public void rightBtn() {
                    cutConfirmDialog.dismissDialog();
                    mPresenter.cutAudio(currentPath,
                            waveform.pixelsToMillisecs(startFrame),
                            waveform.pixelsToMillisecs(endFrame),
                            fileName);
                }
            });
        }
        cutConfirmDialog.showDialog();
    }

    /**
     * The left button keeps editing and may show the UserSession prompt. The right button
     * refreshes the file list, switches the main screen to tab 1 and returns to it.
     */
    public final void showCutSuccessDialog() {
        if (cutSuccessDialog == null) {
            cutSuccessDialog = new ConfirmDialog(mActivity,
                    "剪辑成功！已保存至文件库列表。",
                    "继续剪辑", "去查看");
            cutSuccessDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void leftBtn() {
                    cutSuccessDialog.dismissDialog();
                    checkReminder();
                }

                @Override
                public void rightBtn() {
                    cutSuccessDialog.dismissDialog();
                    EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
                    EventBus.getInstance().post(new TabEvent(1));
                    ActivityFinishHelper.returnToMain(EditFileActivity.this);
                    finish();
                }
            });
        }
        cutSuccessDialog.showDialog();
    }

    @Override
    public void onMarkerTouchMove(MarkerView marker, float x) {
        float delta = x - touchDownX;
        if (marker == startMarker) {
            startFrame = trap((int) (dragStartFrame + delta));
            endFrame = trap((int) (dragStartEnd + delta));
        } else {
            endFrame = trap((int) (dragStartEnd + delta));
            if (endFrame < startFrame) {
                endFrame = startFrame;
            }
        }
        updateRangeValues(startFrame, endFrame);
        startTimeText.setText(TimeFormatUtils.formatTime(waveform.pixelsToMillisecs(startFrame)));
        endTimeText.setText(TimeFormatUtils.formatTime(waveform.pixelsToMillisecs(endFrame)));
        refreshMarkersAndLayout();
    }

    /**
     * The popup is reused, but its listener is replaced on every call so that the handlers use
     * this call's path and title.
     */
    public void showExportPopup(String path, String title) {
        if (exportPopup == null) {
            exportPopup = new DownloadTypeMp3Pop(this);
        }
        exportPopup.setTitleText(title);
        exportPopup.setOnItemClickListener(new DownloadTypeMp3Pop.ExportTypeListener() {
            @Override
            public void onWxClick(View view) {
                exportType = 2;
                FileOpenUtils.shareToApp(EditFileActivity.this, path, FileOpenUtils.SHARE_TARGET_DEFAULT);
            }

            @Override
            public void onMoreClick(View view) {
                exportType = 4;
                FileOpenUtils.shareToOtherApp(EditFileActivity.this, path);
            }

            @Override
            public void onQqClick(View view) {
                exportType = 3;
                FileOpenUtils.shareToApp(EditFileActivity.this, path, FileOpenUtils.SHARE_TARGET_SECONDARY);
            }

            @Override
            public void onPohoClick(View view) {
                exportType = 1;
                // The first option exports to the app folder through a confirmation dialog. The
                // other options share the file directly.
                showExportDialog(path, title);
            }
        });
        exportPopup.showPopupWindow();
    }

    @Override
    public void onWaveformDraw() {
        viewWidth = waveform.getMeasuredWidth();
        if (targetScrollOffset != scrollOffset && !markerTouched) {
            refreshMarkersAndLayout();
        } else if (playing) {
            refreshMarkersAndLayout();
        } else if (flingVelocity != 0) {
            refreshMarkersAndLayout();
        }
    }

    /**
     * The left button leaves without saving. The right button asks the presenter to save a copy,
     * and onSaveSuccess then follows.
     */
    public final void showExitConfirmDialog() {
        if (exitConfirmDialog == null) {
            exitConfirmDialog = new ConfirmDialog(mActivity,
                    "你编辑的录音未保存，确定退出？",
                    "直接退出", "保存后退出");
            exitConfirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void leftBtn() {
                    exitConfirmDialog.dismissDialog();
                    finish();
                }

                @Override
                public void rightBtn() {
                    exitConfirmDialog.dismissDialog();
                    mPresenter.saveAudioCopy(currentPath, fileName);
                }
            });
        }
        exitConfirmDialog.showDialog();
    }

    /**
     * Without extras, sourcePath and fileName stay null.
     */
    public final void getBundleData() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourcePath = extras.getString(KEY_PATH);
            fileName = extras.getString(KEY_FILENAME);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.acty_edit_file;
    }

    /**
     * The dialog object is reused, but its listener is set again on each call so that the export
     * uses the latest path and title.
     */
    public final void showExportDialog(String path, String title) {
        if (exportDialog == null) {
            exportDialog = new ExportDialog(this, getResources().getString(R.string.dialog_title_export),
                    "导出位置：\n" + AppConfig2.EXPORT_DIR_LABEL, null, "确认");
        }
        exportDialog.setOnDialogClickListener(new ExportDialog.ExportDialogListener() {
            @Override
            public void leftBtn() {
                exportDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                exportDialog.dismissDialog();
                mPresenter.exportAudioFile(title, path, AppConfig2.EXPORT_DIR);
            }
        });
        exportDialog.showDialog();
    }

    /**
     * The dialog is rebuilt when it belongs to a different context, and is otherwise reused.
     */
    public final void showFolderDialog(Context context) {
        if (folderDialog == null || folderDialog.getContext() != context) {
            folderDialog = new ExportDialog2(context,
                    "文件路径:手机内存/Music/0" + getString(R.string.app_name) + "0");
        }
        folderDialog.showDialog();
    }

    @Override
    public void initEventAndData() {
        mediaPlayer = null;
        customPlayer = null;
        playing = false;
        loadingDialog = null;
        loaderThread = null;
        mp3SoundFile = null;
        soundFile = null;
        markerTouched = false;
        uiHandler = new Handler();
        currentPath = sourcePath;
        pathHistory.add(currentPath);
        setupViews();
        new StringBuilder().append("mSourcePath=").append(sourcePath);
        if (UserSession.isMediaPlayerFormat(FileNameUtils.getExtension(sourcePath))) {
            usingCustomPlayer = false;
            loadWithMediaPlayer(currentPath);
        } else {
            usingCustomPlayer = true;
            loadWithCustomPlayer(currentPath);
        }
        initRangeListeners();
    }

    @Override
    public void initToolbar() {
        getBundleData();
        initView();
        centerTitle.setText(fileName);
        rightNavText.setText("保存");
        rightNavText.setVisibility(View.VISIBLE);
        StatusBarUtils.applyStatusBar(this, getWindow());
    }

    public final void initView() {
        leftNavIcon = findViewById(R.id.iv_navigation_bar_left);
        leftNavIcon.setOnClickListener(this);
        centerTitle = findViewById(R.id.tv_navigation_bar_center);
        rightNavText = findViewById(R.id.tv_navigation_bar_right);
        rightNavText.setOnClickListener(this);
        infoText = findViewById(R.id.tv_info);
        waveform = findViewById(R.id.waveform);
        startMarker = findViewById(R.id.startmarker);
        endMarker = findViewById(R.id.endmarker);
        curTimeText = findViewById(R.id.tv_cur_time);
        startTimeText = findViewById(R.id.tv_start);
        startTimeText.setOnClickListener(this);
        playIcon = findViewById(R.id.iv_play);
        playIcon.setOnClickListener(this);
        endTimeText = findViewById(R.id.tv_end);
        endTimeText.setOnClickListener(this);
        rangeView = findViewById(R.id.rangeView);
        bottomContainer = findViewById(R.id.ll_container_bottom);
        cutContainer = findViewById(R.id.ll_container_cut);
        cutContainer.setOnClickListener(this);
        deleteContainer = findViewById(R.id.ll_container_del);
        deleteContainer.setOnClickListener(this);
        revocationContainer = findViewById(R.id.ll_container_revocation);
        revocationContainer.setOnClickListener(this);
        revocationIcon = findViewById(R.id.iv_revocation);
        revocationText = findViewById(R.id.tv_revocation);
    }

    @Override
    public void inject() {
        mPresenter = new AudioEditPresenter();
    }

    @Override
    public void onMarkerLeft(MarkerView marker, int deltaX) {
        markerTouched = true;
        if (marker == startMarker) {
            int oldStart = startFrame;
            startFrame = trap(oldStart - deltaX);
            endFrame = trap(endFrame - (oldStart - startFrame));
            setOffsetGoalStart();
        }
        if (marker == endMarker) {
            if (endFrame == startFrame) {
                startFrame = trap(startFrame - deltaX);
                endFrame = startFrame;
            } else {
                endFrame = trap(endFrame - deltaX);
            }
            setOffsetGoalEnd();
        }
        updateRangeValues(startFrame, endFrame);
        refreshMarkersAndLayout();
    }

    @Override
    public void onWaveformTouchMove(float x) {
        scrollOffset = trap((int) (scrollOffsetAtDrag + (touchDownX - x)));
        refreshMarkersAndLayout();
    }

    public final void showErrorDialog(Exception e, int messageResId) {
        showResultDialog(e, getResources().getText(messageResId));
    }

    /**
     * An exception marks the result as failure and sets RESULT_CANCELED, otherwise the title reads
     * success. The dialog cannot be dismissed without OK, and OK always finishes the activity.
     */
    public final void showResultDialog(Exception e, CharSequence message) {
        CharSequence title;
        if (e != null) {
            new StringBuilder().append("Error: ").append(message);
            getStackTrace(e);
            title = getResources().getText(R.string.alert_title_failure);
            setResult(RESULT_CANCELED, new Intent());
        } else {
            new StringBuilder().append("Success: ").append(message);
            title = getResources().getText(R.string.alert_title_success);
        }
        new AlertDialog.Builder(this).setTitle(title).setMessage(message)
                .setPositiveButton(R.string.alert_ok_button, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                }).setCancelable(false).show();
    }

    /**
     * Shows the UserSession prompt once, and only when it is enabled and has not been shown yet.
     */
    public final void checkReminder() {
        if (!UserSession.isPromptShown() && UserSession.isPromptEnabled()) {
            UserSession.showPrompt();
        }
    }

    @Override
    public void onWaveformZoomIn() {
        waveform.zoomIn();
        startFrame = waveform.getStart();
        endFrame = waveform.getEnd();
        totalFrames = waveform.maxPos();
        scrollOffset = waveform.getOffset();
        targetScrollOffset = scrollOffset;
        refreshMarkersAndLayout();
    }

    @Override
    public void onCutSuccess(String path) {
        EventBus.getInstance().post(new FinishActyEvent("SelecFileActivity"));
        EventBus.getInstance().post(new FinishActyEvent("AllAudioFileActivity"));
        EventBus.getInstance().post(new UpdataAudioFileListEvent(true));
        showExportPopup(path, "音频导出");
    }

    /**
     * Clamps a frame to the range 0 to totalFrames. For example, -20 becomes 0, and 1200 with
     * total 1000 becomes 1000.
     */
    public final int trap(int pos) {
        if (pos < 0) {
            return 0;
        }
        if (pos > totalFrames) {
            return totalFrames;
        }
        return pos;
    }

    /**
     * One animation step and layout pass. It reads the playhead, advances a fling or the smooth
     * scroll, pushes the selection to the waveform, and places both markers. Every listener calls
     * it after changing state, and onWaveformDraw repeats it while motion continues.
     */
    public final synchronized void refreshMarkersAndLayout() {
        // While playing, the playhead is converted from milliseconds to pixels, the view is
        // steered to keep it centred, and the RangeView play mark is updated. Playback stops once
        // the position reaches playEndMs.
        if (playing) {
            int nowMs;
            if (usingCustomPlayer) {
                nowMs = customPlayer.getCurrentPosition();
            } else {
                nowMs = mediaPlayer.getCurrentPosition();
            }
            int frames = waveform.millisecsToPixels(nowMs);
            waveform.setPlayback(frames);
            setOffsetGoalNoUpdate(frames - viewWidth / 2);
            rangeView.setPlayValues((float) frames / totalFrames);
            if (nowMs >= playEndMs) {
                pausePlayback();
            }
        }
        if (!scrolling) {
            if (flingVelocity != 0) {
                // continue the fling with decaying velocity
                int offsetDelta = flingVelocity / 30;
                if (flingVelocity > 80) {
                    flingVelocity -= 80;
                } else if (flingVelocity < -80) {
                    flingVelocity += 80;
                } else {
                    flingVelocity = 0;
                }
                scrollOffset += offsetDelta;
                if (scrollOffset + viewWidth / 2 > totalFrames) {
                    scrollOffset = totalFrames - viewWidth / 2;
                    flingVelocity = 0;
                }
                if (scrollOffset < 0) {
                    scrollOffset = 0;
                    flingVelocity = 0;
                }
                targetScrollOffset = scrollOffset;
            } else {
                // move smoothly towards the target offset
                int offsetDelta = targetScrollOffset - scrollOffset;
                if (offsetDelta > 10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta > 0) {
                    offsetDelta = 1;
                } else if (offsetDelta < -10) {
                    offsetDelta = offsetDelta / 10;
                } else if (offsetDelta < 0) {
                    offsetDelta = -1;
                } else {
                    offsetDelta = 0;
                }
                scrollOffset += offsetDelta;
            }
        }
        waveform.setParameters(startFrame, endFrame, scrollOffset);
        waveform.invalidate();
        // Accessibility descriptions carry each marker's time in seconds with two decimals.
        startMarker.setContentDescription(getResources().getText(R.string.start_marker) + " " + formatFrameTime(startFrame));
        endMarker.setContentDescription(getResources().getText(R.string.end_marker) + " " + formatFrameTime(endFrame));
        // Screen x of the start marker: frame minus scroll, shifted left by the inset. Once the
        // marker is entirely off the left edge it is made transparent and parked at x 0. Making it
        // visible again is posted to the handler.
        int startX = startFrame - scrollOffset - markerLeftInset;
        if (startX + startMarker.getWidth() >= 0) {
            if (!startMarkerVisible) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startMarkerVisible = true;
                        startMarker.setAlpha(1f);
                    }
                }, 0);
            }
        } else {
            if (startMarkerVisible) {
                startMarker.setAlpha(0f);
                startMarkerVisible = false;
            }
            startX = 0;
        }
        int endX = 0;
        // The end marker is placed so that its right side lines up with endFrame plus the right
        // inset. When it would be fully off screen to the left it becomes transparent and stays at
        // x 0.
        int endPos = endFrame - scrollOffset - endMarker.getWidth() + markerRightInset;
        if (endPos + endMarker.getWidth() >= 0) {
            if (!endMarkerVisible) {
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        endMarkerVisible = true;
                        endMarker.setAlpha(1f);
                    }
                }, 0);
            }
            endX = endPos;
        } else if (endMarkerVisible) {
            endMarker.setAlpha(0f);
            endMarkerVisible = false;
        }
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The negative right and bottom margins stop the RelativeLayout from squeezing a marker
        // that sits near the edge.
        startParams.setMargins(startX, markerTopMargin, -startMarker.getWidth(), -startMarker.getHeight());
        startMarker.setLayoutParams(startParams);
        RelativeLayout.LayoutParams endParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The end marker sits at the bottom of the waveform, and the start marker at the top.
        endParams.setMargins(endX, waveform.getMeasuredHeight() - endMarker.getHeight() - markerBottomMargin,
                -startMarker.getWidth(), -startMarker.getHeight());
        endMarker.setLayoutParams(endParams);
    }

    @Override
    public void onClick(View v) {
        // Repeated fast clicks are dropped before any action. Save, cut and delete each check
        // first that the current file still exists on disk.
        if (isFastRepeatClick()) {
            return;
        }
        int viewId = v.getId();
        if (viewId == R.id.iv_navigation_bar_left) {
            exit();
        } else if (viewId == R.id.tv_navigation_bar_right) {
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)) {
                showToast("操作音频文件异常");
                return;
            }
            showSaveHitDialog();
        } else if (viewId == R.id.iv_play) {
            // The play button starts at the selection start, or pauses if audio is already
            // playing.
            playFromFrame(startFrame);
        } else if (viewId == R.id.ll_container_cut) {
            // A selection that covers the whole file counts as no selection, so cut and delete ask
            // the user to pick a range first.
            if (startFrame == 0 && endFrame == totalFrames) {
                showToast("请先选中需要剪辑的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)) {
                showToast("操作音频文件异常");
                return;
            }
            MobclickAgent.onEvent(this, "edit_file_cut");
            showCutConfirmDialog();
        } else if (viewId == R.id.ll_container_del) {
            if (startFrame == 0 && endFrame == totalFrames) {
                showToast("请先选中需要删除的音频段");
                return;
            }
            if (!com.blankj.utilcode.util.FileUtils.isFileExists(currentPath)) {
                showToast("操作音频文件异常");
                return;
            }
            pausePlayback();
            MobclickAgent.onEvent(this, "edit_file_del");
            // These three conditions don't overlap, and the whole-file case has already returned.
            // Each selection shape therefore calls one presenter operation with its own
            // millisecond bounds. The result comes back through onAudioDeleted.
            if (startFrame == 0 && endFrame < totalFrames) {
                mPresenter.deleteAudioOutside(currentPath, waveform.pixelsToMillisecs(endFrame),
                        waveform.pixelsToMillisecs(totalFrames));
            }
            if (startFrame > 0 && endFrame == totalFrames) {
                mPresenter.deleteAudioAfter(currentPath, waveform.pixelsToMillisecs(startFrame));
            }
            if (startFrame > 0 && endFrame < totalFrames) {
                mPresenter.deleteAudioMiddle(currentPath, waveform.pixelsToMillisecs(startFrame),
                        waveform.pixelsToMillisecs(endFrame), waveform.pixelsToMillisecs(totalFrames));
            }
        } else if (viewId == R.id.ll_container_revocation) {
            // go back to the previous version of the edited audio
            if (!ListUtils.isEmpty(pathHistory) && pathHistory.size() > 1) {
                // Undo drops the newest path and reloads the one before it. Element 0, the source,
                // is never removed. After the reload, applySoundFileToViews disables save again
                // once only the source remains.
                pathHistory.remove(pathHistory.size() - 1);
                String path = pathHistory.get(pathHistory.size() - 1);
                currentPath = path;
                if (usingCustomPlayer) {
                    loadWithCustomPlayer(path);
                } else {
                    loadWithMediaPlayer(path);
                }
            } else {
                showToast("到底了~~");
            }
        }
    }

    @Override
    public void onDestroy() {
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (customPlayer != null) {
            if (customPlayer.isPlaying()) {
                customPlayer.stop();
            }
            customPlayer.release();
            customPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            exit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onExportSuccess(String path) {
        showFolderDialog(this);
    }

    @Override
    public void onAudioDeleted(String path) {
        pathHistory.add(path);
        currentPath = path;
        if (usingCustomPlayer) {
            loadWithCustomPlayer(path);
        } else {
            loadWithMediaPlayer(path);
        }
    }

    /**
     * Built once and reused. Confirming asks the presenter to save the current file as a copy, and
     * the original is left untouched.
     */
    public final void showSaveHitDialog() {
        if (saveConfirmDialog == null) {
            saveConfirmDialog = new ConfirmDialog(mActivity,
                    "保存会生成新的音频，原音频不受影响。确认保存吗？",
                    "取消", "确认");
            saveConfirmDialog.setOnDialogClickListener(new ConfirmDialog.OnDialogClickListener() {
                @Override
                public void leftBtn() {
                    saveConfirmDialog.dismissDialog();
                }

                @Override
                public void rightBtn() {
                    saveConfirmDialog.dismissDialog();
                    mPresenter.saveAudioCopy(currentPath, fileName);
                }
            });
        }
        saveConfirmDialog.showDialog();
    }

    public final void exit() {
        // Unsaved edits ask first whether to save before leaving.
        if (saveEnabled) {
            showExitConfirmDialog();
        } else {
            finish();
        }
    }

    @Override
    public void onExportFail() {
    }

    @Override
    public void onMarkerEnter(MarkerView marker) {
    }
}
