package com.seldelix.appmodes;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import setup.AppSetup;

import com.facebook.stetho.Stetho;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;

import utils.InterstitialManager;
import utils.AppUtils;

import niamoro.mode_ados.R;

/**
 *
 * C'est au niveau de cette classe qu'on va initialiser tout les composants tels que par exemple:
 * - MobileAds
 * - Stetho (Outil qui permet d'utiliser le chrome inspector pour debuger la base de données.)
 *
 */
public class SeldelixApp extends Application {

    private static SeldelixApp instance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so anything that calls getInstance during the setup below receives this
        // object.
        instance = this;
        //initialising google mobile ads
        MobileAds.initialize(this, SeldelixApp::onAdsInitialized);

        //initialising stetho for database debugging
        Stetho.initializeWithDefaults(this);
        // Setup runs before the channel id is stored, so code it triggers must not depend on that
        // id.
        AppSetup.getInstance().run();

        // The channel must exist before the id is published for notifications to use it.
        createNotificationChannel();
        AppUtils.notifChannelId = getString(R.string.notif_channel_id);
        AppUtils.init();
    }

    private void createNotificationChannel() {
        // Create the NotificationChannel, but only on API 26+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = getString(R.string.channel_name);
            String description = getString(R.string.channel_description);
            int importance = NotificationManager.IMPORTANCE_HIGH;
            // The channel id comes from the same resource as the stored id, so both always match.
            NotificationChannel channel = new NotificationChannel(getString(R.string.notif_channel_id), name, importance);
            channel.setDescription(description);
            // Register the channel with the system; you can't change the importance
            // or other notification behaviors after this
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Falls back to a bare instance when called before onCreate; such an instance has no base
     * context attached.
     */
    public static SeldelixApp getInstance() {
        if (instance == null) {
            instance = new SeldelixApp();
        }
        return instance;
    }

    private static void onAdsInitialized(InitializationStatus initializationStatus) {
        //make any call to load ads
        InterstitialManager.getInstance().loadAds();
    }
}
