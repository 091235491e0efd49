/*
 * Supplies the two dot drawables for a ShapeHintView: one for the focused page and one for the
 * others. Both are solid-color rounded shapes of the same size, and they differ only in the fill
 * color given to the constructor.
 */
package com.caldania.gard.cls.rollpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.caldania.gard.cls.rollpager.RollpagerUtil;

/**
 * 纯色的小圆点HintView
 */
public class ColorPointHintView extends ShapeHintView {
    private int focusColor;
    private int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }


    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(focusColor);
        // A corner radius of 4dp is half of the 8dp side set next, so the square shape is drawn as
        // a circle.
        drawable.setCornerRadius(RollpagerUtil.dip2px(getContext(),4));
        // Sets the intrinsic size to 8dp by 8dp; dip2px turns dp into pixels for the screen
        // density.
        drawable.setSize(RollpagerUtil.dip2px(getContext(),8),RollpagerUtil.dip2px(getContext(),8));
        return drawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(normalColor);
        drawable.setCornerRadius(RollpagerUtil.dip2px(getContext(),4));
        drawable.setSize(RollpagerUtil.dip2px(getContext(),8),RollpagerUtil.dip2px(getContext(),8));
        return drawable;
    }
}
