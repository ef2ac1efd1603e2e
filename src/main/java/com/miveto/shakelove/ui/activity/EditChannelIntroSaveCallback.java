/*
 * Handles the reply to saving a channel intro. Both outcomes close the progress dialog and make
 * the save button clickable again. On status 1 the edited text is returned to the calling activity
 * before it finishes.
 */
package com.miveto.shakelove.ui.activity;

import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

class EditChannelIntroSaveCallback extends RequestCallBack<String> {

    final EditChannelIntroActivity activity;
    /**
     * The intro text as it was sent, kept so it can be returned as the "data" extra once the
     * server confirms the save.
     */
    private final String intro;

    EditChannelIntroSaveCallback(EditChannelIntroActivity activity, String intro) {
        this.activity = activity;
        this.intro = intro;
    }

    @Override
    public void onFailure(HttpException exception, String message) {
        activity.progressDialog.dismiss();
        Toast.makeText(activity.context, "出错，请重试", Toast.LENGTH_SHORT).show();
        activity.saveButton.setClickable(true);
    }
    @Override
    public void onSuccess(ResponseInfo<String> response) {
        activity.progressDialog.dismiss();
        activity.saveButton.setClickable(true);
        try {
            JSONObject json = new JSONObject(response.result);
            if(json.getInt("status") == 1) {
                Toast.makeText(activity.context, "已保存", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("data", intro);
                // The caller receives result code 1 together with the "data" extra in its activity
                // result.
                activity.setResult(1, intent);
                activity.finish();
            } else {
                Toast.makeText(activity.context, json.getString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A reply that is not valid JSON only prints a stack trace; the dialog and button were
            // already reset above.
            e.printStackTrace();
        }
    }
}
