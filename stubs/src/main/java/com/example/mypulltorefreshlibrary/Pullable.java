/*
 * Stand-in for the local pull-to-refresh library module (com.example.mypulltorefreshlibrary),
 * which is not in the tree: what a PullToRefreshLayout asks of its content view.
 */
package com.example.mypulltorefreshlibrary;

public interface Pullable {
    /** True when the content is at its top, so a pull down starts a refresh. */
    boolean canPullDown();

    /** True when the content is at its end, so a pull up starts a load of more. */
    boolean canPullUp();
}
