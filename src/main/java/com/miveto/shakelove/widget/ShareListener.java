/*
 * Callback that gets a view id rather than an index.
 */
package com.miveto.shakelove.widget;

/**
 * Gets the view id (R.id.img_qzone, img_qq_friend, ...) of the {@link ShareSheet} item that was tapped.
 */
public interface ShareListener {
    void onItemClick(int viewId);
}
