/*
 * Shows the about screen from the infos layout and calls AppUtils.openMoreApps when the developer
 * name is tapped. Each time the fragment starts, it posts the about_app string on the default
 * EventBus and marks the infos entry in MainActivity's navigation.
 */
package com.seldelix.appmodes.home.infos;

import org.greenrobot.eventbus.EventBus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldelix.appmodes.home.MainActivity;

import utils.AppUtils;

import niamoro.mode_ados.R;

public class InfosFragment extends Fragment {

    private MainActivity mainActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.infos, container, false);
        // The reference is kept for onStart, which runs after onCreateView in the fragment
        // lifecycle. The cast requires the host activity to be MainActivity.
        mainActivity = (MainActivity) getActivity();
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.developper_name) void goToDeveloperPage(){
        AppUtils.openMoreApps(getActivity());
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().post(getString(R.string.about_app));
        mainActivity.setCheckedItem(R.id.nav_infos);
    }

}
