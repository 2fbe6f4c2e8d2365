package utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts the same small gap around every cell of a grid.
 */
public class GridSpacingDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every side gets 2 dp, so neighbouring cells end up 4 dp apart and the outer edges 2 dp.
        int space = AppUtils.dpToPx(view.getContext(), 2);
        outRect.set(space, space, space, space);
    }
}
