/*
 * Handles the reply to a delete-show request. `onStart` creates and shows a LoadingDialog, and
 * both `onFailure` and `onSuccess` dismiss it, so the dialog field is set before either result
 * handler runs. The reply's JSON "status" picks the outcome: 1 removes the show from the adapter,
 * and 2 shows a dialog with the server's tips and a button that opens EarnPowerActivity. Any other
 * value toasts the server's "msg".
 */
package com.miveto.shakelove.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.miveto.shakelove.R;
import com.miveto.shakelove.common.Logger;
import com.miveto.shakelove.model.Show;
import com.miveto.shakelove.widget.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

class DeleteRequestCallback extends RequestCallBack<String> {

				final ShowViewHolder holder;
				private final Context context;
				private final Show show;
				/**
				 * Created in `onStart` and shared with both result handlers, which dismiss it.
				 */
				LoadingDialog progressDialog;
				DeleteRequestCallback(ShowViewHolder holder, Context context, Show show) {
					this.holder = holder;
					this.context = context;
					this.show = show;
				}
				
				@Override
				public void onStart() {
					super.onStart();
					progressDialog = new LoadingDialog(context, "");
					progressDialog.show();
				}

                @Override
                public void onFailure(HttpException error, String msg) {
                    progressDialog.dismiss();
                    Toast.makeText(context, "无法连接服务器，请检查网络连接", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {
                    Logger.logInfo("delete_show", "删除一个show请求返回：" + responseInfo.result);

                    progressDialog.dismiss();

                    JSONObject resultJson;

                    try {
                        resultJson = new JSONObject(responseInfo.result);

                        if (resultJson.getInt("status") == 1) {
                            Toast.makeText(context, "删除成功", Toast.LENGTH_SHORT).show();
                            // The row is removed through the adapter stored by
                            // `ShowViewHolder.bind`, and only after the server reports status 1.
                            holder.adapter.removeItem(show);

                        } else if (resultJson.getInt("status") == 2) {
                            String tips = resultJson.optJSONObject("data").optString("tips");
                            new AlertDialog.Builder(context)
                                    .setMessage(tips)
                                    .setPositiveButton("免费赚取", new EarnPowerDialogListener(this, context))
                                    .setNegativeButton(R.string.cancel, null).show();

                        } else {
                            Toast.makeText(context, resultJson.getString("msg"), Toast.LENGTH_SHORT).show();
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or has no "status", is only logged; the dialog
                        // is already dismissed, so no message is shown.
                        e.printStackTrace();
                    }
                }
            }; // end RequestCallback
