/*
 * Builds a screen of four sections plus a search box, where each section has three circular images
 * with captions, a title and a grid of tag items. InitView inflates the layout, binds each
 * section's views into the index-matched arrays through setFindByid and stores that section's
 * three image URLs. InitData then fills every section once, on the first call made while the
 * fragment is both prepared and visible. Tapping an image or a grid item opens SelTagListActivity
 * with the chosen value as both "tag" and "cachekey", and tapping the search box opens
 * searchActivity.
 */
package com.caldania.gard.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.caldania.gard.R;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.searchActivity;
import com.caldania.gard.adapter.gdAdapter;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.bean.mConfig;
import com.caldania.gard.bean.mSqlBean;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.utils.Logger;

import java.util.ArrayList;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class dapeiFragment extends baseFragment
{

    /**
     * Bundle key under which newInstance stores the page number and myOncreate reads it back.
     */
    private static String ARG_PAGE             = "tag";
    private        int    mPage               = 0;
    private        ImageView   one_imageView1,one_imageView2,one_imageView3;
    private        SwipeRefreshLayout mSwipeLayout;

    /**
     * The arrays below are indexed by section, 0 to 3. setFindByid fills them in the order of the
     * layout's four included blocks, and InitData reads index i for section i.
     */
    ImageView[] imageview1 = new ImageView[4];
    ImageView[] imageview2 = new ImageView[4];
    ImageView[] imageview3 = new ImageView[4];

    TextView[]  textc1     = new TextView[4];
    TextView[]  textc2     = new TextView[4];
    TextView[]  textc3     = new TextView[4];
    TextView[]  textcTitle = new TextView[4];

    GridView[]  gridView   = new GridView[4];

    /**
     * Image URLs per section, copied from the first three entries of that section's array in
     * setFindByid and only loaded later in InitData.
     */
    String[]    url1       = new String[4];
    String[]    url2       = new String[4];
    String[]    url3       = new String[4];

    private        GridView    gridView1;

    /**
     * One shared listener for all twelve section images; it reads the value to open from each
     * image's tag.
     */
    View.OnClickListener mclicklistener = new mclickListener();


    /**
     * Puts the page number in the arguments Bundle so the value survives fragment recreation and
     * can be read back in myOncreate.
     */
    public static baseFragment newInstance(int page)
    {
        Bundle   args     = new Bundle();
        args.putInt(ARG_PAGE, page);
        dapeiFragment fragment = new dapeiFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void myOncreate(Bundle savedInstanceState)
    {
        // getArguments is non-null only for instances made through newInstance; a fragment built
        // any other way would throw here.
        mPage = getArguments().getInt(ARG_PAGE);
    }

    @Override public View InitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The inflated view is stored in the inherited view field, which setFindByid searches
        // later.
        view = inflater.inflate(R.layout.dapeifragment, container, false);

        EditText editText_search = (EditText) view.findViewById(R.id.et_title_searchtext_search);
        editText_search.setHint(onlineparameter.isXsearchhint(context));
        // A click on the search box opens searchActivity.
        editText_search.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent  mIntent     = new Intent();
                mIntent.setClass(context, searchActivity.class);
                startActivity(mIntent);
            }
        });

        mConfig.getInstance();
        // Must hold at least four arrays of at least three URLs each; fewer would make the get
        // calls below or the arr reads in setFindByid throw.
        ArrayList<String[]> data = mConfig.getFeileiImages(onlineparameter.isQiNiuImage(context));

        // The order here fixes which index each layout block gets. InitData pairs index 0 with the
        // Style lists, 1 with ChangHe, 2 with JiJie and 3 with XiaoGuo.
        setFindByid(R.id.recycler_item1,0,data.get(0));
        setFindByid(R.id.recycler_item2,1,data.get(1));
        setFindByid(R.id.recycler_item3,2,data.get(2));
        setFindByid(R.id.recycler_item4,3,data.get(3));

        // isPrepared must be set before InitData, which does nothing until the views exist. If the
        // fragment is not yet visible, this call is skipped and a later InitData call with
        // isVisible true does the load; k only appears in the log line.
        isPrepared = true;
        InitData(999);
        return view;
    }

    @Override public void InitData(int k)
    {
        // Once mHasLoadedOnce is set at the end of this block, later calls skip it, so the
        // sections are filled at most once.
        if (isPrepared == true && isVisible == true && mHasLoadedOnce == false)
        {
            Logger.i("dapeiFragmentInitData.....mPage==" + mPage+"___k=="+k);

            // Each of the four blocks pairs one section's stored URLs and views with a title list
            // from mConfig. It then gives that section's grid an adapter over the matching item
            // list.
            setImageOnclickLoader(url1[0], url2[0], url3[0],imageview1[0],imageview2[0],imageview3[0],textc1[0],textc2[0],textc3[0],textcTitle[0],mConfig.getInstance().getFeileiStyleTitle());
            gdAdapter gdStyleadapter = new gdAdapter(context,mConfig.getInstance().getFeileiStyleItem());
            gridView[0].setAdapter(gdStyleadapter);
            gdStyleadapter.setOnItemClickLitener(new gdAdapter.OnItemClickLitener()
            {
                @Override
                public void onItemClick(int position,String val)
                {
                    Intent  mIntent   = new Intent();
                    mIntent.setClass(context, SelTagListActivity.class);
                    // The clicked item's value goes out as both "tag" and "cachekey". The launch
                    // goes through context with FLAG_ACTIVITY_NEW_TASK, which Android requires
                    // when context is not an Activity.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("tag",val);
                    mIntent.putExtra("cachekey", val);
                    context.startActivity(mIntent);
                }
            });

            setImageOnclickLoader(url1[1], url2[1], url3[1],imageview1[1],imageview2[1],imageview3[1],textc1[1],textc2[1],textc3[1],textcTitle[1],mConfig.getInstance().getFeileiChangHeTitle());
            gdAdapter gdChangHeadapter = new gdAdapter(context,mConfig.getInstance().getFeileiChangHeItem());
            gridView[1].setAdapter(gdChangHeadapter);
            gdChangHeadapter.setOnItemClickLitener(new gdAdapter.OnItemClickLitener()
            {
                @Override
                public void onItemClick(int position,String val)
                {
                    Intent  mIntent   = new Intent();
                    mIntent.setClass(context, SelTagListActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("tag",val);
                    mIntent.putExtra("cachekey", val);
                    context.startActivity(mIntent);
                }
            });

            setImageOnclickLoader(url1[2], url2[2], url3[2],imageview1[2],imageview2[2],imageview3[2],textc1[2],textc2[2],textc3[2],textcTitle[2],mConfig.getInstance().getFeileiJiJieTitle());
            gdAdapter gdJijieadapter = new gdAdapter(context,mConfig.getInstance().getFeileiJiJieItem());
            gridView[2].setAdapter(gdJijieadapter);

            gdJijieadapter.setOnItemClickLitener(new gdAdapter.OnItemClickLitener()
            {
                @Override
                public void onItemClick(int position,String val)
                {
                    Intent  mIntent   = new Intent();
                    mIntent.setClass(context, SelTagListActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("tag",val);
                    mIntent.putExtra("cachekey", val);
                    context.startActivity(mIntent);
                }
            });

            setImageOnclickLoader(url1[3], url2[3], url3[3],imageview1[3],imageview2[3],imageview3[3],textc1[3],textc2[3],textc3[3],textcTitle[3],mConfig.getInstance().getFeileiXiaoGuoTitle());
            gdAdapter gdXiaoGuoadapter = new gdAdapter(context,mConfig.getInstance().getFeileiXiaoGuoItem());
            gridView[3].setAdapter(gdXiaoGuoadapter);
            gdXiaoGuoadapter.setOnItemClickLitener(new gdAdapter.OnItemClickLitener()
            {
                @Override
                public void onItemClick(int position,String val)
                {
                    Intent  mIntent   = new Intent();
                    mIntent.setClass(context, SelTagListActivity.class);
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mIntent.putExtra("tag",val);
                    mIntent.putExtra("cachekey", val);
                    context.startActivity(mIntent);
                }
            });


            // Set only after all four sections are filled, so if any step above throws, the flag
            // stays false and the next call retries the whole load.
            mHasLoadedOnce = true;
        }
    }

    /**
     * Looks up the section block by id first and then finds the children inside it. All four
     * blocks share the same child ids, so a lookup on the root alone would return the first
     * block's views. arr must have at least three entries.
     */
    private void setFindByid(int id,int index,String[] arr)
    {
        imageview1[index] = (ImageView) view.findViewById(id).findViewById(R.id.imageView1);
        imageview2[index] = (ImageView) view.findViewById(id).findViewById(R.id.imageView2);
        imageview3[index] = (ImageView) view.findViewById(id).findViewById(R.id.imageView3);

        textc1[index] = (TextView) view.findViewById(id).findViewById(R.id.iamgetextView1);
        textc2[index] = (TextView) view.findViewById(id).findViewById(R.id.iamgetextView2);
        textc3[index] = (TextView) view.findViewById(id).findViewById(R.id.iamgetextView3);
        textcTitle[index] = (TextView) view.findViewById(id).findViewById(R.id.textviewTitle);
        // Sets the title background's drawable level to the section index, 0 to 3, so a level-list
        // background can show a different look for each section.
        textcTitle[index].getBackground().setLevel(index);
        gridView[index] = (GridView) view.findViewById(id).findViewById(R.id.gridView);
        // A transparent selector hides the grid's default highlight when an item is pressed.
        gridView[index].setSelector(new ColorDrawable(Color.TRANSPARENT));

        url1[index] = arr[0];
        url2[index] = arr[1];
        url3[index] = arr[2];
    }

    /**
     * Loads the three URLs into the three images and labels the section from titleMsqlBean. Entry
     * 0 gives the title text, and entries 1 to 3 give each image's caption and its tag value. The
     * list must hold at least four entries, or get throws IndexOutOfBoundsException.
     */
    private void setImageOnclickLoader(String url1,String url2,String url3,ImageView img1,ImageView img2,ImageView img3,TextView te1,TextView te2,TextView te3,TextView titleTx,ArrayList<mSqlBean> titleMsqlBean)
    {
        // Online parameter that chooses which placeholder shows while each image loads; a failed
        // load shows loaderror instead.
        boolean useizhufu_icon = onlineparameter.isUseIZhufu(context);
        // Each image is decoded as a bitmap and cropped to a circle before display.
        Glide.with(context).load(url1).asBitmap().placeholder((useizhufu_icon) ? R.mipmap.loadimage : R.mipmap.loadimage_new).error(R.mipmap.loaderror).transform(new CropCircleTransformation(context)).into(img1);
        Glide.with(context).load(url2).asBitmap().placeholder((useizhufu_icon) ? R.mipmap.loadimage : R.mipmap.loadimage_new).error(R.mipmap.loaderror).transform(new CropCircleTransformation(context)).into(img2);
        Glide.with(context).load(url3).asBitmap().placeholder((useizhufu_icon) ? R.mipmap.loadimage : R.mipmap.loadimage_new).error(R.mipmap.loaderror).transform(new CropCircleTransformation(context)).into(img3);
        // The listener and the tag are set in the same call, so any clickable image already
        // carries a tag for mclickListener to read.
        img1.setOnClickListener(mclicklistener);
        img2.setOnClickListener(mclicklistener);
        img3.setOnClickListener(mclicklistener);
        img1.setTag(titleMsqlBean.get(1).getMvalue());
        img2.setTag(titleMsqlBean.get(2).getMvalue());
        img3.setTag(titleMsqlBean.get(3).getMvalue());
        titleTx.setText(titleMsqlBean.get(0).getMtext());
        te1.setText(titleMsqlBean.get(1).getMtext());
        te2.setText(titleMsqlBean.get(2).getMtext());
        te3.setText(titleMsqlBean.get(3).getMtext());
    }

    @Override public void doClick(View v)
    {

    }

    @Override public void PauseData()
    {

    }

    /**
     * Opens SelTagListActivity for a clicked section image, using the image's tag as both "tag"
     * and "cachekey"; clicks on views that are not ImageViews are ignored.
     */
    private class mclickListener implements View.OnClickListener
    {

        @Override public void onClick(View v)
        {
            if (v instanceof  ImageView)
            {
                // The tag must be non-null, because toString is called on it directly. Unlike the
                // grid items, this launch adds no FLAG_ACTIVITY_NEW_TASK.
                String val = v.getTag().toString();
                Intent  mIntent   = new Intent();
                mIntent.setClass(context, SelTagListActivity.class);
                mIntent.putExtra("tag",val);
                mIntent.putExtra("cachekey", val);
                context.startActivity(mIntent);
            }
        }
    }
}
