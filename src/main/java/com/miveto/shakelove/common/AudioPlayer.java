/*
 * Tracks playback for one list. play records the URL and asks the shared PlayerService to start
 * it, and the service's broadcasts then move the state forward, with each change redrawing the
 * adapter. setAdapter must be called first, because it supplies the context that play uses to
 * start the service and registers the receiver; release undoes that registration.
 */
package com.miveto.shakelove.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.miveto.shakelove.adapter.ChannelShowAdapter;
import com.miveto.shakelove.service.PlayerService;

/**
 * 列表里语音消息共用的播放器：经 PlayerService 播放，按它的广播 (key_play_event 100 开始播放，101 播完)
 * 记状态，记住当前地址，状态变化时刷新列表。状态：0 空闲，1 加载中，2 播放中。
 */
public class AudioPlayer extends BroadcastReceiver {

    private int state;
    private String currentUrl;
    private ChannelShowAdapter adapter;
    private Context context;

    public void setAdapter(ChannelShowAdapter adapter) {
        this.adapter = adapter;
        if (context == null) {
            // The application context outlives any single screen, so the receiver is registered
            // only once and stays registered until release.
            context = adapter.context.getApplicationContext();
            context.registerReceiver(this, new IntentFilter("playservice.action.playevent"));
        }
    }

    public void play(String url) {
        currentUrl = url;
        setState(1);
        context.startService(new Intent(context, PlayerService.class).setAction("playservice.action.play")
                .putExtra("key_voice", url));
    }

    public int getState() {
        return state;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /** 停止自己的播放 (别的列表的播放不动)，不再跟随服务的广播 */
    public void release() {
        if (context != null) {
            context.unregisterReceiver(this);
            // A stop is sent only while this player still has a URL, that is after play and before
            // a 101 event.
            if (currentUrl != null) {
                context.startService(new Intent(context, PlayerService.class).setAction("playservice.action.stop"));
            }
            context = null;
        }
    }

    /** 播完或出错 (没有 OnErrorListener 时 MediaPlayer 也回调完成) 都是 101；空闲时的广播来自别的列表 */
    @Override
    public void onReceive(Context context, Intent intent) {
        int event = intent.getIntExtra("key_play_event", -1);
        if (currentUrl == null) {
            return;
        }
        if (event == 100) {
            setState(2);
        } else if (event == 101) {
            currentUrl = null;
            setState(0);
        }
    }

    private void setState(int state) {
        this.state = state;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
