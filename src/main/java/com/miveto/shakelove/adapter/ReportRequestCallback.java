package com.miveto.shakelove.adapter;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.d;
import com.b.a.c.h;
import com.miveto.shakelove.common.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the server's msg for any status. Only on success does it stay on screen longer.
 */
class ReportRequestCallback extends d<String> {

				final ShowViewHolder holder;

				ReportRequestCallback(ShowViewHolder holder) {
					super();
					this.holder = holder;
				}

				@Override
                    public void a(b arg0, String arg1) {
                        // holder.context is read when the response arrives, so it belongs to the
                        // latest bind.
                        Toast.makeText(holder.context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void a(h<String> responseInfo) {
                        Logger.logInfo("report", "举报请求返回：" + responseInfo.a);

                        JSONObject resultJson;
                        try {
                            resultJson = new JSONObject(responseInfo.a);

                            if (resultJson.getInt("status") == 1) {
                                Toast.makeText(holder.context, resultJson.getString("msg"), Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(holder.context, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                            
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                };
