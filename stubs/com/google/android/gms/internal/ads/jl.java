// Stand-in for a Google Mobile Ads internal (not served here): tracks the application's current
// activity through ActivityLifecycleCallbacks and tells its kl listeners when it changes.
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

final class jl implements Application.ActivityLifecycleCallbacks {
    private final List<kl> a = new ArrayList<>();
    private Activity b;
    private Context c;

    final void f(Application application, Context context) {
        if (c == null) application.registerActivityLifecycleCallbacks(this);
        c = application;
        if (context instanceof Activity) k((Activity) context);
    }

    final void g(kl listener) {
        a.add(listener);
    }

    final void h(kl listener) {
        a.remove(listener);
    }

    final Activity i() {
        return b;
    }

    final Context j() {
        return c;
    }

    private void k(Activity activity) {
        if (activity == b) return;
        b = activity;
        for (kl listener : new ArrayList<>(a)) listener.a(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        k(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        k(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == b) k(null);
    }
}
