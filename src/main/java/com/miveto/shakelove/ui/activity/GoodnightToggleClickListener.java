/*
 * Toggles the detail layout on click, records the new state in detailHidden and calls the
 * activity's hook for hidden or shown.
 */
package com.miveto.shakelove.ui.activity;

import android.view.View;

class GoodnightToggleClickListener implements View.OnClickListener {

    final GoodnightActivity activity;

    GoodnightToggleClickListener(GoodnightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // isShown also returns false when an ancestor view is hidden, so in that case this branch
        // shows the layout.
        if (activity.detailLayout.isShown()) {
            activity.detailLayout.setVisibility(View.GONE);
            activity.detailHidden = true;
            activity.onDetailHidden();
        } else {
            activity.detailLayout.setVisibility(View.VISIBLE);
            activity.detailHidden = false;
            activity.onDetailShown();
        }
    }
}
