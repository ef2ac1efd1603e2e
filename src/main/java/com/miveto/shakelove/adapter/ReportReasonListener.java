/*
 * Passes the index of the chosen report reason to `ShowViewHolder.reportShow`. Indexes 0 to 2
 * follow the order of the items added in MoreButtonClickListener; any other index does nothing.
 */
package com.miveto.shakelove.adapter;

import com.miveto.shakelove.widget.ActionSheetItemListener;

class ReportReasonListener implements ActionSheetItemListener {

				final ShowViewHolder holder;

				ReportReasonListener(ShowViewHolder holder) {
					super();
					this.holder = holder;
				}

                @Override
                public void onItemClick(int index) {
                    switch (index) {
                        case 0:
                        	holder.reportShow(0);
                            break;
                        case 1:
                        	holder.reportShow(1);
                            break;
                        case 2:
                        	holder.reportShow(2);
                            break;

                    }
                }
            };
