/*
 * Opens RecommendChannelActivity for one topic when a section's "more" control is tapped, starting
 * it from the DiscoverAdapter's context.
 */
package com.miveto.shakelove.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.miveto.shakelove.model.Topic;
import com.miveto.shakelove.ui.activity.RecommendChannelActivity;

class SectionMoreClickListener implements View.OnClickListener {
    final SectionViewHolder sectionHolder;
    private final Topic section;

    SectionMoreClickListener(SectionViewHolder sectionHolder, Topic section) {
        this.sectionHolder = sectionHolder;
        this.section = section;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(sectionHolder.adapter.context, RecommendChannelActivity.class);
        Bundle extras = new Bundle();
        // The Topic travels as a Serializable extra under "recommend_cate", and the receiving
        // activity must read the same key.
        extras.putSerializable("recommend_cate", section);
        intent.putExtras(extras);
        sectionHolder.adapter.context.startActivity(intent);
    }
}
