/*
 * Connects the developer name view of the about screen to InfosFragment.goToDeveloperPage through
 * a debouncing click listener, and disconnects it on unbind.
 */
package com.seldelix.appmodes.home.infos;

import android.view.View;

import butterknife.Unbinder;

import niamoro.mode_ados.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class InfosFragment_ViewBinding implements Unbinder {

  private View developerNameView;

  public InfosFragment_ViewBinding(final InfosFragment target, View source) {

    // findRequiredView throws if the layout has no such view, and the description string names the
    // method in that error.
    developerNameView =
        Utils.findRequiredView(source, R.id.developper_name, "method 'goToDeveloperPage'");
    developerNameView.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.goToDeveloperPage();
          }
        });
  }

  @Override
  public void unbind() {

    // Clearing the listener first drops its reference to the fragment before the view reference
    // itself is released.
    developerNameView.setOnClickListener(null);
    developerNameView = null;
  }
}
