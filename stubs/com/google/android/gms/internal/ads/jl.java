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
    private final List<kl> listeners = new ArrayList<>();
    private Activity current;
    private Context context;

    final void f(Application application, Context context) {
        if (this.context == null) application.registerActivityLifecycleCallbacks(this);
        this.context = application;
        if (context instanceof Activity) setCurrent((Activity) context);
    }

    final void g(kl listener) {
        listeners.add(listener);
    }

    final void h(kl listener) {
        listeners.remove(listener);
    }

    final Activity i() {
        return current;
    }

    final Context j() {
        return context;
    }

    private void setCurrent(Activity activity) {
        if (activity == current) return;
        current = activity;
        for (kl listener : new ArrayList<>(listeners)) listener.a(activity);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        setCurrent(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        setCurrent(activity);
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
        if (activity == current) setCurrent(null);
    }
}
