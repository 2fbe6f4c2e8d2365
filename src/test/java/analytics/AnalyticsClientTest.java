/*
 * Robolectric test that drives one AnalyticsClient through its public calls and checks each result
 * directly on the same client. It covers event forwarding to a registered handler Bundle, the user
 * id and user properties, conditional properties and their trimming, the current screen, and the
 * app ids.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.os.Bundle;
import java.util.Collections;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsClientTest {
  private final AnalyticsClient client = AnalyticsClient.getInstance(
      RuntimeEnvironment.getApplication(), "app-id", "1.0", "https://example.test", new Bundle());

  @Test
  public void forwardsEventsPropertiesScreenAndIds() {
    Bundle handler = new Bundle();
    // The test reads each logged event back from this Bundle under its origin, with the action and
    // params nested inside.
    client.registerEventHandler(handler);
    Bundle params = new Bundle();
    params.putString("item", "42");
    client.logEvent("shop", "buy", params);
    assertEquals("buy", handler.getBundle("shop").getString("action"));
    assertEquals("42", handler.getBundle("shop").getBundle("params").getString("item"));

    client.setUserId("user-1");
    client.setUserProperty("app", "level", 3);
    // With no key and false, only the properties set for that origin are expected; asking for
    // "_id" with true is expected to return the user id.
    assertEquals(Collections.singletonMap("level", 3), client.getUserProperties("app", null, false));
    assertEquals("user-1", client.getUserProperties("app", "_id", true).get("_id"));

    Bundle condition = new Bundle();
    condition.putString("value", "gold");
    client.setConditionalProperty("tier", "purchase", condition);
    assertEquals("gold", client.getConditionalProperties("tier", "purchase").get(0).getString("value"));
    // The test expects this 150-character value to come back trimmed to 100 characters.
    condition.putString("value", "x".repeat(150));
    assertEquals(100, client.trimConditionalProperty(condition).getString("value").length());

    client.setCurrentScreen(Robolectric.buildActivity(Activity.class).get(), "Home", "HomeScreen");
    assertEquals("Home", client.getCurrentScreenName());
    assertEquals("HomeScreen", client.getCurrentScreenClass());
    assertEquals("app-id", client.getGmpAppId());
    // The instance id is only checked to exist, because the test does not fix its value.
    assertNotNull(client.getAppInstanceId());
  }
}
