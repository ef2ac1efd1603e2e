/*
 * Opens the destination of a tapped discover card by its type. Type 1 opens the card's channel by
 * id and type, type 2 starts the task square screen, and type 3 opens a web page whose url is the
 * card's text. Other types do nothing.
 */
package com.miveto.shakelove.adapter;

import android.content.Intent;
import android.view.View;

import com.miveto.shakelove.common.ActivityRouter;
import com.miveto.shakelove.model.CardItem;
import com.miveto.shakelove.ui.activity.CommonWebActivity;
import com.miveto.shakelove.ui.task.TaskSquareActivity;

class DiscoverClickListener implements View.OnClickListener {
	final DiscoverViewpagerAdapter adapter;
	private final CardItem item;

	DiscoverClickListener(DiscoverViewpagerAdapter adapter, CardItem item) {
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		switch (item.type) {
		case 1:
			ActivityRouter.openChannel(adapter.context, item.channel.id, item.channel.type);
			break;

		case 2:
			adapter.context.startActivity(new Intent(adapter.context, TaskSquareActivity.class));
			break;
		case 3:
			Intent intent = new Intent(adapter.context, CommonWebActivity.class);
			intent.putExtra("key_url", item.text);
			adapter.context.startActivity(intent);
		default:
			break;
		}

	}

}
