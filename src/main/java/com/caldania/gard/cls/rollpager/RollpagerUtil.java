/*
 * Pixel conversion used by the roll pager's hint views.
 */
package com.caldania.gard.cls.rollpager;

import android.content.Context;

public class RollpagerUtil {
    /** dp to px, rounded. */
    public static int dip2px(Context context, float dpValue) {
        // The +0.5 rounds: 3 dp at density 1.5 gives 4.5 + 0.5, which is 5 px.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
