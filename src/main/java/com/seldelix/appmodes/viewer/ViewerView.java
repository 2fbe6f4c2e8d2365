package com.seldelix.appmodes.viewer;

import java.util.List;

import model.PageData;

import base.BaseView;

/**
 * The viewer screen receives the fetched page list through showPages.
 */
public interface ViewerView extends BaseView {

    void showPages(List<PageData> pages);
}
