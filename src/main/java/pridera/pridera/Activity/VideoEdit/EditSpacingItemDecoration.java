/*
 * Adds horizontal padding only at a RecyclerView's outer edges: the first item gets edgeSpacing on
 * its left and, only when itemCount exceeds ten, the last item gets it on its right.
 */
package pridera.pridera.Activity.VideoEdit;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EditSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int edgeSpacing;

    private int itemCount;

    public EditSpacingItemDecoration(int edgeSpacing, int itemCount) {
        this.edgeSpacing = edgeSpacing;
        this.itemCount = itemCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // With itemCount 12, position 0 gets left spacing, 11 gets right spacing, and 1 to 10 get
        // none; with itemCount 10, position 9 gets none.
        int position = parent.getChildAdapterPosition(view);
        if (position == 0) { //左边缘
            outRect.left = edgeSpacing;
            outRect.right = 0;
        } else if (itemCount > 10
                && position == itemCount - 1) { //右边缘
            outRect.left = 0;
            outRect.right = edgeSpacing;
        } else { //其余位置
            outRect.left = 0;
            outRect.right = 0;
        }
    }
}
