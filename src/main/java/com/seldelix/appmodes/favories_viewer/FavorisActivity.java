/*
 * Hosts FavoriesFragment and passes the chosen favourite's index from the launching intent into
 * the fragment's arguments under the same key; a missing extra becomes 1.
 */
package com.seldelix.appmodes.favories_viewer;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import niamoro.mode_ados.R;

public class FavorisActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewer);
        FragmentTransaction currentTransaction = getSupportFragmentManager().beginTransaction();
        Fragment picturesFragment = new FavoriesFragment();
        Bundle args = new Bundle();
        args.putInt("seldelix.modeafrique.viewer.SELECTED_MODELE_FAVORIES", getIntent().getIntExtra("seldelix.modeafrique.viewer.SELECTED_MODELE_FAVORIES", 1));
        picturesFragment.setArguments(args);
        // The replace targets the R.id.fragment container inside activity_viewer, so the content
        // view has to be set first.
        currentTransaction.replace(R.id.fragment, picturesFragment);
        currentTransaction.commit();
    }
}
