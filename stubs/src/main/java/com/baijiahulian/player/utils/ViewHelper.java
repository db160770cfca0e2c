/*
 * Stand-in for the player SDK's view helper (com.baijiahulian.player.utils, not served by any
 * registry): a small query wrapper around a controller view. A view id that is not in the layout
 * gives a query that does nothing.
 */
package com.baijiahulian.player.utils;

import android.view.View;
import android.widget.TextView;

public class ViewHelper {
    private final View root;

    private ViewHelper(View root) {
        this.root = root;
    }

    public static ViewHelper wrap(View view) {
        return new ViewHelper(view);
    }

    public ViewQuery findView(int id) {
        return new ViewQuery(root == null ? null : root.findViewById(id));
    }

    /** The view whose background stands behind the controller (the wrapped view). */
    public View getBackgroundView() {
        return root;
    }

    public View getRootView() {
        return root;
    }

    public static class ViewQuery {
        private final View view;

        ViewQuery(View view) {
            this.view = view;
        }

        public View getView() {
            return view;
        }

        public ViewQuery setOnClickListener(View.OnClickListener listener) {
            if (view != null) {
                view.setOnClickListener(listener);
            }
            return this;
        }

        public ViewQuery show() {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
            return this;
        }

        public ViewQuery hide() {
            if (view != null) {
                view.setVisibility(View.GONE);
            }
            return this;
        }

        public ViewQuery setText(String text) {
            if (view instanceof TextView) {
                ((TextView) view).setText(text);
            }
            return this;
        }
    }
}
