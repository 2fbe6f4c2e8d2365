/*
 * Calls the messaging service's callbacks directly, as Firebase would deliver a push or a new
 * token. The tests then check what reaches the notification manager, the activity that gets
 * started, the stored preferences and the stub server. push clears earlier notifications first, so
 * each call sees only the notification it caused. It advances the looper clock in steps, because
 * the illustration download finishes asynchronously.
 */
package com.seldelix.appmodes.common.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;
import androidx.preference.PreferenceManager;

import com.google.firebase.messaging.RemoteMessage;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.loading.Loading;

import java.time.Duration;
import java.util.List;

import niamoro.mode_ados.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import utils.AppUtils;

/** The push notification and the token upload. */
public class NotificationsServiceTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    /**
     * Created with create only, neither started nor bound; the tests invoke its callbacks by hand.
     */
    private final NotificationsService service = Robolectric.buildService(NotificationsService.class).create().get();

    /** Delivers a push as Firebase would and returns the notification it shows. */
    private Notification push(String illustration) {
        // Mirrors the data map of a topic push; when illustration is null the key is left out
        // altogether instead of being set to null.
        Bundle data = new Bundle();
        data.putString("from", "/topics/all");
        if (illustration != null) data.putString("illustration", illustration);
        // Clears earlier notifications so that the size check below counts only this push's.
        manager.cancelAll();
        service.onMessageReceived(new RemoteMessage(data));
        // Picasso hands its results over in batches 200 ms apart on the clock.
        waitFor(() -> {
            // idleFor moves the scheduler clock instead of sleeping, so each pass covers one batch
            // gap plus a margin, while waitFor's real sleeps give the download thread time between
            // passes.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            return !shadowOf(manager).getAllNotifications().isEmpty();
        });
        List<Notification> all = shadowOf(manager).getAllNotifications();
        // Exactly one notification, so a push that posted a second notification under another id
        // would fail here.
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void pushWithIllustrationShowsItOnTheAppChannelAndOpensLoading() throws Exception {
        // The illustration comes from the stub server, so a real picture is expected in the
        // big-picture extra.
        Notification n = push("http://127.0.0.1:8765/files/m3.png");

        assertEquals(app.getString(R.string.notif_channel_id), n.getChannelId());
        assertNotNull(manager.getNotificationChannel(n.getChannelId()));
        assertEquals(app.getString(R.string.notif_title), n.extras.getCharSequence(NotificationCompat.EXTRA_TITLE).toString());
        assertEquals(app.getString(R.string.notif_description), n.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString());
        assertNotNull(n.extras.get(NotificationCompat.EXTRA_PICTURE));

        // Sending the content intent the way a tap would, then idling, must start the loading
        // activity through the application's shadow.
        n.contentIntent.send();
        shadowOf(getMainLooper()).idle();
        assertEquals(Loading.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushWithoutIllustrationOrWithOneThatFailsStillShowsWithoutPicture() {
        assertFalse(push(null).extras.containsKey(NotificationCompat.EXTRA_PICTURE));
        // A file the test expects to fail to download: the notification must still appear, only
        // without a picture.
        assertFalse(push("http://127.0.0.1:8765/files/none.png").extras.containsKey(NotificationCompat.EXTRA_PICTURE));
    }

    @Test
    public void newTokenIsStoredAndReachesTheServer() {
        // The token is unique to each run, so a value that an earlier test left on the stub server
        // cannot satisfy the wait.
        String token = "token-" + System.nanoTime();
        service.onNewToken(token);

        // The wait ends only once the server holds this token; the session field and the
        // preferences are checked after it.
        waitFor(() -> token.equals(StubServer.pushToken()));
        assertEquals(token, appdata.Session.token);
        assertEquals(token, PreferenceManager.getDefaultSharedPreferences(app).getString(AppUtils.CLOUD_MESSAGING_TOKEN, null));
    }
}
