// Stand-in for the Sina Weibo SDK's IWeiboShareAPI (the message is given as its text and image URL
// instead of a WeiboMultiMessage request).
package com.sina.weibo.sdk.api.share;

import android.app.Activity;

public interface IWeiboShareAPI {

    /** Hands the message to the Weibo client; false when it cannot be sent. */
    boolean sendRequest(Activity activity, String text, String imageUrl);
}
