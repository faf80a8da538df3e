/*
 * Binds a music service when initEventAndData runs, and acts as its own ServiceConnection, so
 * musicService is set on connect and cleared on disconnect. onDestroy unbinds with the stored
 * token after the base teardown.
 */
package cn.daltaro.zldkj.voice2textbaselibrary.base.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import player.MusicService;

import base.RxPresenter;

import music.MusicServiceUtils;

/**
 * 带音乐服务的 BaseActivity
 */
public abstract class BaseMusicActivity<T extends RxPresenter> extends BaseActivity<T> implements ServiceConnection {
    public MusicService musicService;
    public MusicServiceUtils.ServiceToken musicServiceToken;

    @Override
    public void initEventAndData() {
        musicServiceToken = MusicServiceUtils.bindToService(this, this);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // musicService stays null until the connection arrives, so callers must check it first.
        musicService = MusicService.MusicServiceStub.asInterface(service);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        musicService = null;
    }

    /**
     * Each call replaces the token; onDestroy unbinds only the latest one.
     */
    public void bindMusicService(){
        musicServiceToken = MusicServiceUtils.bindToService(this, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (musicServiceToken != null) {
            MusicServiceUtils.unbindFromService(musicServiceToken);
            musicServiceToken = null;
        }
    }
}
