package com.miveto.shakelove.ui.task;

import android.view.View;
import android.widget.AdapterView;

import com.miveto.shakelove.widget.LoadingDialog;
import com.offerwall.OfferWall;

/**
 * A tap on an offer starts its install on the offer wall, which reports the finished install to the
 * zone's taskHandler; the handler reads the ad id, package and amount set here.
 */
class NewTryItemClickListener implements AdapterView.OnItemClickListener {
	
	final TaskNewTryActivity activity;
	
	NewTryItemClickListener(TaskNewTryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OfferWall.Offer offer = (OfferWall.Offer) parent.getItemAtPosition(position);
		activity.adId = offer.id;
		activity.lastPackage = offer.packageName;
		activity.amount = offer.amount;
		activity.app.pendingAdType = 0;
		activity.progressDialog = new LoadingDialog(activity, "");
		activity.progressDialog.show();
		OfferWall.install(offer, TaskNewTryActivity.taskHandler);
	}
}
