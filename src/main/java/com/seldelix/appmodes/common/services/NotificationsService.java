package com.seldelix.appmodes.common.services;

import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.preference.PreferenceManager;

import api.ApiClient;

import com.seldelix.appmodes.loading.Loading;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import da.b_2;
import da.d_2;
import da.t_2;

import l9.g0_2;

import niamoro.mode_ados.R;

import requests.TokenRequest;

import utils.Session;
import utils.Utils;

/**
 * Shows every incoming push as one notification; the optional "illustration" data entry supplies a
 * picture loaded before the notification is posted.
 */
public class NotificationsService extends FirebaseMessagingService {
    private String illustrationUrl;

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        String title = getString(R.string.notif_title);
        String description = getString(R.string.notif_description);
        // Stored in a field, so a second message arriving before the first image loads replaces
        // the URL the earlier pending load will use.
        illustrationUrl = remoteMessage.getData().get("illustration");

        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), this.getString(R.string.notif_channel_id));
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mBuilder.f(true)
                .k(Html.fromHtml(title).toString())
                .u(R.drawable.small_image)
                .j(Html.fromHtml(description).toString())
                .s(1)
                .r(1)
                .setSound(soundUri)
                .setVibrate(new long[]{0, 100, 200, 300})
                .x(Html.fromHtml(description).toString());

        // Picasso's into(Target) must be called on the main thread, while messages arrive on a
        // worker thread, so the load is posted to the main looper.
        new Handler(Looper.getMainLooper()).post(() -> loadIllustration(mBuilder));
    }

    @Override
    public void q(String token) {
        super.q(token);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        settings.edit().putString(Utils.CLOUD_MESSAGING_TOKEN, token).apply();
        Session.token = token;

        final TokenRequest event = new TokenRequest();
        event.setToken(token);
        ApiClient.getService().sendToken(event).Y(new d_2<g0_2>() {
            @Override
            public void a(b_2<g0_2> call, t_2<g0_2> response) {

            }

            @Override
            public void b(b_2<g0_2> call, Throwable t) {

            }
        });
    }

    /**
     * The notification is posted only from onBitmapLoaded; when the image fails or the message
     * carries no illustration, nothing is shown.
     */
    private void loadIllustration(final NotificationCompat.Builder mBuilder) {
        // Picasso holds Target objects weakly, so this anonymous target can be collected before
        // the image arrives and the notification never appears.
        Picasso.get().load(illustrationUrl).into(new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
                s.i(bitmap);
                mBuilder.setStyle(s);
                showNotification(mBuilder);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        });
    }

    private void showNotification(final NotificationCompat.Builder mBuilder) {
        /* Creates an explicit intent for an Activity in your app */
        Intent resultIntent = new Intent(getApplicationContext(), Loading.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent for every
        // notification, always opening Loading.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.i(resultPendingIntent);

        /* mNotificationId is a unique integer your app uses to identify the notification. */
        int mNotificationId = 11520;
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(this);
        // A fixed id means each push replaces the previous one; cancelling first makes the new one
        // alert again instead of updating silently.
        mNotifyMgr.cancel(mNotificationId);
        mNotifyMgr.notify(mNotificationId, mBuilder.b());
    }
}
