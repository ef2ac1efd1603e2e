/*
 * Adapter for a feed of Show items that draws each one with one of four card layouts chosen by the
 * show's type. getItemViewType maps types 1 to 4 onto view types 0 to 3. getView either inflates a
 * new card and holder or reuses the holder in the recycled view's tag, then binds the show. The
 * bind uses settings fixed in the constructor: API and image base URLs from AppPreferences, shared
 * image options, the screen width, and an AudioPlayer given this adapter. Insertions do not
 * refresh the list; removals do.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.AppPreferences;
import com.miveto.shakelove.common.AudioPlayer;
import com.miveto.shakelove.common.BaseListAdapter;
import com.miveto.shakelove.model.Show;

import java.util.List;

public class ChannelShowAdapter extends BaseListAdapter<Show> {

    /**
     * Built once and reused by every image card, so cache and decoding settings are the same
     * across rows.
     */
    private DisplayImageOptions imageOptions;
    private AudioPlayer audioPlayer;
    private String apiUrl;
    private String imageUrl;
    private boolean showChannelTitle;

    /**
     * Screen width in pixels, read once at construction and passed to audio cards to size their
     * bubbles.
     */
    private int screenWidth;

    public ChannelShowAdapter(Context ctx, List<Show> messages, AudioPlayer audioPlayer, boolean showChannelTitle) {
        super(ctx, messages);
        AppPreferences prefs = AppPreferences.getInstance(context);
        apiUrl = prefs.getApiUrl();
        imageUrl = prefs.getImageUrl();
        // Loading, empty-URI and failed images all show the same placeholder. Images are cached in
        // memory and on disk, subsampled by a whole-number factor, and decoded as RGB_565, which
        // uses two bytes per pixel.
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.image_loading_bg_big)
                .showImageForEmptyUri(R.drawable.image_loading_bg_big)
                .showImageOnFail(R.drawable.image_loading_bg_big)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        this.audioPlayer = audioPlayer;
        this.audioPlayer.setAdapter(this);

        this.showChannelTitle = showChannelTitle;

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
    }

    /**
     * Inserts without calling notifyDataSetChanged, so the caller must notify after one or more
     * inserts; an idx outside 0..size throws IndexOutOfBoundsException.
     */
    public void insertItem(int idx, Show show) {
        list.add(idx, show);
    }

    /**
     * Removes the first show whose id matches and stops the loop at once, so the for-each iterator
     * is not advanced after the list changed. It notifies even when nothing matched.
     */
    public void removeItem(Show message) {
        for (Show m : list) {
            if (message.id == m.id) {
                list.remove(m);
                break;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Must equal the number of distinct values getItemViewType returns (0 to 3), so the list
     * recycles views only between cards of the same layout.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        Show item = getItem(position);
        int type = 0;
        // Example: a show of type 3 gives view type 2, the audio card. A type of 0, 5 or any other
        // value keeps the initial 0 and is drawn as a text card.
        switch (item.type) {
            case 1:
                type = 0;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 2;
                break;
            case 4:
                type = 3;
                break;
        }
        return type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Show message = getItem(position);
        int type = getItemViewType(position);
        // A new row inflates the layout for its view type, creates the matching holder, binds it
        // and stores it as the tag for later reuse.
        if (convertView == null) {
            switch (type) {
                case 0:
                    convertView = inflater.inflate(R.layout.channel_show_item_text, parent, false);
                    PlainCardHolder plainHolder = new PlainCardHolder(convertView);
                    plainHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle);
                    convertView.setTag(plainHolder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.channel_show_item_pic, parent, false);
                    ImageCardHolder imageCardHolder = new ImageCardHolder(convertView);
                    imageCardHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle, imageOptions);
                    convertView.setTag(imageCardHolder);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.channel_show_item_audio, parent, false);
                    AudioShowHolder audioHolder = new AudioShowHolder(convertView);
                    audioHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle, audioPlayer, screenWidth);
                    convertView.setTag(audioHolder);
                    break;
                case 3:
                    convertView = inflater.inflate(R.layout.channel_show_item_vote, parent, false);
                    VoteCardHolder votingHolder = new VoteCardHolder(convertView);
                    votingHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle);
                    convertView.setTag(votingHolder);
                    break;
                default:
                    convertView = inflater.inflate(R.layout.channel_show_item_text, parent, false);
                    PlainCardHolder normalHolder = new PlainCardHolder(convertView);
                    normalHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle);
                    convertView.setTag(normalHolder);
                    break;
            }
        } else {
            // A recycled view was created for the same view type, so the tag cast to the matching
            // holder succeeds and only the bind is repeated.
            switch (type) {
                case 0:
                    PlainCardHolder plainHolder = (PlainCardHolder) convertView.getTag();
                    plainHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle);
                    break;
                case 1:
                    ImageCardHolder imageCardHolder = (ImageCardHolder) convertView.getTag();
                    imageCardHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle, imageOptions);
                    break;
                case 2:
                    AudioShowHolder audioHolder = (AudioShowHolder) convertView.getTag();
                    audioHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle, audioPlayer, screenWidth);
                    break;
                case 3:
                    VoteCardHolder votingHolder = (VoteCardHolder) convertView.getTag();
                    votingHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle);
                    break;
                default:
                    PlainCardHolder normalHolder = (PlainCardHolder) convertView.getTag();
                    normalHolder.bind(context, message, imageUrl, apiUrl, this, showChannelTitle);
                    break;
            }
        }
        return convertView;
    }
}
