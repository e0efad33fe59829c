/*
 * Turns a broadcast whose action equals AppConst.NOTIFY_ACTION into a notification that shows the
 * app name and a fixed message. Broadcasts with any other action are ignored. Tapping the
 * notification opens MainTabActivity and removes it.
 */
package com.dorratec.huicheng.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorratec.huicheng.R;
import com.dorratec.huicheng.activity.MainTabActivity;
import com.dorratec.huicheng.appconst.AppConst;

/**
 * 秒杀提醒：闹钟到时发出通知，点击打开应用
 */
public class NotifyReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!AppConst.NOTIFY_ACTION.equals(intent.getAction())) {
			return;
		}
		// Request code 0 with a plain MainTabActivity intent, so every reminder shares the same
		// PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, new Intent(context, MainTabActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.ic_notify)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(context.getString(R.string.newt_notify_begin))
				.setContentIntent(pi)
				.setAutoCancel(true)
				.build();
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id is fixed at 1, so a new reminder replaces one still showing instead of adding a
		// second.
		nm.notify(1, notification);
	}
}
