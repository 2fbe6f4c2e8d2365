/*
 * Receives Firebase push messages and turns each into a high-priority local notification whose
 * title and text come from fixed string resources, using only the payload's "illustration" entry
 * to attach an optional picture. onMessageReceived builds the notification and hands the builder
 * to the main thread. There loadIllustration either posts it at once or waits for Picasso to
 * deliver the image, and showNotification adds a tap action that opens Loading and posts under one
 * fixed id. Separately, onNewToken saves a refreshed messaging token in preferences and Session
 * and uploads it.
 */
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

import niamoro.mode_ados.R;

import requests.TokenRequest;

import appdata.Session;

import utils.AppUtils;

import java.util.HashSet;
import java.util.Set;

public class NotificationsService extends FirebaseMessagingService {
    // Picasso holds targets weakly, so the pending ones are kept here until their images arrive.
    private final Set<Target> illustrationTargets = new HashSet<>();

    @Override
    public void onMessageReceived(final RemoteMessage remoteMessage) {
        // Title and text come from resources, not from the payload; Html.fromHtml below reduces
        // any markup in them to plain text.
        String title = getString(R.string.notif_title);
        String description = getString(R.string.notif_description);
        // Kept with this message, so a second message arriving before the first image loads does
        // not change the URL the earlier pending load uses.
        final String illustrationUrl = remoteMessage.getData().get("illustration");

        // The notification uses the channel named by this resource. The builder is finished later
        // by the main-thread load or by its image callback, not here.
        final NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplicationContext(), this.getString(R.string.notif_channel_id));
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        // The vibration pattern is a 0 ms delay, then 100 ms on, 200 ms off and 300 ms on;
        // setNumber(1) gives a badge count of one.
        mBuilder.setAutoCancel(true)
                .setContentTitle(Html.fromHtml(title).toString())
                .setSmallIcon(R.drawable.small_image)
                .setContentText(Html.fromHtml(description).toString())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setNumber(1)
                .setSound(soundUri)
                .setVibrate(new long[]{0, 100, 200, 300})
                .setTicker(Html.fromHtml(description).toString());

        // onMessageReceived runs on a background thread, while Picasso's into(Target) must be
        // called on the main thread, so the load is posted to the main looper. As a result the
        // target set is also only touched on that thread.
        new Handler(Looper.getMainLooper()).post(() -> loadIllustration(mBuilder, illustrationUrl));
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);

        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(this);
        // The token is written to preferences and Session before the upload starts, so it stays
        // available locally whatever the request's outcome.
        settings.edit().putString(AppUtils.CLOUD_MESSAGING_TOKEN, token).apply();
        Session.token = token;

        final TokenRequest request = new TokenRequest();
        request.setToken(token);
        // The upload is fire-and-forget: both callbacks are empty, so a failed send is not retried
        // here.
        ApiClient.getInstance().sendToken(request).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * The notification shows the illustration when it loads; without one, or when it fails, it is
     * posted without a picture.
     */
    private void loadIllustration(final NotificationCompat.Builder mBuilder, String illustrationUrl) {
        // A message without an "illustration" key posts the plain notification straight away.
        if (illustrationUrl == null) {
            showNotification(mBuilder);
            return;
        }
        Target illustrationTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Each callback first drops its own target from the set, so the set holds only
                // loads that are still in flight.
                illustrationTargets.remove(this);
                NotificationCompat.BigPictureStyle style = new NotificationCompat.BigPictureStyle();
                style.bigPicture(bitmap);
                mBuilder.setStyle(style);
                showNotification(mBuilder);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                illustrationTargets.remove(this);
                showNotification(mBuilder);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        illustrationTargets.add(illustrationTarget);
        Picasso.get().load(illustrationUrl).into(illustrationTarget);
    }

    private void showNotification(final NotificationCompat.Builder mBuilder) {
        /* Creates an explicit intent for an Activity in your app */
        Intent resultIntent = new Intent(getApplicationContext(), Loading.class);

        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification reuse one PendingIntent
        // for Loading, updated in place rather than duplicated.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(getApplicationContext(), 0, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        /* mNotificationId is a unique integer your app uses to identify the notification. */
        int mNotificationId = 11520;
        NotificationManagerCompat mNotifyMgr = NotificationManagerCompat.from(this);
        // Cancelling and re-notifying under the same fixed id means a newer message replaces the
        // previous notification instead of stacking beside it.
        mNotifyMgr.cancel(mNotificationId);
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }
}
