/*
 * Forwards action-sheet taps on GoodnightActivity to its report method. The order of items in the
 * sheet decides which value report receives, and a fourth item would need its own case here.
 */
package com.miveto.shakelove.ui.activity;

import com.miveto.shakelove.widget.ActionSheetItemListener;

class GoodnightReportMenuListener implements ActionSheetItemListener {

    final GoodnightActivity activity;

    GoodnightReportMenuListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int which) {
        // Item indexes 0, 1 and 2 are passed straight to report(); any other index is ignored.
        switch (which) {
            case 0:
                activity.report(0);
                break;
            case 1:
                activity.report(1);
                break;
            case 2:
                activity.report(2);
                break;
        }
    }
}
