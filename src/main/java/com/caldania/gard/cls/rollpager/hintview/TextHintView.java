/*
 * Shows the page position as text such as "2/5" instead of dots. initView stores the page count
 * and the alignment, then setCurrent rewrites the text. Until initView runs, length is zero.
 */
package com.caldania.gard.cls.rollpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.caldania.gard.cls.rollpager.HintView;

/**
 * 一个能显示1/3的文本hintView，
 */

public class TextHintView extends TextView implements HintView {
    private int length;

    public TextHintView(Context context) {
        super(context);
    }

    public TextHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(int length, int gravity) {
        this.length = length;
        setTextColor(Color.WHITE);
        // Gravity codes 0, 1 and 2 mean left, center and right. Any other value keeps the
        // TextView's current gravity.
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL|Gravity.LEFT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL|Gravity.RIGHT);
                break;
        }
        setCurrent(0);
    }
    @Override
    public void setCurrent(int current) {
        // current is zero-based and the int sum is done before the string join, so current 0 with
        // length 5 shows "1/5".
        setText(current+1+"/"+length);
    }
}
