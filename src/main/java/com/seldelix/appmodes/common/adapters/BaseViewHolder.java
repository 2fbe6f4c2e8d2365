package com.seldelix.appmodes.common.adapters;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Ceci est la base des viewholder.
 *
 * @param <T> we need to specify the object class to bind
 */
public class BaseViewHolder<T> extends RecyclerView.ViewHolder {
    protected BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(T item){

    }
}
