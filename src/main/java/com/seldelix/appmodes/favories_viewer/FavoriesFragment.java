/*
 * Shows the user's favourite models in a swipeable full-screen pager, with buttons to download,
 * share or remove the current one. The list comes from the FavoriesManager singleton, and
 * selectedIndex picks the item every action works on; it is set first from the fragment argument
 * and then from page changes. Download and share both pass a storage-permission check, then go to
 * ImageDownloader, which reports back through the DownloadListener methods; on completion a viewer
 * or share sheet opens. Page views, shares and downloads are each reported to StatsTracker as a
 * VideoEvent, and removal writes through the FavoritesStore.
 */
package com.seldelix.appmodes.favories_viewer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import base.BaseView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import data.FavoriesManager;

import storage.FavoritesHelper;
import storage.FavoritesStore;

import java.io.File;
import java.util.List;

import listeners.DownloadListener;

import models.Modele;

import niamoro.mode_ados.R;

import requests.VideoEvent;

import utils.DownloadAction;
import utils.ImageDownloader;

public class FavoriesFragment extends Fragment implements ViewPager.OnPageChangeListener, BaseView, DownloadListener {
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    /**
     * Built in onCreateView and shown by onDownloadStarted. It cannot be cancelled, so only
     * onDownloadCompleted or onDownloadFailed closes it.
     */
    ProgressDialog progressDialog;
    /**
     * Index of the visible page in the FavoriesManager list; download, share, like and the stats
     * events all read the item at this index.
     */
    private int selectedIndex;
    private ImagePagerAdapter adapter;

    @BindView(R.id.floating_action_download)
    FloatingActionButton floating_action_download;

    @BindView(R.id.floating_action_share)
    FloatingActionButton floating_action_share;

    @BindView(R.id.floating_action_like)
    FloatingActionButton floating_action_like;

    /**
     * Opened in onStart, then closed and set to null in onStop, so removal from the like dialog
     * needs the fragment to be started.
     */
    protected FavoritesStore database;
    private StatsTracker statsTracker;

    @OnClick(R.id.ic_back)
    void back() {
        getActivity().onBackPressed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_viewer, container, false);
        ButterKnife.bind(this, view);

        statsTracker = StatsTracker.getInstance();
        statsTracker.attachView(this);

        // The argument key must match the one FavorisActivity writes; 0 is used if the argument is
        // absent.
        selectedIndex = getArguments().getInt("seldelix.modeafrique.viewer.SELECTED_MODELE_FAVORIES", 0);
        // The adapter and every lookup in this fragment read the same FavoriesManager accessor, so
        // an index is only meaningful while that list is unchanged.
        adapter = new ImagePagerAdapter(getContext(), FavoriesManager.getInstance().getModeles());
        viewpager.setAdapter(adapter);
        // The page listener is registered only after this call, so the starting page's view is
        // recorded explicitly below rather than through onPageSelected.
        viewpager.setCurrentItem(selectedIndex);

        progressDialog = new ProgressDialog(getContext());
        progressDialog.setTitle(getString(R.string.download));
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.download_progress));

        viewpager.setOnPageChangeListener(this);

        //update views
        VideoEvent event = new VideoEvent();
        // Precondition: selectedIndex must lie within the favourites list, or get throws.
        event.setVideoId(FavoriesManager.getInstance().getModeles().get(selectedIndex).getId());
        event.setType("views");
        statsTracker.recordEvent(event);

        // Every item in this viewer is a favourite, so the like button starts in its liked state.
        floating_action_like.setImageResource(R.drawable.ic_liked);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        database = new FavoritesStore(getContext());
    }

    @Override
    public void onStop() {
        super.onStop();
        database.close();
        database = null;
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps selectedIndex in step with the pager and resets the like icon, which the removal
        // dialog may have switched.
        selectedIndex = position;
        floating_action_like.setImageResource(R.drawable.ic_liked);

        //update views
        VideoEvent event = new VideoEvent();
        event.setVideoId(FavoriesManager.getInstance().getModeles().get(selectedIndex).getId());
        event.setType("views");
        statsTracker.recordEvent(event);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.floating_action_download)
    void download() {
        // Download and share take the same permission path; the flag chooses viewing over sharing
        // once access is granted.
        requestStoragePermission(false);
    }

    @OnClick(R.id.floating_action_share)
    void share() {
        requestStoragePermission(true);
    }

    @Override
    public void onDownloadStarted() {
        // Called by ImageDownloader when a download begins; it shows the blocking progress dialog.
        progressDialog.show();
    }

    private void shareImage() {
        ImageDownloader.download(FavoriesManager.getInstance().getModeles().get(selectedIndex).getUrl(), DownloadAction.TO_SHARE, this);
    }

    private void viewImage() {
        ImageDownloader.download(FavoriesManager.getInstance().getModeles().get(selectedIndex).getUrl(), DownloadAction.TO_VIEW, this);
    }

    @Override
    public void onDownloadCompleted(final String path, final DownloadAction action) {
        progressDialog.dismiss();
        // The item is read again at completion time, so a page change during the download credits
        // the event to the page now shown.
        Modele item = FavoriesManager.getInstance().getModeles().get(selectedIndex);
        final VideoEvent event = new VideoEvent();
        event.setVideoId(item.getId());

        // An empty path means the download produced no file; it gets the same failure dialog as
        // onDownloadFailed.
        if (!path.isEmpty()) {
            // The saved file goes to the media scanner so that it appears in the gallery; the scan
            // result is ignored.
            scanMediaFile(path);
            File mediaFile = new File(path);
            Intent intent;

            // Sharing uses ACTION_SEND and counts as "shares"; any other action opens the image
            // with ACTION_VIEW and counts as "downloads".
            if (action.equals(DownloadAction.TO_SHARE)) {
                intent = new Intent(Intent.ACTION_SEND);
                event.setType("shares");
            } else {
                intent = new Intent(Intent.ACTION_VIEW);
                event.setType("downloads");
            }

            // Other apps cannot be given a raw file path, so the file is exposed as a FileProvider
            // content URI. This authority must match the provider authority declared in the
            // manifest.
            Uri photoURI = FileProvider.getUriForFile(getContext(), "niamoro.mode_ados.provider", mediaFile);
            intent.setType("image/*");
            // A viewer opens the image from the intent's data.
            if (!action.equals(DownloadAction.TO_SHARE)) intent.setDataAndType(photoURI, "image/*");
            intent.putExtra(Intent.EXTRA_STREAM, photoURI);
            // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI, and
            // NO_HISTORY keeps the launched activity out of the back stack once the user leaves
            // it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(intent);

            //record stats
            statsTracker.recordEvent(event);
        } else {
            new androidx.appcompat.app.AlertDialog.Builder(getContext())
                    .setTitle(R.string.echec)
                    .setMessage(getString(R.string.echec_message_share))
                    .setPositiveButton(R.string.ok, null)
                    .show();
        }
    }

    @Override
    public void onDownloadFailed() {
        progressDialog.dismiss();
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(R.string.echec)
                .setMessage(getString(R.string.echec_message_share))
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    private void requestStoragePermission(final boolean share) {
        // With the last favourite removed there is nothing left to download or share.
        if (FavoriesManager.getInstance().getModeles().isEmpty()) return;
        // Asks for both storage permissions at once; onSameThread delivers the listener callbacks
        // on the calling thread.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The action runs only when every permission is granted. A partial grant
                        // does nothing unless some permission is permanently denied, in which case
                        // the settings dialog is offered.
                        if (report.areAllPermissionsGranted()) {
                            if (share) shareImage();
                            else viewImage();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            showPermissionRationale();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing lets the system permission prompt appear again without an
                        // explanation step first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> showPermissionError(error)).onSameThread().check();
    }

    private void scanMediaFile(String path) {
        MediaScannerConnection.scanFile(getContext(), new String[]{path}, null,
                new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {

                    }
                });
    }

    private void showPermissionRationale() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(R.string.need_permissions);
        builder.setMessage(R.string.need_permissions_message);
        // Choosing settings cancels the dialog, then opens this app's system details page, where
        // the permissions can be switched on by hand.
        builder.setPositiveButton(R.string.goto_settings, (dialog, which) -> onSettingsClicked(dialog, which));
        builder.setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which));
        builder.show();
    }

    private void showPermissionError(DexterError error) {
        Toast.makeText(getContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }

    private void onSettingsClicked(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.cancel();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // A "package" URI carrying this app's package name makes the settings screen open this
        // app's details page.
        Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

    @OnClick(R.id.floating_action_like)
    void like() {
        // With no favourites left, there is no item at selectedIndex to remove.
        if (FavoriesManager.getInstance().getModeles().isEmpty()) return;
        progressDialog.dismiss();
        new androidx.appcompat.app.AlertDialog.Builder(getContext())
                .setTitle(getString(R.string.menu_favories))
                .setMessage(getString(R.string.modele_in_favoris))
                .setPositiveButton(getString(R.string.remove_from_favoris), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        FavoritesHelper favoritesHelper = new FavoritesHelper();
                        // Deletes the current item's favourite record through the store opened in
                        // onStart.
                        favoritesHelper.removeFavorite(FavoriesManager.getInstance().getModeles().get(selectedIndex).getId(), database);

                        floating_action_like.setImageResource(R.drawable.floating_like);
                        // The item is unmarked and the manager reloaded and notified before the
                        // adapter is refreshed, so that the pager rebuilds its pages from the
                        // updated list.
                        FavoriesManager.getInstance().getModeles().get(selectedIndex).setFavorite(false);
                        FavoriesManager.getInstance().reload();
                        FavoriesManager.getInstance().notifyChanged();
                        adapter.notifyDataSetChanged();

                        Snackbar.make(getView(), getString(R.string.retrait_confirmation), Snackbar.LENGTH_LONG).show();
                    }
                })
                .setNegativeButton(getString(R.string.non), null)
                .show();
    }
}
