/*
 * Outcomes of the launch flow: a fetched configuration, or a reusable stored session.
 */
package com.seldelix.appmodes.loading;

import base.BaseView;

import responses.ConfigResponse;

public interface LoadingView extends BaseView {
    void onConfigLoaded(ConfigResponse configuration);

    void onReady();
}
