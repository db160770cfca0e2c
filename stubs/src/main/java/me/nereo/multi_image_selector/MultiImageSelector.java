/**
 * Stand-in for the multi image selector library (not served by any registry): a builder that
 * starts MultiImageSelectorActivity, a plain picker over the device's pictures. The chosen
 * absolute paths come back to onActivityResult as the String list extra "select_result"
 * (MultiImageSelectorActivity.EXTRA_RESULT).
 */
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {

    private int maxCount = 9;
    private int mode = MultiImageSelectorActivity.MODE_MULTI;

    private MultiImageSelector() {
    }

    /**
     * A new builder on each call (multi mode, up to 9 pictures).
     */
    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    /** One picture; the picker returns as soon as it is tapped. */
    public MultiImageSelector single() {
        mode = MultiImageSelectorActivity.MODE_SINGLE;
        return this;
    }

    /** Several pictures, confirmed with the picker's done button. */
    public MultiImageSelector multi() {
        mode = MultiImageSelectorActivity.MODE_MULTI;
        return this;
    }

    /** Most pictures that can be chosen in multi mode. */
    public MultiImageSelector count(int count) {
        maxCount = count;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, maxCount);
        intent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, mode);
        activity.startActivityForResult(intent, requestCode);
    }
}
