/*
 * Puts the owning service into the foreground with an ongoing, low-importance notification titled
 * with the app name, whose body is the given text.
 */
package app.location.mock.util;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tools.mocklocation.R;

/**
 * Keeps the service in the foreground with a notification that shows the mocked place.
 */
public class AddressNotifier {
    private static final String CHANNEL_ID = "mock_location";
    private static final int NOTIFICATION_ID = 1;

    private final Service service;

    public AddressNotifier(Service service) {
        this.service = service;
    }

    public void notify(String text) {
        // Channels exist only from API 26. Creating one again under the same id does not add a
        // second channel, so each call can recreate it before posting.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager manager = service.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    service.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The id is always the same, so a later call replaces the one notification's text rather
        // than adding another.
        service.startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(service, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_location_marker)
                .setContentTitle(service.getString(R.string.app_name))
                .setContentText(text)
                .setOngoing(true)
                .build());
    }
}
