/*
 * Routes a tap on a show's channel title to `ActivityRouter.openChannel`. It passes the channel id
 * and the show type held by the Show that the listener captured when the row was bound.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;

import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.common.ActivityRouter;

class ChannelTitleClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Context context;
				private final Show show;

				ChannelTitleClickListener(ShowViewHolder holder, Context context, Show show){
					this.holder = holder;
					this.context = context;
					this.show = show;
				}

                @Override
                public void onClick(View v) {
                	ActivityRouter.openChannel(context, show.channelId, show.type);
                }
            };
