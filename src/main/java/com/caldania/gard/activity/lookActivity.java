/*
 * Shows one article fetched from the server by id, rendering its HTML in a WebView with an
 * injected image-click script, the chosen font CSS and an optional night-mode style. initView must
 * run before initData, which reads the intent and preferences, wires the buttons and gestures,
 * creates the handler and starts a load. A load goes through NowLoadData, LoadData, AnalysisData
 * and onLoaded, which checks favourite state on a background thread and posts the result to
 * myhandle. Swipes reload with the next or previous item for the same tags, and handler messages
 * rewrite image sources inside the page through JavaScript.
 */
package com.caldania.gard.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.gson.Gson;
import com.caldania.gard.MyApplication;
import com.caldania.gard.R;
import com.caldania.gard.SplashActivity;
import com.caldania.gard.base.BaseActivity;
import com.caldania.gard.bean.ContentBean;
import com.caldania.gard.cls.Dialog.FontSizeDialogBean;
import com.caldania.gard.cls.Dialog.FontSizeDialogFragment;
import com.caldania.gard.cls.Dialog.FontSizeDialogInterface;
import com.caldania.gard.cls.GestureListener;
import com.caldania.gard.cls.JsOperator;
import com.caldania.gard.cls.adv.onlineparameter;
import com.caldania.gard.cls.mylookWebView;
import com.caldania.gard.cls.sqlite.DasedataDao;
import com.caldania.gard.utils.FileUtils;
import com.caldania.gard.utils.Logger;
import com.caldania.gard.utils.czp_sharePrefUtil;
import com.caldania.gard.utils.czp_utils;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Response;

/**
 * 内容页面
 */
public class lookActivity extends BaseActivity {
	/**
	 * Set to this activity in initView; the listeners, the guide animation and the background
	 * favourite query all use it, so initView must run before them.
	 */
	private Context context;
	private mylookWebView mWebView;
	private LinearLayout linearLayoutBack;
	private ImageButton shoucangBt;//收藏按钮
	private ImageButton iamgeBtfontsize;// 字体
	private View loadingView;// 加载动画
	private View loaderror_view;// 加载错误页面
	private View title_Item_bar;
	/**
	 * Sent to the server as wifiImage=yes/no, and in getImageUrl decides between downloading each
	 * image and marking every image click-to-load with message 3.
	 */
	private boolean wifiImage = true;// 是否加载图片，wifi状态下加载，23g状态下不加载
	/**
	 * Body HTML of the last loaded article, kept so a font change can re-render the page without a
	 * new request; empty until the first successful load.
	 */
	private String temporaryContent = "";//用来临时存储内容

	/**
	 * Stays null until the background query in CollectBeanhaveArcId creates it, so the favourite
	 * button refuses to act until a page has loaded.
	 */
	private DasedataDao dataDB;// 数据库

	// 当切换字体时用到的封装对象
	private String CSS_STYLE;
	/**
	 * Name of the current font choice, passed to the font dialog; CSS_STYLE holds the matching
	 * style block, and both come from the saved fontsize preference or its default.
	 */
	private String logInFont;
	/**
	 * Empty unless the nightmodel preference is on; it is appended after the article body, so its
	 * colour rules come later than those in CSS_STYLE and win for the same selectors.
	 */
	private String NightModel = "";

	private String title;
	/**
	 * Sent with each request; AnalysisData replaces it with the id the server returns, so after a
	 * swipe the next request starts from the item now shown.
	 */
	private String arcId;
	/**
	 * Compared with arcId in right(): a previous item is requested only while BigID is greater.
	 */
	private int BigID;

	/**
	 * Both flags go out on every request; once a swipe sets nextDataBolen it stays true, so later
	 * retries also ask for the neighbouring item. nextorup true is sent as next, false as up.
	 */
	private boolean nextDataBolen = false;
	private boolean nextorup = false;
	private String ShareUrl;//分享的链接  
	private String oneimage;// 分享的图片 这里需要从aaray重获取第一条
	private String filePathStorage;
	private boolean slideSceen;//内容页左右滑动或者滚轮上下滑动控制
	private ArrayList<String> allimageList;
	/**
	 * When null or empty, swipes do nothing and the guide overlay is not shown.
	 */
	private String tagnext;  //为BenD的内容页面添加tags 用于获取tags对应的上一页或者下一页数据
	/**
	 * When false, an upward gesture leaves the title bar visible; the scroll listener clears it at
	 * the bottom of the page, and a downward gesture or a swipe sets it again.
	 */
	private boolean up_open = true;
	private int backType = 0;//1 从推送界面跳入 需要返回splashActivity

	/**
	 * Inflated from its ViewStub only when the guide is shown, so it stays null otherwise.
	 */
	private View viewstub_yanshi;

	@Override
	protected void initView() {
		context = this;
		setContentView(R.layout.look);
		SetWebView();
		linearLayoutBack = (LinearLayout) findViewById(R.id.lLayout_back);
		shoucangBt = (ImageButton) findViewById(R.id.shoucang);
		iamgeBtfontsize = (ImageButton) findViewById(R.id.gengduo);
		loadingView = findViewById(R.id.loading_view);
		loaderror_view = findViewById(R.id.loaderror_view);
		title_Item_bar = findViewById(R.id.title_Item_bar);
	}

	@Override
	public void initData() {
		// 取数据
		arcId = getIntent().getStringExtra("arcId");
		tagnext = getIntent().getStringExtra("tags");
		BigID = getIntent().getIntExtra("bigid", 0);
		backType = getIntent().getIntExtra("backtype", 0);//1 从推送界面跳入 需要返回splashActivity
		Logger.i("title==" + title);
		Logger.i("arcId==" + arcId);
		// haveYanShi must follow the tags read above, since it shows the guide only when tags
		// exist.
		haveYanShi();
		FileUtils.getInst();
		filePathStorage = FileUtils.getBasePath() + "Cache";// 缓存路径
		// The saved wifi preference (default true) is passed to czp_utils.getNetworkImage, whose
		// result decides whether images are requested.
		wifiImage = czp_utils.getNetworkImage(this,
				czp_sharePrefUtil.getBoolean(this, "wifi", true));
		String fontSize = czp_sharePrefUtil.getString(this, "fontsize", "");
		// An empty preference means no font was ever chosen, so the medium default applies;
		// otherwise the JSON saved by ShowDialog is parsed back into the same bean type.
		if (TextUtils.isEmpty(fontSize)) {
			CSS_STYLE = "<style> *{font-size:19px;line-height:29px;} .top{font-size:20px;line-height:22px;} p {color:#666666;} a {color:#666666;} img{max-width:80%;height:auto;}</style>";
			logInFont = "中号字(默认)";
		} else {
			FontSizeDialogBean fdb = new Gson().fromJson(fontSize, FontSizeDialogBean.class);
			CSS_STYLE = fdb.Content;
			logInFont = fdb.Name;
		}
		
		linearLayoutBack.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// backType 0 just closes; any other value starts SplashActivity first, the
						// same rule the back key follows in onKeyDown.
						if (backType == 0) {
							finish();
						}else {
							Intent intent = new Intent();
							intent.setClass(context, SplashActivity.class);
							context.startActivity(intent);
							finish();
						}
					}
				});
		shoucangBt.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
					
				
				// arcId is parsed as an integer for the database key, and dataDB exists only after
				// the favourite query has run, so both gate the toggle.
				if (arcId != null && !arcId.equals("") && dataDB != null) {
					// The activated state mirrors whether a favourite row exists: if activated the
					// row is deleted, otherwise one is added with the title and the current date.
					if (shoucangBt.isActivated()) {
						dataDB.del_s_collect(Integer.parseInt(arcId));
						shoucangBt.setActivated(false);
						Toast.makeText(context, "取消收藏", Toast.LENGTH_SHORT).show();
					} else {
						dataDB.add_s_collect(Integer.parseInt(arcId), title, czp_utils.DateformattoString(new Date()));
						shoucangBt.setActivated(true);
						Toast.makeText(context, "收藏成功", Toast.LENGTH_SHORT).show();
					}
				}else {
					Toast.makeText(context, "内容还未加载完成，请稍后操作", Toast.LENGTH_SHORT).show();
				}
					}
				});

		iamgeBtfontsize.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShowDialog();
					}
				});
		// Read once per screen; when false, left and right swipes do nothing.
		slideSceen = czp_sharePrefUtil.getBoolean(this, "slidesceen", true);
		mWebView.setLongClickable(true);
		mWebView.setOnTouchListener(new MyGestureListener(this));

		// Created before NowLoadData because the favourite query and image callbacks post to it;
		// it is built on the main thread, so handleMessage runs there.
		myhandle = new myHandle();
		//判断当前是否夜间模式
		if (czp_sharePrefUtil.getBoolean(context, "nightmodel", false)) {
			NightModel = "<style>p {color:#a9b1be;} a {color:#a9b1be;} body{background-color:#0b0b0b;}</style>";

		}
		NowLoadData();// 网络根据id请求数据
	}
	
	/**
	 * 用于判断是否第一次启动app
	 */
	private void haveYanShi() {
		// The flag defaults to true and is cleared when the animation ends, so after one complete
		// run the guide is not shown again.
		boolean havePoint =czp_sharePrefUtil.getBoolean(this, "pointerside", true);
		if (havePoint && tagnext != null && !tagnext.equals("")) {
			viewstub_yanshi = ((ViewStub) findViewById(R.id.viewstub_yanshi)).inflate();
			Animation pointAnim = AnimationUtils.loadAnimation(context, R.anim.pointanimation);
			pointAnim.setAnimationListener(new Animation.AnimationListener() {
				
				@Override
				public void onAnimationStart(Animation animation) {
				}
				
				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}
				
				@Override
				public void onAnimationEnd(Animation animation) {
					viewstub_yanshi.setVisibility(View.GONE);
					czp_sharePrefUtil.saveBoolean(context, "pointerside", false);
				}
			});
			viewstub_yanshi.startAnimation(pointAnim);
		}
	}

	/**
	 * 请求数据
	 */
	private void NowLoadData() {
		// Shows the spinner and hides any earlier error before requesting, so both the first load
		// and a swipe start from the loading state.
		showLoadingView();
		dismissError_view();
		LoadData();
	}

	/**
	 * 设置字体大小和样式弹框
	 */
	private void ShowDialog() {
		// The dialog receives the current font name; its callback saves the chosen bean as JSON
		// under fontsize, the key initData reads.
		final FontSizeDialogFragment fontdialog = FontSizeDialogFragment.newInstance(logInFont);
		fontdialog.show(getFragmentManager(), "字体");
		fontdialog.SetOnItemListener(new FontSizeDialogInterface() {

					@Override
					public void CallDoBack(FontSizeDialogBean content) {
						String json = new Gson().toJson(content);
						czp_sharePrefUtil.saveString(lookActivity.this, "fontsize", json);
						logInFont = content.Name;
						CSS_STYLE = content.Content;
						// The choice is saved and kept in CSS_STYLE for later pages. The page is
						// re-rendered just when there is something to show.
						if (!TextUtils.isEmpty(temporaryContent)) {
							mWebView.loadDataWithBaseURL("", GetJsStringHuifu() + content.Content + temporaryContent + NightModel, "text/html", "UTF-8", "");
						}
						fontdialog.dismiss();
					}
				});
	}
	
	/**
	 * 加载WebView
	 */
	public void SetWebView() {
		// The scroll listener uses title_Item_bar, which initView assigns right after this method
		// returns and before any scroll can occur.
		mWebView = (mylookWebView) findViewById(R.id.web_detail_wv);
		WebSettings settings = mWebView.getSettings();
		settings.setJavaScriptEnabled(true);//支持js交互
		settings.setDefaultTextEncodingName("GBK");//html编码方式	
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		// JsOperator is exposed to page scripts as HostApp; the injected scripts call its
		// openImageMore and ResetImage methods.
		mWebView.addJavascriptInterface(new JsOperator(context,mWebView),"HostApp");//js与本地交互相关
	
		mWebView.setWebViewClient(mWebViewClient);
		mWebView.setOnCustomScroolChangeListener(new mylookWebView.ScrollInterface() {

			@Override
			public void onSChanged(int l, int t, int oldl, int oldt) {
				// Rendered height is content height times scale; a gap under 2 pixels to the
				// visible bottom counts as the end. Example: content 1000 at scale 2.0 gives 2000,
				// a view 800 high scrolled to 1199 gives 2000 − 1999 = 1, so the bar is shown and
				// up_open cleared.
				int webViewHeight = (int) (mWebView.getContentHeight() * mWebView.getScale());// webview的高度
				int differHeight = webViewHeight
						- (mWebView.getHeight() + mWebView.getScrollY());
				if (differHeight < 2) {
					up_open = false;
					title_Item_bar.setVisibility(View.VISIBLE);
				}
			}
		});
	}	
	 
	private WebViewClient mWebViewClient = new WebViewClient() {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view,
				WebResourceRequest request) {
			// Returning the default result lets the WebView itself load any link the page
			// navigates to.
			return super.shouldOverrideUrlLoading(view, request);
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			Logger.i("mWebViewClient onPageStarted");
		}
		
		@Override
		public void onReceivedSslError(WebView view, SslErrorHandler handler,
		        SslError error) {
		    handler.cancel(); // 证书校验失败时终止加载
		}
	};
	
	/**
	 * 获取服务器数据
	 */
	public void LoadData() {
		// Tagged with this activity so onDestroy can cancel it; booleans are sent as yes/no and
		// next/up strings.
		OkGo.<ContentBean>get(((MyApplication) getApplication()).getHttpUrl())
				.tag(this)
				.params("type", "contextdata")
				.params("wifiImage", wifiImage ? "yes" : "no")
				.params("Id", arcId)
				.params("filePathStorage", filePathStorage)
				.params("nextdata", nextDataBolen ? "yes" : "no")
				.params("nextorup", nextorup ? "next" : "up")
				.params("tagnext", tagnext)
				.execute(new AbsCallback<ContentBean>() {

					/**
					 * callback的解析都会在工作线程处理完成，成功后通过 {@link #onSuccess}
					 * 方法回调，在主线程
					 */
					@Override
					public ContentBean convertResponse(Response response)
							throws Throwable {
						String json = response.body().string();
						return new Gson().fromJson(json, ContentBean.class);
					}

					/**
					 * 请求成功回调，主线程中执行
					 */
					@Override
					public void onSuccess(com.lzy.okgo.model.Response<ContentBean> response) {
						AnalysisData(response.body());
					}

					@Override
					public void onError(com.lzy.okgo.model.Response<ContentBean> response) {
						super.onError(response);
						// A failure for a cached response leaves the page alone; only a failed
						// live response shows the error view.
						if (!response.isFromCache()) {
							SetErrorPage();
						}
					}
				});
	}

	/**
	 * 网络请求数据回调函数
	 * 
	 * @param bean
	 *            服务器返回的内容
	 */
	public void AnalysisData(ContentBean bean) {
		// A null body, which Gson returns for empty JSON, leads to the error page like a failed
		// request.
		if (bean != null) {
			arcId = bean.id;
			title = bean.title;
			ShareUrl = bean.url;
			oneimage = bean.oneimage;
			temporaryContent = bean.contents;
			allimageList = bean.allimageList;
			// Script, font CSS, body and night style are joined in that order with an empty base
			// URL; the script runs on window.onload, so it sees the finished img elements.
			mWebView.loadDataWithBaseURL("", GetJsStringHuifu() + CSS_STYLE+ bean.contents + NightModel, "text/html","UTF-8", "");
			onLoaded();
		} else {
			Logger.i("错误处理...待续");
			SetErrorPage();
		}
	}

	/**
	 * 获取js字符串
	 */
	private String GetJsStringHuifu() {
		// On window.onload copies each img's ori_link into src, collects those links, and makes a
		// click on any image call HostApp.openImageMore with its link, the escaped title and the
		// links joined by commas, as Array.toString joins them.
		return "<script type='text/javascript'>" + "window.onload=function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var title = '" + jsEscape(title) + "';  "
				+ "var array= new Array();"
				+"for(var j=0;j<objs.length;j++)  "
				+ "{  var ori_link = objs[j].getAttribute(\"ori_link\");  " 
				+  " objs[j].src=ori_link;   array[j]=ori_link; } "  
			    + "var arrayStr = array.toString(); "
				+ "for(var i=0;i<objs.length;i++)  " + "{    objs[i].onclick=function() "
				+ "     { "
				+ "   HostApp.openImageMore(this.getAttribute(\"ori_link\"),title,arrayStr);     "
				+ " }  " + "}" + "}" + "</script>";
	}

	/**
	 * 获取js字符串
	 */
	private String GetJsString() {
		// Differs from GetJsStringHuifu in leaving src as it is and using each image's current src
		// both for the list and for the click.
		return "<script type='text/javascript'>" + "window.onload=function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var title = '" + jsEscape(title) + "';  "
				+ "var array= new Array();"
				+"for(var j=0;j<objs.length;j++)  "
				+ "{  array[j]=objs[j].src; } "  
			    + "var arrayStr = array.toString(); "
				+ "for(var i=0;i<objs.length;i++)  " + "{    objs[i].onclick=function() "
				+ "     { "
				+ "   HostApp.openImageMore(this.src,title,arrayStr);     "
				+ " }  " + "}" + "}" + "</script>";
	}
	/**
	 * Comma-joined image list built by GetJsStringAsync; the retry clicks in myHandle pass it to
	 * HostApp.ResetImage, so it is empty unless that method has run on a non-empty list.
	 */
	String allImage = "";

	/**
	 * allimageList must already be set by AnalysisData. Example: [a.jpg, b.jpg] builds
	 * a.jpg,b.jpg, and the last comma is cut; an empty list leaves allImage as it was. Here the
	 * list comes from Java, while a click still reads the image's ori_link.
	 */
	private String GetJsStringAsync() {
		StringBuilder buffer = new StringBuilder();
		for (String imageUrl : allimageList) {
			buffer.append(imageUrl + ",");// 以（,）号分割
		}
		if (buffer.length() > 0) {
			allImage = buffer.substring(0, buffer.length() - 1);
		}
		return "<script type='text/javascript'>" + "window.onload=function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var title = '" + jsEscape(title) + "';  "
				+ "var array= new Array();"
				+"var arrayStr = '" + jsEscape(allImage) + "';  "
			    + "for(var i=0;i<objs.length;i++)  " + "{    objs[i].onclick=function() "
				+ "     { "
				+ "    var ori_link = this.getAttribute(\"ori_link\");" 
				+ "   HostApp.openImageMore(ori_link,title,arrayStr);     "
				+ " }  " + "}" + "}" + "</script>";
	}

	/**
	 * 转义为JavaScript字符串字面量内容
	 */
	private static String jsEscape(String value) {
		// String.valueOf turns null into the text null, so a missing title still yields a valid
		// literal.
		String s = String.valueOf(value);
		StringBuilder sb = new StringBuilder(s.length());
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c < 0x20 || c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
					|| c == '&' || c == '%' || c == '\u2028' || c == '\u2029') {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}
	
	/**
	 * 加载并缓存内容中的图片
	 */
	private void getImageUrl() {
		FileUtils.getInst();
		final String cachepath = FileUtils.getBasePath() + "Cache";// 缓存路径
		// Without image loading, one message 3 covers every image instead of one message per URL.
		if (wifiImage) {
			Logger.i("继续加载图片");
			for (final String url : allimageList) {
				// Cache files are named by the last path segment, for example img/b.jpg gives
				// b.jpg.
				final String fileName = url.substring(url.lastIndexOf("/") + 1, url.length());
				// A cached image skips the download and is reported with message 1 straight away.
				boolean have = czp_utils.judgeImagehave(context, fileName, cachepath);// 缓存本地可加
				if (have) {
					Message message = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("imageUri", url);
					message.setData(bundle);
					message.what = 1;
					myhandle.sendMessage(message);
					Logger.i("保存成功");
				} else {
					boolean bszf = onlineparameter.isUseIZhufu(context);
					// The placeholder is picked by onlineparameter.isUseIZhufu, the same choice
					// handleMessage makes for its loading asset.
					int placeholderid = bszf ? R.mipmap.loadimage : R.mipmap.loadimage_new;
					Glide.with(context).load(url).asBitmap()
							.placeholder(placeholderid)// 占位图
							.error(R.mipmap.loaderror)// 错误图
							.into(new SimpleTarget<Bitmap>() {

								@Override
								public void onResourceReady(
										Bitmap resource,
										GlideAnimation<? super Bitmap> glideAnimation) {
									
									Message message = new Message();
									Bundle bundle = new Bundle();
									bundle.putString("imageUri", url);
									message.setData(bundle);
									// A downloaded bitmap is written to the cache; code 1 on
									// success lets the page show it, code 2 marks the image for a
									// retry click. Only code 1 advances the count in myHandle, so
									// any failed image keeps the final refresh pass from running.
									boolean result = czp_utils.saveImageToSdUrl(context, resource, fileName, cachepath);
									if (result) {
										message.what = 1;
										Logger.i("保存成功");
									} else {
										message.what = 2;
										Logger.i("保存失败................");
									}
									myhandle.sendMessage(message);
								}

								@Override
								public void onLoadFailed(Exception e,
										Drawable errorDrawable) {
									super.onLoadFailed(e, errorDrawable);
									Logger.i("图片加载异常");
									Message message = new Message();
									Bundle bundle = new Bundle();
									bundle.putString("imageUri", url);
									message.setData(bundle);
									message.what = 2;
									myhandle.sendMessage(message);
								}
							});
				}
			}
		} else {
			Logger.i("2G 3G 状态下不加载图片");
			Message message = new Message();
			Bundle bundle = new Bundle();
			bundle.putString("imageUri", "");
			message.setData(bundle);
			message.what = 3;
			myhandle.sendMessage(message);
		}
	}

	/**
	 * Shared by the image callbacks and the background favourite query; assigned in initData
	 * before the first request.
	 */
	myHandle myhandle;

	public class myHandle extends Handler {
		/**
		 * Counts code-1 messages since this handler was created.
		 */
		int loadedImageCount = 0;

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			String loadingSrcJs;
			boolean bszf = onlineparameter.isUseIZhufu(context);
			if (bszf) {
				loadingSrcJs = "this.setAttribute(\"src\",'file:///android_asset/123.png');";
			} else {
				loadingSrcJs = "this.setAttribute(\"src\",'file:///android_asset/123_new.png');";
			}
			switch (msg.what) {
			case 1:
				String url = bundle.getString("imageUri");
				// Matches images by ori_link against the escaped URL and copies their src_link
				// into src; images with other links are untouched.
				mWebView.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{    "
						+ "var imgSrc = objs[i].getAttribute(\"src_link\");    "
						+" var imgOriSrc = objs[i].getAttribute(\"ori_link\");  "
						+ "if(imgOriSrc == \""+ jsEscape(url) + "\"){" 
						+ "     objs[i].setAttribute(\"src\",imgSrc);"  
						+ "}"
						+ "}" + "})()");
				// loadedImageCount counts code-1 messages. When it reaches the number of images, one
				// last pass sets every img's src from src_link, so no image is left on its placeholder.
				loadedImageCount++;
				if (loadedImageCount == allimageList.size()) {
					Logger.i("为了保证图片到位全部更新一遍图片");
					mWebView.loadUrl("javascript:(function(){"
							+ "var objs = document.getElementsByTagName(\"img\"); "
							+ "for(var i=0;i<objs.length;i++)  " + "{    "
							+ "var imgSrc = objs[i].getAttribute(\"src_link\");  "
							+ "     objs[i].setAttribute(\"src\",imgSrc);" 
							+ "}" + "})()");
				}
				break;
			case 2:
				String utl_2 = bundle.getString("imageUri");
				// Only the image whose ori_link matches gets the missing-image asset; clicking it
				// shows the loading asset and hands its ori_link, allImage and the title to
				// HostApp.ResetImage.
				mWebView.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{     "
						+ "var imgSrc = objs[i].getAttribute(\"ori_link\"); "
						+ "\t\tif(imgSrc ==\""+ jsEscape(utl_2)+ "\"){"
						+ "      objs[i].setAttribute(\"src\",'file:///android_asset/havenotimage.png'); "
						+ "    objs[i].onclick=function()"
						+ "       { "
						+ "      \tvar imgSrc2 = this.getAttribute(\"ori_link\"); "
						+ loadingSrcJs
						+ "  \t\tHostApp.ResetImage(imgSrc2,'" + jsEscape(allImage) + "','"+jsEscape(title)+"');"
						+ "\t\t}"
						+ "}}})()");
				break;
			case 3:
				// Applies to every image at once, since no per-URL message is sent when images are
				// off; each gets the click-to-load asset and the same retry click as code 2.
				mWebView.loadUrl("javascript:(function(){"
						+ "var objs = document.getElementsByTagName(\"img\"); "
						+ "for(var i=0;i<objs.length;i++)  " + "{     "
						+ "objs[i].setAttribute(\"src\",'file:///android_asset/clickload.png'); "
						+ "    objs[i].onclick=function()"
						+ "       { "
						+ "      \tvar imgSrc2 = this.getAttribute(\"ori_link\"); "
						+ loadingSrcJs
						+ "  \t\tHostApp.ResetImage(imgSrc2,'" + jsEscape(allImage) + "','"+jsEscape(title)+"');"
						+ "\t\t}" + "}" + "})()");
				break;
			case 999://收藏的显示
				// Posted by CollectBeanhaveArcId so the button state changes on the main thread.
				shoucangBt.setActivated(bundle.getBoolean("Activated"));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示loadingview
	 */
	public void showLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏loadingview
	 */
	public void dismissLoadingView() {
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * 隐藏errorview
	 */
	public void dismissError_view() {
		if (loaderror_view != null) {
			loaderror_view.setVisibility(View.GONE);
		}
	}

	/**
	 * 显示errorview
	 */
	public void ShowError_view() {
		if (loaderror_view != null) {
			loaderror_view.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 显示errorview，并给errorview添加点击监听
	 * 
	 * @param mMyOnClickListener
	 *            - 点击监听
	 * @param strs
	 *            - 数据可变参数，用于传递
	 */
	public void setErrorView_AND_AddListener(
			final MyViewOnClickListener mMyOnClickListener, String... strs) {
		// The click handler reacts only when a listener was given, and switches back to the
		// loading view right after starting it.
		ShowError_view();
		dismissLoadingView();
		if (loaderror_view != null) {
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

	/**
	 * 显示错误页，点击后重新请求数据
	 */
	private void SetErrorPage() {
		// Retry calls LoadData directly with the current flags and arcId; the click handler above
		// already swaps the views.
		setErrorView_AND_AddListener(new MyViewOnClickListener() {

			@Override
			public void MyOnClick(String... strs) {
				LoadData();
			}
		});
	}

	public interface MyViewOnClickListener {
		/**
		 * 点击监听接口
		 * 
		 * @param strs
		 *            - 数据可变参数，用于传递
		 */
		void MyOnClick(String... strs);
	}

	/**
	 * 支持网页上下滑动
	 */
	private class MyGestureListener extends GestureListener {

		public MyGestureListener(Context context) {
			super(context);
		}

		@Override
		public boolean left() {
			// A left swipe asks for the next item: both flags are set, the title bar returns, and
			// the page reloads through NowLoadData.
			if (slideSceen) {// 往左滑 是下一页的节奏
				if (tagnext == null || tagnext.equals("")) {
				}else {
					nextDataBolen = true;
					nextorup = true;
					up_open = true;
					title_Item_bar.setVisibility(View.VISIBLE);
					NowLoadData();
				}
			}
			return super.left();
		}

		@Override
		public boolean right() {
			if (slideSceen) {
				if (tagnext == null || tagnext.equals("")) {
				} else {
				// arcId must parse as an integer here. Example: BigID 120 with arcId 118 loads the
				// previous item; BigID 120 with arcId 120 shows the toast.
				if (BigID > Integer.valueOf(arcId)) {
				nextDataBolen = true;
				nextorup = false;
				up_open = true;
				title_Item_bar.setVisibility(View.VISIBLE);
				NowLoadData();
				}else {
				Toast.makeText(context, "没有上一条数据了", Toast.LENGTH_SHORT).show();
				}
				}
			}
			return super.right();
		}

		@Override
		public boolean up() {
			// An upward gesture hides the title bar unless the page bottom was reached since
			// up_open was last set.
			if (up_open) {
				title_Item_bar.setVisibility(View.GONE);
			}
			return super.up();
		}

		@Override
		public boolean down() {
			// A downward gesture always restores the bar and re-enables hiding.
			up_open = true;
			title_Item_bar.setVisibility(View.VISIBLE);
			return super.down();
		}

	}

	private void onLoaded() {
		// Runs only after a page has been rendered: drops both overlays and refreshes the
		// favourite button for the arcId now shown.
		dismissLoadingView();
		dismissError_view();
		CollectBeanhaveArcId();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Follows the same backType rule as the back button and consumes the key event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (backType == 0) {
				finish();
			}else {
				Intent intent = new Intent();
				intent.setClass(context, SplashActivity.class);
				context.startActivity(intent);
				finish();
			}
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels any request still running under the tag set in LoadData.
		OkGo.getInstance().cancelTag(this);
	}
	
	private void CollectBeanhaveArcId() { // 子线程查询收藏状态
		// The database is opened on a new thread for each call, and the result reaches the button
		// only through message 999; dataDB is assigned on the way, which enables the favourite
		// toggle.
		if (arcId != null && arcId != "") {
			new Thread(new Runnable() {
				@Override
				public void run() {
					dataDB = new DasedataDao(context);
					if (dataDB.getOne_s_collect(Integer.valueOf(arcId)) != null) {
						Logger.i("收藏状态");
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putBoolean("Activated", true);
						message.setData(bundle);
						message.what = 999;
						myhandle.sendMessage(message);
					} else {
						Logger.i("未收藏状态");
						Message message = new Message();
						Bundle bundle = new Bundle();
						bundle.putBoolean("Activated", false);
						message.setData(bundle);
						message.what = 999;
						myhandle.sendMessage(message);
					}
				}
			}).start();
		}
	}

}
