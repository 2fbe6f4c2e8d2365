/*
 * Shows the home grid of models with a horizontal strip of four sort categories above it, backed
 * by ModelesPresenter and the shared Repository. onCreateView builds both adapters from what the
 * Repository already holds, and asks for the first page only when it is empty. showModeles and
 * appendModeles store each page in the Repository, mark models found in FavoritesStore as
 * downloaded, and rebuild the adapter rows, with a trailing load more row while pages remain. The
 * Repository page counter is advanced after each page shown, and onStart rebuilds the grid from
 * the Repository. Category taps arrive as EventBus events, so they are handled only between
 * onStart and onStop.
 */
package com.seldelix.appmodes.home.modeles;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.appmodes.common.adapters.LoadMoreViewHolder;
import com.seldelix.appmodes.common.dialogs.ReviewDialog;
import com.seldelix.appmodes.home.MainActivity;
import com.seldelix.appmodes.viewer.ViewerActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import data.Repository;

import storage.FavoritesHelper;
import storage.FavoritesStore;

import org.greenrobot.eventbus.EventBus;

import models.Category;
import models.Modele;
import models.VideoItem;

import niamoro.mode_ados.R;

import org.greenrobot.eventbus.Subscribe;

import com.google.android.gms.tasks.Task;

import utils.AppUtils;
import utils.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

public class ModelesFragment extends Fragment implements ModelesView, LoadMoreViewHolder.OnLoadMoreListener, ModeleAdapter.OnModeleClickListener {

  @BindView(R.id.recycler_modeles)
  RecyclerView recycler_modeles;

  @BindView(R.id.recycler_view)
  RecyclerView recycler_view;

  @BindView(R.id.loading_layout)
  View loading_layout;

  @BindView(R.id.error_layout)
  View error_layout;

  @BindView(R.id.txt_error)
  TextView txtError;

  @BindView(R.id.empty_view)
  TextView emptyView;

  /**
   * Holds VideoItem rows: type 0 wraps a Modele and type 1 is the trailing load more row.
   */
  private ModeleAdapter modeleAdapter;
  /**
   * A non-cancelable dialog shown while a further page loads; it is dismissed on success, on a
   * load more error and in onDestroyView.
   */
  private ProgressDialog loadingDialog;
  private CategoriesModeleAdapter categoryAdapter;
  private MainActivity mainActivity;
  private FavoritesStore favoritesStore;
  private ModelesPresenter presenter;
  /**
   * selectedCategory points to one entry of categories, and onTabSelected moves the selected flag
   * between entries so only that one is flagged.
   */
  private List<Category> categories;
  private Category selectedCategory;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.recent_fragment, container, false);
    mainActivity = (MainActivity) getActivity();
    ButterKnife.bind(this, view);
    presenter = ModelesPresenter.create();
    presenter.attachView(this);
    recycler_view.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
    categories = new ArrayList<>();
    // Each category's number is the type onTabSelected switches on: 4 random, 1 recent, 2 note and
    // 3 popular. The first entry, random, starts selected.
    categories.add(new Category(getString(R.string.aleatoires), 4));
    categories.add(new Category(getString(R.string.menu_recent), 1));
    categories.add(new Category(getString(R.string.mieux_noter), 2));
    categories.add(new Category(getString(R.string.populaires), 3));

    categories.get(0).setSelected(true);
    selectedCategory = categories.get(0);

    List<VideoItem> holders = new ArrayList<>();
    for (Category category : categories) {
      VideoItem<Category> holder = new VideoItem<>(category);
      holders.add(holder);
    }

    categoryAdapter = new CategoriesModeleAdapter(holders);
    recycler_view.setAdapter(categoryAdapter);
    // Three columns with vertical scrolling.
    RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
    recycler_modeles.setLayoutManager(mLayoutManager);
    recycler_modeles.addItemDecoration(new GridSpacingDecoration());
    // The grid starts from models already in the Repository, so coming back to this screen shows
    // them without a new request.
    modeleAdapter = new ModeleAdapter(toHolders(Repository.getInstance().getModeles()), this, this);
    recycler_modeles.setAdapter(modeleAdapter);

    loadingDialog = new ProgressDialog(getContext());
    loadingDialog.setMessage(getString(R.string.load_more_modele));
    loadingDialog.setTitle(R.string.loading);
    loadingDialog.setCancelable(false);

    // Only an empty Repository triggers the first request; otherwise the models kept from before
    // are reused.
    if (Repository.getInstance().getModeles().isEmpty())
      presenter.loadModeles();

    return view;
  }

  @Override
  public void onModeleClick(int position) {
    // The position indexes the Repository models list too, because the adapter rows and that list
    // are filled from the same lists in the same order, with the load more row only at the end.
    Intent intent = new Intent(getContext(), ViewerActivity.class);
    intent.putExtra("seldelix.modeafrique.viewer.SELECTED_MODELE", position);
    startActivity(intent);
  }

  @Override
  public void showModeles(List<Modele> list, int pages) {
    // The favourites store is opened in onStart; a response arriving before that shows an error with
    // empty text instead of the list.
    if (favoritesStore == null) {
      showError("");
      return;
    }

    // Each model is looked up in the favourites store by id. A found file name becomes its local
    // path and marks it downloaded, which ModeleAdapter uses to show the saved image.
    for (Modele mod : list) {
      String localPath = new FavoritesHelper().findFileName(mod.getId(), favoritesStore);
      mod.setLocalPath(localPath);
      mod.setDownloaded(localPath != null);
    }

    Repository.getInstance().setModeles(list);
    Repository.getInstance().setPages(pages);

    // The rows are replaced rather than appended, because this handles a first page or a category
    // change.
    modeleAdapter.getItems().clear();
    modeleAdapter.getItems().addAll(toHolders(list));

    // A load more row is added only while the page just loaded is below the server page count.
    if (Repository.getInstance().getPagination().getPage() < pages) {
      // On ajoute un item de type = 1 pour le chargement de la suite
      VideoItem<Boolean> holder = new VideoItem<>(false);
      holder.setType(1);
      modeleAdapter.getItems().add(holder);
    }
    modeleAdapter.notifyDataSetChanged();
    loading_layout.setVisibility(View.GONE);
    recycler_modeles.setVisibility(View.VISIBLE);

    // After showing a page, the Repository page counter points to the next page to request. For
    // example, with 3 pages, page 1 shown gets a load more row (1 < 3) and the counter moves to 2.
    // After page 3, 3 < 3 is false, so no row is added and the counter becomes 4.
    Repository.getInstance().getPagination().setPage(Repository.getInstance().getPagination().getPage() + 1);
    requestReviewIfDue();
  }

    /**
     * Runs after every successful first-page load.
     */
    private void requestReviewIfDue() {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(requireContext());
            boolean rated = pref.getBoolean(AppUtils.RATED_KEY, false);
            int launch_count = pref.getInt(AppUtils.LAUNCH_COUNT_KEY, 1);
            // The request is made when the app is not marked rated and the launch count is above
            // 2, so from the third launch on; a missing count reads as 1. Any exception, such as
            // requireContext on a detached fragment, is printed and ignored.
            if (!rated && launch_count > 2) {

                ReviewManager manager = ReviewManagerFactory.create(requireContext());
                Task<ReviewInfo> request = manager.requestReviewFlow();
                request.addOnCompleteListener(task -> launchReviewFlow(manager, task));
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the review info request completes. A successful request launches the Play review
     * flow on the current activity, and that flow's completion is ignored.
     */
    private void launchReviewFlow(ReviewManager manager, Task<ReviewInfo> task) {
        // The fragment may have left its activity before the request completed.
        if (getActivity() == null) return;
        if (task.isSuccessful()) {
            // We can get the ReviewInfo object
            ReviewInfo reviewInfo = task.getResult();
            Task<Void> flow = manager.launchReviewFlow(requireActivity(), reviewInfo);
            flow.addOnCompleteListener(task1 -> onReviewFlowDone(task1));
        } else {
            // There was some problem; show our own review dialog instead.
            new ReviewDialog(requireContext()).show();
        }
    }

    private static void onReviewFlowDone(Task<Void> task) {
        // Nothing to do when the review flow ends.
    }

    /**
     * Wraps each model as a type 0 row, the type ModeleAdapter inflates as a model card. It
     * returns a new list, which is empty for an empty input.
     */
    private List<VideoItem> toHolders(List<Modele> modeles) {
    List<VideoItem> holders = new ArrayList<>();
    for (Modele modele : modeles) {
      VideoItem<Modele> holder = new VideoItem<>(modele);
      holder.setType(0);
      holders.add(holder);
    }
    return holders;
  }

  @Override
  public void showProgress() {
    // The presenter's loadMore calls this after onLoadMore has already shown the same dialog.
    loadingDialog.show();
  }

  @Override
  public void onLoadMore() {
    // On marque le view holder comme en cours de chargement
    modeleAdapter.getItems().get(modeleAdapter.getItemCount()-1).setLoading(true);
    // onLoadMore comes from the load more row, which is only ever added at the end of the rows, so
    // its index is getItemCount() - 1.
    loadingDialog.show();
    modeleAdapter.notifyItemChanged(modeleAdapter.getItemCount()-1);
    presenter.loadMore();
  }

  @Override
  public void showEmpty() {
    // Used when the first load answers without success. The empty text replaces the loading view,
    // and the grid stays hidden as showLoading left it.
    loading_layout.setVisibility(View.GONE);
    emptyView.setVisibility(View.VISIBLE);
  }

  @Override
  public void showLoadMoreError(String error) {

    // On désactive temporairement la progression du view holder
    modeleAdapter.getItems().get(modeleAdapter.getItemCount()-1).setLoading(false);
    // Redraws the last row so it leaves its loading state, then closes the dialog.
    modeleAdapter.notifyItemChanged(modeleAdapter.getItemCount()-1);
    loadingDialog.dismiss();
  }

  @Subscribe
  public void onTabSelected(Category category) {
    // A category equal to the current one is ignored. Otherwise the filter is reset, the
    // Repository sort key is set from the category type, the subtitle is posted as a String event,
    // the selected flag is moved and the first load runs again.
    if (category.equals(selectedCategory)) return;
    Repository.setFilter(null); // On reinitialise le filtre
    String subTitle = "";
    // A type outside 1 to 4 leaves the sort unchanged and posts an empty subtitle.
    switch (category.getType()) {
      case 1:
        Repository.getInstance().getPagination().setSort("recent");
        subTitle = getString(R.string.menu_recent);
        break;
      case 2:
        Repository.getInstance().getPagination().setSort("note");
        subTitle = getString(R.string.mieux_noter);
        break;
      case 3:
        Repository.getInstance().getPagination().setSort("popular");
        subTitle = getString(R.string.populaires);
        break;
      case 4:
        Repository.getInstance().getPagination().setSort("random");
        subTitle = getString(R.string.aleatoires);
        break;
    }
      EventBus.getDefault().post(subTitle);
    selectedCategory.setSelected(false);
    selectedCategory = category;
    category.setSelected(true);
    categoryAdapter.notifyDataSetChanged();
    presenter.loadModeles();
  }

  @OnClick(R.id.btn_retry)
  void retry() {
    presenter.loadModeles();
  }

  @Override
  public void appendModeles(List<Modele> list, int pages) {

    for (Modele mod : list) {
      // Same favourites lookup as in showModeles, which marks each new model downloaded when a
      // saved file is found.
      String localPath = new FavoritesHelper().findFileName(mod.getId(), favoritesStore);
      mod.setLocalPath(localPath);
      mod.setDownloaded(localPath != null);
    }

    // The new page is added after the models already in the Repository.
    Repository.getInstance().getModeles().addAll(list);
    Repository.getInstance().setPages(pages);
    // The load more row that triggered this page is removed before the new models are added. A new
    // row is then added after them if pages remain.
    modeleAdapter.getItems().remove(modeleAdapter.getItemCount()-1);
    modeleAdapter.getItems().addAll(toHolders(list));

    if (Repository.getInstance().getPagination().getPage() < pages) {
      // On ajoute un item de type = 1 pour le chargement de la suite
      VideoItem<Boolean> holder = new VideoItem<>(false);
      holder.setType(1);
      modeleAdapter.getItems().add(holder);
    }
    modeleAdapter.notifyDataSetChanged();

    Repository.getInstance().getPagination().setPage(Repository.getInstance().getPagination().getPage() + 1);
    loadingDialog.dismiss();
  }

  @Override
  public void showLoading() {
    recycler_modeles.setVisibility(View.GONE);
    error_layout.setVisibility(View.GONE);
    emptyView.setVisibility(View.GONE);
    loading_layout.setVisibility(View.VISIBLE);
  }

  @Override
  public void showError(String error) {
    loading_layout.setVisibility(View.GONE);
    if (error != null)
      txtError.setText(error);
    error_layout.setVisibility(View.VISIBLE);
  }

  @Override
  public void onStart() {
    super.onStart();
    mainActivity.setCheckedItem(R.id.nav_home);
    // A new favourites store is opened on each start, before any page shown afterwards is matched
    // against it.
    favoritesStore = new FavoritesStore(getContext());
    modeleAdapter.getItems().clear();
    modeleAdapter.getItems().addAll(toHolders(Repository.getInstance().getModeles()));
    // On return, a load more row is added while the next page to load is within the page count.
    if (Repository.getInstance().getModeles().size() > 0
        && Repository.getInstance().getPagination().getPage() <= Repository.getInstance().getPages()) {
      // On ajoute un item de type = 1 pour le chargement de la suite
      VideoItem<Boolean> holder = new VideoItem<>(false);
      // The page counter has already moved past the last page shown, so the test uses <=. For
      // example, after page 2 of 3 the counter is 3, and 3 <= 3 still adds the row.
      holder.setType(1);
      modeleAdapter.getItems().add(holder);
    }
    modeleAdapter.notifyDataSetChanged();
    // Registering here and unregistering in onStop keeps the subscription paired with the started
    // state.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onDestroyView() {
    // The dialog goes with the view, and the presenter is detached, since its callbacks check for
    // a view before reporting.
    loadingDialog.dismiss();
    presenter.detachView();
    super.onDestroyView();
  }
}
