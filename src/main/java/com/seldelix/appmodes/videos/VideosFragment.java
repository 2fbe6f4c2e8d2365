/*
 * Shows a vertical, page-by-page video feed loaded in batches through VideoPresenter, with
 * download, share and like actions for the video on screen. onCreateView builds the progress
 * dialog, presenter, layout manager, adapter, page cursor and a bottom-of-list scroll listener,
 * then requests the first batch. showVideos and showMoreVideos append the results and advance the
 * cursor. Adapter callbacks hide or show the action menu and, when a video ends, record a view and
 * then move on or fetch more. Download and share first check storage permissions, and
 * showSavedVideo and shareVideo write received bytes under Downloads before opening or sending the
 * file.
 */
package com.seldelix.appmodes.videos;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.appmodes.SeldelixApp;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import models.Video;
import models.VideoItem;

import requests.PageRequest;
import requests.VideoEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import niamoro.mode_ados.R;

public class VideosFragment extends Fragment implements VideosView, VideosAdapter.VideoListener, RecyclerViewPager.OnPageChangedListener {

    @BindView(R.id.txt_error)
    TextView txtError;
    @BindView(R.id.ic_back)
    ImageView ic_back;
    @BindView(R.id.loading_view)
    View loading_view;
    @BindView(R.id.error_layout)
    View error_layout;
    @BindView(R.id.no_more_item)
    View no_more_item;
    @BindView(R.id.floating_action_menu)
    View floating_action_menu;
    @BindView(R.id.floating_action_download)
    FloatingActionButton floating_action_download;
    @BindView(R.id.floating_action_share)
    FloatingActionButton floating_action_share;
    @BindView(R.id.floating_action_like)
    FloatingActionButton floating_action_like;
    @BindView(R.id.pager)
    RecyclerViewPager pager;
    /**
     * Attached to this view in onCreateView before the first load request.
     */
    private VideoPresenter presenter;
    private VideosAdapter videoAdapter;
    private ProgressDialog progressDialog;
    /**
     * Video data kept in the same order as the adapter's items, so pager positions index both;
     * created in showVideos, appended to in showMoreVideos.
     */
    private List<Video> videos;
    private LinearLayoutManager layoutManager;
    /**
     * Video the last action or completion applied to; read by the permission callback and by
     * saveVideoToStorage for its id and URL.
     */
    private Video currentVideo;
    /**
     * VideoView of the page on screen, found through the layout manager; paused and resumed with
     * the fragment and suspended on destroy.
     */
    private VideoView currentVideoView;
    /**
     * Page cursor handed to the presenter; advanced by one only after a batch arrives.
     */
    private PageRequest paging;
    /**
     * True while fewer videos are loaded than the total the presenter last reported.
     */
    private boolean hasMoreVideos;
    /**
     * Set when the last video ends and another batch is requested, so that batch scrolls the pager
     * one page forward on arrival.
     */
    private boolean moveOnLoad;

    /**
     * Wraps each video in a VideoItem in list order, keeping adapter positions aligned with the
     * videos list.
     */
    private List<VideoItem> toVideoItems(List<Video> videoList) {
        List<VideoItem> videoItems = new ArrayList<>();

        for (Video video : videoList) {
            videoItems.add(new VideoItem(video));
        }
        return videoItems;
    }

    private void showPermissionError(DexterError error) {
        Toast.makeText(getContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    private void onGoToSettingsClicked(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    /**
     * startActivity runs only when the dialog button is pressed, so a missing viewer app is caught
     * here rather than in showSavedVideo.
     */
    private void onOpenVideoClicked(Intent intent, DialogInterface dialogInterface, int i) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.aucune_app_pour_lirevideo, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Does nothing once the last batch has been reached, so scrolling at the end sends no further
     * requests.
     */
    private void loadMoreVideos() {
        if (hasMoreVideos) {
            presenter.loadMoreVideos(paging);
        }
    }

    /**
     * The package URI points the system settings screen at this app's own details page, where the
     * storage permissions can be switched back on.
     */
    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    /**
     * shareVideo chooses between sharing (true) and a plain download (false) once both storage
     * permissions are granted.
     */
    private void requestStorageAndSave(final boolean shareVideo) {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            // The id comes from currentVideo, which clickDownload sets just before
                            // this call.
                            presenter.downloadOrShare(currentVideo.getId(), shareVideo);
                        }
                        // Checked separately from the grant, so a report with a permanent denial
                        // opens the settings dialog instead of downloading.
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // user has denied permission with never ask again flag
                            // open settings dialog
                            showPermissionDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing an explanation
                        // first.
                        token.continuePermissionRequest();
                    }
                })
                .withErrorListener(error -> showPermissionError(error))
                .onSameThread()
                .check();

    }

    /**
     * Writes data into a subfolder of the public Downloads directory named by
     * R.string.download_folder and returns the file's path. It returns an empty string when
     * storage is not mounted or the write fails.
     */
    private String saveVideoToStorage(byte[] data) {
        String filename;
        // Keeps the last URL segment with its leading slash; for a URL ending in "/media/clip.mp4"
        // this gives "/clip.mp4", which File joins under the folder as clip.mp4.
        String fileName = currentVideo.getUrl().substring(currentVideo.getUrl().lastIndexOf("/"));
        //Vérifier si la mémoire externe est montée
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            filename = String.valueOf(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)) + File.separator + SeldelixApp.getInstance().getString(R.string.download_folder);

            //Creating directory
            File externalStorageDirectory = new File(filename);
            // mkdirs also creates missing parent folders and simply returns false when the folder
            // already exists.
            externalStorageDirectory.mkdirs();

            //Creating the actual file
            File file = new File(externalStorageDirectory, fileName);
            // An earlier download with the same name is removed, so the new bytes replace it.
            if (file.exists())
                file.delete();
            try {
                // Path string returned to callers, who turn it back into a File for the
                // FileProvider URI.
                String outputFileName = filename + File.separator + fileName;
                file.createNewFile();
                // try-with-resources closes the stream even when write throws, and the exception
                // then reaches the catch below.
                try (FileOutputStream fos = new FileOutputStream(file)) {
                    fos.write(data);
                    fos.flush();
                }
                // Scanning registers the file so media apps can list it.
                // No MIME type is given, so the scanner takes it from the file's extension.
                MediaScannerConnection.scanFile(getContext(), new
                                String[]{file.toString()},
                        null, null);
                return outputFileName;
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getContext(), getString(R.string.technical_error), Toast.LENGTH_SHORT).show();
                // The empty string tells shareVideo and showSavedVideo to skip their intent; the
                // toast has already reported the failure.
                return "";
            }
        }

        return "";
    }

    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.need_permissions);
        builder.setMessage(R.string.need_permissions_message);
        builder.setPositiveButton(R.string.goto_settings, (dialog, which) -> onGoToSettingsClicked(dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which));
        builder.show();
    }

    /**
     * Saves the video, then shares it through a send intent.
     */
    @Override
    public void shareVideo(byte[] data) {
        // Dismissed first, so the dialog closes even when saving fails.
        progressDialog.dismiss();
        try {
            String filePath = saveVideoToStorage(data);
            if (!filePath.isEmpty()) {
                File media = new File(filePath);
                Intent share = new Intent(Intent.ACTION_SEND);
                // Without an attached context no FileProvider URI can be built, so the share is
                // dropped.
                if (getContext() == null)
                    return;
                // The authority is the application package plus ".provider"; getUriForFile throws
                // IllegalArgumentException if no FileProvider with that authority covers the
                // Downloads path.
                Uri videoURI = FileProvider.getUriForFile(
                        getContext(), getContext().getApplicationContext()
                                .getPackageName() + ".provider", media);
                share.setType("video/*");
                share.putExtra(Intent.EXTRA_STREAM, videoURI);
                share.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Lets the receiving app read the content URI without any storage permission of
                // its own.
                share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(share);
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.aucune_app_pour_lirevideo, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onVideoPrepared(Video video) {
        floating_action_menu.setVisibility(View.VISIBLE);
    }

    @Override
    public void showVideos(List<Video> videos, int videosLength) {
        // A total of zero means there is nothing to page through: the pager stays hidden and
        // paging is not advanced.
        if (videosLength == 0) {
            loading_view.setVisibility(View.GONE);
            no_more_item.setVisibility(View.VISIBLE);
            return;
        }
        //Add all elements to our list
        this.videos = new ArrayList<>();
        this.videos.addAll(videos);
        List<VideoItem> videoItems = toVideoItems(videos);
        // Items are appended to the adapter's list, and notifyDataSetChanged rebinds every visible
        // page.
        videoAdapter.getItems().addAll(videoItems);
        videoAdapter.notifyDataSetChanged();
        //Update states of all widgets
        error_layout.setVisibility(View.GONE);
        loading_view.setVisibility(View.GONE);
        pager.setVisibility(View.VISIBLE);
        floating_action_menu.setVisibility(View.VISIBLE);

        //Update hasMoreVideos
        hasMoreVideos = this.videos.size() < videosLength;

        //Update page state
        paging.setPage(paging.getPage() + 1);
    }

    @Override
    public void onFavoriteUpdated() {
        progressDialog.dismiss();
    }

    @OnClick(R.id.ic_back)
    void back() {
        getActivity().onBackPressed();
    }

    @Override
    public void showLoading() {
        progressDialog.show();
    }

    /**
     * Looks up the page by the pager's current position rather than the given positions, then
     * takes its video view.
     */
    @Override
    public void OnPageChanged(int oldPosition, int newPosition) {
        currentVideoView = (VideoView) layoutManager
                .findViewByPosition(pager.getCurrentPosition())
                .findViewById(R.id.video_view);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.videos_fragment, container, false);
        ButterKnife.bind(this, root);
        //Initialize progress dialog
        progressDialog = new ProgressDialog(getContext(), R.style.AppCompatAlertDialogStyle);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.loading));

        //Create the presenter
        presenter = new VideoPresenter();
        //Attach the view
        presenter.attachView(this);

        layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        pager.setLayoutManager(layoutManager);

        //Set pager specific properties
        videoAdapter = new VideosAdapter(new ArrayList<VideoItem>(), this, (VideosActivity) getActivity());
        pager.setAdapter(videoAdapter);
        pager.addOnPageChangedListener(this);
        paging = new PageRequest();
        // Loads the next batch when scrolling stops at the bottom; canScrollVertically(1) is false
        // only when no content remains below.
        pager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!recyclerView.canScrollVertically(1)) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        loadMoreVideos();
                    }
                }
            }
        });
        //Load initial items
        presenter.loadVideos(paging);
        return root;
    }

    @OnClick({R.id.floating_action_download, R.id.floating_action_share, R.id.floating_action_like})
    void clickDownload(View view) {
        // No page change has fired yet for the first page, so its view is looked up here on first
        // use.
        if (currentVideoView == null) {
            currentVideoView = (VideoView) layoutManager
                    .findViewByPosition(pager.getCurrentPosition())
                    .findViewById(R.id.video_view);
        }
        currentVideoView.pause();
        // Indexes videos by the pager's position, which relies on the videos list matching the
        // adapter's order.
        currentVideo = videos.get(pager.getCurrentPosition());
        switch (view.getId()) {
            case R.id.floating_action_download:
                requestStorageAndSave(false);
                break;
            case R.id.floating_action_share:
                requestStorageAndSave(true);
                break;
            case R.id.floating_action_like:
                // A like records an interaction event through the presenter instead of touching
                // storage.
                VideoEvent event = new VideoEvent();
                event.setType("favories");
                event.setVideoId(currentVideo.getId());
                presenter.recordInteraction(event);
                break;
        }
    }

    @Override
    public void onVideoCompleted(int videoPosition) {
        //Record the event
        currentVideo = videos.get(pager.getCurrentPosition());
        VideoEvent event = new VideoEvent();
        event.setType("views");
        event.setVideoId(currentVideo.getId());
        presenter.recordInteraction(event);

        //Go to the next video if available
        if (videoPosition < videoAdapter.getItemCount() - 1) {
            pager.smoothScrollToPosition(videoPosition + 1);
            return;
        }
        if (hasMoreVideos) {
            // The move waits for showMoreVideos, which scrolls once the new items are in the
            // adapter.
            moveOnLoad = true;
            presenter.loadMoreVideos(paging);
        } else {
            pager.setVisibility(View.GONE);
            no_more_item.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoadError(String message) {
        // A null message leaves the text set by the layout or by a previous error.
        if (message != null) {
            txtError.setText(message);
        }
        error_layout.setVisibility(View.VISIBLE);
        loading_view.setVisibility(View.GONE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // suspend releases the current player's resources when the fragment goes away.
        if (currentVideoView != null)
            currentVideoView.suspend();
    }

    @Override
    public void showProgress() {
        // Shows the full-screen loading view while hiding the pager and its actions.
        floating_action_menu.setVisibility(View.GONE);
        loading_view.setVisibility(View.VISIBLE);
        pager.setVisibility(View.GONE);
    }

    @Override
    public void showError(String message) {
        // Cleared so that a later batch does not scroll on its own after this failure.
        moveOnLoad = false;
        progressDialog.dismiss();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onResume, which restarts the same view.
        if (currentVideoView != null) currentVideoView.pause();
    }

    /**
     * Needs showVideos to have run first, since videos is created there.
     */
    @Override
    public void showMoreVideos(List<Video> videos, int videosLength) {
        //Add all incoming items to our videos list
        this.videos.addAll(videos);
        //Convert to VideoItem list
        List<VideoItem> videoItems = toVideoItems(videos);
        //Add all videoItems to the videoAdapter
        videoAdapter.getItems().addAll(videoItems);
        videoAdapter.notifyDataSetChanged();
        //Update the hasMoreVideos flag
        hasMoreVideos = this.videos.size() < videosLength;

        //Update page state
        paging.setPage(paging.getPage() + 1);
        // Moves one page forward only when the load came from onVideoCompleted at the end of the
        // list.
        if (moveOnLoad) pager.smoothScrollToPosition(pager.getCurrentPosition() + 1);
        moveOnLoad = false;

        //Dismiss progressDialog
        progressDialog.dismiss();

    }

    @OnClick(R.id.btn_retry)
    void retry() {
        // Uses the unchanged paging, so the page that failed is asked for again.
        presenter.loadVideos(paging);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (currentVideoView != null)
            currentVideoView.start();
    }

    @Override
    public void onLoadingStarted() {
        // Hidden until onVideoPrepared brings the menu back for the new video.
        floating_action_menu.setVisibility(View.GONE);
    }

    /**
     * Saves the video and offers to open it in a viewer.
     */
    @Override
    public void showSavedVideo(byte[] data) {
        // Dismissed before saving, as in shareVideo.
        progressDialog.dismiss();
        try {
            String filePath = saveVideoToStorage(data);
            if (!filePath.isEmpty()) {
                File media = new File(filePath);
                Intent videoIntent = new Intent(Intent.ACTION_VIEW);
                if (getContext() == null)
                    return;
                Uri videoURI = FileProvider.getUriForFile(
                        getContext(), getContext().getApplicationContext()
                                .getPackageName() + ".provider", media);
                videoIntent.setDataAndType(videoURI, "video/*");
                videoIntent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                videoIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                // The dialog cannot be dismissed by tapping outside it; the open button starts the
                // viewer and the close button only dismisses it.
                new androidx.appcompat.app.AlertDialog.Builder(getContext())
                        .setCancelable(false)
                        .setTitle(getString(R.string.succes))
                        .setMessage(getString(R.string.video_download_ok))
                        .setPositiveButton(getString(R.string.ouvrir_video), (dialogInterface, i) -> onOpenVideoClicked(videoIntent, dialogInterface, i))
                        .setNegativeButton(getString(R.string.fermer), null)
                        .show();
            }
        } catch (ActivityNotFoundException e) {
            Toast.makeText(getActivity(), R.string.aucune_app_pour_lirevideo, Toast.LENGTH_SHORT).show();
        }
    }
}
