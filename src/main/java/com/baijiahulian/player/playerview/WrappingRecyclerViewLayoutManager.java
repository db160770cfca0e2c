/*
 * Computes the RecyclerView's own size from its items so that it wraps its content. onMeasure runs
 * measureChild for each adapter position. It sums item sizes along the layout orientation and
 * takes the cross-axis size from item 0. A dimension whose spec is EXACTLY is then overridden by
 * the parent's size. childSizeOut is a scratch array that measureChild fills and onMeasure reads
 * after each call.
 */
package com.baijiahulian.player.playerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

// LinearLayoutManager that measures every item so the RecyclerView wraps its content
public class WrappingRecyclerViewLayoutManager extends LinearLayoutManager {
    public WrappingRecyclerViewLayoutManager(Context context) {
        // Defaults to a vertical list that is not reversed.
        super(context, VERTICAL, false);
    }

    public WrappingRecyclerViewLayoutManager(Context context, int orientation,
                                             boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Index 0 holds the measured width and index 1 the height of the last child measured. The
     * array is reused for every item.
     */
    private int childSizeOut[] = new int[2];

    /**
     * The child spec comes from the given spec minus this manager's padding and the child's layout
     * size. The width adds the left and right margins. The height adds the top and bottom margins
     * plus the top and bottom decoration insets. The child is recycled afterwards so the real
     * layout pass can reuse it.
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] outDimensions) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
            int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                    getPaddingLeft() + getPaddingRight(), p.width);
            int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                    getPaddingTop() + getPaddingBottom(), p.height);
            child.measure(childWidthSpec, childHeightSpec);
            Rect decorRect = new Rect();
            calculateItemDecorationsForChild(child, decorRect);
            outDimensions[0] = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
            outDimensions[1] = child.getMeasuredHeight() + p.bottomMargin;
            outDimensions[1] += p.topMargin + decorRect.bottom + decorRect.top;
            recycler.recycleView(child);
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width, height;
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        width = height = 0;

        // For example, a vertical list with items 100x40, 120x50 and 80x60 gives width 100 (from
        // item 0) and height 150. With no items, both stay 0.
        for (int i = 0; i < getItemCount(); ++i) {
            // Both specs are UNSPECIFIED, so items with a fixed size keep it and the other items
            // are measured without a bound.
            measureChild(recycler, i,
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    childSizeOut);
            if (getOrientation() == HORIZONTAL) {
                width += childSizeOut[0];
                if (i == 0) {
                    height = childSizeOut[1];
                }
            } else {
                height += childSizeOut[1];
                if (i == 0) {
                    width = childSizeOut[0];
                }
            }
        }
        // EXACTLY takes the parent's size. AT_MOST and UNSPECIFIED keep the summed total even when
        // it exceeds the bound: with AT_MOST 300 and a sum of 500, the width is 500.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
        }
        setMeasuredDimension(width, height);
    }
}
