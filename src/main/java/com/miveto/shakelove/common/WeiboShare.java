/*
 * Opens ShareWeiboActivity on the given context and passes the text, link and image URL under the
 * key_content, key_url and key_img extras.
 */
package com.miveto.shakelove.common;

import android.content.Context;
import android.content.Intent;

import com.miveto.shakelove.ui.activity.ShareWeiboActivity;

public class WeiboShare {

    public static void openWeiboShare(Context context, String content, String url, String imgUrl) {
        Intent weiboIntent = new Intent(context, ShareWeiboActivity.class);
        weiboIntent.putExtra("key_content", content);
        weiboIntent.putExtra("key_url", url);
        weiboIntent.putExtra("key_img", imgUrl);
        context.startActivity(weiboIntent);
    }
}
