package com.seldelix.appmodes.viewer;

import java.util.List;

import models.Modele;

import base.BaseView;

/**
 * The viewer screen receives the fetched page list through onItemsLoaded.
 */
public interface ViewerView extends BaseView {

    void onItemsLoaded(List<Modele> pages);
}
