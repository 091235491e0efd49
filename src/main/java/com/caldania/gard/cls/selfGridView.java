/*
 * GridView that, when its layout height is WRAP_CONTENT, measures against a very large AT_MOST
 * height so every row is measured and the grid takes its full content height.
 */
package com.caldania.gard.cls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class selfGridView extends GridView {
    public selfGridView(Context context) {
        super(context);
    }

    public selfGridView(Context context,  AttributeSet attrs) {
        super(context, attrs);
    }

    public selfGridView(Context context,  AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps the mode in the top two bits, so the size is shifted right by 2 to fit
        // in the remaining 30 bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2
                ,MeasureSpec.AT_MOST);
        // getLayoutParams must already be set when measuring starts; any other height keeps the
        // parent's spec unchanged.
        if(getLayoutParams().height==LayoutParams.WRAP_CONTENT){
            super.onMeasure(widthMeasureSpec, expandSpec);
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }
}
