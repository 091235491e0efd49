/*
 * Dot-style page indicator. A subclass supplies the focused and normal drawables. initView
 * rebuilds one dot per page and focuses the first, and setCurrent gives the focus drawable to the
 * chosen dot only. initView must run before setCurrent, since the dot array exists only
 * afterwards.
 */
package com.caldania.gard.cls.rollpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.caldania.gard.cls.rollpager.HintView;
import com.caldania.gard.cls.rollpager.RollpagerUtil;

/**
 * A row of one dot per page; the current page's dot uses makeFocusDrawable(), the others
 * makeNormalDrawable().
 */
public abstract class ShapeHintView extends LinearLayout implements HintView {
    /**
     * Null until initView runs; setCurrent relies on it.
     */
    private ImageView[] mDots;
    private Drawable dot_focus;
    private Drawable dot_normal;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    /**
     * Gravity 0, 1 and 2 mean left, center and right, as in TextHintView.
     */
    @Override
    public void initView(int length, int gravity) {
        // Clearing first lets a second initView with a new page count replace the old dots.
        removeAllViews();
        setOrientation(HORIZONTAL);
        // Values other than 0, 1 and 2 leave the layout's current gravity in place.
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
        }
        // Each drawable is made once per initView and shared by all dots.
        dot_focus = makeFocusDrawable();
        dot_normal = makeNormalDrawable();
        mDots = new ImageView[length];
        // 4 dp on each side, so neighbouring dots sit 8 dp apart.
        int margin = RollpagerUtil.dip2px(getContext(), 4);
        for (int i = 0; i < length; i++) {
            mDots[i] = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(mDots[i], lp);
        }
        // Page 0 starts focused.
        setCurrent(0);
    }

    @Override
    public void setCurrent(int current) {
        for (int i = 0; i < mDots.length; i++) {
            // A current value outside 0..length−1 leaves every dot normal.
            mDots[i].setImageDrawable(i == current ? dot_focus : dot_normal);
        }
    }
}
