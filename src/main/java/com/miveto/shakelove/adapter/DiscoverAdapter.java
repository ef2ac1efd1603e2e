/*
 * Adapter that mixes topic section titles and channel rows in one list, picking layout and holder
 * by each TopicEntry's isTopic flag. getView inflates either layout_discover_section_title with a
 * SectionViewHolder or item_channel with a ChannelItemViewHolder, and stores the holder as the
 * view's tag. On reuse it casts the tag back and rebinds the topic or channel.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.miveto.shakelove.R;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.TopicEntry;

import java.util.List;

/**
 * 发现界面的适配容器
 * <p/>
 * 由于是频道列表与话题混在一个ListView中，必须处理ListView的复用问题。
 */
public class DiscoverAdapter extends BaseListAdapter<TopicEntry> {
    /**
     * Entries with isTopic set are section titles and carry a topic; all others are channel rows
     * and carry a channel.
     */
    public DiscoverAdapter(Context ctx, List<TopicEntry> entries) {
        super(ctx, entries);
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep section title views and channel row views in separate recycling
        // pools, so a recycled view's tag holds the holder its type expects.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Topic entries map to type 0 and channel entries to type 1; getView branches on the same
        // numbers.
        return getItem(position).isTopic ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicEntry topicEntry = getItem(position);
        int viewType = getItemViewType(position);
        if (convertView == null) {
            if (viewType == 0) {
                convertView = inflater.inflate(R.layout.layout_discover_section_title, parent, false);
                SectionViewHolder headerViewHolder = new SectionViewHolder(this, convertView);
                headerViewHolder.bind(topicEntry.topic);
                convertView.setTag(headerViewHolder);
            } else {
                convertView = inflater.inflate(R.layout.item_channel, parent, false);
                ChannelItemViewHolder itemViewHolder = new ChannelItemViewHolder(this, convertView);
                itemViewHolder.bind(topicEntry.channel);
                convertView.setTag(itemViewHolder);
            }
        } else {
            if (viewType == 0) {
                SectionViewHolder headerViewHolder = (SectionViewHolder) convertView.getTag();
                headerViewHolder.bind(topicEntry.topic);
            } else {
                ChannelItemViewHolder itemViewHolder = (ChannelItemViewHolder) convertView.getTag();
                itemViewHolder.bind(topicEntry.channel);
            }
        }
        return convertView;
    }
}
