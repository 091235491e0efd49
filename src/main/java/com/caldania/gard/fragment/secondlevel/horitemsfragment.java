/*
 * Shows one tag's item list from the app's server in a pull-to-refresh RecyclerView that pages 20
 * items at a time. newInstance stores the tag and cache key as arguments, and myOncreate reads
 * them back. InitView builds the views and calls InitData, which sends the first request only once
 * the fragment is prepared and visible. Every request goes through okhttpExecute. Its success
 * callback either replaces ItemsNew (cache hits and network replies with retcode 200) or appends
 * to it, then moves the offset NowNum forward by EveryNum. The list is shown through CustomAdapter
 * wrapped by EmptyWrapper and LoadMoreWrapper; later requests come from that wrapper's load-more
 * callback, from swipe refresh and from the error view's retry.
 */
package com.caldania.gard.fragment.secondlevel;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.caldania.gard.MyApplication;
import com.caldania.gard.R;
import com.caldania.gard.activity.SelTagListActivity;
import com.caldania.gard.activity.lookActivity;
import com.caldania.gard.base.baseFragment;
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

public class horitemsfragment extends baseFragment {
   private RecyclerView mRecyclerView;

   private CustomAdapter mAdapter;
   private LoadMoreWrapper mLoadMoreWrapper;
   private HeaderAndFooterWrapper mHeaderAndFooterWrapper;
   private LinearLayoutManager linearlayoutmanager;
   private SwipeRefreshLayout mSwipeLayout;

   /**
    * Backing list shared by reference with CustomAdapter (see initDataAD), so clearing or adding
    * here changes what the RecyclerView shows once the outer wrapper is notified.
    */
   private ArrayList<NewsListBean.MainNewsList> ItemsNew = new ArrayList<NewsListBean.MainNewsList>();
   /**
    * Copied from the server's more flag on each non-null reply; load-more requests stop while it
    * is false, and onLoaded passes it on to the load-more footer.
    */
   boolean addMore = true;

   private EmptyWrapper mEmptyWrapper;
   private String selTag;
   /**
    * Default only; myOncreate overwrites it with the argument from newInstance, so each instance
    * caches its first page under its own key.
    */
   private String cachekey = "horitemsfragment";
   /**
    * Cache lifetime in milliseconds: 60*60*1000*2 = 7,200,000, i.e. two hours.
    */
   private long cahcetime = 60 * 60 * 1000 * 2;
   /**
    * Set from onlineparameter in myOncreate; it selects which placeholder images Glide shows.
    */
   boolean useizhufu_icon = false;
   //每次请求获取的数量
   public int EveryNum = 20;
   //本次请求的起始位置 0 20 40 60 80 100
   public int NowNum = 0;
    //记录下拉刷新前的 NowNum 值
   public int pull_record_NowNum_number = 0;
   MyApplication app;

   /**
    * Fragment arguments are kept by Android when the fragment is recreated, so the tag and cache
    * key travel in the Bundle rather than through constructor fields.
    */
   public static horitemsfragment newInstance(String tag, String cachekey) {
      Bundle bundle = new Bundle();
      bundle.putString("tag", tag);
      bundle.putString("cachekey", cachekey);
      horitemsfragment fragment = new horitemsfragment();
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void myOncreate(Bundle savedInstanceState) {
      selTag = getArguments().getString("tag");
      cachekey = getArguments().getString("cachekey");
      // Requires the host context to be an Activity whose Application is MyApplication; app
      // supplies the request URL for every call.
      app = (MyApplication) ((Activity) context).getApplication();
      useizhufu_icon = onlineparameter.isUseIZhufu(context);
      setAgainflag(true);
   }

   private String TAG = "logg";

   private View lLayout_back;

   @SuppressWarnings("deprecation")
   @Override
   public View InitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      view = LayoutInflater.from(context).inflate(R.layout.horitemslistfragment, container, false);
      mRecyclerView = (RecyclerView) view.findViewById(R.id.my_recycler_view);
      linearlayoutmanager = new LinearLayoutManager(context);
      linearlayoutmanager.setSmoothScrollbarEnabled(true);
      mRecyclerView.setLayoutManager(linearlayoutmanager);

      loaderror_view = view.findViewById(R.id.loaderror_view);
      loadingView = view.findViewById(R.id.loadingView);
      InitSwipeRefreshLayout();
      initFAB();
      // isPrepared must be true before InitData runs, otherwise InitData returns without loading;
      // the 999 passed in is only logged.
      isPrepared = true;
      InitData(999);

      return view;
   }
   @Override
   public void doClick(View v) {
   }

   @Override
   public void InitData(int k) {
      Logger.i("k==" + k);
      Logger.i("!isPrepared=" + !isPrepared);
      Logger.i("!isVisible=" + !isVisible);
      Logger.i("mHasLoadedOnce=" + mHasLoadedOnce);

      // Loads at most once this way: it skips while the views are missing, while the fragment is
      // hidden, or after the first load; later loads come from refresh, retry or load-more.
      if (!isPrepared || !isVisible || mHasLoadedOnce) {
         return;
      }
      Logger.i("itemListfragment。。。init()==k==" + k);
      Logger.i("----------------------------------------");
      mSwipeLayout.setRefreshing(true);
      okHttpFromCacheData();
      mHasLoadedOnce = true;
   }

   /**
    * First-page request: a cached reply stored under cachekey (kept for cahcetime) is delivered
    * first, then the network reply, and both reach okhttpExecute's onSuccess and replace the list.
    */
   private void okHttpFromCacheData() {
      okhttpExecute(OkGo.<NewsListBean>get(app.getHttpUrl())
              .tag(this)
              .cacheKey(cachekey)
              .cacheTime(cahcetime)
              .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)//先加载本地的缓存数据,然后请求网络数据,成功自动更新缓存
              .params("type", "searchtagitems")
              .params("datatag", selTag)
              .params("EveryNum", EveryNum + "")//请求20条 eg 1-20 21-40
              .params("NowNum", NowNum + "")//起始位置

      );
   }


   /**
    * Load-more request: same parameters but no cache, sent with the current NowNum as the offset.
    */
   private void okHttpGetData() {
      okhttpExecute(OkGo.<NewsListBean>get(app.getHttpUrl())
              .tag(this)
              .params("type", "searchtagitems")
              .params("datatag", selTag)
              .params("EveryNum", EveryNum + "")//请求20条 eg 1-20 21-40
              .params("NowNum", NowNum + "")//起始位置
      );
   }

   private void okhttpExecute(GetRequest<NewsListBean> getWebservice) {
      // Cancels requests already tagged with this fragment first, so an older refresh or load-more
      // does not also deliver into ItemsNew.
      OkGo.getInstance().cancelTag(this);
      getWebservice.execute(new AbsCallback<NewsListBean>() {

                               @Override
                               public NewsListBean convertResponse(Response response) throws Throwable {
                                  String responseStr = response.body().string();
                                  return new Gson().fromJson(responseStr, NewsListBean.class);
                               }

                               @Override
                               public void onSuccess(com.lzy.okgo.model.Response<NewsListBean> response) {
                                  NewsListBean data = response.body();

                                  // A null body leaves the list and the offset as they were; it
                                  // only clears the loading UI and shows a server-error toast.
                                  if (data == null) {
                                     onLoaded();
                                     Toast.makeText(context, "服务器错误", Toast.LENGTH_SHORT).show();
                                     return;
                                  }
                                  addMore = data.more;

                                  // Cached replies and network replies with retcode 200 replace
                                  // the list; a network reply with any other retcode appends
                                  // data.mainNews to it.
                                  if (response.isFromCache()) {
                                     AnalysisData(data);
                                  } else if (data.retcode == 200) {
                                     AnalysisData(data);
                                  } else {
                                     addDataSetChanged(data);
                                  }
                                  // Advances one page after every success; a replaced list starts
                                  // again from 0 (AnalysisData), so the cached and the network first
                                  // page count once: 20, then 40.
                                  NowNum += EveryNum;
                                  onLoaded();
                               }

                               @Override
                               public void onError(com.lzy.okgo.model.Response<NewsListBean> response) {
                                  super.onError(response);
                                  // Errors flagged as coming from the cache are ignored here; only
                                  // network failures change the UI.
                                  boolean isFromCache = response.isFromCache();
                                  Logger.i("isFromCache==" + isFromCache);

                                  if (!isFromCache) {
                                     // No adapter yet means nothing was ever shown, so the
                                     // full-screen error view takes over, and tapping it retries
                                     // from offset 0.
                                     if (mAdapter == null) {
                                        Logger.i("访问出错 设置出错页面mAdapter == null");
                                        mSwipeLayout.setRefreshing(false);
                                        setErrorView_AND_AddListener(new MyViewOnClickListener() {
                                           @Override
                                           public void MyOnClick(String... params) {
                                              //重新拉取前记录当前NowNum，拉取失败时用 pull_record_NowNum_number 恢复
                                              pull_record_NowNum_number = NowNum;
                                              NowNum = 0;
                                              okHttpFromCacheData();
                                           }
                                        });
                                     } else {
                                        //已有数据，一般是刷新或加载更多时出错
                                        Logger.i("访问出错 设置出错页面mAdapter != null");
                                        //请求成功后 NowNum+=EveryNum，失败时恢复 NowNum
                                        if (NowNum == 0) {
                                           // Example: a refresh at NowNum 60 saves 60 and sets 0;
                                           // if it fails, NowNum goes back to 60, so the next
                                           // load-more asks from 60, not 0. A failed load-more
                                           // leaves NowNum as it was, because only a success
                                           // advances it.
                                           if (pull_record_NowNum_number > 0) {
                                              NowNum = pull_record_NowNum_number;
                                           }
                                        }
                                        // Stops the spinner and reports addMore again, so the
                                        // load-more footer can ask for the page once more.
                                        onLoaded();
                                     }
                                  }
                               }
                            }


      );
   }

   /**
    * Replaces the list and resets the offset. The first call builds the adapter chain and attaches
    * it to the RecyclerView; later calls only notify.
    */
   private void AnalysisData(NewsListBean data) {
      NowNum = 0;
      ItemsNew.clear();
      ItemsNew.addAll(data.mainNews);
      if (mAdapter == null) {
         Logger.i("AnalysisData---mAdapter==null");
         // Order matters: EmptyWrapper wraps mAdapter and LoadMoreWrapper wraps mEmptyWrapper, so
         // each layer must exist before the next is built.
         initDataAD();
         initEmptyView();
         initLoadMoreDataView();
        mRecyclerView.setAdapter(mLoadMoreWrapper);
      } else {
         Logger.i("AnalysisData---mAdapter!=null---changed");
         // Notifies the outermost adapter, the one set on the RecyclerView.
         mLoadMoreWrapper.notifyDataSetChanged();
      }
   }

   /**
    * Appends a page; relies on mLoadMoreWrapper having been built by an earlier AnalysisData call.
    */
   private void addDataSetChanged(NewsListBean data) {

      Logger.i("addDataSetChanged+++++++changed");

      ItemsNew.addAll(data.mainNews);
      mLoadMoreWrapper.notifyDataSetChanged();
   }


   private void initEmptyView() {
      // Wraps mAdapter and gives it the inflated recycle_empty_view; this must run after
      // initDataAD.
      mEmptyWrapper = new EmptyWrapper(mAdapter);
      View emptyView = LayoutInflater.from(context).inflate(R.layout.recycle_empty_view, mRecyclerView, false);
      mEmptyWrapper.setEmptyView(emptyView);
   }


   private void initLoadMoreDataView() {
      // Outermost layer, the one set on the RecyclerView: it uses recycle_default_loading as its
      // load-more view and calls back when the next page is wanted.
      mLoadMoreWrapper = new LoadMoreWrapper(mEmptyWrapper);
      mLoadMoreWrapper.setLoadMoreView(R.layout.recycle_default_loading);
      mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
         @Override
         public void onLoadMoreRequested() {
            Logger.i("onLoadMoreRequested--ItemsNew.size()==" + ItemsNew.size()+"---准备加载");
            // Requests only when something is listed and the last reply said more exists. For
            // example, after the first page NowNum is 20, so with EveryNum 20 the request asks
            // from offset 20.
            if ((ItemsNew.size() > 0) && addMore) {
                 Logger.i("onLoadMoreRequested--ItemsNew.size()==" + ItemsNew.size());
                 okHttpGetData();
            }
         }
      });


   }

   private int getHeaderCount() {
      if (mHeaderAndFooterWrapper != null) {
         return mHeaderAndFooterWrapper.getHeadersCount();
      } else {
         return 0;
      }
   }


   /**
    * Single-type adapter over the list it is given (ItemsNew); each row binds a title, an image,
    * up to two tags and a click that opens the item.
    */
   class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.CustomViewHolder> {
      static final int TYPE_DATA = 0;
      private List mData;

      public CustomAdapter(List data) {
         mData = data;
      }

      @Override
      public int getItemViewType(int position) {
         return TYPE_DATA;
      }

      @Override
      public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.yfkz_recycle_item, null);
         return new CustomViewHolder(view);
      }

      @Override
      public void onBindViewHolder(CustomViewHolder holder, int pos) {
         // Visibility is reset on every bind because holders are recycled: the row is shown and
         // container is hidden.
         holder.linearlayoutinit.setVisibility(View.VISIBLE);
         holder.container.setVisibility(View.GONE);

            final NewsListBean.MainNewsList mainNewitem = (NewsListBean.MainNewsList) mData.get(pos);
            if (mainNewitem == null) return;
            holder.textView.setText(mainNewitem.title);

            Glide.with(context).load(mainNewitem.listimage).asBitmap()
                    .placeholder(useizhufu_icon ? R.mipmap.no_circle_image : R.mipmap.no_circle_image_new)
                    .error(R.mipmap.loaderror)
                    .into(holder.miamgeview);
            holder.miamgeview.setVisibility(View.VISIBLE);
            // Rows with imgetype 0 hide the image view, all others show it; the Glide load above
            // still runs for both.
            if (mainNewitem.imgetype == 0) {
               holder.miamgeview.setVisibility(View.GONE);
            }
            //设置标签1 标签2 onclick=null
            TextView tagtextView1 = holder.tag1;
            TextView tagtextView2 = holder.tag2;
            // Old listeners are cleared first, because a recycled holder would otherwise keep the
            // previous row's tag clicks.
            tagtextView1.setOnClickListener(null);
            tagtextView2.setOnClickListener(null);

            if (mainNewitem.tags==null||mainNewitem.tags.equals("")) {
               tagtextView1.setVisibility(View.GONE);
               tagtextView2.setVisibility(View.GONE);
            } else {
               // Only the first two comma-separated tags are shown: "a,b,c" shows a and b, and "a"
               // shows a alone. A value such as "," splits to an empty array, which falls to the
               // last branch.
               String[] mtags = mainNewitem.tags.split(",");
               if (mtags.length == 1) {
                  tagtextView1.setVisibility(View.VISIBLE);
                  tagtextView1.setText(mtags[0]);
                  tagtextView1.setOnClickListener(new TagclickListener(mtags[0]));
                  tagtextView2.setVisibility(View.GONE);
               } else if (mtags.length >= 2) {
                  tagtextView1.setVisibility(View.VISIBLE);
                  tagtextView1.setText(mtags[0]);
                  tagtextView1.setOnClickListener(new TagclickListener(mtags[0]));
                  tagtextView2.setVisibility(View.VISIBLE);
                  tagtextView2.setText(mtags[1]);
                  tagtextView2.setOnClickListener(new TagclickListener(mtags[1]));
               } else {
                  tagtextView1.setVisibility(View.GONE);
                  tagtextView2.setVisibility(View.GONE);
               }
            }

            // A tap on the row opens the item through MonclickListener.
            holder.linearlayoutinit.setOnClickListener(new MonclickListener(mainNewitem));
         }

      class CustomViewHolder extends RecyclerView.ViewHolder {
         public LinearLayout linearlayoutinit;

         TextView textView;
         ImageView miamgeview;

         public FrameLayout container;

         TextView tag1;
         TextView tag2;


         public CustomViewHolder(View view) {
            super(view);
            container=(FrameLayout) view.findViewById(R.id.container);
            linearlayoutinit = (LinearLayout) view.findViewById(R.id.linearlayoutinit);
            textView = (TextView) view.findViewById(R.id.textView);
            miamgeview = (ImageView) view.findViewById(R.id.imageView);
            tag1 = (TextView) view.findViewById(R.id.tag1);
            tag2 = (TextView) view.findViewById(R.id.tag2);

         }
      }

      @Override
      public int getItemCount() {
         // Null data counts as zero rows.
         return mData!=null?mData.size():0;
      }
   }

   private void initHeaderAndFooter() {
   }

   @Override
   public void PauseData() {

   }


   /**
    * Opens SelTagListActivity for the tapped tag, wrapping it in percent signs for both the tag
    * and the cache key: tag x becomes "%x%".
    */
   private class TagclickListener implements View.OnClickListener {
      String tag;

      public TagclickListener(String tag) {
         this.tag = tag;
      }

      @Override
      public void onClick(View view) {
         Intent intent = new Intent();
         intent.setClass(context, SelTagListActivity.class);
         intent.putExtra("tag", "%" + tag + "%");
         intent.putExtra("cachekey", "%" + tag + "%");
         context.startActivity(intent);
      }
   }

   //点击进入look界面
   private class MonclickListener implements View.OnClickListener {
      NewsListBean.MainNewsList mainNewitem;

      public MonclickListener(NewsListBean.MainNewsList mainNewitem) {
         this.mainNewitem = mainNewitem;
      }

      @Override
      public void onClick(View view) {
         Intent intent = new Intent();
         intent.setClass(context, lookActivity.class);
         intent.putExtra("arcId", mainNewitem.id+"");
         intent.putExtra("tags", selTag);
         // bigid is the id of the first item in ItemsNew at tap time, not the id of the tapped
         // row.
         intent.putExtra("bigid",ItemsNew.get(0).id);
         context.startActivity(intent);
      }
   }

   private void InitSwipeRefreshLayout() {

      mSwipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.id_swipe_ly);

      mSwipeLayout.setColorSchemeColors(
              //设定刷新进度圈的颜色变化
              context.getResources().getColor(android.R.color.holo_blue_bright),
              context.getResources().getColor(android.R.color.holo_green_light),
              context.getResources().getColor(android.R.color.holo_orange_light),
              context.getResources().getColor(android.R.color.holo_red_light));
      mSwipeLayout.setSize(SwipeRefreshLayout.LARGE);
      mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
         @Override
         public void onRefresh() {
            Logger.i("进行了刷新");
            //刷新前记录当前NowNum，拉取失败时用 pull_record_NowNum_number 恢复
            pull_record_NowNum_number = NowNum;
            NowNum = 0;
            // Refresh goes through the cache-first request, so a cached first page can show before
            // the network one replaces it.
            okHttpFromCacheData();
         }
      });


   }

   protected View loadingView;
   protected View loaderror_view;

   public interface MyViewOnClickListener {
      void MyOnClick(String... param);
   }

   //显示错误页面，点击错误页面时回调监听并显示加载页面
   public void setErrorView_AND_AddListener(final MyViewOnClickListener mMyOnClickListener, String... param) {
      Logger.i("显示错误的加载页面");
      ShowError_view();
      dismissLoadingView();
      if (loaderror_view != null) {
         // The retry listener is called with no arguments, whatever param was passed; the loading
         // view then replaces the error view until the next reply or error.
         loaderror_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if (mMyOnClickListener != null) {
                  mMyOnClickListener.MyOnClick();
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
     * Runs after every success and after network errors once a list exists: it hides both overlay
     * views, stops the spinner and passes addMore to the footer.
     */
    private void onLoaded() {
      Logger.i("------onLoaded------");
      dismissLoadingView();
      dismissError_view();
      mSwipeLayout.setRefreshing(false);
      if (mLoadMoreWrapper != null) {
         //通知加载更多视图是否还有更多数据
         mLoadMoreWrapper.setHasMoreData(addMore);
      }
   }

   private void mImageLoader_small(String imageUrl, ImageView mimageView) {
      Glide.with(context).load(imageUrl).asBitmap()
              .placeholder(useizhufu_icon ? R.mipmap.loadimage : R.mipmap.loadimage_new)
              .into(mimageView);
   }

   @Override
   public void onDestroy() {
      super.onDestroy();
      // Cancels any request still running under this fragment's tag.
      OkGo.getInstance().cancelTag(this);
   }

   private void initFAB() {
      final FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
      // Attached to the list; a tap jumps straight to the first row.
      fab.attachToRecyclerView(mRecyclerView);
      fab.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
            linearlayoutmanager.scrollToPosition(0);
         }
      });
   }

   private void initDataAD() {
      mAdapter = new CustomAdapter(ItemsNew);
   }

}
