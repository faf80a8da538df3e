/*
 * Full-screen player for the audio that the shared music service is playing: it shows the title, a
 * live waveform, the progress bar and the time marks for the current recording. The service drives
 * the screen through callbacks for progress, play state, audio change and exit, and those
 * callbacks refresh the views and the cached recordId, audioFile and marks. User actions go three
 * ways: playback goes to MusicServiceUtils, marks are written through DBMarkUtils, and export,
 * upload and share requests go to the presenter, whose results come back through the view
 * callbacks. initEventAndData reads views that initView binds (initView is called from
 * initToolbar), so that binding has to happen first.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.audio;

import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ActivityFinishHelper;
import app.util.FileOpenUtils;
import app.util.FileUtils2;
import app.util.PlayModeUtils;
import app.util.ShareUtils;
import app.util.StatusBarUtils;
import app.util.TimeFormatUtils;
import app.util.ToastUtils2;

import app.config.AppConfig2;

import session.UserSession;

import com.cytatec.videototext.record.asr.R;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseMusicActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.GetVoiceShareUrlBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.AudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.MarkBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.bean.PlayQueueAudioBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBAudioFileUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBMarkUtils;
import cn.daltaro.zldkj.voice2textbaselibrary.core.db.utils.DBUploadQueneUtil;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.BottomPlaybarEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.main.UpdataAudioFileListEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.adpter.RecordMarkAdapter;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.ExportAuidoPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.NavEditTextPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PlayQueueListPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.PlaySpeedPopup;
import cn.daltaro.zldkj.voice2textbaselibrary.mvp.ui.popup.SharePopup;
import cn.daltaro.zldkj.voice2textbaselibrary.player.MusicPlayerService;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

import contract.AudioPlayQueueContract;

import me.bogerchan.niervisualizer.NierVisualizerManager;
import me.bogerchan.niervisualizer.renderer.IRenderer;

import app.dialog2.ConfirmDialog;
import app.dialog2.ExperienceVipController;
import app.dialog2.ExportDialog2;
import app.dialog2.InputDialog;

import music.MusicServiceUtils;

import listener.PlayerDetailView;

import presenter.PlayerDetailPresenter;

import bus.EventBus;


import wave.PlayWaveRenderer;

/**
 * Registered with MusicPlayerService as a player view in initEventAndData and removed in
 * onDestroy, so the service's callbacks reach this screen only while it exists.
 */
public class PlayerDetailActivity extends BaseMusicActivity<PlayerDetailPresenter> implements AudioPlayQueueContract.View, PlayerDetailView, View.OnClickListener{


    /**
     * Snapshot of the service's queue, fetched again each time the queue popup opens.
     */
    public List<PlayQueueAudioBean> playQueue;
    public View vTopLine;
    public TextView tvTitle;
    public SurfaceView svWave;
    public RecyclerView recyclerView;
    public TextView tvSpeed;
    public TextView tvSchedule;
    public SeekBar seekBar;
    public TextView tvTotalTime;
    public ImageView ivPlayOrder;
    public ImageView ivPlayOrPause;
    public Space spaceBottomSwitch;
    public LinearLayout llBottomSwitch;
    /**
     * The dialogs and popups from here on are created lazily on first use and then reused, and
     * their click listeners are set again on each show so the callbacks see the current arguments.
     */
    public ExportDialog2 exportDialog;
    public ConfirmDialog uploadDialog;
    public ExportAuidoPopup exportAuidoPopup;
    public ConfirmDialog deleteMarkDialog;
    public InputDialog renameMarkDialog;
    private TextWatcher renameMarkWatcher;
    public ConfirmDialog uploadShareDialog;
    public SharePopup sharePopup;
    public NierVisualizerManager visualizerManager;
    public IRenderer[] renderers;
    /**
     * Speed code in the form used by onSpeedSelected ("050" through "200"), where "100" means
     * normal speed.
     */
    public String playSpeed = "100";
    public PlayQueueListPopup playQueuePopup;
    public NavEditTextPopup editTitlePopup;
    public PlaySpeedPopup playSpeedPopup;
    /**
     * In-memory copy of the current record's marks, with the same order and indexes as the adapter
     * rows, so a list position can index both.
     */
    public List<MarkBean> marks = new ArrayList<>();
    public RecordMarkAdapter markAdapter;
    /**
     * Id of the record being shown, refreshed from the service whenever marks are reloaded or the
     * audio changes.
     */
    public Long recordId;
    public PlayQueueAudioBean currentAudio;
    /**
     * Database row for the current record, loaded lazily by the bottom-bar actions and reloaded in
     * onAudioChanged so it never belongs to the previous track.
     */
    public AudioFileBean audioFile;

    /**
     * 当前播放的时间进度currentPosition，音频总的时长duration
     */
    public long currentPosition, duration;
    public ExperienceVipController vipController;
    /**
     * Time of the last handled click in epoch milliseconds, used by onClick to drop taps that come
     * less than 300 ms apart.
     */
    public long lastClickTime = 0;


    @Override
    public int getLayoutId() {
        return R.layout.acty_file_player;
    }

    @Override
    public void inject() {
        // Creates the presenter only when none has been supplied yet.
        if (mPresenter == null) {
            mPresenter = new PlayerDetailPresenter();
        }

    }

    @Override
    public void initToolbar() {
        MobclickAgent.onEvent(mActivity, "acty_player_detail");
        StatusBarUtils.setStatusBar(this);
        // Binds the views and click listeners here, before initEventAndData uses them.
        initView();
    }


    public final void initView() {
        vTopLine = findViewById(R.id.v_top_line);
        tvTitle = findViewById(R.id.tv_title);
        svWave = findViewById(R.id.sv_wave);
        recyclerView = findViewById(R.id.recycler_view);
        tvSpeed = findViewById(R.id.tv_speed);
        tvSchedule = findViewById(R.id.tv_schedule);
        seekBar = findViewById(R.id.seekbar_playbar);
        tvTotalTime = findViewById(R.id.tv_total_time);
        ivPlayOrder = findViewById(R.id.iv_play_order);
        ivPlayOrPause = findViewById(R.id.iv_play_or_pause);
        spaceBottomSwitch = findViewById(R.id.space_bottom_switch);
        llBottomSwitch = findViewById(R.id.ll_container_bottom_switch);

        findViewById(R.id.iv_top_left).setOnClickListener(this);
        findViewById(R.id.iv_top_edit).setOnClickListener(this);
        findViewById(R.id.iv_play_order).setOnClickListener(this);
        findViewById(R.id.iv_play_pre).setOnClickListener(this);
        findViewById(R.id.iv_play_or_pause).setOnClickListener(this);
        findViewById(R.id.iv_play_next).setOnClickListener(this);
        findViewById(R.id.iv_play_list).setOnClickListener(this);
        findViewById(R.id.iv_speep).setOnClickListener(this);
        findViewById(R.id.iv_back_10).setOnClickListener(this);
        findViewById(R.id.iv_front_10).setOnClickListener(this);
        findViewById(R.id.iv_mark).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_cut).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_export).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_share).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_switch).setOnClickListener(this);
        findViewById(R.id.ll_container_bottom_upload).setOnClickListener(this);

    }


    @Override
    public void initEventAndData() {
        // Registers first so that progress and state callbacks start arriving before the initial
        // state below is read.
        MusicPlayerService.addPlayerView(this);
        //更新播放状态
        boolean playing = MusicServiceUtils.isPlaying();
        // Sets the play/pause icon from the service's current state, because no state-change
        // callback arrives for a track that is already playing.
        updatePlayState(playing);
        // Restores the saved speed code so the speed popup later opens with the right option
        // selected.
        playSpeed = UserSession.getPlaySpeed();
        //初始化倍数
        ToastUtils2.initSpeedText(tvSpeed);
        //初始化播放控制页的数据
        initPlayerData();
        //初始化音波surfaceview
        svWave.setZOrderOnTop(true);
        // A translucent surface placed on top lets the waveform show over the layout behind it.
        svWave.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        visualizerManager = new NierVisualizerManager();
        //构造音频数据颜色、样式
        initRenderers();
        // A session id of -1 means the service has no audio session yet, so the visualizer is not
        // started at all.
        int sessionId = MusicServiceUtils.getAudioSessionId();
        if (sessionId != -1) {
            // init returning 0 counts as success and starts drawing. On any other result init is
            // tried once more before giving up.
            if (visualizerManager.init(sessionId) == 0) {//音波
                startWave();
            } else if (visualizerManager.init(sessionId) == 0) {//音波
                startWave();
            }
        }
    }

    @Override
    public void onFinishActivity(String message) {
        // Finishes only when the broadcast name matches this screen's name and ignores finish
        // requests meant for other screens.
        if (message.equals("PlayerDetailActivity"))
            finish();
    }

    @Override
    public void onPlayStateChanged(boolean changed, boolean playing) {
        updatePlayState(playing);
        // Keeps the highlighted row in an already-created queue popup in step with the track the
        // service now reports.
        if (playQueuePopup != null)
            playQueuePopup.setPlayingRecordId(MusicServiceUtils.getCurrentAudio().getRecordId());
    }

    @Override
    public void onPlayerExit() {
        finish();
    }

    @Override
    public void onProgressUpdate(long position, long total) {
        currentPosition = position;
        duration = total;
        // Positions come in milliseconds and are cast to int, so the seek bar's range equals the
        // track length in ms. For example, a total of 95000 gives a max of 95000, and
        // "tvTotalTime" shows 95000 formatted by TimeFormatUtils.
        seekBar.setMax((int) duration);
        seekBar.setProgress((int) currentPosition);
        tvTotalTime.setText(TimeFormatUtils.formatTime((int) duration));
        tvSchedule.setText(TimeFormatUtils.formatTime((int) currentPosition));
    }

    @Override
    public void onAudioChanged(PlayQueueAudioBean bean) {
        currentAudio = bean;
        // A null bean from the service leaves nothing to show, so the screen closes instead of
        // reading fields from it.
        if (currentAudio == null) {
            //出现异常
            finish();
            return;
        }
        recordId = currentAudio.getRecordId();
        // Reloads the database row for the new record so that the cut, upload and share actions
        // act on the track now playing.
        audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
        tvTitle.setText(bean.getTitle());
        //播放音波
        if (renderers == null)
            initRenderers();

        //更新波形
        int sessionId = MusicServiceUtils.getAudioSessionId();
        // The service's new session id is passed to the visualizer, and drawing starts only when
        // init returns 0.
        if (visualizerManager.init(sessionId) == 0)
            startWave();

        // Swaps the mark list over to the new record's marks.
        refreshMarkList();
    }

    public final void initPlayerData() {
        initMarkList();
        // Reads the queue and current audio straight from the service, which assumes a current
        // audio exists when the screen opens.
        playQueue = MusicServiceUtils.getPlayQueue();
        currentAudio = MusicServiceUtils.getCurrentAudio();
        tvTitle.setText(currentAudio.getTitle());
        refreshPlayModeIcon();
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only drags by the user seek the player. Progress set by onProgressUpdate also
                // fires this listener, and must not feed a seek back into the service.
                if (fromUser) {
                    //拖动改变播放进度
                    MusicServiceUtils.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The convert-to-text button and its spacer are hidden or shown together, according to the
        // session flag.
        if (UserSession.isSwitchHidden()) {
            llBottomSwitch.setVisibility(View.GONE);
            spaceBottomSwitch.setVisibility(View.GONE);
        } else {
            llBottomSwitch.setVisibility(View.VISIBLE);
            spaceBottomSwitch.setVisibility(View.VISIBLE);
        }

    }

    public final void initMarkList() {
        // Takes the record id from the service, not from currentAudio, so the marks loaded match
        // the record the service is playing.
        recordId = MusicServiceUtils.getRecordId();
        marks = DBMarkUtils.queryByRecordId(recordId);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        markAdapter = new RecordMarkAdapter();
        recyclerView.setAdapter(markAdapter);
        // The adapter gets the same list object that "marks" points to, so later changes to
        // "marks" followed by replaceData stay aligned with the rows.
        markAdapter.setNewInstance(marks);
        // Child clicks inside a mark row are sent to onMarkItemChildClick, which tells the edit,
        // delete and row-body taps apart.
        markAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            onMarkItemChildClick(adapter, view, position);
        });
    }


    private void onMarkItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the mark from the adapter's data at the clicked position. Since that data is the
        // "marks" list, the same position works for the rename and delete helpers.
        MarkBean bean = markAdapter.getData().get(position);
        int id = view.getId();
        if (id == R.id.iv_edit) {
            showRenameMarkDialog(position, bean.getMarkName());
        } else if (id == R.id.iv_del) {
            showDeleteMarkDialog(position);
        } else if (id == R.id.ll_container) {
            // Tapping the row body jumps playback to the mark's stored time node, cast to int
            // milliseconds.
            MusicServiceUtils.seekTo((int) bean.getTimeNodes());
        }
    }

    private void onExportClick(int id, AudioFileBean bean) {
        mPresenter.exportAudio(id, bean);
    }


    @Override
    public void onUploadSuccess(long audioId, String serverFileId) {
        // Updates the cached row in memory only when the finished upload is this screen's file, so
        // a later share click sees status 1 and the server id without querying the database again.
        if (audioFile != null) {
            if (audioId == audioFile.getAudioId()) {
                audioFile.setUploadCloudStatus(1);
                audioFile.setServerFileId(serverFileId);
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
    }

    @Override
    public void onGetVoiceShareUrl(String title, GetVoiceShareUrlBean data) {
        // Reached after the presenter resolves a share link for an uploaded file, and opens the
        // share targets with the returned text and URL.
        showSharePopup(title, data.getShare_content(), data.getShare_url());

    }

    @Override
    public void onPlayModeChanged() {
        refreshPlayModeIcon();
    }

    @Override
    public void onSpeedSelected(String speed) {
        playSpeed = speed;
        // Each known code sets the player rate, saves the code under "play_speed" and updates the
        // label. For example, "125" gives rate 1.25f and the label "X1.25".
        switch (speed) {
            case "050":
                MusicServiceUtils.setSpeed(0.5f);
                AppConfig2.putPreference("play_speed", "050");
                tvSpeed.setText("X0.5");
                break;
            case "075":
                MusicServiceUtils.setSpeed(0.75f);
                AppConfig2.putPreference("play_speed", "075");
                tvSpeed.setText("X0.75");
                break;
            case "100":
                MusicServiceUtils.setSpeed(1.0f);
                AppConfig2.putPreference("play_speed", "100");
                tvSpeed.setText("X1.0");
                break;
            case "125":
                MusicServiceUtils.setSpeed(1.25f);
                AppConfig2.putPreference("play_speed", "125");
                tvSpeed.setText("X1.25");
                break;
            case "150":
                MusicServiceUtils.setSpeed(1.5f);
                AppConfig2.putPreference("play_speed", "150");
                tvSpeed.setText("X1.5");
                break;
            case "175":
                MusicServiceUtils.setSpeed(1.75f);
                AppConfig2.putPreference("play_speed", "175");
                tvSpeed.setText("X1.75");
                break;
            case "200":
                MusicServiceUtils.setSpeed(2.0f);
                AppConfig2.putPreference("play_speed", "200");
                tvSpeed.setText("X2.0");
                break;
            // An unknown code falls back to normal speed and saves "100", but the "playSpeed"
            // field keeps the unknown code that was passed in.
            default:
                MusicServiceUtils.setSpeed(1.0f);
                AppConfig2.putPreference("play_speed", "100");
                tvSpeed.setText("X1.0");
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: stop receiving service callbacks, cancel any pending VIP request, then
        // free the visualizer bound to the audio session.
        super.onDestroy();
        MusicPlayerService.removePlayerView(this);
        releaseVipController();
        visualizerManager.release();
    }

    public final void initRenderers() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(getResources().getColor(R.color.play_wave_color));
        // One renderer that draws the waveform with an anti-aliased paint in the play_wave_color
        // resource.
        renderers = new IRenderer[]{
                new PlayWaveRenderer(paint)
        };
    }

    public final void addMark() {
        int position = MusicServiceUtils.getCurrentPosition();
        String markName = TimeFormatUtils.formatMarkName(position);
        MarkBean bean = new MarkBean();
        // The mark id is the creation time in milliseconds, so two marks added within the same
        // millisecond would share an id.
        bean.setMarkId(System.currentTimeMillis());
        bean.setRecordId(recordId);
        bean.setCreateTime(System.currentTimeMillis());
        // Marks made while logged out are stored under the user id "tmp".
        if (!UserSession.isLogin()) bean.setUserId("tmp");
        else bean.setUserId(UserSession.getUserId());
        bean.setTimeNodes(position);
        bean.setMarkName(markName);
        // The new mark is appended to the end of the in-memory list, saved, shown, and then
        // scrolled into view as the last row. The list is not sorted by time node here.
        marks.add(bean);
        DBMarkUtils.insert(bean);
        markAdapter.replaceData(marks);
        recyclerView.scrollToPosition(marks.size() - 1);
    }

    public final void refreshMarkList() {
        // Builds the list on first use and otherwise replaces the data with a fresh database query
        // for the service's current record, then points "marks" at that same list.
        if (markAdapter == null)
            initMarkList();
        else {
            recordId = MusicServiceUtils.getRecordId();
            List<MarkBean> mark = DBMarkUtils.queryByRecordId(recordId);
            markAdapter.replaceData(mark);
            marks = mark;
        }
    }

    public final void releaseVipController() {
        if (vipController != null) vipController.disposeRequest();
    }

    public final void showDeleteMarkDialog(int position) {
        if (deleteMarkDialog == null) {
            deleteMarkDialog = new ConfirmDialog(mActivity, "确认删除当前标记？", null, "删除");
            deleteMarkDialog.setButtonStyle(1);
        }
        // The listener is replaced on every show because the position to delete is captured in it.
        deleteMarkDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                deleteMarkDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                deleteMarkDialog.dismiss();
                // Deletes the row by id first, then removes it from the in-memory list at the same
                // position, so the adapter indexes stay aligned with "marks".
                DBMarkUtils.delMarkById(marks.get(position).getMarkId());
                marks.remove(position);
                markAdapter.replaceData(marks);
                showToast(getResources().getString(R.string.toast_del));
            }
        });
        deleteMarkDialog.show();
    }

    public final void showRenameMarkDialog(int position, String lastName) {
        if (renameMarkDialog == null)
            renameMarkDialog = new InputDialog(mActivity, "重命名标记", null, null);
        XEditText editText = renameMarkDialog.getInput();
        editText.setHint(getResources().getString(R.string.edit_hit_def));
        editText.setText(lastName);
        // Removes the watcher added by the previous show before adding a new one, so the reused
        // input never carries two watchers.
        if (renameMarkWatcher != null) {
            editText.removeTextChangedListener(renameMarkWatcher);
        }
        renameMarkWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whenever the text contains a comma, the last character is dropped and the cursor
                // is moved to the new end. For example, typing a comma after "ab" leaves "ab".
                if (s.toString().contains(",")) {
                    editText.setText(s.toString().substring(0, s.length() - 1));
                    editText.setSelection(s.length() - 1);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
        editText.addTextChangedListener(renameMarkWatcher);
        renameMarkDialog.setOnDialogClickListener(new InputDialog.InputDialogListener() {
            @Override
            public void leftBtn() {
                renameMarkDialog.dismissDialog();
            }

            @Override
            public void rightBtn() {
                // The name is trimmed before all checks, so "  " counts as empty and " A " is
                // compared as "A".
                String inputName = editText.getText().toString().trim();
                if (TextUtils.isEmpty(inputName)) {
                    showToast(getResources().getString(R.string.toast_edit_empty));
                    return;
                }
                // An unchanged name closes the dialog with the updated toast and writes nothing.
                if (inputName.equals(lastName)) {
                    renameMarkDialog.dismissDialog();
                    showToast(getResources().getString(R.string.toast_updata));
                    return;
                }
                // 重复重命名  检查是否已经存在了该文件名
                for (int i = 0; i < marks.size(); i++) {
                    // Rejects a name that is already used by any mark of this record. Because the
                    // unchanged case returned above, this only catches clashes with other marks.
                    if (marks.get(i).getMarkName().equals(inputName)) {
                        showToast(getResources().getString(R.string.toast_filename_repetition));
                        return;
                    }
                }
                renameMarkDialog.dismissDialog();
                // Writes the new name to the database by mark id, then mirrors it into the list
                // entry and refreshes the adapter.
                DBMarkUtils.updataMarkNameByMarkId(marks.get(position).getMarkId(), inputName);
                marks.get(position).setMarkName(inputName);
                markAdapter.replaceData(marks);
                showToast(getResources().getString(R.string.toast_updata));

            }
        });
        renameMarkDialog.showDialog();
    }

    public final void showExportDialog() {
        if (exportDialog == null) {
            exportDialog = new ExportDialog2(mActivity, AppConfig2.MUSIC_DISPLAY_PATH);
        }
        exportDialog.showDialog();
    }

    @Override
    public void onClick(View v) {
        // 300毫秒内的重复点击不处理
        if (System.currentTimeMillis() - lastClickTime < 300) return;
        // Taps less than 300 ms after the last handled one return before any branch runs. For
        // example, taps at 1000 ms and 1250 ms handle only the first.
        lastClickTime = System.currentTimeMillis();
        int id = v.getId();
        if (id == R.id.iv_top_left) {
            finish();
        } else if (id == R.id.iv_top_edit) {
            showEditTitlePopup();
        } else if (id == R.id.iv_play_order) {
            PlayModeUtils.updatePlayMode(ivPlayOrder, true);
            MobclickAgent.onEvent(mActivity, "player_playmode");
        } else if (id == R.id.iv_play_pre) {
            MusicServiceUtils.playPre();
        } else if (id == R.id.iv_play_or_pause) {
            MusicServiceUtils.playOrPause();
        } else if (id == R.id.iv_play_next) {
            MusicServiceUtils.playNext();
        } else if (id == R.id.iv_play_list) {
            showPlayQueuePopup();
            MobclickAgent.onEvent(mActivity, "player_menu_list");
        } else if (id == R.id.iv_speep) {
            // Speed change is refused below API 23 (Android 6.0), and the popup is not opened.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                showToast("Android6.0版本以下设备不支持倍数播放");
                return;
            }
            showPlaySpeedPopup();
        } else if (id == R.id.iv_back_10) {
            // Rewinds 10 s and clamps at the start. From 7000 ms it seeks to 0, and from 25000 ms
            // it seeks to 15000.
            if (currentPosition < 10000)
                MusicServiceUtils.seekTo(0);
            else
                MusicServiceUtils.seekTo((int) (currentPosition - 10000));
        } else if (id == R.id.iv_front_10) {
            // Skips ahead only when more than 10 s remain. With a duration of 60000 and a position
            // of 52000, only 8000 remain, so a toast is shown and no seek happens.
            if ((duration - currentPosition) > 10000) {
                MusicServiceUtils.seekTo((int) (currentPosition + 10000));
            } else {
                showToast("进度君已不够10s了~~");
            }
        } else if (id == R.id.iv_mark) {
            addMark();
        } else if (id == R.id.ll_container_bottom_cut) {
            // The lazy load followed by a null check appears in the cut, export, upload, share and
            // switch branches, so any of them can run before onAudioChanged has filled
            // "audioFile".
            if (audioFile == null) {
                recordId = MusicServiceUtils.getRecordId();
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            }
            // The file row, its local path and the file on disk are each checked before the cut
            // screen opens, each with its own toast.
            if (audioFile == null) {
                showToast("文件不存在");
                return;
            }
            if (TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                showToast("文件不存在");
                return;
            }
            if (!FileUtils2.isFileExists(audioFile.getFileLocalPath())) {
                showToast(getString(R.string.toast_file_exist));
                return;
            }
            // Opens the cut screen with the file's title and local path, then pauses playback.
            ActivityFinishHelper.startCutActivity(this, audioFile.getTitle(), audioFile.getFileLocalPath());
            MusicServiceUtils.pause();
            MobclickAgent.onEvent(mActivity, "player_cut");
        } else if (id == R.id.ll_container_bottom_export) {
            // Export requires login. Unlike the other branches, it passes "audioFile" to the popup
            // without a null check.
            if (!UserSession.isLogin()) {
                //请先登录
                ActivityFinishHelper.startLoginActivity(this);
            } else {
                if (audioFile == null) {
                    recordId = MusicServiceUtils.getRecordId();
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
                }
                MobclickAgent.onEvent(mActivity, "player_export");
                showExportAuidoPopup(audioFile);
            }
        } else if (id == R.id.ll_container_bottom_upload) {
            if (!UserSession.isLogin()) {
                //请先登录
                ActivityFinishHelper.startLoginActivity(this);
            } else {
                if (audioFile == null) {
                    recordId = MusicServiceUtils.getRecordId();
                    audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
                }
                if (audioFile == null) {
                    showToast("文件不存在");
                    return;
                }
                // Upload checks run in this order: not uploaded yet (status 1 means already in the
                // cloud), enough cloud space, and not already queued. Only then does the confirm
                // dialog open.
                if (audioFile.getUploadCloudStatus() == 1) {
                    //云端已存在没有必要重复上传
                    showToast(mActivity.getResources().getString(R.string.toast_no_repetition_up));
                    return;
                }
                // With too little cloud space, a VIP user gets a toast, while a non-VIP user gets
                // the VIP offer dialog.
                if (UserSession.isVip() && !UserSession.hasEnoughCloudSpace(audioFile.getFileSize())) {
                    showToast(getString(R.string.toast_cloud_not_enough));
                    return;
                }
                if (!UserSession.isVip() && !UserSession.hasEnoughCloudSpace(audioFile.getFileSize())) {
                    //不是vip
                    showVipDialog(getString(R.string.dialog_content_vip_hit2));
                    return;
                }
                // A file already in the upload queue is not submitted a second time.
                if (DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                    //已经在上传列表里面
                    showToast(mActivity.getResources().getString(R.string.toast_no_repetition_submit_up));
                    return;
                }
                MobclickAgent.onEvent(mActivity, "player_upload");
                showUploadDialog(audioFile);
            }
        } else if (id == R.id.ll_container_bottom_share) {
            // The share branch loads the file row before the login check and still reports a
            // missing file only after the login and share-right checks.
            if (audioFile == null) {
                recordId = MusicServiceUtils.getRecordId();
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            }
            MobclickAgent.onEvent(mActivity, "player_share");
            if (!UserSession.isLogin()) {
                //请先登录
                ActivityFinishHelper.startLoginActivity(this);
                return;
            }
            // Sharing needs VIP or a remaining free share, and otherwise shows the VIP dialog with
            // no custom text.
            if (!UserSession.isVip() && !UserSession.canShare()) {
                showVipDialog(null);
                return;
            }
            if (audioFile == null) {
                showToast("文件不存在");
                return;
            }
            //获取分享链接
            if (audioFile.getUploadCloudStatus() == 1 && !TextUtils.isEmpty(audioFile.getServerFileId())) {
                // An uploaded file with a server id asks the presenter for a share link, and the
                // answer comes back through onGetVoiceShareUrl. A queued file only gets a wait
                // toast. A file with no local path is refused. Any other file is offered
                // upload-then-share.
                mPresenter.getVoiceShareUrl(audioFile.getServerFileId(), audioFile.getTitle());
            } else if (DBUploadQueneUtil.checkRepetitionSubmit(audioFile.getAudioId())) {
                showToast("该音频正在上传中，请稍等片刻后再发起分享");
            } else if (TextUtils.isEmpty(audioFile.getFileLocalPath())) {
                showToast("文件异常");
            } else {
                showUploadAndShareDialog(audioFile);
            }
        } else if (id == R.id.ll_container_bottom_switch) {
            if (!UserSession.isLogin()) {
                //请先登录
                ActivityFinishHelper.startLoginActivity(this);
                return;
            }
            if (audioFile == null) {
                recordId = MusicServiceUtils.getRecordId();
                audioFile = DBAudioFileUtils.queryAudioFileByRecordId(recordId);
            }
            if (audioFile == null) {
                showToast("文件不存在");
                return;
            }
            // A switch-text status of 4 opens the result screen with the server file id and order
            // id. Every other status opens the convert screen for this file.
            if (audioFile.getSwitchTextStatus() == 4) {
                ActivityFinishHelper.startSwitchResultActivity(this, audioFile.getServerFileId(), audioFile.getSwitchTextOrderId());
            } else {
                ActivityFinishHelper.startSwitchTextActivity(this, audioFile);
            }
            MobclickAgent.onEvent(mActivity, "player_switch");
        }
    }

    private void renameAudio() {
        String newTitle = editTitlePopup.getEditTextContent();
        // An empty title is rejected and leaves the popup open so it can be edited again.
        if (TextUtils.isEmpty(newTitle)) {
            showToast("录音名字不能为空");
            return;
        }
        editTitlePopup.dismiss();
        tvTitle.setText(newTitle);
        // The new title is saved to the database, then a refresh event for the file list is
        // posted, then the service's title is updated.
        DBAudioFileUtils.updataTitle(recordId, newTitle);
        //刷新文件列表
        EventBus.getInstance().post(new UpdataAudioFileListEvent(false));

        MusicServiceUtils.updateTitle(recordId, newTitle);

        //刷新底部提示栏
        if (MusicServiceUtils.getRecordId() != null && MusicServiceUtils.getRecordId() != -1 && MusicServiceUtils.getRecordId().equals(recordId)) {
            // Posts the bottom-bar refresh only when the service's current record is the renamed
            // one, skipping a null id or -1.
            EventBus.getInstance().post(new BottomPlaybarEvent(2));
        }

    }

    public final void showEditTitlePopup() {
        if (editTitlePopup == null) {
            editTitlePopup = new NavEditTextPopup(mActivity);
            editTitlePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Prefills the popup with currentAudio's title, which the rename above does not update.
        editTitlePopup.setEditTextContent(currentAudio.getTitle());
        editTitlePopup.setOnRightClickListener(() -> {
            renameAudio();
        });
        editTitlePopup.showPopup(vTopLine);
    }

    public final void showPlayQueuePopup() {
        // The queue is fetched from the service on every open, so the popup lists the queue as it
        // is now, not as it was at creation.
        playQueue = MusicServiceUtils.getPlayQueue();
        if (playQueuePopup == null) {
            playQueuePopup = new PlayQueueListPopup(mActivity, playQueue);
            playQueuePopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        playQueuePopup.setData(playQueue);
        playQueuePopup.showPopupWindow();
    }

    public final void showPlaySpeedPopup() {
        if (playSpeedPopup == null) {
            playSpeedPopup = new PlaySpeedPopup(mActivity);
            playSpeedPopup.setPopupGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        }
        // Opens the speed options with the current code preselected. The choice comes back through
        // onSpeedSelected.
        playSpeedPopup.showWithSpeed(playSpeed);
    }

    @Override
    public void onExportComplete(String destPath) {
        // An empty destination path opens the export folder dialog, and any other path is opened
        // directly with FileOpenUtils.
        if (TextUtils.isEmpty(destPath)) {
            showExportDialog();
        } else {
            FileOpenUtils.openFile(mActivity, destPath);
        }
    }

    public final void showUploadDialog(AudioFileBean bean) {
        if (uploadDialog == null) {
            uploadDialog = new ConfirmDialog(mActivity, getString(R.string.dialog_content_upload), null, "确定");
        }
        // The listener is reset on each show so that the confirm button uploads the bean passed
        // this time, not the first one.
        uploadDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                uploadDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                uploadDialog.dismiss();
                mPresenter.uploadAudio(bean);
            }
        });
        uploadDialog.show();
    }

    /**
     * Reuses one controller and only swaps its text, and onDestroy disposes that controller's
     * pending request.
     */
    public final void showVipDialog(String content) {
        if (vipController == null)
            vipController = new ExperienceVipController(mActivity, content);
        else vipController.setContent(content);
        vipController.show();
    }

    public final void startWave() {
        // Draws the current audio session on svWave with the renderers built in initRenderers. It
        // relies on visualizerManager.init having returned 0 first.
        visualizerManager.start(svWave, renderers);
    }

    public final void refreshPlayModeIcon() {
        // Redraws the play-mode icon from the stored mode. The false flag leaves the mode
        // unchanged, while the click handler passes true.
        PlayModeUtils.updatePlayMode(ivPlayOrder, false);
    }

    public void updatePlayState(boolean playing) {
        //更新播放图标状态
        if (playing)
            ivPlayOrPause.setImageResource(R.mipmap.play_pause);
        else ivPlayOrPause.setImageResource(R.mipmap.play_play);
    }

    public final void showSharePopup(final String title, final String content, final String shareUrl) {
        if (sharePopup == null) {
            sharePopup = new SharePopup(mActivity);
            sharePopup.setPopupGravity(Gravity.BOTTOM);
        }
        // Every share target follows the same steps: dismiss the popup, share the web link with
        // the same icon and title, log an analytics event, and count one share for the user
        // through recordShare.
        sharePopup.setOnShareClickListener(new SharePopup.OnShareClickListener() {
            @Override
            public void clickShareSina() {
                sharePopup.dismiss();
                // Weibo gets its own text built from the title with the link prompt, while the
                // other targets use the content returned by the server.
                String sinaContent = "我分享了一条录音《" + title + "》，快来听听吧！播放请戳链接->>";
                ShareUtils.shareWeb(mActivity, R.mipmap.icon_share_128, title, sinaContent, shareUrl, SHARE_MEDIA.SINA);
                MobclickAgent.onEvent(mActivity, "share_file_sina");
                UserSession.recordShare();
            }

            @Override
            public void clickShareQQ() {
                sharePopup.dismiss();
                ShareUtils.shareWeb(mActivity, R.mipmap.icon_share_128, title, content, shareUrl, SHARE_MEDIA.QQ);
                MobclickAgent.onEvent(mActivity, "share_file_qq");
                UserSession.recordShare();
            }

            @Override
            public void clickShareQQzoom() {
                sharePopup.dismiss();
                ShareUtils.shareWeb(mActivity, R.mipmap.icon_share_128, title, content, shareUrl, SHARE_MEDIA.QZONE);
                MobclickAgent.onEvent(mActivity, "share_file_qzone");
                UserSession.recordShare();
            }

            @Override
            public void clickShareWx() {
                sharePopup.dismiss();
                ShareUtils.shareWeb(mActivity, R.mipmap.icon_share_128, title, content, shareUrl, SHARE_MEDIA.WEIXIN);
                MobclickAgent.onEvent(mActivity, "share_file_wx");
                UserSession.recordShare();
            }

            @Override
            public void clickShareWxCircle() {
                sharePopup.dismiss();
                ShareUtils.shareWeb(mActivity, R.mipmap.icon_share_128, title, content, shareUrl, SHARE_MEDIA.WEIXIN_CIRCLE);
                MobclickAgent.onEvent(mActivity, "share_file_wxcircle");
                UserSession.recordShare();
            }

            @Override
            public void clickShareDing() {
                sharePopup.dismiss();
                ShareUtils.shareWeb(mActivity, R.mipmap.icon_share_128, title, content, shareUrl, SHARE_MEDIA.DINGTALK);
                MobclickAgent.onEvent(mActivity, "share_file_ding");
                UserSession.recordShare();
            }
        });
        sharePopup.showPopupWindow();
    }

    public final void showExportAuidoPopup(AudioFileBean bean) {
        // The popup is built with the first bean and gets later beans through resetData. Its
        // listener is set again on every show.
        if (exportAuidoPopup == null) {
            exportAuidoPopup = new ExportAuidoPopup(mActivity, bean, AppConfig2.MUSIC_DISPLAY_PATH);
            exportAuidoPopup.setPopupGravity(Gravity.BOTTOM);
        } else {
            exportAuidoPopup.resetData(bean);
        }
        // A chosen export option is passed on to the presenter as exportAudio(id, bean), and the
        // result returns through onExportComplete.
        exportAuidoPopup.setOnExportPopupClickListener((id, bean1) -> {
            onExportClick(id, bean1);
        });
        exportAuidoPopup.showPopupWindow();
    }

    /**
     * 展示分享和上传提示窗口
     *
     * @param bean
     */
    public final void showUploadAndShareDialog(AudioFileBean bean) {
        if (uploadShareDialog == null) {
            uploadShareDialog = new ConfirmDialog(mActivity,
                    mActivity.getResources().getString(R.string.dialog_content_share_upload), null, "确认");
        }
        // The listener is set again on each show so that the confirm button acts on the bean
        // passed this time.
        uploadShareDialog.setOnDialogClickListener(new ConfirmDialog.ButtonClickListener() {
            @Override
            public void leftBtn() {
                uploadShareDialog.dismiss();
            }

            @Override
            public void rightBtn() {
                uploadShareDialog.dismiss();
                // The cloud-space check runs again after confirming. Without space, users with VIP
                // rights get a toast and others get the VIP dialog. Only when space is enough does
                // the presenter upload the file and share it.
                if (UserSession.hasVipRights() && !UserSession.hasEnoughCloudSpace(bean.getFileSize())) {
                    showToast(mActivity.getResources().getString(R.string.toast_cloud_not_enough));
                } else if (!UserSession.hasVipRights() && !UserSession.hasEnoughCloudSpace(bean.getFileSize())) {
                    //不是VIP
                    showVipDialog(getString(R.string.dialog_content_vip_hit2));
                } else {
                    mPresenter.uploadAndShare(bean);
                }
            }
        });
        uploadShareDialog.show();
    }

}
