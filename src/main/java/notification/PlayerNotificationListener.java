package notification;

import android.app.Notification;

import com.google.android.exoplayer2.ui.PlayerNotificationManager;

import ru.torsalia.moozza.service.AudioPlayerService;

/**
 * The player service's notification listener: the service runs in the foreground while its
 * notification is ongoing, and stops when the notification goes.
 */
public final class PlayerNotificationListener implements PlayerNotificationManager.NotificationListener {
    public final AudioPlayerService service;

    public PlayerNotificationListener(AudioPlayerService service) {
        this.service = service;
    }

    @Override
    public void onNotificationPosted(int notificationId, Notification notification, boolean ongoing) {
        if (ongoing) service.startForeground(notificationId, notification);
        else service.stopForeground(false);
    }

    @Override
    public void onNotificationCancelled(int notificationId, boolean dismissedByUser) {
        service.stopForeground(true);
        service.stopSelf();
    }
}
