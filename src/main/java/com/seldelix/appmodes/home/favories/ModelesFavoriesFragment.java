/*
 * Lists the saved favourite models in a three-column grid and shows an empty-list message when
 * there are none. Views and the adapter are set up in onCreateView, and onStart depends on them.
 * Each start reloads favourites from FavoriesManager, refills the adapter's list, and switches
 * between grid and message. It also posts its title for MainActivity and checks the favourites
 * drawer entry.
 */
package com.seldelix.appmodes.home.favories;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.appmodes.home.MainActivity;

import org.greenrobot.eventbus.EventBus;

import models.Modele;
import models.VideoItem;

import utils.GridSpacingDecoration;

import java.util.ArrayList;
import java.util.List;

import data.FavoriesManager;

import niamoro.mode_ados.R;

import base.BaseView;

public class ModelesFavoriesFragment extends Fragment implements BaseView {
    @BindView(R.id.recycler_modeles)
    RecyclerView recycler_modeles;
    @BindView(R.id.loading_layout)
    View loading_layout;
    @BindView(R.id.error_layout)
    View error_layout;
    @BindView(R.id.txt_error)
    TextView txt_error;
    @BindView(R.id.btn_retry)
    TextView btn_retry;

    /**
     * The cast throws ClassCastException if the fragment is hosted by any activity other than
     * MainActivity.
     */
    private MainActivity mainActivity;
    private ModeleFavorisAdapter adapter;

    /**
     * Wraps each model in a VideoItem in the same order; an empty input gives an empty list.
     */
    private List<VideoItem<Modele>> toFavoriteItems(List<Modele> favoris){
        List<VideoItem<Modele>> items = new ArrayList<>();
        for (Modele modele : favoris)
            items.add(new VideoItem<>(modele));

        return items;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.recent_fragment, container, false);

        mainActivity = (MainActivity) getActivity();
        ButterKnife.bind(this, root);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false);
        recycler_modeles.setLayoutManager(gridLayoutManager);

        recycler_modeles.addItemDecoration(new GridSpacingDecoration());
        adapter = new ModeleFavorisAdapter(getContext(), new ArrayList<>());
        recycler_modeles.setAdapter(adapter);

        // The error layout doubles as the empty state: it shows the empty-list text, and its retry
        // button stays hidden.
        txt_error.setText(R.string.empty_list);
        btn_retry.setVisibility(View.GONE);

        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MainActivity.setTitre receives this string and sets it as the toolbar title.
        EventBus.getDefault().post(getString(R.string.menu_favories));
        mainActivity.setCheckedItem(R.id.nav_favories);

        // The reload comes before getModeles, so every start, including a return from another
        // activity, shows the stored favourites as they are now.
        FavoriesManager.getInstance().reload();
        // The adapter's own list is cleared and refilled in place, and notifyDataSetChanged then
        // redraws every cell.
        adapter.getItems().clear();
        adapter.getItems().addAll(toFavoriteItems(FavoriesManager.getInstance().getModeles()));
        adapter.notifyDataSetChanged();

        // With 0 favourites, the message is shown and the grid is hidden; with 1 or more, the
        // reverse.
        if(adapter.getItems().size() < 1){
            error_layout.setVisibility(View.VISIBLE);
            recycler_modeles.setVisibility(View.GONE);
        }
        else{
            error_layout.setVisibility(View.GONE);
            recycler_modeles.setVisibility(View.VISIBLE);
        }
    }
}
