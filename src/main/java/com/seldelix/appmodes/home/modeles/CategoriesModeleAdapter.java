/*
 * Adapts the horizontal category strip: each row wraps a Category in a VideoItem and shows its
 * name, black when not selected and white when selected. A tap posts the Category object itself on
 * the default EventBus, where ModelesFragment.onTabSelected receives it and moves the selection.
 */
package com.seldelix.appmodes.home.modeles;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.seldelix.appmodes.common.adapters.BaseViewHolder;
import com.seldelix.appmodes.common.adapters.TypedListAdapter;

import org.greenrobot.eventbus.EventBus;

import models.Category;
import models.VideoItem;

import java.util.List;

import niamoro.mode_ados.R;

public class CategoriesModeleAdapter extends TypedListAdapter {

  protected CategoriesModeleAdapter(List<VideoItem> items) {
    super(items);
  }

  @Override
  public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view =
        LayoutInflater.from(parent.getContext())
            .inflate(R.layout.category_modele, parent, false);
    return new ModeleHolder(view);
  }

  class ModeleHolder extends BaseViewHolder<VideoItem<Category>> {

    @BindView(R.id.cat_name)
    TextView catName;

    protected ModeleHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }

    private static void onCategoryClick(Category category, View view) {
      EventBus.getDefault().post(category);
    }

    @Override
    public void bind(VideoItem<Category> item) {

      final Category category = item.getData();

      catName.setText(category.getName());
      itemView.setSelected(category.isSelected());

      // A ColorStateList uses the first state set that matches. The unselected entry therefore
      // gives black and the selected entry white, and both the item and the text take the
      // category's selected flag so the color follows it.
      int[][] states =
          new int[][] {
            new int[] {-android.R.attr.state_selected}, // not selected
            new int[] {android.R.attr.state_selected}, // selected
          };
      int[] colors =
          new int[] {
            Color.BLACK, Color.WHITE,
          };

      ColorStateList myList = new ColorStateList(states, colors);

      catName.setTextColor(myList);
      catName.setSelected(category.isSelected());

      // The listener is set again on each bind because holders are reused for other categories.
      itemView.setOnClickListener(view -> onCategoryClick(category, view));
    }
  }
}
