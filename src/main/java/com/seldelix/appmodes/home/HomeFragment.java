/*
 * Shows a tab bar whose first two tabs swap a child fragment into main_content and whose third tab
 * opens VideosActivity. The two child fragments are created the first time they are shown and
 * reused after that. The fragment keeps MainActivity.isHomeShown in step with its own visibility,
 * and MainActivity's back handling reads that flag. Each time the fragment starts, it selects the
 * first tab.
 */
package com.seldelix.appmodes.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.appmodes.home.modeles.ModelesFragment;
import com.seldelix.appmodes.home.notes.NotesFragment;
import com.seldelix.appmodes.videos.VideosActivity;
import com.google.android.material.tabs.TabLayout;

import niamoro.mode_ados.R;

public class HomeFragment extends Fragment {

    @BindView(R.id.tab_layaout)
    TabLayout mTabLayout;

    /**
     * Null until the tab is first shown, then kept, so switching back to a tab reuses the same
     * instance.
     */
    private ModelesFragment modelesFragment;
    private NotesFragment notesFragment;


    private void showNotesFragment() {
        if (notesFragment == null)
            notesFragment = new NotesFragment();

        // Uses the child manager, so the swap stays inside this fragment's main_content and never
        // touches the activity's container.
        getChildFragmentManager()
        .beginTransaction()
                .replace(R.id.main_content, notesFragment)
                .commit();
    }

    private void showModelesFragment() {
        if (modelesFragment == null)
            modelesFragment = new ModelesFragment();

        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.main_content, modelesFragment)
                .commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, root);

        // The listener is added here, and onStart later calls selectTab. This relies on the view
        // being bound before onStart runs.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int pos = tab.getPosition();
                // The tab position picks the action: 0 shows models, 1 shows notes, and 2 starts
                // VideosActivity. Any other position falls back to models. After tab 2, that tab
                // stays selected while the other activity is on top.
                switch (pos) {
                    case 0:
                        showModelesFragment();
                        break;
                    case 1:
                        showNotesFragment();
                        break;
                    case 2:
                        startActivity(new Intent(getContext(), VideosActivity.class));
                        break;
                    default:
                        showModelesFragment();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Only tab 0 reacts to reselection. This is the path taken when onStart selects
                // tab 0 while it is already selected, because TabLayout then reports a reselection
                // instead of a selection.
                int pos = tab.getPosition();
                if (pos == 0)
                    showModelesFragment();
            }
        });
        return root;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cleared on pause, so a back press while another screen is in the container brings home
        // back instead of leaving the activity.
        MainActivity.isHomeShown = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.isHomeShown = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        MainActivity.isHomeShown = true;
        // Selecting tab 0 on every start sends the user back to models. For example, returning
        // from VideosActivity with tab 2 selected fires onTabSelected for tab 0.
        mTabLayout.selectTab(mTabLayout.getTabAt(0));
    }
}
