package app.controller;

import android.content.Context;
import android.content.Intent;

import com.parse.ParsePushBroadcastReceiver;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.base.TagLogger;

/**
 * The app's push receiver (registered in the manifest). A push's custom action becomes a notification
 * (NotificationHelper); tapping it opens MainActivity with the notification's action
 * (action_jump_daily_new, action_jump_paint_continue, action_jump_add_point) and its picture.
 */
public class PushReceiver extends ParsePushBroadcastReceiver {
    public static final TagLogger LOG = TagLogger.getClassLogger(PushReceiver.class);

    @Override
    protected void onPushReceive(Context context, Intent intent) {
        String data = intent.getStringExtra(KEY_PUSH_DATA);
        if (data == null) {
            return;
        }
        try {
            new NotificationHelper(context).handleCustomAction(new JSONObject(data));
        } catch (JSONException e) {
            LOG.errorWithStack(e);
        }
    }

    @Override
    protected void onPushOpen(Context context, Intent intent) {
        Intent open = new Intent(context, MainActivity.class);
        open.setAction(intent.getStringExtra(NotificationHelper.CUSTOM_ACTION_TYPE_KEY));
        open.putExtras(intent);
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(open);
    }
}
