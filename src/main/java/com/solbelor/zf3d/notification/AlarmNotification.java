/*
 * Posts and removes two kinds of status-bar notification, a daily reward one and an energy
 * recovery one, each under its own fixed ID, and formats ticker text with a bold prefix. Both post
 * methods build a tap intent that brings UnityAndroidSystem forward, set the caller's title and
 * text, and use a large icon on Lollipop and later. Each cancel method removes a notification by
 * the same ID its matching post method used.
 */
package com.solbelor.zf3d.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;

import com.solbelor.unityandroidsystem.UnityAndroidSystem;
import com.solbelor.zf4.R;

public class AlarmNotification {

	/**
	 * Fixed IDs mean that posting the same kind again replaces the earlier notification instead of
	 * adding a second one.
	 */
	public static final int DAILY_BONUS_NOTI_ID = 1001;
	public static final int ENERGY_RECOVER_NOTI_ID = 1002;

	public static void addDailyRewardNoti(Context ctx, String title,
			String msg) {
		Intent appIntent = new Intent(ctx, UnityAndroidSystem.class);
		// NEW_TASK lets the start work from a non-activity context. CLEAR_TOP drops activities
		// above an existing UnityAndroidSystem instead of stacking another copy.
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
				appIntent, 0);

		// Auto-cancel removes the notification once it is tapped. Of the two kinds, only this
		// daily one plays the default sound.
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				ctx).setSmallIcon(R.drawable.ali).setContentTitle(title)
				.setContentText(msg).setContentIntent(contentIntent)
				.setDefaults(Notification.DEFAULT_SOUND).setAutoCancel(true);
		// From Lollipop on, the small icon changes to app_icon and the ali image moves to the
		// large icon slot.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.ali);
			mBuilder.setSmallIcon(R.drawable.app_icon);
			mBuilder.setLargeIcon(largeIcon);
		}
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(DAILY_BONUS_NOTI_ID, mBuilder.build());
	}

	public static void cancelDailyRewardNoti(Context ctx) {
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(DAILY_BONUS_NOTI_ID);
	}

	public static void addEnergyRecoverNoti(Context ctx, String title,
			String msg) {
		Intent appIntent = new Intent(ctx, UnityAndroidSystem.class);
		appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0,
				appIntent, 0);

		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
				ctx).setSmallIcon(R.drawable.ali).setContentTitle(title)
				.setContentText(msg).setContentIntent(contentIntent)
				.setAutoCancel(true);
		// Same icon swap as the daily notification, so both kinds look alike on newer devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Bitmap largeIcon = BitmapFactory.decodeResource(ctx.getResources(),
					R.drawable.ali);
			mBuilder.setSmallIcon(R.drawable.app_icon);
			mBuilder.setLargeIcon(largeIcon);
		}
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(ENERGY_RECOVER_NOTI_ID, mBuilder.build());
	}

	public static void cancelEnergyRecoverNoti(Context ctx) {
		NotificationManager notificationManager = (NotificationManager) ctx
				.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancel(ENERGY_RECOVER_NOTI_ID);
	}

	/**
	 * Build a notification message.
	 */
	public static CharSequence buildTickerMessage(String name, String subject,
			String body) {
		// A null name becomes empty, and line breaks in all three parts become spaces so the
		// ticker stays on one line.
		StringBuilder buf = new StringBuilder(name == null ? ""
				: name.replace('\n', ' ').replace('\r', ' '));
		buf.append(':').append(' ');

		// offset marks the end of the "name: " prefix, which is the only part made bold. For name
		// "News", subject "Hi" and body "Now", the result is "News: Hi Now" with offset 6; a null
		// name gives offset 2.
		int offset = buf.length();
		if (!TextUtils.isEmpty(subject)) {
			subject = subject.replace('\n', ' ').replace('\r', ' ');
			buf.append(subject);
			// With an empty body, this leaves one trailing space after the subject.
			buf.append(' ');
		}

		if (!TextUtils.isEmpty(body)) {
			body = body.replace('\n', ' ').replace('\r', ' ');
			buf.append(body);
		}

		SpannableString spanText = new SpannableString(buf.toString());
		spanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0,
				offset, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		return spanText;
	}

}
