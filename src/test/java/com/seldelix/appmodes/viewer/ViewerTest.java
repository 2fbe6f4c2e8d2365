/*
 * Opens ViewerActivity the way the home grid does: it taps a grid item and builds the viewer from
 * the intent that tap started. home builds a home screen, records its controller so leaveHome can
 * destroy it after each test, and waits until grid position 5 is bound. showTab switches category
 * and waits for a new model list in Repository. The tests check paging and view counts, the
 * download and share intents with their server counters, the like button saving and removing a
 * favourite file, and the hint dialogs shown a second after the viewer appears.
 */
package com.seldelix.appmodes.viewer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.common.dialogs.OfflineInfoDialog;
import com.seldelix.appmodes.common.dialogs.SwipeInfoDialog;
import com.seldelix.appmodes.home.MainActivity;

import data.Repository;
import models.Modele;
import storage.FavoritesHelper;
import storage.FavoritesStore;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import niamoro.mode_ados.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The picture viewer, opened from the grid as a user would. */
public class ViewerTest extends AppTest {

    /**
     * Every home built by home(), in order, kept so that each can be torn down after the test.
     */
    private final List<ActivityController<MainActivity>> homes = new ArrayList<>();

    /** Closes the home screens, so that their grids no longer take the tab events of later tests. */
    @After
    public void leaveHome() {
        // Goes through pause, stop and destroy so each home leaves by the normal lifecycle order.
        for (ActivityController<MainActivity> home : homes) home.pause().stop().destroy();
    }

    /** The home screen once its grid shows the first page. */
    MainActivity home() {
        homes.add(Robolectric.buildActivity(MainActivity.class).setup());
        MainActivity main = homes.get(homes.size() - 1).get();
        RecyclerView grid = main.findViewById(R.id.recycler_modeles);
        // A bound position 5 means at least six models are laid out, which the taps on items up to
        // 5 need.
        waitFor(() -> grid.findViewHolderForAdapterPosition(5) != null);
        return main;
    }

    /** Taps the model at this grid position and opens the viewer with the intent the grid sent. */
    static ActivityController<ViewerActivity> tap(MainActivity main, int position) {
        RecyclerView grid = main.findViewById(R.id.recycler_modeles);
        // Fails if that position is not bound; callers use positions up to 5, which home waits
        // for.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        // Built from the grid's own intent, so the extras the grid passes, such as the tapped
        // position, are tested too.
        return Robolectric.buildActivity(ViewerActivity.class, intent).setup();
    }

    @Test
    public void opensOnTappedModelAndPagesOnSwipe() {
        MainActivity main = home();
        int id4 = Repository.getInstance().getModeles().get(4).getId();
        int id5 = Repository.getInstance().getModeles().get(5).getId();
        // Counters are read before opening, so only this test's views are counted.
        int views4 = StubServer.counter("views", id4), views5 = StubServer.counter("views", id5);
        ViewPager pager = tap(main, 4).get().findViewById(R.id.viewpager);
        // The viewer opens on the tapped model's index in the list.
        assertEquals(4, pager.getCurrentItem());
        waitFor(() -> StubServer.counter("views", id4) == views4 + 1);
        pager.setCurrentItem(5, true);
        // Swiping to item 5 also loads more models, until both the adapter and the repository hold
        // 12.
        waitFor(() -> StubServer.counter("views", id5) == views5 + 1 && pager.getAdapter().getCount() == 12);
        assertEquals(12, Repository.getInstance().getModeles().size());
        // true means an interstitial was on screen to close.
        assertTrue(InterstitialAd.dismiss());
    }

    @Test
    public void downloadOpensAndShareSendsTheImage() {
        MainActivity main = home();
        int id = Repository.getInstance().getModeles().get(2).getId();
        int downloads = StubServer.counter("downloads", id), shares = StubServer.counter("shares", id);
        ViewerActivity viewer = tap(main, 2).get();

        tapWithStorage(viewer, R.id.floating_action_download);
        Intent view = nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        Uri uri = view.getParcelableExtra(Intent.EXTRA_STREAM);
        // The image is handed over through the app's provider authority, not as a file path.
        assertEquals("niamoro.mode_ados.provider", uri.getAuthority());
        assertEquals(uri, view.getData()); // what a viewer opens
        waitFor(() -> StubServer.counter("downloads", id) == downloads + 1);

        tapWithStorage(viewer, R.id.floating_action_share);
        Intent send = nextStarted(viewer);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(uri, send.getParcelableExtra(Intent.EXTRA_STREAM));
        waitFor(() -> StubServer.counter("shares", id) == shares + 1);

        // With the server stopped, the next download fails and an alert shows the share failure
        // message.
        StubServer.stop();
        tapWithStorage(viewer, R.id.floating_action_download);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(viewer.getString(R.string.echec_message_share),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
    }

    /** Taps this category tab of the grid and waits for the grid's new first page. */
    static void showTab(MainActivity main, int tab) {
        // The tap replaces the list object, so a new list is detected by identity, not by content.
        List<Modele> shown = Repository.getInstance().getModeles();
        RecyclerView tabs = main.findViewById(R.id.recycler_view), grid = main.findViewById(R.id.recycler_modeles);
        tabs.findViewHolderForAdapterPosition(tab).itemView.performClick();
        waitFor(() -> Repository.getInstance().getModeles() != shown && grid.findViewHolderForAdapterPosition(5) != null);
    }

    @Test
    public void likeSavesTheFavouriteAndLikeAgainRemovesIt() {
        MainActivity main = home();
        showTab(main, 1); // "recent": the same first page on each load, whatever the server's random order
        Modele modele = Repository.getInstance().getModeles().get(1);
        int id = modele.getId(), favories = StubServer.counter("favories", id);
        // The file name is the URL's last path segment; for example, a/b/c.jpg gives c.jpg.
        String url = modele.getImageUrl(), name = url.substring(url.lastIndexOf('/') + 1);
        ViewerActivity viewer = tap(main, 1).get();
        FloatingActionButton like = viewer.findViewById(R.id.floating_action_like);
        // Liking saves the image under that name in the app's files directory.
        File saved = new File(viewer.getFilesDir(), name);
        FavoritesStore store = new FavoritesStore(viewer);

        like.performClick();
        waitFor(() -> StubServer.counter("favories", id) == favories + 1);
        assertTrue(saved.exists());
        // FavoritesHelper finds the saved file name for the model id through the store.
        assertEquals(name, new FavoritesHelper().findFileName(id, store));
        // The button switches to the liked icon.
        assertEquals(R.drawable.ic_liked, shadowOf(like.getDrawable()).getCreatedFromResId());

        // The grid, loading that first page again, marks the model and shows the saved image.
        showTab(main, 0);
        // Switching away and back reloads tab 1's first page, which must now mark the liked model.
        showTab(main, 1);
        assertTrue(Repository.getInstance().getModeles().get(1).isDownloaded());
        RecyclerView grid = main.findViewById(R.id.recycler_modeles);
        ImageView image = grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_modele);
        assertEquals(BitmapDrawable.class, image.getDrawable().getClass());

        // Liking again asks for confirmation before the favourite is removed.
        like.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Removal deletes the saved file, which is polled until it is gone.
        waitFor(() -> !saved.exists());
        assertNull(new FavoritesHelper().findFileName(id, store));
        // The button returns to its unliked icon.
        assertEquals(R.drawable.floating_like, shadowOf(like.getDrawable()).getCreatedFromResId());
    }

    /** The dialog on screen once the viewer's hint delay has passed. */
    static Dialog hint() {
        // One second of looper time covers the viewer's hint delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void swipeHintUntilItsOkThenOfflineHintOnce() {
        ActivityController<ViewerActivity> viewer = tap(home(), 0);
        Dialog swipe = hint();
        assertTrue(swipe instanceof SwipeInfoDialog && swipe.isShowing());
        swipe.findViewById(R.id.ok).performClick();
        assertFalse(swipe.isShowing());

        // Pause and resume bring the next hint: after the swipe hint is confirmed, the offline
        // hint follows.
        viewer.pause().resume();
        Dialog offline = hint();
        assertTrue(offline instanceof OfflineInfoDialog && offline.isShowing());
        offline.findViewById(R.id.ok).performClick();

        viewer.pause().resume();
        // The same dialog, now closed: once the offline hint is confirmed, no new hint opens.
        assertSame(offline, hint());
        assertFalse(offline.isShowing());
    }

    @Test
    public void leavingWithinTheHintDelayShowsNoHint() {
        ActivityController<ViewerActivity> viewer = tap(home(), 0);
        Dialog before = ShadowDialog.getLatestDialog();
        // Destroyed before the delay ends, so the latest dialog stays the one from before.
        viewer.pause().stop().destroy();
        assertSame(before, hint());
    }
}
