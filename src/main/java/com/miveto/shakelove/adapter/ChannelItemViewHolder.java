/*
 * Holds the views of one channel row in the discover list and fills them from a Channel. Bind sets
 * the title and intro text, then picks a category badge from channel type 1 to 4, using the night
 * variant when the application reports night mode.
 */
package com.miveto.shakelove.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.miveto.shakelove.MfApplication;
import com.miveto.shakelove.R;
import com.miveto.shakelove.model.Channel;

class ChannelItemViewHolder {
    final DiscoverAdapter adapter;
    private ImageView icon;
    private TextView title;
    private TextView intro;
    private ImageView typeIcon;

    /**
     * Views are looked up once here; DiscoverAdapter stores this holder as the row's tag, so later
     * binds reuse them without new lookups.
     */
    public ChannelItemViewHolder(DiscoverAdapter adapter, View view) {
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.img_icon);
        title = (TextView) view.findViewById(R.id.tv_title);
        intro = (TextView) view.findViewById(R.id.tv_intro);
        typeIcon = (ImageView) view.findViewById(R.id.img_type_icon);
    }

    protected void bind(Channel item) {
        title.setText(item.title);
        intro.setText(item.intro);

        MfApplication application = MfApplication.getInstance();
        if (application.isNightMode()) {
            // Types other than 1–4 match no case and leave typeIcon untouched, so a recycled row
            // keeps the badge of the channel it showed before.
            switch (item.type) {
                case 1:
                    typeIcon.setImageResource(R.drawable.channel_cate_txt_night);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.channel_cate_img_night);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.channel_cate_audio_night);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.channel_cate_vote_night);
                    break;
            }
        } else {
            switch (item.type) {
                case 1:
                    typeIcon.setImageResource(R.drawable.channel_cate_txt);
                    break;
                case 2:
                    typeIcon.setImageResource(R.drawable.channel_cate_img);
                    break;
                case 3:
                    typeIcon.setImageResource(R.drawable.channel_cate_audio);
                    break;
                case 4:
                    typeIcon.setImageResource(R.drawable.channel_cate_vote);
                    break;
            }
        }
    }
}
