/*
 * Holds one lazily created jl monitor and guards every read and write of it, and of the registered
 * flag, with a single private lock object. a registers the monitor with the Application reached
 * from a Context, at most once per successful attempt. b and c add and remove kl listeners. d and
 * e return the monitor's current Activity and Context, or null while no monitor exists.
 */
package com.google.android.gms.internal.ads;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public final class ll {

    private final Object a = new Object();

    private jl b = null;

    private boolean c = false;

    public final void a(Context context) {
        synchronized (this.a) {
            // c turns true only after f has run, so a failed cast returns early and leaves a later
            // call free to try again.
            if (!this.c) {
                Context applicationContext = context.getApplicationContext();
                // If getApplicationContext returns null, the given context itself is tried as the
                // Application.
                if (applicationContext == null) {
                    applicationContext = context;
                }
                Application application = applicationContext instanceof Application ? (Application) applicationContext : null;
                if (application == null) {
                    kj0.f("Can not cast Context to Application");
                    return;
                }
                // The monitor may already exist, because b creates it on demand before any
                // registration.
                if (this.b == null) {
                    this.b = new jl();
                }
                this.b.f(application, context);
                this.c = true;
            }
        }
    }

    public final void b(kl activityListener) {
        synchronized (this.a) {
            // Listeners can be added before a has run; the monitor is created here so they are
            // kept until registration.
            if (this.b == null) {
                this.b = new jl();
            }
            this.b.g(activityListener);
        }
    }

    public final void c(kl activityListener) {
        synchronized (this.a) {
            jl activityMonitor = this.b;
            if (activityMonitor != null) {
                activityMonitor.h(activityListener);
            }
        }
    }

    public final Activity d() {
        synchronized (this.a) {
            jl activityMonitor = this.b;
            if (activityMonitor != null) {
                return activityMonitor.i();
            }
            return null;
        }
    }

    public final Context e() {
        synchronized (this.a) {
            jl activityMonitor = this.b;
            if (activityMonitor != null) {
                return activityMonitor.j();
            }
            return null;
        }
    }
}
