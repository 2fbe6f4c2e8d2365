/*
 * Hosts the toolbar, navigation drawer, a fragment container and a banner ad, and starts with
 * HomeFragment in the container. Drawer items swap fragments into the container, open dialogs or
 * call AppUtils. Shown fragments post their title strings on EventBus, and setTitre puts them in
 * the action bar. Back closes the drawer first, then returns to home, and only leaves the activity
 * when home is already shown. Registration on the bus and the delayed ad request both start in
 * onCreate and are undone in onDestroy.
 */
package com.seldelix.appmodes.home;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.seldelix.appmodes.common.dialogs.ReviewDialog;
import com.seldelix.appmodes.home.favories.ModelesFavoriesFragment;
import com.seldelix.appmodes.home.infos.InfosFragment;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.EventBus;

import com.google.android.gms.ads.AdListener;

import privacy.PrivacyFragment;

import utils.AppUtils;

import niamoro.mode_ados.R;

public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener{
    // True while the home fragment is shown; back then leaves the activity
    public static boolean isHomeShown;
    private ActionBar actionBar;
    private DrawerLayout drawerLayout;
    private NavigationView navigationView;
    /**
     * No back stack entry is added. Back navigation therefore goes through onBackPressed and
     * isHomeShown rather than the fragment back stack.
     */
    public void replaceFragment(Fragment newFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.container, newFragment);
        transaction.commit();
    }
    private AdView adView;
    /**
     * Bound to the main looper, so the delayed loadAd runs on the UI thread, where the AdView must
     * be used.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.nav_view);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(toggle);
        // Called after the listener is attached so the toolbar icon matches the drawer's current
        // open or closed state.
        toggle.syncState();

        navigationView.setNavigationItemSelectedListener(this);


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // Registering requires at least one @Subscribe method, which setTitre provides. It happens
        // before the first fragment is committed, so that fragment's title post is received.
        EventBus.getDefault().register(this);
        ft.replace(R.id.container, new HomeFragment());
        ft.commit();

        // AD PART
        adView = (AdView) findViewById(R.id.adView);
        // The banner is made visible only from this callback, once an ad has actually loaded.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
            }
        });
        // The banner is requested a few seconds after start
        // The delayed call is cancelled when the activity is destroyed.
        handler.postDelayed(this::loadAd, 5000);

    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        // Pairs with the register call in onCreate. Without it, the default bus would keep
        // delivering to, and holding, a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item){
        int id = item.getItemId();
        // The drawer closes before any action, so every selection dismisses it. Returning true
        // lets NavigationView mark the item as checked, while false leaves the check unchanged.
        drawerLayout.closeDrawers();
        switch (id) {
            case R.id.nav_home:
                replaceFragment(new HomeFragment());
                return true;
            case R.id.nav_favories:
                replaceFragment(new ModelesFavoriesFragment());
                return true;
            case R.id.nav_more_apps:
                AppUtils.openMoreApps(this);
                return true;
            case R.id.nav_reviews:
                ReviewDialog dialog = new ReviewDialog(this);
                dialog.show();
                return true;
            case R.id.nav_privacy:
                replaceFragment(new PrivacyFragment());
                return true;
            case R.id.nav_infos:
                replaceFragment(new InfosFragment());
                return true;
            default:
                drawerLayout.closeDrawers();
                return false;
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if(id == R.id.action_review){
            ReviewDialog dialog = new ReviewDialog(this);
            dialog.show();
            return true;
        }

        // Items other than the review action, including the drawer toggle, go to the default
        // handling.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Receives titles posted on the event bus by the shown fragment. It is skipped while the action
     * bar is null.
     */
    @Subscribe
    public void setTitre(String title){
        if(actionBar != null)
            actionBar.setTitle(title);
    }


    @Override
    public void onBackPressed()
    {
        DrawerLayout drawer = findViewById(R.id.drawer_layout);

        // Checks run in order. For example, with favourites shown and the drawer closed, back
        // replaces it with a new HomeFragment. The next back, with isHomeShown true, leaves the
        // activity.
        if (drawer.isDrawerOpen(GravityCompat.START))drawer.closeDrawer(GravityCompat.START);
        else if(!isHomeShown) replaceFragment(new HomeFragment());
        else super.onBackPressed();
    }

    /**
     * Lets a shown fragment highlight its own drawer entry, as ModelesFavoriesFragment does in
     * onStart.
     */
    public void setCheckedItem(@IdRes int id){
        navigationView.setCheckedItem(id);
    }

    private void loadAd(){
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
