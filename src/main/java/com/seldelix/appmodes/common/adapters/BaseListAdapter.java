package com.seldelix.appmodes.common.adapters;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Ceci est la base de l'adaptateur.
 *
 *
 * @param <K> List item type
 * @param <L> ViewHolder extended class
 */
public abstract class BaseListAdapter<K, L extends BaseViewHolder<K>> extends RecyclerView.Adapter<L> {

    /**
     * Shared with the caller; size and positions follow whatever list was passed in.
     */
    protected List<K> items;

    protected BaseListAdapter(List<K> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public List<K> getItems(){
        return items;
    }

    @Override
    public void onBindViewHolder(L holder, int position) {
        // Position must be below items.size(), matching getItemCount.
        holder.bind(items.get(position));
    }
}
