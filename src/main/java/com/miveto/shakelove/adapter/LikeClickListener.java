/*
 * Toggles a show's like state optimistically: the count, flag and icon change on the tap itself.
 * One love_show request is then sent for both directions.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;

import com.miveto.shakelove.model.Show;

class LikeClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Show show;
				private final Context context;
				private final String apiBaseUrl;
				LikeClickListener(ShowViewHolder holder, Show show, Context context, String apiBaseUrl) {
					this.holder = holder;
					this.show = show;
					this.context = context;
					this.apiBaseUrl = apiBaseUrl;
				}

                @Override
                public void onClick(View v) {

                    // The Show fields change as well as the views, so a later bind of the same
                    // Show shows the new state. For example, responds 5 with responded true
                    // becomes 4 and false.
                    if (show.responded) {
                        show.responds--;
                        holder.lovesView.setText(show.responds + "");
                        show.responded = false;
                        holder.setLiked(false);
                    } else {
                        show.responds++;
                        holder.lovesView.setText(show.responds + "");
                        show.responded = true;
                        holder.setLiked(true);
                    }

                    holder.sendLoveRequest(context, apiBaseUrl, show.id);
                }
            };
