/*
 * Lists audio files found under the external storage root and lets the user narrow the list by
 * name and pick one as background music. The presenter scans the root and hands the files to
 * showLocalAudios, which stores them as allMusicFiles and shows them. Typing in the search box
 * shows a filtered list, and clearing the box brings the full list back. The import button on a
 * row posts a BgmusicSelectEvent with the file's path and name, then a FinishActyEvent for
 * "BgmusicListActivity", and finishes this screen. The adapter's media player is paused in onPause
 * and released in onDestroy.
 */
package cn.misatix.string2audio.ui.activity;

import app.util.StatusBarUtils;

import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import com.cytatec.videototext.record.asr.R;

import app.contract3.LocalAudioContract;

import bus.EventBus;

import app.tts2.LocalAudioPresenterImpl;

import cn.daltaro.zldkj.voice2textbaselibrary.base.activity.BaseActivity;
import cn.daltaro.zldkj.voice2textbaselibrary.core.bean.main.LocalAudioFileBean;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.other.FinishActyEvent;
import cn.daltaro.zldkj.voice2textbaselibrary.core.event.tts.BgmusicSelectEvent;
import cn.misatix.string2audio.ui.adapter.LocalBgmusicAdapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.xw.repo.XEditText;

import java.util.ArrayList;
import java.util.List;

public class LocalBgmusicActivity extends BaseActivity<LocalAudioPresenterImpl> implements LocalAudioContract.LocalAudioView, View.OnClickListener {

    public ImageView backButton;
    public XEditText searchEdit;
    public RecyclerView bgmusicList;
    public LocalBgmusicAdapter bgmusicAdapter;
    /**
     * Empty until showLocalAudios replaces it, so a search typed before the scan ends shows
     * nothing.
     */
    public List<LocalAudioFileBean> allMusicFiles = new ArrayList<>();
    public List<LocalAudioFileBean> filteredMusicFiles = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_music_list;
    }

    @Override
    public void initEventAndData() {
        List<String> filePaths = new ArrayList<>();
        filePaths.add(Environment.getExternalStorageDirectory().getPath());
        String path = Environment.getExternalStorageDirectory().getPath();
        // The scan starts from the single root path, and its files come back through
        // showLocalAudios.
        mPresenter.loadLocalAudioFiles(this, true, filePaths);
    }

    @Override
    public void initToolbar() {
        StatusBarUtils.setStatusBarTransparent(this);
        changStatusDark(true);
        initView();
    }

    public final void initView() {
        backButton = findViewById(R.id.iv_navigation_bar_left);
        searchEdit = findViewById(R.id.ed_search);
        bgmusicList = findViewById(R.id.rv_bgmusic);
        backButton.setOnClickListener(this);
        findViewById(R.id.ll_container).setOnClickListener(this);

        bgmusicList.setLayoutManager(new LinearLayoutManager(this));
        bgmusicAdapter = new LocalBgmusicAdapter();
        bgmusicList.setAdapter(bgmusicAdapter);

        bgmusicAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter adapter, @NonNull View view, int position) {
                // The keyboard is hidden on any child click, not only on the import button.
                hideSoftInput(LocalBgmusicActivity.this.searchEdit);
                // The item is read from the adapter, so position refers to the list shown now,
                // whether filtered or full.
                LocalAudioFileBean fileBean = (LocalAudioFileBean) adapter.getItem(position);
                if (view.getId() == R.id.tv_btn_import) {
                    EventBus.getInstance().post(new BgmusicSelectEvent(fileBean.getPath(), fileBean.getName()));
                    EventBus.getInstance().post(new FinishActyEvent("BgmusicListActivity"));
                    finish();
                }
            }
        });

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Whitespace-only input counts as empty and restores the full list. Other input is
                // matched untrimmed, so " rain" only matches names that contain a space before
                // "rain".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    LocalBgmusicActivity.this.bgmusicAdapter.setNewInstance(LocalBgmusicActivity.this.allMusicFiles);
                    return;
                }
                LocalBgmusicActivity.this.filteredMusicFiles = LocalBgmusicActivity.this.filterMusic(s.toString());
                LocalBgmusicActivity.this.bgmusicAdapter.setNewInstance(LocalBgmusicActivity.this.filteredMusicFiles);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Hides the keyboard once the field loses focus.
                if (!hasFocus) {
                    LocalBgmusicActivity.this.hideSoftInput(LocalBgmusicActivity.this.searchEdit);
                }
            }
        });
    }

    /**
     * Replaces filteredMusicFiles with a new list and fills it. The returned list is that new
     * instance, so a later call never clears the list the adapter shows. The match is a
     * case-sensitive substring: "Rain" does not match "rain.mp3".
     */
    public final List<LocalAudioFileBean> filterMusic(String keyword) {
        filteredMusicFiles = new ArrayList<>();
        // Reads allMusicFiles, so each search runs against the whole scan and never against an
        // earlier filtered list.
        for (LocalAudioFileBean bean : allMusicFiles) {
            if (bean.getName().contains(keyword)) {
                filteredMusicFiles.add(bean);
            }
        }
        return filteredMusicFiles;
    }

    @Override
    public void inject() {
        if (mPresenter == null) {
            mPresenter = new LocalAudioPresenterImpl();
        }

    }

    @Override
    public void showLocalAudios(List<LocalAudioFileBean> data) {
        // Kept as the list that filterMusic searches and that an empty search restores.
        this.allMusicFiles = data;
        StringBuilder sb = new StringBuilder();
        sb.append("data.size():");
        sb.append(data.size());
        bgmusicAdapter.setNewInstance(data);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_navigation_bar_left) {
            this.finish();
        } else if (v.getId() == R.id.ll_container) {
            // A tap on the empty container area dismisses the keyboard.
            hideSoftInput(this.searchEdit);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bgmusicAdapter.releaeMediaPlayer();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops a preview when the screen leaves the foreground. The player itself is
        // released only in onDestroy.
        bgmusicAdapter.pauseMediaPlayer();
    }
}
