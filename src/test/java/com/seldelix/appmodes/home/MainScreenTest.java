/*
 * Builds the main activity before every test and drives it through its drawer items, options menu
 * and back key. Results are read from the fragment in the container, the action-bar title, the
 * drawer's checked item and the intents the activity starts. Each action is followed by idling the
 * main looper, because fragment commits and work triggered by clicks are posted and not run at
 * once.
 */
package com.seldelix.appmodes.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.common.dialogs.ReviewDialog;
import com.seldelix.appmodes.home.favories.ModelesFavoriesFragment;
import com.seldelix.appmodes.home.infos.InfosFragment;

import java.time.Duration;

import niamoro.mode_ados.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import privacy.PrivacyFragment;

import utils.AppUtils;

/** The main screen's drawer, menu, titles, back and banner. */
public class MainScreenTest extends AppTest {

    /**
     * Rebuilt before each test through setup, which takes it from create to resume.
     */
    private MainActivity activity;

    @Before
    public void open() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets ButterKnife's click debouncer re-enable clicks (a static shared by the tests). */
    @After
    public void settle() {
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Fires the menu item as a drawer tap would, whether or not the drawer is open, then idles so
     * the fragment transaction it starts is committed before shown looks.
     */
    private void drawer(int item) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(item, 0);
        shadowOf(getMainLooper()).idle();
    }

    private Fragment shown() {
        // Whatever fragment holds the container now; null if none has been added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    private String nextViewUrl() {
        // Consumes the next started intent, so two calls in a row read two different starts; if
        // nothing was started, getAction throws on the null intent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getDataString();
    }

    private String title() {
        // valueOf turns a null title into the text "null" instead of throwing.
        return String.valueOf(activity.getSupportActionBar().getTitle());
    }

    private int checked() {
        return ((NavigationView) activity.findViewById(R.id.nav_view)).getCheckedItem().getItemId();
    }

    /**
     * Walks every drawer item in one activity; the home check after the more-apps item shows that
     * an outside link leaves the shown fragment as it was.
     */
    @Test
    public void drawerItemsOpenTheirScreens() {
        String developerPage = activity.getString(R.string.developer_page_url);
        drawer(R.id.nav_favories);
        assertTrue(shown() instanceof ModelesFavoriesFragment);
        drawer(R.id.nav_home);
        TabLayout tabs = shown().getView().findViewById(R.id.tab_layaout);
        // Joining the three tab labels lets one comparison check all of them and their order.
        assertEquals("Modèles Notes Vidéos", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText()
                + " " + tabs.getTabAt(2).getText());
        drawer(R.id.nav_more_apps);
        assertEquals(developerPage, nextViewUrl());
        assertTrue(shown() instanceof HomeFragment);
        drawer(R.id.nav_reviews);
        // Checked on the latest dialog and then dismissed, so it does not stay open over the
        // screens that follow.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        drawer(R.id.nav_privacy);
        // The privacy fragment's root view is itself the WebView, so this cast depends on that
        // layout.
        WebView page = (WebView) shown().getView();
        assertEquals("file:///android_asset/privacy.html", shadowOf(page).getLastLoadedUrl());
        drawer(R.id.nav_infos);
        assertTrue(shown() instanceof InfosFragment);
        // The developer name on the about screen must open the same page as the more-apps item.
        shown().getView().findViewById(R.id.developper_name).performClick();
        assertEquals(developerPage, nextViewUrl());
    }

    /**
     * Cancel must close the dialog and start nothing, while Review must close it, store the
     * reviewed flag and start a view intent on the app's store page.
     */
    @Test
    public void reviewMenuCancelOrReview() {
        shadowOf(activity).clickMenuItem(R.id.action_review);
        Dialog review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.annuler).performClick();
        assertFalse(review.isShowing());
        // Idles before the check, so that a start posted by cancel would be seen.
        shadowOf(getMainLooper()).idle();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(R.id.action_review);
        review = ShadowDialog.getLatestDialog();
        review.findViewById(R.id.review).performClick();
        assertFalse(review.isShowing());
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getBoolean(AppUtils.REVIEWED_KEY, false));
        assertEquals("https://play.google.com/store/apps/details?id=niamoro.mode_ados", nextViewUrl());
    }

    /**
     * Each title is joined with the checked id so one assertion covers both; the expected titles
     * are literal French strings from the app's resources.
     */
    @Test
    public void titleAndCheckedItemFollowTheScreen() {
        assertEquals(R.id.nav_home, checked());
        drawer(R.id.nav_favories);
        assertEquals("Favoris " + R.id.nav_favories, title() + " " + checked());
        drawer(R.id.nav_privacy);
        assertEquals("Confidentialité " + R.id.nav_privacy, title() + " " + checked());
        drawer(R.id.nav_infos);
        assertEquals("À propos " + R.id.nav_infos, title() + " " + checked());
        // Coming back to home from the about screen must check the home item again.
        drawer(R.id.nav_home);
        assertEquals(R.id.nav_home, checked());
    }

    /**
     * Three back presses in turn: the first only closes the open drawer, the second returns from a
     * secondary screen to home, and the third finishes the activity.
     */
    @Test
    public void backClosesDrawerThenGoesHomeThenLeaves() {
        DrawerLayout drawerLayout = activity.findViewById(R.id.drawer_layout);
        drawer(R.id.nav_infos);
        // Opened without animation so the drawer is fully open at once; the closing that back
        // starts is animated, which is why the steps below are needed.
        drawerLayout.openDrawer(GravityCompat.START, false);
        shadowOf(getMainLooper()).idle();
        activity.onBackPressed();
        // Robolectric draws no frames: the draw pass's computeScroll ends the closing slide.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawerLayout.computeScroll();
        shadowOf(getMainLooper()).idle();
        assertFalse(drawerLayout.isDrawerOpen(GravityCompat.START));
        assertTrue(shown() instanceof InfosFragment);
        activity.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertTrue(shown() instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    /**
     * Time is advanced with idleFor, not waited for, so the banner's delay is measured on the
     * looper clock: still gone at 4 s and visible by 5 s.
     */
    @Test
    public void bannerShowsOnceItsAdHasLoaded() {
        View banner = activity.findViewById(R.id.adView);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, banner.getVisibility());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
