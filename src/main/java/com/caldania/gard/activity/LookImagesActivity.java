/*
 * Full-screen image viewer. The comma-joined links become one ViewPager page each, and the inner
 * adapter makes a new ImageView per page that Glide fills. A TextHintView shows the page position,
 * and a page-change listener keeps it in step with swipes. The pager opens at the page whose link
 * equals the "image" extra.
 */
package com.caldania.gard.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldania.gard.R;
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.cls.rollpager.hintview.TextHintView;

import java.util.Arrays;

/**
 * 查看大图：extra "allimage"（逗号连接的链接）逐页显示，从 "image" 那张开始，"title" 作标题。
 */
public class LookImagesActivity extends BaseActivity {
    private ViewPager viewPager;
    private TextHintView hintView;
    private String[] images;

    @Override
    protected void initView() {
        setContentView(R.layout.lookimagesactivity);
        viewPager = (ViewPager) findViewById(R.id.lookimages_pager);
        hintView = (TextHintView) findViewById(R.id.lookimages_hint);
        findViewById(R.id.lLayout_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        String image = getIntent().getStringExtra("image");
        // Each comma-separated part becomes one page, e.g. "a,b,c" gives three pages.
        images = getIntent().getStringExtra("allimage").split(",");
        ((TextView) findViewById(R.id.lookimages_title)).setText(getIntent().getStringExtra("title"));
        // indexOf returns -1 when "image" is not one of the links; max clamps that to the first
        // page. Example: image "b" in [a,b,c] gives index 1.
        int index = Math.max(0, Arrays.asList(images).indexOf(image));
        viewPager.setAdapter(new ImagesAdapter());
        // Gravity 1 centres the hint, following the HintView convention.
        hintView.initView(images.length, 1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                hintView.setCurrent(position);
            }
        });
        viewPager.setCurrentItem(index);
        // Set directly because moving to the page that is already current (e.g. index 0) does not
        // fire onPageSelected.
        hintView.setCurrent(index);
    }

    private class ImagesAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is its own ImageView, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView iv = new ImageView(LookImagesActivity.this);
            container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Glide loads asynchronously and ties the request to this activity's lifecycle.
            Glide.with(LookImagesActivity.this).load(images[position]).into(iv);
            return iv;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view lets the pager drop off-screen pages; instantiateItem makes a
            // fresh one when needed.
            container.removeView((View) object);
        }
    }
}
