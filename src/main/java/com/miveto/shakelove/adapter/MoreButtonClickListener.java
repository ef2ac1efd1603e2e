/*
 * Opens an action sheet with three report reasons for a show. Taps on its items go to the holder's
 * reportListener, which maps indexes 0 to 2 to the order of the strings passed to `addItems` here.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ActionSheet;

class MoreButtonClickListener implements View.OnClickListener {

				final ShowViewHolder holder;
				private final Context context;

				MoreButtonClickListener(ShowViewHolder holder, Context context) {
					this.holder = holder;
					this.context = context;
				}

                @Override
                public void onClick(View v) {
                    // The theme is set on the context before the ActionSheet is constructed, so
                    // the sheet is built under ActionSheetStyleIOS7; this changes the context's
                    // theme, not only the sheet's.
                    context.setTheme(R.style.ActionSheetStyleIOS7);
                    ActionSheet actionSheet = new ActionSheet(context);
                    actionSheet.setCancelTitle("取消");
                    actionSheet.addItems("举报：广告、色情内容", "举报：与本频道主题不相关", "举报：其他");
                    actionSheet.setItemListener(holder.reportListener);
                    actionSheet.setCancelable(true);
                    actionSheet.show();
                }
            };
