/*
 * Stand-in for the banner library (com.youth.banner): the page animations a Banner can use.
 * Default slides the pages as a plain ViewPager does.
 */
package com.youth.banner;

import android.support.v4.view.ViewPager;
import android.view.View;

public class Transformer {
    public static final ViewPager.PageTransformer Default = new ViewPager.PageTransformer() {
        @Override
        public void transformPage(View page, float position) {
        }
    };
}
