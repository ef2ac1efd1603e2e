/*
 * Shows the result of a report request sent by `ShowViewHolder.reportShow`. It reads its context
 * from the holder's context field, which bind sets, so the holder must have been bound first. A
 * network failure gives a fixed toast, and an unparsable reply or a missing "status" or "msg" is
 * only logged.
 */
package com.miveto.shakelove.adapter;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class ReportRequestCallback extends RequestCallBack<String> {

				final ShowViewHolder holder;

				ReportRequestCallback(ShowViewHolder holder) {
					super();
					this.holder = holder;
				}

				@Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(holder.context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Logger.logInfo("report", "举报请求返回：" + responseInfo.result);

                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(responseInfo.result);

                            if (resultJson.getInt("status") == 1) {
                                // Both branches show the server's msg and differ only in how long
                                // it stays: status 1 uses LENGTH_LONG, any other status
                                // LENGTH_SHORT.
                                Toast.makeText(holder.context, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(holder.context, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                };
