/*
 * Opens the author's profile from a tap on the nickname, in the same way AvatarClickListener does
 * for the avatar, with `show.uid` as the "uid" extra.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class NameClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Context context;
				private final Show show;
				NameClickListener(ShowViewHolder holder, Context context, Show show){
					this.holder = holder;
					this.context = context;
					this.show = show;
				}

                @Override
                public void onClick(View v) {
                	Intent intent = new Intent(context, ProfileActivity.class);
        			// Keep this key in step with AvatarClickListener so both taps reach the same
        			// profile.
        			intent.putExtra("uid", show.uid);

        			context.startActivity(intent);
                }
            };
