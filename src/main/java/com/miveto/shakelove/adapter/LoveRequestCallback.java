/*
 * Handles the reply to the love_show request sent by `ShowViewHolder.sendLoveRequest`. Neither
 * handler touches the views, so the count and icon already changed by LikeClickListener stay as
 * they are, whatever the reply. A network failure shows a fixed toast, a status other than 1
 * toasts the server's "msg", and an unparsable reply is only logged.
 */
package com.miveto.shakelove.adapter;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class LoveRequestCallback extends  RequestCallBack<String> {
    final ShowViewHolder holder;
	private final Context context;

	LoveRequestCallback(ShowViewHolder holder, Context context){
    	this.holder = holder;
    	this.context = context;
    }
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logger.logInfo("love_show", "喜欢一个show请求返回：" + responseInfo.result);
                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(responseInfo.result);

                            // Status 1 needs no work here because the tap already updated the
                            // model and the views before the request was sent.
                            if (resultJson.getInt("status") == 1) {

                            } else {
                                Toast.makeText(context, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    };
                };
