/*
 * Callbacks that ModelesPresenter drives: showModeles replaces the model list, appendModeles adds
 * a page, and showProgress and showLoadMoreError bracket a further page load.
 */
package com.seldelix.appmodes.home.modeles;

import java.util.List;

import models.Modele;
import base.BaseView;

public interface ModelesView extends BaseView {
    void showModeles(List<Modele> list, int pages);
    @Override
    void showLoading();
    @Override
    void showError(String errorMessage);
    void showProgress();
    void appendModeles(List<Modele> list, int pages);
    void showEmpty();
    void showLoadMoreError(String errorMessage);
}
