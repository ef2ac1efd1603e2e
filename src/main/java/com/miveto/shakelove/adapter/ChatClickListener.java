/*
 * Starts a chat with the author of a show when its message button is tapped. The author's id,
 * nickname and avatar go in as plain extras. A ChannelShowData built from the same show goes in as
 * a Serializable under "simple_channel_show", so the chat screen receives both the partner and a
 * summary of the post.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.ui.chat.ChannelShowData;
import com.miveto.shakelove.ui.chat.ChatActivity;

class ChatClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Context context;
				private final Show show;
				ChatClickListener(ShowViewHolder holder, Context context, Show show){
					this.holder = holder;
					this.context = context;
					this.show = show;
				}

                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(context, ChatActivity.class);
                  	intent.putExtra("recv_id", show.uid); // 对方id
                  	intent.putExtra("name", show.nickname); // 对方昵称
                  	intent.putExtra("avatar", show.avatar); 
                  	
                  	ChannelShowData data = ChannelShowData.fromShow(show);
                  	Bundle extras = new Bundle();
                  	extras.putSerializable("simple_channel_show", data);
                  	// `putExtras` merges the bundle into the extras already set above instead of
                  	// replacing them.
                  	intent.putExtras(extras);
                 	context.startActivity(intent);
                }
            };
