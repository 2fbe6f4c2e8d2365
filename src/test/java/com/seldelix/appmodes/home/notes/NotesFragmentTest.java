/*
 * Drives the Notes tab of MainActivity under Robolectric and checks ratings against StubServer.
 * openNotes builds the activity and taps tab 1. shownPage waits until the current page's rating
 * layout is visible. rateShown sets a rating and waits until the pager moves on or the no-more
 * view appears. Each test reads the count of rates under a key before it acts, so rates that
 * earlier tests sent to the shared server do not change the expected totals. The failure tests
 * stop and restart the server to reach the error view and its retry button.
 */
package com.seldelix.appmodes.home.notes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.home.MainActivity;

import java.time.Duration;

import niamoro.mode_ados.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import stubserver.StubServer;

/** Rating models in Home's second tab. */
public class NotesFragmentTest extends AppTest {

    /**
     * Set by openNotes and read by notes(), so each test must call openNotes before anything else.
     */
    private MainActivity activity;

    /** Opens MainActivity and taps the Notes tab; returns the notes fragment's view. */
    private View openNotes() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tab_layaout);
        // Tab indexes start at 0, so this is the second tab, and performClick runs the tab's own
        // listener as a user tap would.
        tabs.getTabAt(1).view.performClick();
        // getView() stays null until the fragment's view is created, so the tap alone does not
        // guarantee a view to return.
        waitFor(() -> notes() != null && notes().getView() != null);
        return notes().getView();
    }

    private Fragment notes() {
        // The notes fragment is nested: the home fragment sits in R.id.container, and its child
        // manager holds the notes fragment under R.id.main_content.
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        return home.getChildFragmentManager().findFragmentById(R.id.main_content);
    }

    /** The page the pager shows, once its image has loaded (Picasso delivers in batches 200 ms apart). */
    private static View shownPage(CustomViewPager pager) {
        waitFor(() -> {
            // Each poll advances the main looper 250 ms, more than the 200 ms gap between image
            // batches, so every poll can release a batch.
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            // isShown needs the view and all its ancestors visible, not only the rating layout's
            // own visibility.
            return page(pager) != null && page(pager).findViewById(R.id.rating_lyt).isShown();
        });
        return page(pager);
    }

    private static View page(CustomViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            // ViewPager places item n at left n times the pager width: with a 1080 px wide pager,
            // item 2 is the child whose left is 2160. Children are matched by position, not by
            // child index.
            if (child.getLeft() == pager.getCurrentItem() * pager.getWidth()) return child;
        }
        // Null while the current item's page is not laid out yet; shownPage keeps polling through
        // that.
        return null;
    }

    /** Rates the shown note as a user would and waits until the pager leaves it. */
    private static void rateShown(CustomViewPager pager, float rate, View root) {
        // Captured before rating so that the wait below can tell the pager has moved.
        int item = pager.getCurrentItem();
        ((RatingBar) shownPage(pager).findViewById(R.id.rating)).setRating(rate);
        // The second condition covers the last note, after which the pager does not advance and
        // the no-more view shows instead.
        waitFor(() -> pager.getCurrentItem() != item || root.findViewById(R.id.no_more_item).isShown());
    }

    @Test
    public void ratingTheFirstNoteSendsTheRateAndShowsTheSecond() {
        // Counted before opening so that the assertions hold whatever earlier tests sent to the
        // same server.
        int before = StubServer.rates(2).size();
        View root = openNotes();
        CustomViewPager pager = root.findViewById(R.id.viewpager);
        View first = shownPage(pager);
        assertEquals(activity.getString(R.string.noter_menu), activity.getSupportActionBar().getTitle().toString());
        // The first page holds three notes.
        assertEquals(3, pager.getAdapter().getCount());
        assertNotNull(((ImageView) first.findViewById(R.id.illustration)).getDrawable());

        rateShown(pager, 4f, root);

        assertEquals(before + 1, StubServer.rates(2).size());
        // The new rate sits at index before, the old size, and equals 4 exactly.
        assertEquals(4f, StubServer.rates(2).get(before), 0f);
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void lastLoadedNoteLoadsTheNextPageThenNoMoreShows() {
        int before = StubServer.rates(14).size();
        View root = openNotes();
        CustomViewPager pager = root.findViewById(R.id.viewpager);
        // Three rates use up the three notes of page 1.
        for (int i = 0; i < 3; i++) rateShown(pager, 5f, root);
        // The third rate emptied page 1: page 2 was appended and the pager moved onto it.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(3, pager.getCurrentItem());
        rateShown(pager, 5f, root);
        assertEquals(4, pager.getCurrentItem());
        assertTrue(!root.findViewById(R.id.no_more_item).isShown());

        // This is the fifth and last note, the second one on page 2.
        rateShown(pager, 2f, root);

        assertTrue(root.findViewById(R.id.no_more_item).isShown());
        assertTrue(!pager.isShown());
        // Of the five rates sent, only one lands under key 14, so its count grows by one.
        assertEquals(before + 1, StubServer.rates(14).size());
    }

    @Test
    public void retryAfterTheNextPageFailedToLoadShowsItsFirstNote() throws Exception {
        View root = openNotes();
        CustomViewPager pager = root.findViewById(R.id.viewpager);
        for (int i = 0; i < 2; i++) rateShown(pager, 3f, root);
        // The last note of page 1 is rated; the server stops before the next page is asked for.
        int rates = StubServer.rates(8).size();
        ((RatingBar) shownPage(pager).findViewById(R.id.rating)).setRating(3f);
        // Sleeps until the server has recorded the rate and the main looper has work queued. The
        // stop below then falls after the rate is sent but before the next page is requested.
        while (StubServer.rates(8).size() == rates || shadowOf(getMainLooper()).isIdle()) {
            Thread.sleep(10);
        }
        StubServer.stop();
        TextView error = root.findViewById(R.id.txt_error);
        waitFor(error::isShown);

        // Uses the same PORT as before the stop, so the app's next request reaches the restarted
        // server.
        StubServer.start(StubServer.PORT);
        root.findViewById(R.id.btn_retry).performClick();
        shownPage(pager);
        assertEquals(5, pager.getAdapter().getCount());
        // Page 1 filled items 0 to 2, so item 3 is the first note of page 2.
        assertEquals(3, pager.getCurrentItem());
    }

    @Test
    public void serverDownOnFirstLoadShowsTheMessageAndRetryLoadsTheFirstPage() throws Exception {
        // Stopped before the activity is built so that the very first load fails.
        StubServer.stop();
        View root = openNotes();
        TextView error = root.findViewById(R.id.txt_error);
        waitFor(error::isShown);
        assertEquals(activity.getString(R.string.message_connectivity), error.getText().toString());

        StubServer.start(StubServer.PORT);
        root.findViewById(R.id.btn_retry).performClick();

        CustomViewPager pager = root.findViewById(R.id.viewpager);
        shownPage(pager);
        // A successful retry hides the error text again.
        assertTrue(!error.isShown());
        // Page 1 holds three notes, page 2 only two.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
