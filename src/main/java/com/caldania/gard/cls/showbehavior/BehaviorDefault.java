/*
 * A CoordinatorLayout behavior for a FloatingActionButton. It hides the button when nested content
 * scrolls down and shows it again when the content scrolls up. The attrs passed to the constructor
 * are not used.
 */
package com.caldania.gard.cls.showbehavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;

public class BehaviorDefault extends FloatingActionButton.Behavior {
    /**
     * CoordinatorLayout needs this (Context, AttributeSet) constructor to create a behavior that
     * is named in a layout attribute.
     */
    public BehaviorDefault(Context context, AttributeSet attrs) {
        super();
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View directTargetChild, View target, int nestedScrollAxes) {
        // Only a scroll accepted here leads to onNestedScroll calls, so accepting the vertical
        // axis is what lets the button react to vertical scrolling.
        return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, FloatingActionButton child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        // A positive dyConsumed means the content scrolled down. The visibility checks stop hide
        // or show from being called again while the button is already in that state.
        if (dyConsumed > 0 && child.getVisibility() == View.VISIBLE) {
            //子控件隐藏
            child.hide();
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            //子控件显示
            child.show();
        }

    }
}
