/*
 * Exposes an analytics API as a thin facade over the u2_2 object held in service. Each instance
 * method makes one call on that object, passing its arguments through, and returns the result
 * where there is one. Three methods also add a fixed boolean. The class keeps no state beyond that
 * reference.
 */
package analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.internal.measurement.u2_2;

import java.util.List;
import java.util.Map;

public class AnalyticsClient {


    public static AnalyticsClient getInstance(Context context,
                                              String uuid,
                                              String version,
                                              String url,
                                              Bundle options){
        // t builds the u2_2 from the five arguments, and q on it supplies the client that is
        // returned. This method never calls the constructor itself.
        u2_2 measurement = u2_2.t(context, uuid, version, url, options);

        return measurement.q();
    }

    public void setUserId(String id){
        service.F(id);
    }

    //log a event
    public void logEvent(String category, String action, Bundle options){
        service.G(category, action, options);
    }

    public void endEvent(String category){
        service.H(category);
    }

    public long getSessionId(){
        return service.o();
    }

    /**
     * Set once by the constructor and never reassigned. Every public method dereferences it, so a
     * client built with null throws NullPointerException on its first call.
     */
    private final u2_2 service;

    public String getAppName(){
        return service.w();
    }

    public List<Bundle> getConditionalProperties(String name, String triggerEvent){
        return service.A(name, triggerEvent);
    }

    public String getCurrentScreenName(){
        return service.x();
    }

    public String getGmpAppId(){
        return service.y();
    }

    public String getCurrentScreenClass(){
        return service.z();
    }

    public int getMaxUserProperties(String origin){
        return service.n(origin);
    }

    public Map<String, Object> getUserProperties(String origin, String prefix, boolean internal){
        return service.B(origin, prefix, internal);
    }

    public void setConditionalProperty(String name, String triggerEvent, Bundle bundle){
        service.I(name, triggerEvent, bundle);
    }

    public void sanitizeConditionalProperty(Bundle bundle){
        // Calls the same p as trimConditionalProperty, but with false instead of true, and drops
        // the Bundle that p returns. Callers who need that Bundle must use the trim variant.
        service.p(bundle, false);
    }

    public Bundle trimConditionalProperty(Bundle bundle){
        return service.p(bundle, true);
    }

    public void registerEventHandler(Bundle bundle){
        service.b(bundle);
    }

    public void unregisterEventHandler(Bundle bundle){
        service.c(bundle);
    }

    public String getAppInstanceId(){
        return service.v();
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClass){
        service.d(activity, screenName, screenClass);
    }

    public void setUserProperty(String origin, String name, Object value){
        // The fourth argument is always true here; callers cannot choose it through this method.
        service.f(origin, name, value, true);
    }

    public final void setDataCollectionEnabled(boolean enabled){
        service.e(enabled);
    }

    public AnalyticsClient(u2_2 service) {
        this.service = service;
    }
}
