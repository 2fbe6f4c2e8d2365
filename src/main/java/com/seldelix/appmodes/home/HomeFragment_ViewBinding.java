/*
 * Fills HomeFragment.mTabLayout with the view whose id is tab_layaout under the given root. The
 * lookup throws if that view is absent or is not a TabLayout.
 */
package com.seldelix.appmodes.home;

import android.view.View;

import androidx.annotation.CallSuper;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import niamoro.mode_ados.R;

public class HomeFragment_ViewBinding implements Unbinder {
  @Override
  @CallSuper
  public void unbind() {
  }

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layaout, "field 'mTabLayout'", TabLayout.class);
  }
}
