/*
 * Opens an action sheet with three report reasons and a cancel entry; the chosen item is handled
 * by the activity's reportItemListener.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

import com.miveto.shakelove.R;
import com.miveto.shakelove.widget.ActionSheet;

class GoodnightReportClickListener implements View.OnClickListener {

    final GoodnightActivity activity;

    GoodnightReportClickListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The action-sheet style becomes the activity's theme before the sheet is created from
        // that activity.
        activity.setTheme(R.style.ActionSheetStyleIOS7);
        ActionSheet menu = new ActionSheet(activity);
        menu.setCancelTitle("取消");
        menu.addItems("举报：广告、色情内容", "举报：骚扰谩骂诽谤", "举报：恶作剧");
        menu.setItemListener(activity.reportItemListener);
        menu.setCancelable(true);
        menu.show();
    }
}
