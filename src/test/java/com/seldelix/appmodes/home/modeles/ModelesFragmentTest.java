/*
 * Launches the main activity against the stub server and checks the first tab's grid of models.
 * The tests cover paging through a load-more row, a tap that opens the viewer, sorting by
 * category, recovery after the server was down, and a rebound row keeping the right image. The
 * repository and its filter are reset before each test, and the activity is torn down after it.
 * Rows are read through the adapter: shownIds keeps only model rows, and the load-more row is
 * taken as the last item.
 */
package com.seldelix.appmodes.home.modeles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static android.os.Looper.getMainLooper;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.common.dialogs.ReviewDialog;
import com.seldelix.appmodes.home.MainActivity;
import com.seldelix.appmodes.viewer.ViewerActivity;
import com.squareup.picasso.Picasso;

import data.Repository;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import models.Modele;
import models.VideoItem;
import niamoro.mode_ados.R;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import requests.PageRequest;
import storage.FavoritesHelper;
import storage.FavoritesStore;
import stubserver.StubServer;
import utils.AppUtils;

/** Home's first tab, the models grid, against the stub server. */
public class ModelesFragmentTest extends AppTest {

    /**
     * Kept so close can tear the activity down after each test.
     */
    private ActivityController<MainActivity> controller;
    private RecyclerView grid;

    @Before
    public void freshLaunch() {
        // The app's singletons outlive a test; each test starts as a fresh launch would.
        Repository.getInstance().getModeles().clear();
        Repository.setFilter(new PageRequest());
    }

    @After
    public void close() {
        // Needs launch to have run; a test that never launched would fail here on the null
        // controller.
        controller.pause().stop().destroy();
    }

    private MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        grid = controller.get().findViewById(R.id.recycler_modeles);
        return controller.get();
    }

    private static View item(RecyclerView list, int position) {
        // Scrolls first, because an off-screen position has no holder until it is laid out.
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private int count() {
        // Zero until the fragment sets an adapter, so waits can begin before loading ends.
        return grid.getAdapter() == null ? 0 : grid.getAdapter().getItemCount();
    }

    private List<Integer> shownIds() {
        List<Integer> ids = new ArrayList<>();
        // Only rows whose data is a Modele count; the load-more row is skipped.
        for (VideoItem row : ((ModeleAdapter) grid.getAdapter()).getItems()) {
            if (row.getData() instanceof Modele) ids.add(((Modele) row.getData()).getId());
        }
        return ids;
    }

    private void loadMore() {
        // The load-more button sits in the last row.
        int before = count();
        item(grid, before - 1).findViewById(R.id.load_more_btn).performClick();
        // Waits until the count changes and position before-1, the old load-more slot, reports
        // view type 0; with 7 rows that is position 6.
        waitFor(() -> count() != before && grid.getAdapter().getItemViewType(before - 1) == 0);
    }

    @Test
    public void firstPageLoadMoreAndTapOpensViewerOnThatModel() {
        // Stored before launch so the activity reads it when it starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt(AppUtils.LAUNCH_COUNT_KEY, 3).commit();
        MainActivity activity = launch();
        waitFor(() -> count() == 7); // 6 models and the load-more row

        View first = item(grid, 0);
        int id = shownIds().get(0);
        int views = StubServer.counter("views", id);
        // The expected text follows the display rule: a count below 100 is shown as is, otherwise
        // in thousands with one French decimal, e.g. 1234 gives "1,2 k".
        assertEquals(views < 100 ? String.valueOf(views) : String.format(Locale.FRANCE, "%.1f k", views / 1000.),
                ((TextView) first.findViewById(R.id.modele_views)).getText().toString());
        // The review figure is the number of rates the stub server holds for this model.
        assertEquals(String.valueOf(StubServer.rates(id).size()),
                ((TextView) first.findViewById(R.id.modele_reviews)).getText().toString());
        // More than two launches and no review yet: no store answers here, so ReviewDialog shows.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ReviewDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        List<Integer> page1 = shownIds();
        loadMore();
        // 12 models plus the load-more row, with page one still at the front and no id repeated.
        assertEquals(13, count());
        List<Integer> shown = shownIds();
        assertEquals(page1, shown.subList(0, 6));
        assertEquals(12, shown.stream().distinct().count());

        // Position 11 is the last model of page two.
        item(grid, 11).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ViewerActivity.class.getName(), intent.getComponent().getClassName());
        // The extra is a position in the repository's list, so it is looked up there to compare
        // ids.
        int position = intent.getIntExtra("seldelix.modeafrique.viewer.SELECTED_MODELE", -1);
        assertEquals(shown.get(11).intValue(), Repository.getInstance().getModeles().get(position).getId());
    }

    /**
     * Category row 1 must set the title, reload page one in newest-first order and leave only that
     * row selected.
     */
    @Test
    public void categoryRowSwitchesSortReloadsAndPostsSubtitle() {
        MainActivity activity = launch();
        waitFor(() -> count() == 7);
        RecyclerView categories = activity.findViewById(R.id.recycler_view);

        View recent = item(categories, 1);
        recent.performClick();
        assertEquals(activity.getString(R.string.menu_recent), activity.getSupportActionBar().getTitle());
        // The first id must change as well, since the count is 7 both before and after the reload.
        waitFor(() -> count() == 7 && shownIds().get(0) == 5);
        assertEquals(List.of(5, 10, 15, 3, 8, 1), shownIds()); // newest first, page 1
        assertTrue(item(categories, 1).isSelected());
        assertFalse(item(categories, 0).isSelected());
    }

    @Test
    public void serverDownShowsErrorAndRetryReloads() throws Exception {
        // Stopped before launch so that the very first load fails.
        StubServer.stop();
        MainActivity activity = launch();
        View error = activity.findViewById(R.id.error_layout);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Problème de connexion internet. Vérifiez votre connexion puis essayez à nouveau",
                ((TextView) activity.findViewById(R.id.txt_error)).getText().toString());

        // Restarted on the same port before the retry is tapped.
        StubServer.start(StubServer.PORT);
        activity.findViewById(R.id.btn_retry).performClick();
        waitFor(() -> count() == 7);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(View.VISIBLE, grid.getVisibility());
    }

    /**
     * One holder is rebound first to m5 with its image dropped from the cache, then to the saved
     * m10 (10 pixels wide); after m5's download arrives the image must still be m10's.
     */
    @Test
    public void aRowReboundToASavedModelKeepsItsImageWhenTheEarlierDownloadArrives() {
        AppUtils.saveImage(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888), "fav10.png");
        FavoritesStore store = new FavoritesStore(RuntimeEnvironment.getApplication());
        new FavoritesHelper().addFavorite(new Modele(10, null, "fav10.png"), store);
        store.close();
        Repository.getInstance().getPagination().setSort("recent"); // m5, then the saved m10
        launch();
        waitFor(() -> count() == 7);
        ImageView image = item(grid, 0).findViewById(R.id.image_modele);
        RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(0);
        // Dropping m5's image from Picasso's memory cache makes the next bind download it again.
        Picasso.get().invalidate(Repository.getInstance().getModeles().get(0).getImageUrl());
        grid.getAdapter().bindViewHolder(holder, 0); // m5's image is downloaded again
        grid.getAdapter().bindViewHolder(holder, 1); // recycled for m10 before that download arrives
        // Waits at least 1.5 s of real time, idling 250 ms of looper time on each pass, so the
        // late download has time to land.
        long end = System.currentTimeMillis() + 1500; // Picasso delivers in batches 200 ms apart
        waitFor(() -> {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
            return System.currentTimeMillis() > end;
        });
        assertEquals(10, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Two more pages after the first reach all 15 models, and the last page brings no load-more
     * row.
     */
    @Test
    public void loadMoreRowIsGoneAfterTheLastPage() {
        launch();
        waitFor(() -> count() == 7);
        loadMore();
        loadMore();
        assertEquals(15, count()); // 15 models, no load-more row
        assertEquals(15, shownIds().stream().distinct().count());
        // The repository holds the same 15 models, so no page was added twice.
        assertEquals(15, Repository.getInstance().getModeles().size());
    }
}
