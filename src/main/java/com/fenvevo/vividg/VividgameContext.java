/*
 * Acts as the native extension context that the AIR app drives through eight named functions,
 * wiring up ad libraries, analytics and the on-screen keypad. InitFunction has to be called first.
 * It stores the context in ctx, creates the full-screen overlay mf, starts Chartboost, builds the
 * keypad and initialises InMobi and Umeng, then starts an AdMob interstitial 3.5 s later. The ad
 * methods fall back on one another: a failed AdMob interstitial falls back to InMobi, and a
 * missing Chartboost interstitial falls back to More Apps. The back key sets isExit, so the close
 * or failure of the exit ad sends a GameStatus ondestroy event to the app.
 */
package com.fenvevo.vividg;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.adobe.air.KeyEventListener;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Libraries.CBLogging;
import com.chartboost.sdk.Model.CBError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.inmobi.commons.InMobi;
import com.inmobi.monetization.IMErrorCode;
import com.inmobi.monetization.IMInterstitial;
import com.inmobi.monetization.IMInterstitialListener;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class VividgameContext extends FREContext{
	public static IMInterstitial inmobi_interstitial = null;
	/**
	 * Set by onBackPressed to mark that the next ad close or failure should end the app; each
	 * handler that acts on it clears it first.
	 */
	public static boolean isExit = false;
	/**
	 * Set by Ads_ShowHalf when nothing is cached, so the delegate later shows the next cached
	 * interstitial or falls back to More Apps.
	 */
	public static boolean cb_show_interstitial = false;
	/**
	 * Set by InitFunction from the context the runtime passes in; it stays null until then, which
	 * the keypad functions check.
	 */
	protected VividgameContext ctx;
	public FrameLayout mf=null;
	public KeyEventListener kv = null;
	private int ad_position=0;//广告位置由外部输入
	private String ads_id ="YOUR_INMOBI_PROPERTY_ID";//inmobi_广告ID，

	
	/**
	 * 
	 * 判断网络连接的方法
	 */
	public boolean isNetworkConnected() {
		// No active network gives a null NetworkInfo and so false; a network that is still
		// connecting counts as connected.
		ConnectivityManager cm = (ConnectivityManager) this.getActivity()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnectedOrConnecting()) {
			return true;
		} else {
			return false;
		}
	}
	
	@Override
	public void dispose() {
		// Undoes, in reverse order, the Chartboost create, start and resume calls made in
		// ChartboostFun, then pauses Umeng and tells it the process is ending.
		Chartboost.onPause(this.getActivity());
		Chartboost.onStop(this.getActivity());
		Chartboost.onDestroy(this.getActivity());
		MobclickAgent.onPause(this.getActivity());
		MobclickAgent.onKillProcess(this.getActivity());
	}
	
	/**
	 * inmobi 插屏广告
	 */
	public IMInterstitialListener inmobi_listener = new IMInterstitialListener() {
		  @Override
		  public void onShowInterstitialScreen(IMInterstitial ad) {
		  }
		  
		  @Override
		  public void onLeaveApplication(IMInterstitial ad) {
			  if(isExit){
				  isExit = false;				   
				  AppDestroy();
			   }
		  }
		  
		  
		  @Override
		  public void onInterstitialInteraction(IMInterstitial ad,Map<String, String> params) {
		  }

		 @Override
		  public void onInterstitialFailed(IMInterstitial ad, IMErrorCode error) {
			   if(isExit){
			       isExit = false;				   
				   AppDestroy();
			   }
		 }
		  @Override
		  public void onInterstitialLoaded(IMInterstitial ad) {
		    // Showing the ad as soon as it has loaded makes ShowInterstitial a load-and-show call.
		    if(inmobi_interstitial!=null){
		    	 inmobi_interstitial.show(); 
		    }
		  }
		  
		 @Override
		  public void onDismissInterstitialScreen(IMInterstitial ad) {
		  }
	};
	
	
	public void ShowInterstitial(){//展示插屏广告
		  // Built once with ads_id. Later calls reuse it, set the listener again and request a
		  // fresh load; display happens in onInterstitialLoaded.
		  if (inmobi_interstitial == null) {
	          inmobi_interstitial = new IMInterstitial(this.getActivity() , ads_id);
	      }
	      inmobi_interstitial.setIMInterstitialListener(inmobi_listener);
	      inmobi_interstitial.loadInterstitial();
	}
	
	private ChartboostDelegate Delegate = new ChartboostDelegate() {
		   @Override
		   public void didCacheInterstitial(String location) {
			  // Acts only on a show that Ads_ShowHalf asked for. The flag is cleared first so that
			  // later caches don't pop up an ad.
			  if(cb_show_interstitial){
				  cb_show_interstitial = false;  
				  Chartboost.showInterstitial("Default");
			   }  
		   }
		  
		   @Override
		   public void didDismissInterstitial(String location) {
		   }
		  
		   /**
		   * 全屏广告退出时
		   * @param location
		   */
		   @Override
		   public void didDismissMoreApps(String location) {

		   }
		  
		  @Override
		  public void didFailToLoadInterstitial(String location, CBError.CBImpressionError error) {
			  if(cb_show_interstitial){
				  cb_show_interstitial = false;  
				  Ads_ShowMore();
			  }
			  super.didFailToLoadInterstitial(location, error);
		  }
	};
	
	String appid = "YOUR_CHARTBOOST_APP_ID";
	String appkey = "YOUR_CHARTBOOST_APP_SIGNATURE";
	
	public void ChartboostFun() {
		// Uses ctx, so this must run after InitFunction has assigned it.
		Chartboost.startWithAppId(ctx.getActivity(), appid, appkey);
		Chartboost.setFramework(Chartboost.CBFramework.CBFrameworkAir);
		Chartboost.setImpressionsUseActivities(true);
		Chartboost.setLoggingLevel(CBLogging.Level.ALL);//设置日志级别
		Chartboost.setDelegate(Delegate);//广告回调方法
		Chartboost.onCreate(this.getActivity());//初始化
		Chartboost.onStart(this.getActivity());//开始
		Chartboost.onResume(this.getActivity());//恢复状态
		// More Apps is cached ahead of time only when online, so that Ads_ShowMore has something
		// ready later.
		if(isNetworkConnected()){
			Chartboost.cacheMoreApps("Default");
		}
	}
	public void Ads_ShowHalf(){//插屏广告（条件加载）
		// A cached interstitial shows at once; otherwise the show waits for didCacheInterstitial.
		// Offline, nothing is cached and the flag stays set until a later cache or failure.
		if(Chartboost.hasInterstitial("Default")){
			Chartboost.showInterstitial("Default");
		}else{
			cb_show_interstitial = true;
			if(isNetworkConnected()){
		       Chartboost.cacheInterstitial("Default");
			}
		}
	}
  
  public void Ads_ShowMore(){
	  if (Chartboost.hasMoreApps("Default")) {//查询hasMoreApps句柄
			Chartboost.showMoreApps("Default");
		}else {
			/**
			 * 取插屏广告
			 */
			if(Chartboost.hasInterstitial("Default")){
				Chartboost.showInterstitial("Default");
		   }
		}
	}
	
	public Boolean onBackPressed() {

		// True when Chartboost consumed the press; then no exit begins.
		if (Chartboost.onBackPressed()){
		    return true;
		}else{
		    isExit= true;
		    // Once an AdMob interstitial object exists (the delayed call in InitFunction creates
		    // one), the exit waits for that ad to close or fail. Before then, the app is told to
		    // close at once.
		    if (adInterstitial!= null) {
		    	Admob_InterstitialAd();
		    }else {
		    	AppDestroy();
		    }
		 return false;
	    }
	}

	// 声明一个广告对象,插屏广告
	private InterstitialAd adInterstitial= null;
	public void Admob_InterstitialAd() {
		// The ad object is made once and reused; each call requests a new ad and installs a new
		// listener.
		if (adInterstitial == null) {
			adInterstitial= new InterstitialAd(this.getActivity());
			adInterstitial.setAdUnitId("YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
		}
		if (adInterstitial != null) {
			AdRequest adRequest = new AdRequest.Builder().build();
			adInterstitial.loadAd(adRequest);
			AdListener admob_Listener = new AdListener() {
				public void onAdLoaded() {
					if (adInterstitial.isLoaded()) 
						adInterstitial.show();
				    else 
				    	ShowInterstitial();
					}

				public void onAdFailedToLoad(int errorCode) {
					// During an exit with no network, the app closes at once. In every other case
					// InMobi is tried, and during an exit InMobi's failure or a click out of its
					// ad also ends the app.
					if (isExit && isNetworkConnected() == false) {
						isExit = false;
						AppDestroy();
					}else {
						ShowInterstitial();
					}

				}

				public void onAdClosed() {
					if (isExit) {
					   isExit = false;
					   AppDestroy();
					}
				}
			};
			adInterstitial.setAdListener(admob_Listener);
		}
	}
	
	
	
	//banner
	private AdView adView = null;
	private View shownBanner = null;
	/**
	 * Any earlier banner, loaded or not, is taken off the screen and destroyed before a new one is
	 * requested.
	 */
	public void Admob_AdBanner() {
		if(adView!=null){
			RemoveAdsView();
		}
		adView = new AdView(this.getActivity());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId("YOUR_ADMOB_BANNER_UNIT_ID");
		adView.loadAd(new AdRequest.Builder().build());
		AdListener admob_listener = new AdListener() {
			public void onAdLoaded() {
				// Later loads of the same view call onAdLoaded again; this check adds the view to
				// the screen only the first time.
				if (shownBanner == null) {
					int diWidth = 320;
					int diHeight=50;
					float density = getActivity().getResources().getDisplayMetrics().density;
					// 320 × 50 density-independent pixels are converted to pixels; at density 2.0
					// that is 640 × 100.
					FrameLayout.LayoutParams imLayoutParams = new FrameLayout.LayoutParams((int) (diWidth*density),(int) (diHeight*density));
					imLayoutParams.gravity = ad_position;
	                // View.setAlpha exists only from API 11, so older devices show the banner
	                // fully opaque.
	                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){   
                       adView.setAlpha(0.8f);  
	                }   
					getActivity().addContentView(adView,imLayoutParams);
					adView.setVisibility(View.VISIBLE);
					shownBanner = adView;
				}
			}

			public void onAdFailedToLoad(int errorCode) {
			}
		};
		adView.setAdListener(admob_listener);
	} 
	
	public void RemoveAdsView(){
		if(adView != null){
			// The banner is detached from its parent before destroy, and clearing shownBanner lets
			// the next banner be added.
			if(adView.getParent() != null){
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			adView.destroy();
			adView = null;
			shownBanner = null;
		}
	}
	//设置广告出现位置
	private void setPosition(int adPos){
	   // Values 0 to 4 pick a top or bottom placement; any other value, negatives included, gives
	   // bottom-right.
	   switch(adPos){
		   case 0://左上
			   ad_position = Gravity.TOP | Gravity.LEFT; 
			   break;
		   case 1://中上
			   ad_position = Gravity.TOP | Gravity.CENTER_HORIZONTAL; 
			   break;
		   case 2://右上
			   ad_position = Gravity.TOP | Gravity.RIGHT; 
			   break;
		  case 3://左下
			   ad_position = Gravity.BOTTOM | Gravity.LEFT; 
			   break;
		  case 4://下中
			   ad_position = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;  
			   break;
		  default://右下
			   ad_position = Gravity.BOTTOM | Gravity.RIGHT;
			   break;
	   }
	}
	
    /**
     * 控制器
     */
	private void KeypadViews(){
		// Needs ctx and mf, which InitFunction sets just before calling this.
		kv = new KeyEventListener(ctx,mf);
		// The overlay is transparent so the game shows through. Touches on it go to kv through the
		// listener below, and the keys appear only when ShowKeypadFunction calls KeyViewAdd.
		mf.setBackgroundColor(Color.TRANSPARENT);
		mf.setFocusable(true);
		mf.setFocusableInTouchMode(true);
		mf.setOnTouchListener(new View.OnTouchListener() {
			@Override
				public boolean onTouch(View view, MotionEvent event) {
					return kv.onTouchEvent(event);
				}
		});
		getActivity().addContentView(mf,new WindowManager.LayoutParams(WindowManager.LayoutParams.FILL_PARENT,WindowManager.LayoutParams.FILL_PARENT,0,0,WindowManager.LayoutParams.TYPE_PHONE,
				WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,PixelFormat.RGBA_8888));
	}
	
	public void AppDestroy(){
		dispatchStatusEventAsync("GameStatus", "ondestroy");
	}
	
	@Override
	public Map<String, FREFunction> getFunctions() {
		Map<String, FREFunction> hashMap = new HashMap<String, FREFunction>();
		hashMap.put("set_parameter1", new InitFunction());        
		hashMap.put("set_parameter2", new BannerFunction());     
		hashMap.put("set_parameter3", new InterstitialFunction());    
		hashMap.put("set_parameter4", new MoreAppsFunction());    
		hashMap.put("set_parameter5", new RandomInterstitialFunction());
		hashMap.put("set_parameter6", new HideKeypadFunction());
		hashMap.put("set_parameter7", new ShowKeypadFunction());
		hashMap.put("set_parameter8", new BackFunction());
		return hashMap;
	}
	
	public class InitFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// Must run first: it sets ctx and mf, which Chartboost, the keypad,
			// HideKeypadFunction and ShowKeypadFunction rely on.
			ctx = (VividgameContext) context;
			AnalyticsConfig.setAppkey("YOUR_UMENG_APPKEY");
			mf = new FrameLayout(getActivity());
			ChartboostFun();//添加Chartboost
			KeypadViews();//添加controller
			InMobi.initialize(getActivity(),ads_id);
			MobclickAgent.onResume(getActivity());
			// Handler() binds to the calling thread's Looper, so the first interstitial load runs
			// on that thread 3.5 s later.
			new Handler().postDelayed(new Runnable() {
			    public void run() {
			    	Admob_InterstitialAd();//启动显示广告.
			    }
			}, 3500);
			return null;
		}		
	}
	public class BannerFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			try {
				// The position is set before the banner is requested because onAdLoaded reads
				// ad_position. A read error is printed, and then no banner is requested.
				setPosition(args[0].getAsInt());
				Admob_AdBanner();//显示banner广告
			}catch (IllegalStateException e) {
				e.printStackTrace();
			}catch (FRETypeMismatchException e) {
				e.printStackTrace();
			}catch (FREInvalidObjectException e) {
				e.printStackTrace();
			}catch (FREWrongThreadException e) {
				e.printStackTrace();
			}
			return null;
		}		
	}
	public class InterstitialFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {	
			Admob_InterstitialAd();
			return null;
		}		
	}
	public class MoreAppsFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {			
			Ads_ShowMore();
			return null;
		}	
	}
	public class RandomInterstitialFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// nextInt(2) gives 0 or 1 with even odds: 0 uses AdMob and 1 uses Chartboost.
			if(new Random().nextInt(2)==0){
				Admob_InterstitialAd();
			}else{
				Ads_ShowHalf();
			}	
			return null;
		}		
	}
	public class HideKeypadFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			// A non-null ctx means InitFunction has run, which also created kv.
			if (ctx != null) {
				kv.KeyViewRemove();
			}	
			return null;
		}		
	}
	public class ShowKeypadFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			if (ctx != null) {
				kv.KeyViewAdd();
			}	
			return null;
		}		
	}
	public class BackFunction implements FREFunction{
		@Override
		public FREObject call(FREContext context, FREObject[] args) {
			onBackPressed();
			return null;
		}
	}
}
