/*
 * Seeds favourites straight into the store, each with a local image id pixels wide, so the width
 * of a bitmap shows which model a tile or page holds. The tests then open the favourites screen
 * from the drawer and follow taps into the viewer. The grid's activity is paused and stopped while
 * the viewer runs, and one test restarts it to see the grid refresh. The stub server's view and
 * share counters show which model each action reported.
 */
package com.seldelix.appmodes.home.favories;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.favories_viewer.FavorisActivity;
import com.seldelix.appmodes.home.MainActivity;

import java.util.List;
import java.util.stream.Collectors;

import models.Modele;
import niamoro.mode_ados.R;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import storage.FavoritesHelper;
import storage.FavoritesStore;
import stubserver.StubServer;
import utils.AppUtils;

/** The favourites grid from the drawer, and its viewer. */
public class ModelesFavoriesFragmentTest extends AppTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tap can pause and stop the grid's activity and the last test can restart it.
     */
    private ActivityController<MainActivity> main;
    /**
     * Set by openFavoris once the favourites adapter is attached.
     */
    private RecyclerView grid;

    /** Likes the models as the viewer does: the image saved locally, then the row in the store. */
    private void like(int... ids) {
        // The test opens its own store for the writes and closes it after the loop, so it holds no
        // open handle while the app reads.
        FavoritesStore store = new FavoritesStore(app);
        for (int id : ids) {
            // Width id and height 5, so later width checks identify the model; the file name
            // matches the one the row records.
            AppUtils.saveImage(app, Bitmap.createBitmap(id, 5, Bitmap.Config.ARGB_8888), "fav" + id + ".png");
            // The row's remote address points at the stub server, and the local file name is what
            // the grid is expected to show from.
            new FavoritesHelper().addFavorite(new Modele(id, "http://127.0.0.1:8765/files/m" + id + ".png", "fav" + id + ".png"), store);
        }
        store.close();
    }

    private MainActivity openFavoris() {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = main.get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_favories, 0);
        // The grid view can exist before the favourites adapter is set, so the wait checks the
        // adapter's type as well.
        waitFor(() -> activity.findViewById(R.id.recycler_modeles) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_modeles)).getAdapter() instanceof ModeleFavorisAdapter);
        grid = activity.findViewById(R.id.recycler_modeles);
        return activity;
    }

    private View tile(int position) {
        // Rows are bound only after layout, so the holder appears only once the looper has run.
        waitFor(() -> grid.findViewHolderForAdapterPosition(position) != null);
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a tile and opens the viewer it asks for, the grid's activity going to the background. */
    private FavorisActivity tap(int position) {
        tile(position).performClick();
        // The intent is read from the grid's activity, which is the one that started it.
        Intent intent = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(FavorisActivity.class.getName(), intent.getComponent().getClassName());
        // The extra must carry the tapped position, not the model's id.
        assertEquals(position, intent.getIntExtra("seldelix.modeafrique.viewer.SELECTED_MODELE_FAVORIES", -1));
        // Pausing and stopping before the viewer is built follows a real launch, and it lets the
        // later restart follow a valid lifecycle.
        main.pause().stop();
        return Robolectric.buildActivity(FavorisActivity.class, intent).setup().get();
    }

    /** Taps the like button and confirms the removal. */
    private static void remove(FavorisActivity viewer) {
        viewer.findViewById(R.id.floating_action_like).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // One looper pass, so the updates that the removal posted run before the caller checks.
        waitFor(() -> true);
    }

    @Test
    public void listsFavouritesAndTapOpensTheSecond() {
        // Ids 2 and 5 give images 2 and 5 pixels wide, and model 5 sits at position 1.
        like(2, 5);
        // Read before opening, so the later wait expects exactly one more view of model 5, the
        // model that tap(1) opens.
        int views = StubServer.counter("views", 5);
        openFavoris();
        assertEquals(2, grid.getAdapter().getItemCount());
        BitmapDrawable image = (BitmapDrawable) ((ImageView) tile(0).findViewById(R.id.image_modele)).getDrawable();
        assertEquals(2, image.getBitmap().getWidth()); // the locally saved image

        FavorisActivity viewer = tap(1);
        // The pager must open on the same position as the tapped tile.
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
        waitFor(() -> StubServer.counter("views", 5) == views + 1);
        // Download opens the saved image in a viewer, which reads it from the intent's data.
        tapWithStorage(viewer, R.id.floating_action_download);
        Intent view = nextStarted(viewer);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The stream extra and the data must name the same URI.
        assertEquals(view.getParcelableExtra(Intent.EXTRA_STREAM), view.getData());
    }

    /**
     * After removing the second of two favourites the pager falls back to the first, id 4, and
     * sharing reports id 4; once id 4 is removed too, share must start nothing.
     */
    @Test
    public void removingTheLastFavouriteSharesTheOneBeforeThenNothingIsLeftToShare() {
        like(4, 6);
        openFavoris();
        FavorisActivity viewer = tap(1);
        remove(viewer);
        assertEquals(0, ((ViewPager) viewer.findViewById(R.id.viewpager)).getCurrentItem());
        // Read just before sharing, so the wait below expects exactly one more share of id 4.
        int shares = StubServer.counter("shares", 4);
        tapWithStorage(viewer, R.id.floating_action_share);
        nextStarted(viewer);
        waitFor(() -> StubServer.counter("shares", 4) == shares + 1);

        remove(viewer);
        // With no favourite left, the click must start no activity; the check comes after one
        // looper pass.
        viewer.findViewById(R.id.floating_action_share).performClick();
        waitFor(() -> true); // lets the buttons take clicks again
        assertNull(shadowOf(viewer).getNextStartedActivity());
    }

    /**
     * Nothing is liked here, so the grid is hidden and the error layout shows the empty-list text
     * without the retry button.
     */
    @Test
    public void noFavouritesShowsTheEmptyListMessage() {
        MainActivity activity = openFavoris();
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
        assertEquals(activity.getString(R.string.empty_list), ((TextView) activity.findViewById(R.id.txt_error)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_retry).getVisibility());
    }

    @Test
    public void likeButtonRemovesTheFavouriteAndTheGridDropsIt() {
        // Three favourites are liked, and then the middle one, id 8, is removed through the
        // viewer.
        like(3, 8, 12);
        openFavoris();
        FavorisActivity viewer = tap(1);
        remove(viewer);

        FavoritesStore store = new FavoritesStore(app);
        // findFileName must give null for the removed id and still find the others.
        assertNull(new FavoritesHelper().findFileName(8, store));
        assertNotNull(new FavoritesHelper().findFileName(12, store));
        store.close();
        String confirmation = viewer.getString(R.string.retrait_confirmation);
        // The confirmation is found by scanning every view in the viewer's window for its text,
        // wherever it is placed.
        assertTrue(views(viewer.getWindow().getDecorView()).stream()
                .anyMatch(v -> v instanceof TextView && confirmation.equals(((TextView) v).getText().toString())));

        // The pager now pages m3 and m12 (its images are as wide as the id), on m12, and share sends it.
        ViewPager pager = viewer.findViewById(R.id.viewpager);
        assertEquals(1, pager.getCurrentItem());
        // The widths are sorted because the order of the pages in the pager's view tree is not
        // fixed.
        assertEquals(List.of(3, 12), views(pager).stream().filter(v -> v.getId() == R.id.illustration)
                .map(v -> ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap().getWidth()).sorted().collect(Collectors.toList()));
        int shares = StubServer.counter("shares", 12);
        tapWithStorage(viewer, R.id.floating_action_share);
        nextStarted(viewer);
        waitFor(() -> StubServer.counter("shares", 12) == shares + 1);

        // Restarting and resuming the grid's activity must refresh its adapter, which drops id 8
        // and leaves id 12 in second place.
        main.restart().resume();
        waitFor(() -> grid.getAdapter().getItemCount() == 2);
        assertEquals(12, ((Modele) ((ModeleFavorisAdapter) grid.getAdapter()).getItems().get(1).getData()).getId());
    }
}
