/*
 * Shows a paged list of items fetched over HTTP with OkGo, with pull-to-refresh and a header grid
 * of twelve category images. InitView builds the views and calls InitData, which sends the
 * first-page request only on the first pass where the fragment is visible. Later pages come from
 * the load-more footer, and a pull on the refresh layout resets paging to the first page. Every
 * response goes through okhttpExecute, which parses JSON into MainBean and either replaces or
 * appends the items in ItemsNew, the list the item adapter reads directly. NowNum,
 * pull_record_NowNum_number and addMore carry paging state between requests, and onLoaded resets
 * the loading, error and refresh indicators after each outcome.
 */
package com.caldania.gard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.caldania.gard.MyApplication;
import com.caldania.gard.R;
import com.caldania.gard.activity.HorActivity;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.activity.searchActivity;
import com.caldania.gard.base.baseFragment;
import com.caldania.gard.bean.MainBean;
import com.caldania.gard.bean.mConfig;
import com.caldania.gard.bean.main8btBean;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.cls.recycler.DividerRollPagerHeaderItemDecoration;
import com.caldania.gard.cls.recycler.adapter.EmptyWrapper;
import com.caldania.gard.cls.recycler.adapter.HeaderAndFooterWrapper;
import com.caldania.gard.cls.recycler.adapter.LoadMoreWrapper;
import com.caldania.gard.utils.Logger;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.request.GetRequest;
import com.melnykov.fab.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Response;

/*
* 带头部、空视图和上拉加载更多的列表fragment
*
* 两种加载页面：
* 第一种：加载中页面（loadingView），初次加载时显示旋转图标
* 第二种：加载错误页面（loaderror_view），初次加载出错时显示，点击后重新请求
* onLoaded 会同时隐藏这两种页面
* */
public class yifukuziFragment extends baseFragment {
    /**
     * Also serves as the default cache key, because cachekey below is initialised from it.
     */
    private static final String ARG_PAGE = "yifukuziFragment";//Bundle中保存页码的key
    private int mPage;
    private int screenWidth;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearlayoutmanager;
    private StaggeredGridLayoutManager staggeredgridlayoutmenager;
    List<String> mDatas = new ArrayList<String>();
    List<String> mDataUrl = new ArrayList<String>();
    private CustomAdapter mAdapter;
    private MyApplication app;
    private SwipeRefreshLayout mSwipeLayout;

    private String cachekey = ARG_PAGE;//该fragment的缓存key
    /**
     * Milliseconds: 24 × 60 × 60 × 1000 = 86400000. It is attached only to first-page requests
     * built in okHttpFromCacheData.
     */
    private long cahcetime = 86400000L;//缓存有效时间（一天）

    private FloatingActionButton FAB;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private EmptyWrapper mEmptyWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;

    public int EveryNum = 20;//每次请求的条数
    /**
     * NowNum is sent as the start offset and grows by EveryNum after each parsed response, so with
     * a page size of 20 the offsets go 0, 20, 40.
     */
    public int NowNum = 0;//当前请求的起始位置

    /**
     * Example: the list has loaded up to offset 40 and the user pulls to refresh. This field saves
     * 40 and NowNum drops to 0. If that refresh fails while the list exists, onError puts NowNum
     * back to 40.
     */
    public int pull_record_NowNum_number = 0;//刷新前记录的NowNum，刷新失败时用于恢复

    /**
     * Shared by reference with CustomAdapter. It is cleared and refilled, never reassigned, so the
     * adapter always sees the current items.
     */
    private List<MainBean.RecycleItem> ItemsNew = new ArrayList<MainBean.RecycleItem>();

    /**
     * Copied from MainBean.more on every non-null response and handed to the load-more footer in
     * onLoaded. Load-more requests are skipped while it is false.
     */
    boolean addMore = true;//是否还有更多数据
    /**
     * Sent as the tags extra when an item is opened. It stays "%" because nothing in this class
     * reassigns it.
     */
    private String selTag = "%";
    /**
     * Chosen once in InitView and used in onBindViewHolder to pick the thumbnail placeholder.
     */
    boolean useizhufu_icon = false;
    private String TAG = "logg";

    /**
     * Opens lookActivity for one item. Besides the item's own id, it sends the id of whatever item
     * is first in ItemsNew at click time as bigid, so it expects the list to be non-empty when
     * clicked.
     */
    private class MonclickListener implements View.OnClickListener {
        MainBean.RecycleItem mainNewitem;

        public MonclickListener(MainBean.RecycleItem mainNewitem) {
            this.mainNewitem = mainNewitem;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();


            intent.setClass(context, lookActivity.class);
            intent.putExtra("arcId", "" + mainNewitem.acrId);
            intent.putExtra("tags", selTag);
            intent.putExtra("bigid", ItemsNew.get(0).acrId);

            context.startActivity(intent);

        }
    }

    private class TagclickListener implements View.OnClickListener {
        String tag;

        public TagclickListener(String tag) {
            this.tag = tag;
        }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();

            intent.setClass(context, SelTagListActivity.class);
            // The tag is wrapped in percent signs, so tag "red" is sent as "%red%" for both the
            // tag and cachekey extras.
            intent.putExtra("tag", "%" + tag + "%");
            intent.putExtra("cachekey", "%" + tag + "%");

            context.startActivity(intent);

        }
    }

    /**
     * 工厂方法，把页码放入参数中
     *
     * @param page int
     * @return Fragment
     */
    public static baseFragment newInstance(int page) {
        // The page number is stored under ARG_PAGE and read back in myOncreate. myOncreate calls
        // getArguments without a null check, so instances are expected to come from this factory.
        Bundle args = new Bundle();
        args.putInt(ARG_PAGE, page);

        yifukuziFragment fragment = new yifukuziFragment();
        //  把bundle传递给Fragment
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 初始化变量
     *
     */
    @Override
    public void myOncreate(Bundle savedInstanceState) {
        //从参数中取出页码
        mPage = getArguments().getInt(ARG_PAGE);

    }

    @Override
    public View InitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.yifukuzifragment, container, false);
        // Read before the adapter exists so that binding rows can choose a placeholder without
        // querying again.
        useizhufu_icon = onlineparameter.isUseIZhufu(context);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
        linearlayoutmanager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(linearlayoutmanager);

        DividerRollPagerHeaderItemDecoration decoration = new DividerRollPagerHeaderItemDecoration(5);
        mRecyclerView.addItemDecoration(decoration);
        ((EditText) view.findViewById(R.id.et_title_searchtext_search)).setHint(onlineparameter.isXsearchhint(context));

        ((EditText) view.findViewById(R.id.et_title_searchtext_search)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search box behaves as a button: tapping it opens searchActivity instead of
                // editing text in this fragment.
                Intent intent = new Intent();

                intent.setClass(context, searchActivity.class);


                startActivity(intent);
            }
        });

        //初次加载异常页面
        loaderror_view = view.findViewById(R.id.loaderror_view);
        // Both overlay views must be looked up before InitData runs, because the first request's
        // callbacks show and hide them.
        loadingView = view.findViewById(R.id.loadingView);
        InitSwipeRefreshLayout();
        initFAB();

        // InitData refuses to load until this is true, so it has to be set before the call below.
        isPrepared = true;

        // Starts the first load right away if the fragment is already visible. Otherwise a later
        // InitData call does it.
        InitData(999);

        return view;
    }

    @Override
    public void doClick(View v) {
        // Only Button clicks are handled. Each such button is expected to carry an ArrayList as
        // its view tag, which is forwarded to HorActivity as the parcelable extra taglist.
        if (v instanceof Button) {
            Button v_btn = (Button) v;
            ArrayList list_main8bt = (ArrayList) v_btn.getTag();


            Intent intent = new Intent();
            intent.putParcelableArrayListExtra("taglist", list_main8bt);
            intent.setClass(context, HorActivity.class);
            context.startActivity(intent);


        }
    }

    /**
     * 保证已经执行了InitView
     *
     * @param type 未使用
     */
    @Override
    public void InitData(int type) {
        // Runs at most once per instance, since mHasLoadedOnce blocks later calls. app is fetched
        // here, and every later request reads its URL from it, so no request may be sent before
        // this block has run.
        if (isPrepared && isVisible && !mHasLoadedOnce) {//初次加载时

            app = ((MyApplication) ((Activity) context).getApplication());
            okHttpFromCacheData();

            mHasLoadedOnce = true;

        }

    }

    @Override
    public void PauseData() {
    }


    private void okHttpFromCacheData() {
        /**
         * 首次获取数据或刷新时请求第一页
         * 先设置了先读缓存再请求，随后又改为不使用缓存
         */

        String keyword = onlineparameter.is_MianKeyword(context);


        // An empty keyword sends an empty datatag, while keyword "coat" becomes "%coat%". The same
        // rule is repeated in okHttpGetData.
        String datatag = "";
        if (!(keyword.equals(""))) {
            datatag = "%" + keyword + "%";
        }

        // Sends NowNum as the offset. Refresh and retry set it to 0 before calling, and so does
        // the initial state, so this request fetches the first page.
        okhttpExecute(OkGo.get(app.getHttpUrl())//
                .tag(this)
                .cacheKey(cachekey)           //缓存key
                .cacheTime(cahcetime)   //缓存实际的时间
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .cacheMode(CacheMode.NO_CACHE)
                .params("type", "maindata")
                .params("datatag", datatag)
                .params("EveryNum", "" + EveryNum)
                .params("NowNum", "" + NowNum)
        );


    }

    /**
     * Fetches the page at the current NowNum without cache settings. It is called only from the
     * load-more listener.
     */
    private void okHttpGetData() {
        String keyword = onlineparameter.is_MianKeyword(context);


        String datatag = "";
        if (!(keyword.equals(""))) {
            datatag = "%" + keyword + "%";
        }
        /**
         * 加载更多：直接从服务器拿数据，不设置缓存参数
         */
        okhttpExecute(OkGo.get(app.getHttpUrl())//
                .tag(this)
                .params("type", "maindata")
                .params("datatag", datatag)
                .params("EveryNum", "" + EveryNum)
                .params("NowNum", "" + NowNum)
        );


    }

    private void okhttpExecute(GetRequest request) {
        // Cancels any request still running under this fragment's tag, so only one list request is
        // in flight at a time. A refresh drops a pending load-more, and the reverse.
        OkGo.getInstance().cancelTag(this);

        request.execute(new AbsCallback<MainBean>() {
            @Override
            public MainBean convertResponse(Response response) throws Throwable {
                // An empty body makes Gson return null, and onSuccess treats that as a server
                // error.
                String json = response.body().string();
                Gson gson = new Gson();
                return gson.fromJson(json, MainBean.class);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<MainBean> response) {
                MainBean mainBean = response.body();
                // Indicators are reset, but NowNum and addMore stay as they were, so the same page
                // can be requested again.
                if (mainBean == null) {
                    onLoaded();
                    Toast.makeText(context, "服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isFromCache = response.isFromCache();
                addMore = mainBean.more;
                // Cached responses and live responses with retcode 200 replace the whole list. A
                // live response with any other retcode appends its items to the list already
                // shown.
                if (isFromCache) {

                    AnalysisData(mainBean);


                } else if (mainBean.retcode == 200) {
                    AnalysisData(mainBean);


                } else {
                    // Appending uses mLoadMoreWrapper, which only AnalysisData creates, so this
                    // branch expects an earlier response to have built the adapter chain.
                    addDataSetChanged(mainBean);
                }
                // The offset advances after every non-null response, whichever branch ran. With
                // EveryNum 20, a success at NowNum 20 leaves it at 40.
                NowNum += EveryNum;
                // Runs after addMore has been updated, so the footer receives the new value.
                onLoaded();

            }

            @Override
            public void onError(com.lzy.okgo.model.Response<MainBean> response) {
                super.onError(response);


                // Errors on a cache read are ignored here. Only failures of the network request
                // change the UI.
                boolean isFromCache = response.isFromCache();
                Logger.i("isFromCache==" + isFromCache);
                if (!isFromCache) {
                    // No adapter means nothing has been shown yet. The full-screen error view
                    // takes over, and its retry saves the offset, resets it to 0 and repeats the
                    // first-page request.
                    if (mAdapter == null) {
                        Logger.i("访问出错 设置出错页面mAdapter == null");
                        setErrorView_AND_AddListener(new MyViewOnClickListener() {
                            @Override
                            public void MyOnClick(String... tag) {
                                pull_record_NowNum_number = NowNum;
                                NowNum = 0;
                                okHttpFromCacheData();
                            }
                        });
                    } else {
                        Logger.i("访问出错 设置出错页面mAdapter != null");
                        // With the list present, NowNum is 0 after a refresh reset it. Restoring
                        // the saved offset lets load-more continue from where it stood, for
                        // example back to 40.
                        if (NowNum == 0) {
                            if (pull_record_NowNum_number > 0) {
                                NowNum = pull_record_NowNum_number;
                            }
                            
                        }
                        //除了上面的需要酌情判断外，其它都是不用判断，直接执行onLoaded()

                        onLoaded();
                    }


                }
            }

        });


    }


    /**
     * 用返回的数据替换列表，首次时创建适配器
     *
     * @param mainBean 返回的数据
     */
    private void AnalysisData(MainBean mainBean) {

        // Clears and refills the list instead of swapping in a new one, because CustomAdapter
        // holds this exact list object.
        ItemsNew.clear();

        // addAll rejects a null collection, so the response must carry a recycleitemList.
        ItemsNew.addAll(mainBean.recycleitemList);


        // The first response builds the chain in a fixed order: item adapter, header wrapper,
        // empty-view wrapper, load-more wrapper. Each step wraps the one before it, so these calls
        // cannot be reordered.
        if (mAdapter == null) {
            Logger.i("AnalysisData---mAdapter==null");
            initDataAD();
            initHeaderAndFooter();
            initEmptyView();
            initLoadMoreDataView();



            // Only the outermost wrapper is attached, and later updates notify it so every layer
            // recomputes its positions.
            mRecyclerView.setAdapter(mLoadMoreWrapper);
        } else {
            Logger.i("AnalysisData---mAdapter!=null---changed");
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }

    /**
     * 把返回的数据追加到列表
     */
    private void addDataSetChanged(MainBean mainBean) {
        // Keeps the current items, adds the new page after them, and refreshes through the
        // outermost wrapper.
        ItemsNew.addAll(mainBean.recycleitemList);
        mLoadMoreWrapper.notifyDataSetChanged();


    }

    private void InitSwipeRefreshLayout() {

        // 设置下拉进度的颜色
        mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeColors(context.getResources().getColor(android.R.color.holo_blue_bright), context.getResources().getColor(android.R.color.holo_green_light), context.getResources().getColor(android.R.color.holo_orange_light), context.getResources().getColor(android.R.color.holo_red_light));
        // 设置下拉刷新的按钮的大小
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        // 设置下拉刷新的监听

        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                Logger.i("进行了刷新");


                // Saves the current offset so a failed refresh can restore it in onError, then
                // requests from offset 0. A successful response replaces the list.
                pull_record_NowNum_number = NowNum;
                NowNum = 0;


                okHttpFromCacheData();

            }
        });

    }


    /**
     * Shows the error view and hides the spinner. Tapping the error view runs the callback and
     * then swaps back to the spinner; with a null callback the tap does nothing.
     */
    public void setErrorView_AND_AddListener(final MyViewOnClickListener mMyOnClickListener, String... tag) {

        Logger.i("显示错误的加载页面");

        ShowError_view();
        dismissLoadingView();
        if (loaderror_view != null) {
            loaderror_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMyOnClickListener != null) {
                        // Called with no arguments, so the callback's tag array is empty.
                        mMyOnClickListener.MyOnClick();
                        showLoadingView();
                        dismissError_view();
                    }

                }
            });
        }


    }


    /**
     * The show and dismiss helpers check for null because both views are only assigned in
     * InitView.
     */
    public void showLoadingView() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void dismissLoadingView() {

        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }

    }


    public void dismissError_view() {
        if (loaderror_view != null) {
            loaderror_view.setVisibility(View.GONE);
        }
    }

    public void ShowError_view() {
        if (loaderror_view != null) {
            loaderror_view.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Assigned in InitView and null before it runs.
     */
    private View loadingView;
    private View loaderror_view;

    /**
     * Called after every non-null response, after a null one, and after network errors once the
     * list exists. It clears both overlays, stops the refresh spinner and passes addMore to the
     * footer. Before the chain exists only the indicators change.
     */
    private void onLoaded() {
        Logger.i("------onLoaded------");

        dismissLoadingView();
        dismissError_view();
        mSwipeLayout.setRefreshing(false);
        if (mLoadMoreWrapper != null) {
            mLoadMoreWrapper.setHasMoreData(addMore);
        }


    }


    /**
     * 添加头部：12个分类入口和第二个头部
     */

    private void initHeaderAndFooter() {
        // Wraps the item adapter, so initDataAD must have created mAdapter first.
        mHeaderAndFooterWrapper = new HeaderAndFooterWrapper(mAdapter);
        View header = LayoutInflater.from(context).inflate(R.layout.yfkz_recycle_header, mRecyclerView, false);
        // One listener serves all twelve category images. Each image's tag holds the list sent to
        // HorActivity as taglist, the same way doClick handles buttons.
        View.OnClickListener mmyonclicklistener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v instanceof ImageView) {
                    ImageView v_img = (ImageView) v;
                    ArrayList list_main8bt = (ArrayList) v_img.getTag();


                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("taglist", list_main8bt);
                    intent.setClass(context, HorActivity.class);
                    context.startActivity(intent);


                }
            }
        };


        // Entries 0 to 11 fill, in order, the eight numbered slots and then the four named slots.
        // The config list must hold at least twelve entries, or get() throws.
        final ArrayList<main8btBean> isDapei8bt = mConfig.getInstance().getdapei8bt();

        ImageView imageView1 = (ImageView) header.findViewById(R.id.textView1);
        ((TextView) header.findViewById(R.id.maintext_textView1)).setText(isDapei8bt.get(0).getTitlename());
        Glide.with(context).load(isDapei8bt.get(0).getDrawimageid()).into(imageView1);
        // The shared listener reads this tag back when the image is clicked.
        imageView1.setTag(isDapei8bt.get(0).getMsqlList());

        ImageView imageView2 = (ImageView) header.findViewById(R.id.textView2);
        ((TextView) header.findViewById(R.id.maintext_textView2)).setText(isDapei8bt.get(1).getTitlename());
        Glide.with(context).load(isDapei8bt.get(1).getDrawimageid()).into(imageView2);
        imageView2.setTag(isDapei8bt.get(1).getMsqlList());


        ImageView imageView3 = (ImageView) header.findViewById(R.id.textView3);

        ((TextView) header.findViewById(R.id.maintext_textView3)).setText(isDapei8bt.get(2).getTitlename());
        Glide.with(context).load(isDapei8bt.get(2).getDrawimageid()).into(imageView3);
        imageView3.setTag(isDapei8bt.get(2).getMsqlList());

        ImageView imageView4 = (ImageView) header.findViewById(R.id.textView4);
        ((TextView) header.findViewById(R.id.maintext_textView4)).setText(isDapei8bt.get(3).getTitlename());
        Glide.with(context).load(isDapei8bt.get(3).getDrawimageid()).into(imageView4);
        imageView4.setTag(isDapei8bt.get(3).getMsqlList());


        ImageView imageView5 = (ImageView) header.findViewById(R.id.textView5);
        ((TextView) header.findViewById(R.id.maintext_textView5)).setText(isDapei8bt.get(4).getTitlename());
        Glide.with(context).load(isDapei8bt.get(4).getDrawimageid()).into(imageView5);
        imageView5.setTag(isDapei8bt.get(4).getMsqlList());

        ImageView imageView6 = (ImageView) header.findViewById(R.id.textView6);
        ((TextView) header.findViewById(R.id.maintext_textView6)).setText(isDapei8bt.get(5).getTitlename());
        Glide.with(context).load(isDapei8bt.get(5).getDrawimageid()).into(imageView6);
        imageView6.setTag(isDapei8bt.get(5).getMsqlList());

        ImageView imageView7 = (ImageView) header.findViewById(R.id.textView7);
        ((TextView) header.findViewById(R.id.maintext_textView7)).setText(isDapei8bt.get(6).getTitlename());
        Glide.with(context).load(isDapei8bt.get(6).getDrawimageid()).into(imageView7);
        imageView7.setTag(isDapei8bt.get(6).getMsqlList());

        ImageView imageView8 = (ImageView) header.findViewById(R.id.textView8);
        ((TextView) header.findViewById(R.id.maintext_textView8)).setText(isDapei8bt.get(7).getTitlename());
        Glide.with(context).load(isDapei8bt.get(7).getDrawimageid()).into(imageView8);
        imageView8.setTag(isDapei8bt.get(7).getMsqlList());


        ImageView imageViewchun = (ImageView) header.findViewById(R.id.textViewchun);
        ((TextView) header.findViewById(R.id.maintext_textViewchun)).setText(isDapei8bt.get(8).getTitlename());
        Glide.with(context).load(isDapei8bt.get(8).getDrawimageid()).into(imageViewchun);
        imageViewchun.setTag(isDapei8bt.get(8).getMsqlList());

        ImageView imageViewxia = (ImageView) header.findViewById(R.id.textViewxia);
        ((TextView) header.findViewById(R.id.maintext_textViewxia)).setText(isDapei8bt.get(9).getTitlename());
        Glide.with(context).load(isDapei8bt.get(9).getDrawimageid()).into(imageViewxia);
        imageViewxia.setTag(isDapei8bt.get(9).getMsqlList());

        ImageView imageViewqiu = (ImageView) header.findViewById(R.id.textViewqiu);
        ((TextView) header.findViewById(R.id.maintext_textViewqiu)).setText(isDapei8bt.get(10).getTitlename());
        Glide.with(context).load(isDapei8bt.get(10).getDrawimageid()).into(imageViewqiu);
        imageViewqiu.setTag(isDapei8bt.get(10).getMsqlList());

        ImageView imageViewdong = (ImageView) header.findViewById(R.id.textViewdong);
        ((TextView) header.findViewById(R.id.maintext_textViewdong)).setText(isDapei8bt.get(11).getTitlename());
        Glide.with(context).load(isDapei8bt.get(11).getDrawimageid()).into(imageViewdong);
        imageViewdong.setTag(isDapei8bt.get(11).getMsqlList());


        imageView1.setOnClickListener(mmyonclicklistener);
        imageView2.setOnClickListener(mmyonclicklistener);
        imageView3.setOnClickListener(mmyonclicklistener);
        imageView4.setOnClickListener(mmyonclicklistener);
        imageView5.setOnClickListener(mmyonclicklistener);
        imageView6.setOnClickListener(mmyonclicklistener);
        imageView7.setOnClickListener(mmyonclicklistener);
        imageView8.setOnClickListener(mmyonclicklistener);
        imageViewchun.setOnClickListener(mmyonclicklistener);
        imageViewxia.setOnClickListener(mmyonclicklistener);
        imageViewqiu.setOnClickListener(mmyonclicklistener);
        imageViewdong.setOnClickListener(mmyonclicklistener);

        // Headers are added in order: the category grid first, then header_two below it.
        mHeaderAndFooterWrapper.addHeaderView(header);
        View header_two = LayoutInflater.from(context).inflate(R.layout.yfkz_recycle_header_two, null, false);

        mHeaderAndFooterWrapper.addHeaderView(header_two);


    }


    /**
     * 设置无数据时显示的视图
     */
    private void initEmptyView() {
        // Wraps the header wrapper, so this must run after initHeaderAndFooter.
        mEmptyWrapper = new EmptyWrapper(mHeaderAndFooterWrapper);

        mEmptyWrapper.setEmptyView(LayoutInflater.from(context).inflate(R.layout.recycle_empty_view, mRecyclerView, false));


    }

    /**
     * 加载更多数据View
     */
    private void initLoadMoreDataView() {


        // The outermost layer. When its footer is reached it calls the listener below and shows
        // the loading row.
        mLoadMoreWrapper = new LoadMoreWrapper(mEmptyWrapper);

        mLoadMoreWrapper.setLoadMoreView(R.layout.recycle_default_loading);

        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                // Loading is skipped while the list is empty, so the footer cannot fetch before
                // the first page exists. It is also skipped once the server has reported no more
                // data.
                Logger.i("onLoadMoreRequested--ItemsNew.size()==" + ItemsNew.size() + "---准备加载");

                // 有数据且还有更多时才加载下一页
                if (ItemsNew.size() > 0 && addMore) {

                    Logger.i("onLoadMoreRequested--ItemsNew.size()==" + ItemsNew.size());
                    okHttpGetData();
                }


            }
        });

    }

    /**
     * @return 头的数量
     */
    private int getHeaderCount() {

        // Stays 0 until initHeaderAndFooter has built the wrapper.
        int headerCount = 0;
        if (mHeaderAndFooterWrapper != null) {
            headerCount = mHeaderAndFooterWrapper.getHeadersCount();
        }
        return headerCount;
    }


    private void initFAB() {
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);

        // Attaching links the button to the list's scrolling. Tapping it jumps to position 0, the
        // top of the first header.
        fab.attachToRecyclerView(mRecyclerView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearlayoutmanager.scrollToPosition(0);

            }
        });
    }


    /**
     * 初始化适配器
     */
    private void initDataAD() {


        // The adapter receives ItemsNew itself, not a copy, which is why AnalysisData and
        // addDataSetChanged only change that list in place.
        mAdapter = new CustomAdapter(ItemsNew);

    }


    /**
     * 适配器
     **/

    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        /**
         * The same object as ItemsNew, held through a raw List, so each element is cast back to
         * RecycleItem when bound.
         */
        private List<Object> mData;
        final static int TYPE_DATA = 0;

        public CustomAdapter(List data) {
            mData = data;
        }

        @Override
        public int getItemCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {

            // Holders are reused, so every bind resets visibility: the item row is shown and
            // container is hidden.
            holder.linearlayoutinit.setVisibility(View.VISIBLE);

            holder.container.setVisibility(View.GONE);

            MainBean.RecycleItem mainNewitem = (MainBean.RecycleItem) mData.get(position);

            if (mainNewitem != null) {
                holder.textView.setText(mainNewitem.title);

                Glide.with(context).load(mainNewitem.imageurl).asBitmap()
                        .placeholder(useizhufu_icon ? R.mipmap.no_circle_image : R.mipmap.no_circle_image_new)

                        .error(R.mipmap.loaderror)
                        .into(holder.miamgeview);
                //先全部取消点击事件再说
                TextView tag1 = holder.tag1;
                TextView tag2 = holder.tag2;
                // Clears listeners left by a previously bound item before new ones are set.
                tag1.setOnClickListener(null);
                tag2.setOnClickListener(null);



                //tags==""
                if (mainNewitem.tags != null && !(mainNewitem.tags.equals(""))) {
                    // Only the first two comma-separated tags are shown: "a,b,c" puts a in tag1
                    // and b in tag2. A string of only commas splits into an empty array and hides
                    // both.
                    String[] tags = mainNewitem.tags.split(",");
                    if (tags.length == 1) {
                        tag1.setVisibility(View.VISIBLE);
                        tag1.setText(tags[0]);
                        tag1.setOnClickListener(new TagclickListener(tags[0]));
                        tag2.setVisibility(View.GONE);
                    } else if (tags.length >= 2) {
                        tag1.setVisibility(View.VISIBLE);
                        tag1.setText(tags[0]);
                        tag1.setOnClickListener(new TagclickListener(tags[0]));
                        tag2.setVisibility(View.VISIBLE);
                        tag2.setText(tags[1]);
                        tag2.setOnClickListener(new TagclickListener(tags[1]));


                    } else {
                        tag1.setVisibility(View.GONE);
                        tag2.setVisibility(View.GONE);
                    }
                } else {
                    tag1.setVisibility(View.GONE);
                    tag2.setVisibility(View.GONE);
                }
                // Tapping the whole row opens the item detail through MonclickListener.
                holder.linearlayoutinit.setOnClickListener(new MonclickListener(mainNewitem));

            }
        }

        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //加载条目布局文件
            View item = LayoutInflater.from(parent.getContext()).inflate( R.layout.yfkz_recycle_item, null);
            //创建viewholder对象返回
            return new CustomViewHolder(item);
        }

        @Override
        public int getItemViewType(int position) {

            // Every row uses the same layout, so onCreateViewHolder ignores viewType.
            return TYPE_DATA;
        }

        class CustomViewHolder extends RecyclerView.ViewHolder {


            public LinearLayout linearlayoutinit;
            public FrameLayout container;
            TextView textView;
            ImageView miamgeview;
            TextView tag1;
            TextView tag2;

            /**
             * Child views are looked up once per holder and reused on every bind.
             */
            public CustomViewHolder(View v) {
                super(v);
                container = (FrameLayout) v.findViewById(R.id.container);
                linearlayoutinit = (LinearLayout) v.findViewById(R.id.linearlayoutinit);
                textView = (TextView) v.findViewById(R.id.textView);
                miamgeview = (ImageView) v.findViewById(R.id.imageView);
                tag1 = (TextView) v.findViewById(R.id.tag1);
                tag2 = (TextView) v.findViewById(R.id.tag2);


            }
        }


    }


    /**
     * Callback for the error view's retry. The only caller passes no tag arguments.
     */
    public interface MyViewOnClickListener {
        void MyOnClick(String... tag);
    }


}
