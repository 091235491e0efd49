/*
 * Shows a paged list of items for one tag, with pull-to-refresh, load-more paging, a retry error
 * view, and tag chips that reload the list for another tag. initView builds the views, and
 * initData or onNewIntent reads the "tag" and "cachekey" extras and calls okHttpGetData.
 * okHttpGetData sends the current selTag, EveryNum and NowNum through okhttpExecute, whose
 * callback either replaces or appends to ItemsNew. The first successful result builds the adapter
 * chain CustomAdapter, then EmptyWrapper, then LoadMoreWrapper, and installs it. NowNum is the
 * shared page offset: each success moves it on by EveryNum, and a refresh sets it to 0 after
 * saving the old value in pull_record_NowNum_number.
 */
package com.caldania.gard.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.bean.NewsListBean;
import com.caldania.gard.cls.adv.onlineparameter;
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

public class SelTagListActivity extends BaseActivity {
    private Context context;

    MyApplication app;
    //----------------data--------------
    private FloatingActionButton FAB;
    /**
     * Backing list for the rows; initDataAD hands this same list object to CustomAdapter, so every
     * change here shows once notifyDataSetChanged is called on mLoadMoreWrapper.
     */
    private ArrayList<NewsListBean.MainNewsList> ItemsNew = new ArrayList<NewsListBean.MainNewsList>();
    /**
     * Copied from the response's more flag on each success; it gates load-more requests and is
     * passed to setHasMoreData in onLoaded.
     */
    boolean addMore=true;
    private String selTag;
    /**
     * Replaced from the intent extras in initData, onNewIntent and AgainData; only the cache-mode
     * request reads it.
     */
    private String cachekey="SelTagListActivity";
    /**
     * One hour in milliseconds: 60*60*1000 = 3,600,000.
     */
    private long cahcetime=60*60*1000;
    private View lLayout_back;
    /**
     * Picks which placeholder image Glide shows while a row's picture loads.
     */
    boolean useizhufu_icon=false;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearlayoutmanager;
    private EmptyWrapper mEmptyWrapper;
    private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    public static final int AD_COUNT = 1;
    /**
     * Page size sent as the EveryNum parameter and added to NowNum after each success.
     */
    public int EveryNum=20;
    /**
     * Offset of the next page to request. After three successful loads it is 60.
     */
    public int NowNum=0;
    /**
     * Offset saved before a refresh or retry resets NowNum to 0, e.g. 60; the error handler puts
     * it back if that reload fails.
     */
    public int pull_record_NowNum_number=0;
    private SwipeRefreshLayout mSwipeLayout;
//  ---------------------initview----------------------------
    private CustomAdapter mAdapter;
    @Override
    protected void initView() {
        // context must be set first because the online-parameter reads, the swipe colours and the
        // adapter all use it.
        context=this;
        setContentView(R.layout.seltaglistactivity);
        useizhufu_icon=onlineparameter.isUseIZhufu(context);

        mRecyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        linearlayoutmanager=new LinearLayoutManager(context);
        linearlayoutmanager.setSmoothScrollbarEnabled(true);
        mRecyclerView.setLayoutManager(linearlayoutmanager);
        //errorview
        loaderror_view=findViewById(R.id.loaderror_view);
        loadingView=findViewById(R.id.loadingView);
        lLayout_back=findViewById(R.id.lLayout_back);
        lLayout_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SelTagListActivity.this.finish();
            }
        });
//        --------------search---------------------------
        EditText et_title_searchtext_search=(EditText)findViewById(R.id.et_title_searchtext_search);
        // The hint text comes from an online parameter rather than a fixed resource.
        et_title_searchtext_search.setHint(onlineparameter.isXsearchhint(context));
        // Tapping the field opens the search screen rather than editing text here.
        et_title_searchtext_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, searchActivity.class);
                startActivity(intent);
            }
        });

        // Runs after context is set, since the swipe colours are read through context.
        InitSwipeRefreshLayout();
        initFAB();
    }

    @Override
    protected void initData() {
        // getStringExtra returns null when the extra is absent, so both values may be null.
        selTag=getIntent().getStringExtra("tag");
        cachekey=getIntent().getStringExtra("cachekey");
        app = (MyApplication) this.getApplication();
        // Relies on mSwipeLayout having been set in initView.
        mSwipeLayout.setRefreshing(true);
        okHttpGetData();
    }
    protected void AgainData(String tag,String cackey){
        // Wraps the tag in % on both sides, e.g. "abc" becomes "%abc%", the same form
        // searchActivity sends.
        selTag="%"+tag+"%";
        cachekey="%"+cackey+"%";
        app = (MyApplication) this.getApplication();
        mSwipeLayout.setRefreshing(true);
        // Paging state goes back to the first page so the new tag does not continue at the old
        // tag's offset. The list is told at once that its rows are gone.
        ItemsNew.clear();EveryNum=20;NowNum=0;pull_record_NowNum_number=0;addMore=true;
        // No null check is needed here because this is only reached from a tag click, and tag
        // listeners exist only on rows of an installed adapter.
        mLoadMoreWrapper.notifyDataSetChanged();
        showLoadingView();
        // Cancels any request still running for the old tag so its response cannot land in the
        // cleared list.
        OkGo.getInstance().cancelTag(this);
        okHttpGetData();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.i("SelTagListActivity.....onNewIntent()");
        selTag=intent.getStringExtra("tag");
        cachekey=intent.getStringExtra("cachekey");
        app = (MyApplication) this.getApplication();
        ItemsNew.clear();EveryNum=20;NowNum=0;pull_record_NowNum_number=0;addMore=true;
        if(mLoadMoreWrapper!=null)mLoadMoreWrapper.notifyDataSetChanged();
        showLoadingView();
        OkGo.getInstance().cancelTag(this);
        okHttpGetData();
    }
    private void XXXXXXXXXXXokHttpFromCacheData() {
        GetRequest request = OkGo.get(app.getHttpUrl())//
                .tag(this)           //
                .cacheKey(cachekey)//
                .cacheTime(cahcetime)//
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .params("type","searchtagitems")
                .params("datatag", selTag)
                .params("EveryNum",""+EveryNum)
                .params("NowNum",""+NowNum);
        okhttpExecute(request);
    }
    /**
     * The parameters are built from the fields at call time, so callers must set NowNum (and
     * selTag) before calling.
     */
    private void okHttpGetData() {
        GetRequest request = OkGo.get(app.getHttpUrl())//
                .tag(this)           //
                .params("type","searchtagitems")
                .params("datatag", selTag)
                .params("EveryNum",""+EveryNum)
                .params("NowNum",""+NowNum);
        okhttpExecute(request);
    }
    /**
     * Every request goes through here, so only the latest request tagged with this activity can
     * deliver a result.
     */
    private void okhttpExecute(GetRequest request) {
        //取消之前未完成的同标签请求
        OkGo.getInstance().cancelTag(this);
        request.execute(new AbsCallback<NewsListBean>() {
            @Override
            public NewsListBean convertResponse(Response response) throws Throwable {
                // Reads the whole body as text and maps it with Gson; a parse failure throws out
                // of convertResponse.
                String json= response.body().string();
                return new Gson().fromJson(json,NewsListBean.class);
            }

            @Override
            public void onSuccess(com.lzy.okgo.model.Response<NewsListBean> response) {
                NewsListBean newsListBean=response.body();
                // A null body shows a "server error" toast and returns before NowNum moves, so the
                // next request asks for the same page.
                if(newsListBean==null){
                    SelTagListActivity.this.onLoaded();
                    Toast.makeText(context,"服务器错误",Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before the list changes so onLoaded below passes the new flag to the
                // load-more footer.
                addMore=newsListBean.more;
                if(response.isFromCache())
                    AnalysisData(newsListBean);
                else{
                    // retcode 200 replaces the whole list through AnalysisData; any other retcode
                    // appends the items through addDataSetChanged.
                    if (newsListBean.retcode == 200) {
                        AnalysisData(newsListBean);
                    }else
                        addDataSetChanged(newsListBean);
                }
                // Runs for both replace and append, e.g. a refresh sent at 0 leaves NowNum at 20
                // and a later load-more sent at 40 leaves it at 60.
                NowNum+=EveryNum;
                SelTagListActivity.this.onLoaded();
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<NewsListBean> response) {
                super.onError(response);
                boolean isFromCache=response.isFromCache();
                Logger.i("isFromCache=="+isFromCache);
                // Errors on cached results change nothing on screen; only network errors are
                // handled.
                if(isFromCache==false)
                    if(mAdapter==null) {
                        Logger.i("访问出错 设置出错页面mAdapter == null");
                        mSwipeLayout.setRefreshing(false);
                        setErrorView_AND_AddListener(new MyViewOnClickListener() {
                            @Override
                            public void MyOnClick( String... sts) {
                                pull_record_NowNum_number=NowNum;//记录位置
                                NowNum = 0;//从0开始请求访问
                                okHttpGetData();
                            }
                        });
                    }else{
                        Logger.i("访问出错 设置出错页面mAdapter != null");
                        // A failed refresh at 0 restores the saved offset. A failed load-more keeps
                        // it: NowNum only advances on success, so the same page is asked again.
                        if(NowNum==0){
                            if(pull_record_NowNum_number>0)
                                NowNum=pull_record_NowNum_number;
                        }
                        SelTagListActivity.this.onLoaded();
                    }
            }
        });

    }
    /**
     * Replaces the list contents. On the first call it builds the wrappers in order, each around
     * the one before, and installs the outermost on the RecyclerView.
     */
    private void AnalysisData(NewsListBean newsListBean){
        ItemsNew.clear();
        ItemsNew.addAll(newsListBean.mainNews);
        if(mAdapter==null){
            Logger.i("AnalysisData---mAdapter==null");
            initDataAD();
            initEmptyView();
            initLoadMoreDataView();
            mRecyclerView.setAdapter(mLoadMoreWrapper);
        }else{
            Logger.i("AnalysisData---mAdapter!=null---changed");
            mLoadMoreWrapper.notifyDataSetChanged();
        }
    }
    /**
     * Appends the new page to the rows already shown.
     */
    private void addDataSetChanged(NewsListBean newsListBean){ //添加数据
        Logger.i("addDataSetChanged+++++++changed");
        ItemsNew.addAll(newsListBean.mainNews);
        mLoadMoreWrapper.notifyDataSetChanged();
    }
    private void initDataAD() {
        mAdapter = new CustomAdapter(ItemsNew);
    }
    private void initEmptyView() {
        mEmptyWrapper = new EmptyWrapper<>(mAdapter);
        View emptyView = LayoutInflater.from(context).inflate(R.layout.recycle_empty_view, mRecyclerView, false);
        mEmptyWrapper.setEmptyView(emptyView);
    }

    private void initLoadMoreDataView() {
        mLoadMoreWrapper = new LoadMoreWrapper<>(mEmptyWrapper);
        mLoadMoreWrapper.setLoadMoreView(R.layout.recycle_default_loading);
        // Fires a request only when at least one row is loaded and the last response said more
        // data exists; otherwise the request is silently ignored.
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                Logger.i("onLoadMoreRequested--ItemsNew.size()=="+ItemsNew.size()+"---准备加载");
                if(ItemsNew.size()>0){
                    if(addMore){
                        Logger.i("onLoadMoreRequested--ItemsNew.size()=="+ItemsNew.size());
                        okHttpGetData();
                    }
                }
            }
        });
    }
    private void initHeaderAndFooter() {
    }
    private int getHeaderCount(){
        return (mHeaderAndFooterWrapper!=null)?mHeaderAndFooterWrapper.getHeadersCount():0;
    }
    private void InitSwipeRefreshLayout(){
        mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
        mSwipeLayout.setColorSchemeColors(context.getResources().getColor(android.R.color.holo_blue_bright),
                context.getResources().getColor(android.R.color.holo_green_light),
                context.getResources().getColor(android.R.color.holo_orange_light),
                context.getResources().getColor(android.R.color.holo_red_light));
        mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
        mSwipeLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        Logger.i("进行了刷新");
                        // Saves the current offset (e.g. 60) and requests from 0, so the first
                        // page is fetched again and replaces the list.
                        pull_record_NowNum_number=NowNum;
                        NowNum=0;
                        okHttpGetData();
                    }
                });
    }
//    ---------show error layout--------------
    protected View loaderror_view;
    protected View loadingView;
    /**
     * Shows the error view and hides the spinner; tapping the error view runs the callback, then
     * shows the spinner and hides the error view again.
     */
    public void setErrorView_AND_AddListener(final MyViewOnClickListener mMyOnClickListener, final String... sts){
        Logger.i("显示错误的加载页面");
        ShowError_view();
        dismissLoadingView();

        if (loaderror_view != null) {
            loaderror_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) { //show and dismiss
                    if(mMyOnClickListener!=null){
                        mMyOnClickListener.MyOnClick();//显示进度条、消失错误对话框、进行再次加载提供
                        showLoadingView();
                        dismissError_view();
                    }
                }
            });
        }
    }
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
    public void dismissError_view() {   //消失错误view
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
     * Common end of a request: hides both overlays, stops the swipe spinner, and tells the footer
     * whether more pages exist, if the wrapper has been built.
     */
    private void onLoaded() {
        Logger.i("------onLoaded------");
        dismissLoadingView();
        dismissError_view();
        mSwipeLayout.setRefreshing(false);
        if(mLoadMoreWrapper!=null)mLoadMoreWrapper.setHasMoreData(addMore);
    }
    public interface MyViewOnClickListener{
        void MyOnClick(String... sts);
    }
    //    --------------destroy-----------------
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests so no callback runs against this activity's views after it is
        // destroyed.
        OkGo.getInstance().cancelTag(this);
    }
    //    --------------------MAdapter----------------------
    class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
        private List<Object> mData;
        static final int TYPE_DATA = 0;
        /**
         * Holds the activity's ItemsNew list itself, not a copy.
         */
        public CustomAdapter(List data) {this.mData = data;}
        @Override
        public int getItemCount() {
            return (mData!=null)?mData.size():0;
        }
        @Override
        public void onBindViewHolder(CustomViewHolder holder, int position) {
            // Visibility is reset on every bind because holders are reused for other rows.
            holder.linearlayoutinit.setVisibility(View.VISIBLE);
            holder.container.setVisibility(View.GONE);
            NewsListBean.MainNewsList mainNewitem=(NewsListBean.MainNewsList) mData.get(position);
            if(mainNewitem!=null){
                holder.textView.setText(mainNewitem.title);
                Glide.with(context).load(mainNewitem.listimage).asBitmap()
                        .placeholder(useizhufu_icon?R.mipmap.no_circle_image:R.mipmap.no_circle_image_new)
                        .error(R.mipmap.loaderror).into(holder.miamgeview);
                holder.miamgeview.setVisibility(View.VISIBLE);
                // An imgetype of 0 hides the picture after the load has been started.
                if (mainNewitem.imgetype==0)holder.miamgeview.setVisibility(View.GONE);
                //标签初始化-----
                final TextView tag1=holder.tag1;final TextView tag2=holder.tag2;
                // Clears listeners left from the row this holder last showed.
                tag1.setOnClickListener(null);tag2.setOnClickListener(null);
                if(mainNewitem.tags!=null&&!mainNewitem.tags.equals("")){
                    // Only the first two comma-separated tags are shown: "a,b,c" gives a and b,
                    // "a" gives only tag1, and "," splits to an empty array, so both are hidden.
                    String []tag1_2s=mainNewitem.tags.split(",");
                    if(tag1_2s.length==1){
                        tag1.setVisibility(View.VISIBLE); tag1.setText(tag1_2s[0]);tag1.setOnClickListener(new TagclickListener(tag1_2s[0]));
                        tag2.setVisibility(View.GONE);
                    }else   if(tag1_2s.length>=2) {
                        tag1.setVisibility(View.VISIBLE); tag1.setText(tag1_2s[0]);tag1.setOnClickListener(new TagclickListener(tag1_2s[0]));
                        tag2.setVisibility(View.VISIBLE); tag2.setText(tag1_2s[1]);tag2.setOnClickListener(new TagclickListener(tag1_2s[1]));
                    }else{
                        tag1.setVisibility(View.GONE);
                        tag2.setVisibility(View.GONE);
                    }
                }else{
                    tag1.setVisibility(View.GONE);
                    tag2.setVisibility(View.GONE);
                }
                //标签 结束-----
                holder.linearlayoutinit.setOnClickListener(new MonclickListener(mainNewitem));
            }

        }
        @Override
        public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yfkz_recycle_item, null);
            return new CustomViewHolder(view);
        }
        @Override
        public int getItemViewType(int position) {return TYPE_DATA;}
        class CustomViewHolder extends RecyclerView.ViewHolder {
            TextView textView;
            ImageView miamgeview;
            public FrameLayout container;
            public LinearLayout linearlayoutinit;
            TextView tag1, tag2;
            public CustomViewHolder(View view) {
                super(view);
                container= (FrameLayout) view.findViewById(R.id.container);
                linearlayoutinit=(LinearLayout)view.findViewById(R.id.linearlayoutinit);
                textView = (TextView) view.findViewById(R.id.textView);
                miamgeview =(ImageView)view.findViewById(R.id.imageView);
                tag1 = (TextView) view.findViewById(R.id.tag1);
                tag2 = (TextView) view.findViewById(R.id.tag2);
            }
        }
    }
    /**
     * Reloads this screen for the clicked tag, passing it as both the tag and the cache key.
     */
    private class TagclickListener implements View.OnClickListener { //tag的监听事件
        String tag;

        public TagclickListener(String tag) {
            this.tag=tag;
        }

        @Override
        public void onClick(View v) {
            AgainData(tag,tag);   //重新进行加载数据
        }

    }
    //--设置监听事件
    private class MonclickListener implements View.OnClickListener {

        NewsListBean.MainNewsList mainNewitem;
        public MonclickListener(NewsListBean.MainNewsList mainNewitem) {
            this.mainNewitem=mainNewitem;
        }
        @Override
        public void onClick(View v) {
            Intent intent = new Intent();
            intent.setClass(context, lookActivity.class);
            intent.putExtra("arcId",""+mainNewitem.id);
            intent.putExtra("tags",selTag);
            intent.putExtra("bigid",ItemsNew.get(0).id);
            context.startActivity(intent);
        }

    }
    //-----------fab------回顶部----------------
    private void initFAB(){
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab);
        fab.attachToRecyclerView(mRecyclerView);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Jumps straight to the first row without smooth scrolling.
                linearlayoutmanager.scrollToPosition(0);   //回到顶部
            }
        });
    }
    //-----------------fab结束------------------------------
}
