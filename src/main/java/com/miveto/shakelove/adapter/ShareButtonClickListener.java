/*
 * Records a show_share analytics event and opens a ShareSheet whose choices go to the holder's
 * shareListener. As with the report sheet, the context theme is switched to ActionSheetStyleIOS7
 * before the sheet is constructed.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ShareSheet;
import com.umeng.analytics.MobclickAgent;

class ShareButtonClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Context context;

				ShareButtonClickListener(ShowViewHolder holder, Context context){
					this.holder = holder;
					this.context = context;
				}

                @Override
                public void onClick(View v) {
                    // Logged when the sheet opens, even if the user then cancels; each chosen
                    // target logs its own event in ShareOptionListener.
                    MobclickAgent.onEvent(context, "show_share");

                    context.setTheme(R.style.ActionSheetStyleIOS7);

                    ShareSheet shareSheet = new ShareSheet(context);
                    shareSheet.setCancelTitle("取消");
                    shareSheet.setShareListener(holder.shareListener);
                    shareSheet.setCancelable(true);
                    shareSheet.show();
                }
            };
