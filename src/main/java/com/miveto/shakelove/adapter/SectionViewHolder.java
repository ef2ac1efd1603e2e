/*
 * Holds a discover section's title and "more" views. Each bind sets the topic title and attaches a
 * new SectionMoreClickListener.
 */
package com.miveto.shakelove.adapter;

import android.view.View;
import android.widget.TextView;

import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Topic;

class SectionViewHolder {
    final DiscoverAdapter adapter;
    private TextView title;
    private TextView moreButton;

    public SectionViewHolder(DiscoverAdapter adapter, View view) {
        this.adapter = adapter;
        title = (TextView) view.findViewById(R.id.tv_section_title);
        moreButton = (TextView) view.findViewById(R.id.tv_section_more);
    }

    /**
     * The listener is replaced on every bind, so a recycled header opens the topic it now shows.
     */
    protected void bind(Topic topic) {
        title.setText(topic.title);
        moreButton.setOnClickListener(new SectionMoreClickListener(this, topic));
    }
}
