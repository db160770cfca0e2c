/*
 * Stand-in for the banner library (com.youth.banner): the app's way of putting one image (a url,
 * a resource id, ...) into a banner page.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
