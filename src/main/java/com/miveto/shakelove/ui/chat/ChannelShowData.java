/*
 * Serializable snapshot of a Show's id, channelId and content, small enough to pass in an Intent
 * as the simple_channel_show extra for ChatActivity.
 */
package com.miveto.shakelove.ui.chat;

import com.miveto.shakelove.model.Show;

import java.io.Serializable;

/**
 * 从频道里的一条 show 发起聊天时带给 ChatActivity 的简要信息。
 */
public class ChannelShowData implements Serializable {
	public int id;
	public int channelId;
	public String content;

	public static ChannelShowData fromShow(Show show) {
		ChannelShowData data = new ChannelShowData();
		data.id = show.id;
		data.channelId = show.channelId;
		data.content = show.content;
		return data;
	}
}
