package com.caldania.gard.cls.rollpager;

/**
 * The page indicator of a roll pager: built for a page count, then told the current page.
 */
public interface HintView {
    /**
     * @param length  the number of pages
     * @param gravity 0 left, 1 center, 2 right
     */
    void initView(int length, int gravity);

    void setCurrent(int current);
}
