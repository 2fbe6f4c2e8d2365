package com.seldelix.appmodes.viewer;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.appmodes.SeldelixApp;
import com.seldelix.appmodes.common.dialogs.OfflineInfoDialog;
import com.seldelix.appmodes.common.dialogs.SwipeInfoDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.snackbar.Snackbar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import niamoro.mode_ados.R;

import data.Repository;

import storage.FavoritesHelper;
import storage.FavoritesStore;

import models.Modele;
import models.VideoItem;

import requests.VideoEvent;

import utils.AppUtils;
import utils.ImageDownloader;
import utils.InterstitialManager;
import utils.DownloadAction;

import callbacks.InterstitialCallback;
import listeners.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pager over Repository items, with download, share and favorite actions; selectedIndex
 * tracks the current page and indexes both items and the repository list, which must stay in step.
 */
public class ViewerActivityFragment extends Fragment implements ViewPager.OnPageChangeListener, ViewerView,DownloadListener {

    /**
     * Pager entries wrapping the same Modele objects as the repository list at build time;
     * positions are used as indexes into both lists.
     */
    private List<VideoItem> items;
    private ViewerPagerAdapter pagerAdapter;
    private ViewerPresenter presenter;
    /**
     * Null until the first onResume, then reopened on every resume and closed in onPause; like()
     * and onItemsLoaded read favourites from it.
     */
    protected FavoritesStore favoritesStore;
    /**
     * Starts from the fragment argument and is replaced by every onPageSelected position.
     */
    private int selectedIndex;
    /**
     * loadingDialog covers page loads (showProgress to onItemsLoaded or onLoadError);
     * downloadDialog covers image downloads and saving a favourite.
     */
    private ProgressDialog loadingDialog;
    private ProgressDialog downloadDialog;
    // Picasso holds targets weakly, so the favourite's pending image target is kept here.
    private Target favoriteTarget;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.floating_action_download)
    FloatingActionButton floating_action_download;
    @BindView(R.id.floating_action_share)
    FloatingActionButton floating_action_share;
    @BindView(R.id.floating_action_like)
    FloatingActionButton floating_action_like;

    @BindView(R.id.ic_back)
    ImageView ic_back;


    /**
     * Starts a TO_VIEW download of the current image; ImageDownloader reports back to
     * onDownloadCompleted or onDownloadFailed on this fragment.
     */
    private void openImageForView() {

        // The cast assumes every item wraps a Modele, as toViewItems guarantees.
        ImageDownloader.download(((Modele) items.get(selectedIndex).getData()).getImageUrl(),DownloadAction.TO_VIEW, this);


    }

    /**
     * Wraps each Modele with view type 1; an empty input gives an empty list.
     */
    private List<VideoItem> toViewItems(List<Modele> modeles){

        List<VideoItem> items = new ArrayList<>();

        for(int i = 0; i<modeles.size(); i++){

            Modele modele = modeles.get(i);
            VideoItem<Modele> videoItem = new VideoItem<>(modele);
            videoItem.setType(1);
            items.add(videoItem);
        }

        return items;
    }

    /**
     * Shows one fixed short toast for any Dexter error.
     */
    private void showPermissionError(DexterError error){

            Toast.makeText(requireContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();

    }


    /**
     * Settings button of the permission dialog: closes the dialog, then opens this app's details
     * screen.
     */
    private void onGoToSettingsClicked(DialogInterface dialog, int which) {
        dialog.cancel();
        openAppSettings();
    }

    private static void onCancelClicked(DialogInterface dialog, int which) {
        dialog.cancel();
     }

     /**
      * Builds a package: URI from this app's package name so the system settings open on this
      * app's own details page; getActivity() is dereferenced, so the fragment must be attached.
      */
     private void openAppSettings(){

         Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
         Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
         intent.setData(uri);
         startActivityForResult(intent, 101);
     }


    /**
     * Asks for both storage permissions together. The share or view download runs only when every
     * permission is granted. A permanent denial shows the settings dialog, because the system will
     * no longer prompt. A partial grant with no permanent denial does nothing.
     */
    private void checkPermissionsAndRun(boolean share){

        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE

                )
                .withListener(new MultiplePermissionsListener() {
                    @Override public void onPermissionsChecked(MultiplePermissionsReport report) {
                        if (report.areAllPermissionsGranted()) {
                            if(share) {
                                shareImage();
                            }
                            else{
                                openImageForView();
                            }
                        }

                        if (report.isAnyPermissionPermanentlyDenied()) {

                            showPermissionDialog();
                        }
                    }
                    @Override public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // The request goes on at once, with no rationale shown first.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(error -> showPermissionError(error))
                .onSameThread()
                .check();
    }

    private static void onMediaScanned(String path, Uri uri) {
    }

    /**
     * Asks the media scanner to index the saved file so galleries list it; a null MIME array lets
     * the scanner infer the type from the file extension.
     */
    private void scanMediaFile(String path){
        MediaScannerConnection.scanFile(SeldelixApp.getInstance(),
                new String[] { path },
                null,
                (path1, uri) -> onMediaScanned(path1, uri));
    }

    /**
     * Same as openImageForView but with TO_SHARE, which makes onDownloadCompleted send the file
     * instead of viewing it.
     */
    private void shareImage() {

        ImageDownloader.download(((Modele) items.get(selectedIndex).getData()).getImageUrl(),DownloadAction.TO_SHARE, this);
    }


        /**
         * Shown only after a permanent denial, offering to go to settings or cancel.
         */
        private void showPermissionDialog(){

            AlertDialog alertDialog = new AlertDialog.Builder(requireContext())
                    .setTitle(R.string.need_permissions)
                    .setMessage(R.string.need_permissions_message)
                    .setPositiveButton(R.string.goto_settings, (dialog, which) -> onGoToSettingsClicked(dialog, which))
                    .setNegativeButton(R.string.cancel, (dialog, which) -> onCancelClicked(dialog, which))
                    .create();

            alertDialog.show();
        }



    @OnClick(R.id.ic_back)
    void back(){

        Activity activity = getActivity();
        // Null when the fragment is detached, in which case the tap is ignored.
        if(activity!=null){

            activity.onBackPressed();
        }
    }




    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {



        View view = inflater.inflate(R.layout.fragment_viewer, container, false);
        ButterKnife.bind(this,view);

        // The presenter is a shared instance; attachView here is paired with detachView in
        // onDestroyView.
        presenter = ViewerPresenter.getInstance();
        presenter.attachView(this);

        // getArguments() must be non-null; ViewerActivity always supplies this key.
        selectedIndex = getArguments().getInt("seldelix.modeafrique.viewer.SELECTED_MODELE",0);



        // Built once from the current repository list; later pages are appended by onItemsLoaded.
        items = toViewItems(Repository.getInstance().getModeles());

        pagerAdapter = new ViewerPagerAdapter(requireContext(),items);
        viewpager.setAdapter(pagerAdapter);
        // The page listener is only registered below, so this jump fires no onPageSelected; the
        // initial "views" event and like icon are therefore set by hand after it.
        viewpager.setCurrentItem(selectedIndex);

        loadingDialog = new ProgressDialog(requireContext(), R.style.AppCompatAlertDialogStyle);
        downloadDialog = new ProgressDialog(requireContext(), R.style.AppCompatAlertDialogStyle);
        loadingDialog.setMessage(getString(R.string.loading));
        loadingDialog.setCancelable(false);
        downloadDialog.setCancelable(false);


        downloadDialog.setMessage(getString(R.string.download_progress));
        viewpager.setOnPageChangeListener(this);
        VideoEvent videoEvent = new VideoEvent();
        // selectedIndex must be a valid index into the repository list, or this lookup fails
        // before the view is returned.
        videoEvent.setVideoId(Repository.getInstance().getModeles().get(selectedIndex).getId());
        videoEvent.setType("views");
        presenter.recordEvent(videoEvent);

        if(Repository.getInstance().getModeles().get(selectedIndex).isFavorite()){

            floating_action_like.setImageResource(R.drawable.ic_liked);

        }
        else{
            floating_action_like.setImageResource(R.drawable.floating_like);

        }

        // Opening on the last item cannot produce a page change that would load more, so the next
        // page is requested here; with 20 items and index 19, loadPage gets the stored page
        // number, which onItemsLoaded then increments.
        if(selectedIndex==Repository.getInstance().getModeles().size()-1){
                presenter.loadPage(Repository.getInstance().getPagination().getPage());
        }

        return view;

    }

    @Override
    public void onDownloadCompleted(String filePath,DownloadAction shareAction) {
        // Closed first, so it disappears on both the success and the failure branch.
        downloadDialog.dismiss();
        Modele modele = (Modele)items.get(selectedIndex).getData();
        VideoEvent videoEvent = new VideoEvent();
        videoEvent.setVideoId(modele.getId());
        Intent shareIntent;
        // An empty path means the image download failed; it gets the same failure dialog as
        // onDownloadFailed.
        if(!filePath.isEmpty()) {
            scanMediaFile(filePath);
            File file = new File(filePath);
            // TO_SHARE gives an ACTION_SEND logged as "shares"; any other action gives an
            // ACTION_VIEW logged as "downloads".
            if (shareAction.equals(DownloadAction.TO_SHARE)) {
               shareIntent = new Intent(Intent.ACTION_SEND);
                videoEvent.setType("shares");
            }
            else{
                shareIntent = new Intent(Intent.ACTION_VIEW);
                videoEvent.setType("downloads");
            }

            // The authority must match a FileProvider declared by the app; getUriForFile throws if
            // the file lies outside that provider's configured paths.
            Uri uri = FileProvider.getUriForFile(requireContext(), "niamoro.mode_ados.provider", file);

            // setType clears any data already on the intent, so it runs first, and the view case
            // then sets URI and type together with setDataAndType.
            shareIntent.setType("image/*");
            // A viewer opens the image from the intent's data.
            if (!shareAction.equals(DownloadAction.TO_SHARE)) shareIntent.setDataAndType(uri, "image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the receiving app could not open the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startActivity(shareIntent);
            // The event is logged only after the chooser or viewer has been started.
            presenter.recordEvent(videoEvent);

        }
        else{
            new androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.echec).setMessage(getString(R.string.echec_message_share)).setPositiveButton(R.string.ok,null).show();
        }

    }

    @Override
    public void onDownloadFailed() {
        downloadDialog.dismiss();
        new androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.echec).setMessage(getString(R.string.echec_message_share)).setPositiveButton(R.string.ok,null).show();


    }


    @Override
    public void onLoadError(String message) {
        // Only closes the progress dialog; the message is not shown.
        loadingDialog.dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaching keeps late presenter results away from this destroyed view. The dialogs are
        // dismissed so they do not outlive the view. The favourite target is cancelled so
        // onBitmapLoaded cannot run without a view.
        presenter.detachView();
        loadingDialog.dismiss();
        downloadDialog.dismiss();
        if (favoriteTarget != null) Picasso.get().cancelRequest(favoriteTarget);
    }

    @OnClick(R.id.floating_action_download)
    void download(){
        checkPermissionsAndRun(false);
    }

    @Override
    public void showProgress() {
        loadingDialog.show();
    }

    /**
     * If the current item is a favourite, a confirmation removes it: the stored entry is deleted,
     * the flag is cleared and the saved image file is removed. Otherwise the image is loaded with
     * Picasso, saved locally, added to the store and logged as a "favories" event. Needs
     * favoritesStore to be open, which holds between onResume and onPause.
     */
    @OnClick(R.id.floating_action_like)
    void like(){

        final Modele modele = (Modele)items.get(selectedIndex).getData();

        if(modele.isFavorite()){
            new androidx.appcompat.app.AlertDialog.Builder(requireContext()).setTitle(R.string.menu_favories).setMessage(getString(R.string.modele_in_favoris)).setPositiveButton(
                    getString(R.string.remove_from_favoris),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            new FavoritesHelper().removeFavorite(modele.getId(),favoritesStore);

                            floating_action_like.setImageResource(R.drawable.floating_like);
                            // Both the repository copy and the pager copy are updated.
                            Repository.getInstance().getModeles().get(selectedIndex).setFavorite(false);
                            modele.setFavorite(false);
                            AppUtils.deleteImage(modele.getFileName());
                            Snackbar.make(getView(),getString(R.string.retrait_confirmation),Snackbar.LENGTH_LONG).show();
                        }
                    }
            ).setNegativeButton(R.string.non,null).show();

        }
        else{
            downloadDialog.show();
            // Assigning the target to the field keeps it strongly reachable until Picasso delivers
            // the bitmap.
            Picasso.get().load(modele.getImageUrl()).into(favoriteTarget = new Target() {
                @Override public void onBitmapLoaded(final Bitmap bitmap, Picasso.LoadedFrom from) {

                    String url = modele.getImageUrl();

                    // The file name is the last path segment of the URL; for example,
                    // ".../images/a1.jpg" gives "a1.jpg", and a URL with no slash is used whole.
                    String fileName = url.substring(url.lastIndexOf("/")+1);

                    AppUtils.saveImage(requireContext(),bitmap,fileName);
                    // The file name is set before addFavorite, so the stored entry can be matched
                    // to the saved image later; onItemsLoaded reads it back through findFileName.
                    modele.setFileName(fileName);
                    new FavoritesHelper().addFavorite(modele,favoritesStore);
                    Repository.getInstance().getModeles().get(selectedIndex).setFavorite(true);
                    modele.setFavorite(true);
                    floating_action_like.setImageResource(R.drawable.ic_liked);
                    downloadDialog.dismiss();
                    Snackbar.make(getView(),getString(R.string.modele_add_confirmation),Snackbar.LENGTH_SHORT).show();
                    VideoEvent videoEvent = new VideoEvent();
                    videoEvent.setVideoId(modele.getId());
                    videoEvent.setType("favories");
                    presenter.recordEvent(videoEvent);

                }

                @Override public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                   // On failure nothing is saved and the like icon keeps its old state.
                   downloadDialog.dismiss();
                }

                @Override public void onPrepareLoad(Drawable placeHolderDrawable) {


                }
            });
        }




    }



    /**
     * Each new Modele's favourite state comes from the store: a file name found for its id marks
     * it as a favourite, and null marks it as not one. The models are appended to the repository
     * and to items in the same order, so positions stay aligned. The pager is then refreshed and
     * the stored page number is advanced by one, for example from 2 to 3, ready for the next
     * loadPage.
     */
    @Override
    public void onItemsLoaded(List<Modele> modeles) {

        for(Modele modele:modeles){

            String fileName = new FavoritesHelper().findFileName(modele.getId(),favoritesStore);
            modele.setFileName(fileName);
            modele.setFavorite(fileName!=null);
        }

        Repository.getInstance().getModeles().addAll(modeles);
        items.addAll(toViewItems(modeles));
        pagerAdapter.notifyDataSetChanged();
        Repository.getInstance().getPagination().setPage(Repository.getInstance().getPagination().getPage()+1);
        loadingDialog.dismiss();

    }

    @OnClick(R.id.floating_action_share)
    void share(){
        checkPermissionsAndRun(true);
    }

    @Override
    public void onDownloadStarted() {

        // Stays open until onDownloadCompleted or onDownloadFailed dismisses it.
        downloadDialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // The interstitial is considered only once the pager has settled, not during a drag; both
        // ad callbacks do nothing.
        if(state==ViewPager.SCROLL_STATE_IDLE){
            if(InterstitialManager.getInstance().shouldShowInterstitial()){
                InterstitialManager.getInstance().show(getActivity(), new InterstitialCallback() {
                    @Override
                    public void onAdFailedToLoad() {

                    }

                    @Override
                    public void onAdClosed() {

                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new store is opened on every resume to match the close in onPause.
        favoritesStore = new FavoritesStore(requireContext());

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(SeldelixApp.getInstance());

        // Both flags default to true, so the swipe hint wins on a first visit; the offline hint is
        // shown only once the swipe flag reads false. Each is posted 500 ms later on the
        // fragment's handler.
        if(preferences.getBoolean(AppUtils.SWIPE_INFO_KEY,true)) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new SwipeInfoDialog(getActivity()).show();
                }
            }, 500);
        }
        else if(preferences.getBoolean(AppUtils.OFFLINE_INFO_KEY,true)){

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {

                    new OfflineInfoDialog(getActivity()).show();
                }
            }, 500);

        }



    }

    @Override
    public void onPause() {
        super.onPause();
        favoritesStore.close();
        // A hint still waiting is dropped; the next resume posts it again.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // position indexes items; the cast relies on every entry wrapping a Modele.
        Modele modele = (Modele) items.get(position).getData();
        ic_back.setVisibility(View.VISIBLE);

        selectedIndex = position;

        if(modele.isFavorite()){

            floating_action_like.setImageResource(R.drawable.ic_liked);

        }
        else{
            floating_action_like.setImageResource(R.drawable.floating_like);

        }

        // Landing on the last item asks for the next page, using the same page counter that
        // onItemsLoaded advances.
        if(position==items.size()-1){
            presenter.loadPage(Repository.getInstance().getPagination().getPage());
        }

        // Each page selection, including a return to an earlier page, logs a new "views" event.
        VideoEvent videoEvent = new VideoEvent();
        videoEvent.setVideoId(modele.getId());
        videoEvent.setType("views");
        presenter.recordEvent(videoEvent);



    }



}
