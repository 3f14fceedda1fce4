/*
 * Builds the notifications for download work from one reusable NotificationCompat.Builder, and
 * creates a low-importance channel with the given id on construction. buildNotification is the
 * short form for a finished download: no progress bar, not ongoing, and its time shown.
 * buildDetailedNotification sets every field on each call, so values from an earlier notification
 * do not carry over into the next.
 */
package notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;

import androidx.core.app.NotificationCompat;

import com.google.android.exoplayer2.util.NotificationUtil;

import ru.torsalia.moozza.R;

/** Builds the download services' notifications on one channel (created here, named R.string.download). */
public final class NotificationHelper {
	private final Context context;
	private final NotificationCompat.Builder builder;

	public NotificationHelper(Context context, String channelId) {
		// Keeps only the application context, so the helper holds no reference to the service or
		// activity passed in.
		this.context = context.getApplicationContext();
		NotificationUtil.createNotificationChannel(this.context, channelId, R.string.download, 0,
				NotificationUtil.IMPORTANCE_LOW);
		builder = new NotificationCompat.Builder(this.context, channelId);
	}

	// A finished download's notification: the title, the track as text, dismissable.
	public Notification buildNotification(int smallIcon, PendingIntent contentIntent, String message,
										  int titleStringId) {
		return buildDetailedNotification(smallIcon, contentIntent, message, titleStringId, 0, 0,
				false, false, true);
	}

	public Notification buildDetailedNotification(int smallIcon, PendingIntent contentIntent,
												  String message, int titleStringId, int maxProgress,
												  int currentProgress, boolean indeterminate,
												  boolean ongoing, boolean showWhen) {
		return builder.setSmallIcon(smallIcon)
				.setContentTitle(context.getString(titleStringId))
				.setContentText(message)
				.setContentIntent(contentIntent)
				.setProgress(maxProgress, currentProgress, indeterminate)
				.setOngoing(ongoing)
				.setShowWhen(showWhen)
				.build();
	}
}
