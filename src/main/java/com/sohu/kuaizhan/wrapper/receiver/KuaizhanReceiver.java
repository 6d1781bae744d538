package com.sohu.kuaizhan.wrapper.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.PushService;
import com.avos.avospush.notification.NotificationCompat;
import com.sohu.kuaizhan.wrapper.KZApplication;
import com.sohu.kuaizhan.wrapper.R;
import com.sohu.kuaizhan.wrapper.activity.MainActivity;
import com.sohu.kzpush.api.KzPush;
import com.sohu.kzpush.utils.StringUtil;

/**
 * 解析推送消息,并在状态栏弹出,每条消息使用新的通知id
 */
public class KuaizhanReceiver extends BroadcastReceiver {
    /**
     * Counter shared by every instance and only incremented, so each shown notification gets a new
     * id and none replaces an earlier one.
     */
    private static int NotificationId = 1;

    public static final String INTENT_KEY_TARGET_URL = "INTENT_KEY_TARGET_URL";
    public static final String ACTION_NOTIFICATION = "com.sohu.kzpush.action.NOTIFICATION_RECEIVED";


    @Override
    public void onReceive(Context context, Intent intent) {
        // Both ids carry the "kzapp/" prefix and are matched against the channel up to a "/",
        // e.g. push id 42 gives "kzapp/42", which matches "kzapp/42/all" but not "kzapp/421".
        String pushId = String.format("kzapp/%s", KZApplication.getInstance().getPushId());//app站点id,后台发推送的时候channel格式化过的
        // Stays null when KzPush has no client id, and then only the push id can match a channel.
        String clientId = null;
        if (KzPush.getClientId() != null) {
            clientId = String.format("kzapp/%s", KzPush.getClientId());
        }
        String action = intent.getAction();
        // start the push service
        // The push service is started on every broadcast, whatever its action, before the action
        // is checked.
        context.startService(new Intent(context, PushService.class));

        //收到透传消息
        if (action.equals(ACTION_NOTIFICATION)) {
            String channel = intent.getExtras().getString("com.sohu.kzpush.Channel");
            String data = intent.getExtras().getString("com.sohu.kzpush.Data");
            String url = intent.getExtras().getString("com.sohu.kzpush.Url");
            Log.d("TEST", channel + "----" + pushId);
            // 判断是否处理当前的消息
            if (!StringUtil.isEmpty(data) && !StringUtil.isEmpty(channel)) {
                // A message is shown only when its channel is this app's push id or client id, or
                // starts with one followed by "/"; messages meant for other channels are dropped.
                if ((channel + "/").startsWith(pushId + "/") || (clientId != null && (channel + "/").startsWith(clientId + "/"))) {
                    Intent resultIntent = new Intent(context, MainActivity.class);
                    // CLEAR_TOP reuses an existing MainActivity and clears the activities above it
                    // instead of stacking a new copy.
                    resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    NotificationCompat.Builder mBuilder =
                            new NotificationCompat.Builder(context)
                                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                                    .setSmallIcon(R.drawable.icon)
                                    .setAutoCancel(true)
                                    .setContentTitle(getAppLable(context));

                    try {
                        mBuilder.setContentText(data);
                        mBuilder.setTicker(data);
                        // The target URL extra is added only when the message carries one, so
                        // MainActivity sees no key when no URL was sent.
                        if (url != null) {
                            resultIntent.putExtra(INTENT_KEY_TARGET_URL, url);
                        }
                        // The notification id is the request code, so each notification keeps
                        // its own PendingIntent and opens its own URL.
                        PendingIntent pendingIntent =
                                PendingIntent.getActivity(AVOSCloud.applicationContext, NotificationId,
                                        resultIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                        mBuilder.setContentIntent(pendingIntent);
                        NotificationManager mNotifyMgr =
                                (NotificationManager) AVOSCloud.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE);
                        mNotifyMgr.notify(NotificationId, mBuilder.build());
                        // Incremented only after notify succeeds, so a failed message does not use
                        // up an id.
                        NotificationId++;
                    } catch (Exception e) {

                    }
                }
            }
        }

    }

    /**
     * Falls back to "Unknown" when the package cannot be looked up.
     */
    private String getAppLable(Context pContext) {
        PackageManager lPackageManager = pContext.getPackageManager();
        ApplicationInfo lApplicationInfo = null;
        try {
            lApplicationInfo = lPackageManager.getApplicationInfo(pContext.getApplicationInfo().packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {}

        return (String)(lApplicationInfo != null ? lPackageManager.getApplicationLabel(lApplicationInfo) : "Unknown");
    }
}
