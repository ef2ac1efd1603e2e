/*
 * Handler that, on a message whose what is 1, logs the event and submits the activity's current
 * task to the server.
 */
package com.miveto.shakelove.ui.activity;

import android.os.Handler;
import android.os.Message;

import com.miveto.shakelove.common.Logger;

class EarnPowerHandler extends Handler {

    final EarnPowerActivity activity;

    EarnPowerHandler(EarnPowerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        switch (message.what) {
            case 1:
                Logger.logInfo(activity.TAG, "收到handler," + "提交服务器");
                // The task ID, type and data are read from the activity when the message is
                // handled, so they must be set before the message is sent.
                activity.submitTask(1, activity.taskId, activity.taskType, activity.taskData);
                break;
        }
    }
}
