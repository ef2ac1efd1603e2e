/*
 * Adapter that lists Channel objects as item_channel rows and can drop a channel by id. getView
 * reuses views through a ChannelRowViewHolder kept in the row tag and sets the title and intro. It
 * picks a type badge from the channel type and the application's night-mode flag. removeChannel
 * edits the inherited list and then refreshes the view.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.Channel;

import java.util.List;

/**
 * 频道列表数据适配器
 */
public class ChannelListAdapter extends BaseListAdapter<Channel> {

    /**
     * Application singleton captured once in the constructor and read on each getView for the
     * night-mode check.
     */
    private MfApplication application;

    public ChannelListAdapter(Context context, List<Channel> channels) {
        super(context, channels);
        application = MfApplication.getInstance();
    }

    /**
     * Removes the first entry whose id equals the given channel's id. The break ends the for-each
     * right after removal, which keeps the iterator from throwing ConcurrentModificationException.
     * The list is refreshed even when no id matches.
     */
    public void removeChannel(Channel channel) {
        for (Channel c : list) {
            if (channel.id == c.id) {
                list.remove(c);
                break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Channel channel = getItem(position);
        ChannelRowViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_channel, parent, false);
            holder = new ChannelRowViewHolder(this);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_icon);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.intro = (TextView) convertView.findViewById(R.id.tv_intro);
            holder.typeIcon = (ImageView) convertView.findViewById(R.id.img_type_icon);
            convertView.setTag(holder);
        } else {
            holder = (ChannelRowViewHolder) convertView.getTag();
        }
        holder.title.setText(channel.title);
        holder.intro.setText(channel.intro);

        // Types 1 to 4 map to the channel_cate_txt, img, audio and vote drawables, with the _night
        // variants in night mode. Other types set no badge, so a recycled row keeps its old one.
        if (application.isNightMode()) {
            switch (channel.type) {
                case 1:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_txt_night);
                    break;
                case 2:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_img_night);
                    break;
                case 3:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_audio_night);
                    break;
                case 4:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_vote_night);
                    break;
            }
        } else {
            switch (channel.type) {
                case 1:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_txt);
                    break;
                case 2:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_img);
                    break;
                case 3:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_audio);
                    break;
                case 4:
                    holder.typeIcon.setImageResource(R.drawable.channel_cate_vote);
                    break;
            }
        }
        return convertView;
    }
}
