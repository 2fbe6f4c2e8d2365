/*
 * Exercises the videos screen against StubServer. open builds VideosActivity and waits for the
 * pager's first child. shown returns the VideoView shadow of the current page, and complete fires
 * its completion listener so the pager moves on. The tests check play and pause, the view counter
 * after a video ends, and loading more videos when the end is reached without skipping the one
 * shown. They also cover the no-more view, the error overlay, and download and share, which save
 * the file under Downloads and start view or send intents.
 */
package com.seldelix.appmodes.videos;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.tabs.TabLayout;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;
import com.seldelix.appmodes.AppTest;
import com.seldelix.appmodes.home.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import niamoro.mode_ados.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import stubserver.StubServer;

public class VideosTest extends AppTest {

    /**
     * Both fields are set by open, so each test calls open before using them.
     */
    private VideosActivity activity;
    private RecyclerViewPager pager;

    private void open(Intent intent) {
        activity = Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
        pager = activity.findViewById(R.id.pager);
        // The pager has no children until the first videos are bound.
        waitFor(() -> pager.getChildCount() > 0);
    }

    /** The video view of the page shown. */
    private ShadowVideoView shown() {
        // Looks up by adapter position rather than child index, so it still finds the right page
        // after scrolling.
        View page = pager.getLayoutManager().findViewByPosition(pager.getCurrentPosition());
        return shadowOf((VideoView) page.findViewById(R.id.video_view));
    }

    /** Plays the shown video to its end and lets the pager settle. */
    private void complete() {
        // Calls the listener directly, the way VideoView does at the end of playback; null stands
        // in the MediaPlayer argument.
        shown().getOnCompletionListener().onCompletion(null);
        // Two seconds of looper time let the pager settle after its move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theTabOpensTheVideosWhichPlayAndMoveOnWhenOneEnds() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tab_layaout)).getTabAt(2).view.performClick();
        // The tab does not switch in place; it starts VideosActivity, and that intent is used to
        // build it here.
        open(shadowOf(main).getNextStartedActivity());

        ShadowVideoView video = shown();
        assertEquals("http://127.0.0.1:8765/files/v101.mp4", video.getVideoPath());
        // Once the video is prepared, playback starts.
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        // Tapping the page toggles playback, so the started video pauses.
        pager.getChildAt(0).performClick();
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());

        // Read before completing, so that only this video's completion is counted.
        int views = StubServer.counter("views", 101);
        complete();
        assertEquals(1, pager.getCurrentPosition());
        assertEquals("http://127.0.0.1:8765/files/v102.mp4", shown().getVideoPath());
        waitFor(() -> StubServer.counter("views", 101) == views + 1);
        // Having scrolled to the end, the next page is loaded without skipping the video shown.
        waitFor(() -> pager.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Still 1: appending page 2 must not move the pager past the video being watched.
        assertEquals(1, pager.getCurrentPosition());
    }

    @Test
    public void aVideoThatFailsToPlayShowsTheErrorOverlay() {
        // A null intent opens the screen with no extras.
        open(null);
        View page = pager.getLayoutManager().findViewByPosition(pager.getCurrentPosition());
        // MEDIA_ERROR_UNKNOWN with extra 0 is the generic failure.
        shown().getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.error_layout).getVisibility());
        // The error overlay replaces the loading view.
        assertEquals(View.GONE, page.findViewById(R.id.loading_view).getVisibility());
    }

    @Test
    public void openingADownloadedVideoWithNoAppToPlayItSaysSo() {
        open(null);
        // With checkActivities(true), startActivity throws when no activity resolves the intent,
        // which is the case the toast reports.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tapWithStorage(activity, R.id.floating_action_download);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs what the button click posted before the toast is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.aucune_app_pour_lirevideo), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void downloadSavesTheServersFileAndOffersToOpenIt_shareSavesAndSendsIt() throws Exception {
        // The app saves the download in Downloads/Modeles under EXTERNAL.
        File saved = new File(EXTERNAL, Environment.DIRECTORY_DOWNLOADS + "/Modeles/v101.mp4");
        // The bytes the server sends, read from the stub data; the saved copy must match them
        // exactly.
        byte[] served = Files.readAllBytes(new File("stubs/data/files/v101.mp4").toPath());
        open(null);
        int downloaded = StubServer.counter("downloads", 101);
        int shared = StubServer.counter("shares", 101);

        tapWithStorage(activity, R.id.floating_action_download);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // The file is complete by the time the dialog offering to open it is shown.
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("video/*", view.getType());
        waitFor(() -> StubServer.counter("downloads", 101) == downloaded + 1);

        // Deleted so that sharing has to fetch the file again. That second fetch must not count as
        // a download.
        saved.delete();
        tapWithStorage(activity, R.id.floating_action_share);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent send = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Both intents point to the same file URI.
        assertEquals(view.getData(), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertArrayEquals(served, Files.readAllBytes(saved.toPath()));
        waitFor(() -> StubServer.counter("shares", 101) == shared + 1);
        assertEquals(downloaded + 1, StubServer.counter("downloads", 101));
    }

    @Test
    public void theLastVideoLoadsTheNextPageAndMovesOn_thenNoMoreShows() {
        open(null);
        // Jumps to the last video of the first page, so that its end triggers the next page.
        pager.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        complete();
        waitFor(() -> pager.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Position 2 is the first video of page 2; the end of a video both loads the page and
        // moves onto it.
        assertEquals(2, pager.getCurrentPosition());
        assertEquals("http://127.0.0.1:8765/files/v103.mp4", shown().getVideoPath());
        // Page 2 holds one video, so its end leaves nothing more and the no-more view replaces the
        // pager.
        complete();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_more_item).getVisibility());
        assertEquals(View.GONE, pager.getVisibility());
    }

    @Test
    public void aFailedLoadAfterTheLastVideoLeavesTheNextScrollEndLoadInPlace() throws Exception {
        open(null);
        pager.scrollToPosition(1);
        shadowOf(Looper.getMainLooper()).idle();
        // Stopped once the last video is reached, so only the next-page load fails.
        StubServer.stop();
        complete();
        // Waits for the dialog shown during the load to close after the failure.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        StubServer.start(StubServer.PORT);
        // Scrolling back and then to the end again must retry the load that failed.
        pager.scrollToPosition(0);
        shadowOf(Looper.getMainLooper()).idle();
        pager.smoothScrollToPosition(1);
        waitFor(() -> pager.getAdapter().getItemCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The load triggered by the scroll end appends page 2 but leaves the pager on 1, unlike
        // the end of a video.
        assertEquals(1, pager.getCurrentPosition());
    }
}
