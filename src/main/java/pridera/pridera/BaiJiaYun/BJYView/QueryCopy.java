/*
 * Offers a chained way to act on one child of a root view: with wraps the root, id picks the
 * child, and each later call applies to that child and returns the same object. Calls check for a
 * missing or mismatched child and then do nothing, so for example
 * with(root).id(someId).text(value).visible() never throws when the id is absent.
 */
package pridera.pridera.BaiJiaYun.BJYView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class QueryCopy {
    private final View contentView;
    /**
     * Current target of the chain; null until id is called or when the lookup finds nothing.
     */
    private View view;

    private QueryCopy(View view) {
        this.contentView = view;
    }

    public static QueryCopy with(View contentView) {
        return new QueryCopy(contentView);
    }

    public QueryCopy clicked(View.OnClickListener handler) {
        if (view != null) view.setOnClickListener(handler);
        return this;
    }

    public View contentView() {
        return contentView;
    }

    public QueryCopy enable(boolean enabled) {
        if (view != null) view.setEnabled(enabled);
        return this;
    }

    public QueryCopy gone() {
        if (view != null) view.setVisibility(View.GONE);
        return this;
    }

    public QueryCopy id(int id) {
        // Each call replaces the target, so later calls act only on the most recent id.
        view = contentView.findViewById(id);
        return this;
    }

    public QueryCopy image(int resId) {
        // instanceof is false for null, so this also covers the no-target case.
        if (view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
        return this;
    }

    public QueryCopy invisible() {
        if (view != null) view.setVisibility(View.INVISIBLE);
        return this;
    }

    public QueryCopy text(CharSequence text) {
        if (view != null && (view instanceof TextView)) {
            ((TextView) view).setText(text);
        }
        return this;
    }

    /**
     * May be null, see the target field.
     */
    public View view() {
        return view;
    }

    public QueryCopy visibility(int visibility) {
        if (view != null) view.setVisibility(visibility);
        return this;
    }

    public QueryCopy visible() {
        if (view != null) view.setVisibility(View.VISIBLE);
        return this;
    }
}
