package com.miveto.shakelove.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.model.Message2;
import com.miveto.shakelove.ui.activity.ProfileActivity;

class AvatarClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Context context;
				private final Message2 show;
				AvatarClickListener(ShowViewHolder holder, Context context, Message2 show){
					this.holder = holder;
					this.context = context;
					this.show = show;
				}

                @Override
                public void onClick(View v) {
                	// Opens the author's profile with the uid of the show captured at bind.
                	// NameClickListener does the same, so keep both in step.
                	Intent intent = new Intent(context, ProfileActivity.class);
        			intent.putExtra("uid", show.uid);

        			context.startActivity(intent);
                }
            };
