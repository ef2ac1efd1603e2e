package com.miveto.shakelove.common;

import com.miveto.shakelove.adapter.ChannelShowAdapter;

/**
 * 列表里语音消息共用的播放器：记住当前地址，状态变化时刷新列表。
 * 状态：0 空闲，1 加载中，2 播放中。
 */
public class AudioPlayer extends AudioPlayer2 implements PlaybackListener {

    private int state;
    private String currentUrl;
    private ChannelShowAdapter adapter;

    public AudioPlayer() {
        setListener(this);
    }

    public void setAdapter(ChannelShowAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void play(String url) {
        currentUrl = url;
        setState(1);
        super.play(url);
    }

    @Override
    public int getState() {
        return state;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    @Override
    public void onPrepared() {
        setState(2);
    }

    /** 播完或出错 (没有 OnErrorListener 时 MediaPlayer 也回调完成) */
    @Override
    public void onCompletion() {
        currentUrl = null;
        setState(0);
    }

    private void setState(int state) {
        this.state = state;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
