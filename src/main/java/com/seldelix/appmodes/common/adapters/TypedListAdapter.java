package com.seldelix.appmodes.common.adapters;

import java.util.List;

import models.VideoItem;

/**
 * Ceci est la base de l'adapteur des listes d'item ayant des viewType.
 *
 *
 */
public abstract class TypedListAdapter
        extends BaseListAdapter<VideoItem, BaseViewHolder<VideoItem>> {

    protected TypedListAdapter(List<VideoItem> items) {
        super(items);
    }

    @Override
    public int getItemViewType(int position) {
        // Each item supplies its own view type, letting one adapter mix holder kinds.
        return items.get(position).getViewType();
    }
}
