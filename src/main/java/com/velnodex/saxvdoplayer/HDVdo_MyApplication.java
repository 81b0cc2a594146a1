/*
 * Application class that keeps app-wide state: a static instance handle, an image cache, user
 * settings copied from the default SharedPreferences into AppSettings, and a thread-safe map from
 * id to URL for favorites. onCreate runs initSettings, while the remote ad configuration is
 * fetched only when loadAdConfig is called. That call stores a listener and issues an HTTP GET
 * carrying the package name. A successful reply is parsed into one AdConfig2 per element of its
 * data array and kept in the static xnsvideo_data list. The first element's ids are also copied
 * into AdConfig's static fields before the listener is notified.
 */
package com.velnodex.saxvdoplayer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.preference.PreferenceManager;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.velnodex.saxvdoplayer.model.MediaTrack;
import com.velnodex.saxvdoplayer.model.SearchPrefs;
import com.velnodex.saxvdoplayer.util.AppUtil;
import com.velnodex.saxvdoplayer.util.ImageCache;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HDVdo_MyApplication extends Application {

	/**
	 * Favorite track ids mapped to their URLs; ConcurrentHashMap allows access from several
	 * threads and rejects null keys or values with a NullPointerException.
	 */
	private ConcurrentHashMap<String, String> mFavoriteMap;
	/**
	 * Set in initSettings during onCreate; getInstance returns null before that.
	 */
	private static HDVdo_MyApplication instance;
	private ImageCache mMyImageUtil;
	/**
	 * Replaced wholesale by each successful config fetch: it is cleared, then refilled with one
	 * entry per data element in server order.
	 */
	static public ArrayList<AdConfig2>xnsvideo_data= new ArrayList<>();
	AsyncHttpClient client_snaptube =new AsyncHttpClient();

	/**
	 * Notified once per successful parse and replaced on every loadAdConfig call.
	 */
	private StartAdListener startAdListener;
	/**
	 * Holds the success value of the last parsed response; only 1 triggers parsing.
	 */
	int success=0;

	/**
	 * These flag and mode pairs are overwritten for every element parsed, so after a fetch they
	 * hold the values of the last element in the data array.
	 */
	boolean categorynativeadflag;
	String categorynativeadmode;

	boolean exitnativeadflag;
	String exitnativeadmode;

	boolean itemclickflag;
	String itemclickmode;

	boolean exityesflag;
	String exityesmode;


	boolean startonenativeflag;
	String startonenativemode;

	boolean starttwonativeflag;
	String starttwonativemode;

	boolean startonebannerflag;
	String startonebannermode;

	boolean mainactbanneradflag;
	String mainactbanneradmode;

	boolean splashflag;
	String splashmode;

	boolean tatostartflag;
	String tatostartmode;

	boolean taptostarttwoflag;
	String taptostarttwomode;

	boolean taptostartbackflag;
	String taptostartbackmode;

	boolean settingbtnflag;
	String settingbtnmode;

	boolean check_localad;
	public static HDVdo_MyApplication getInstance() {
		return instance;
	}
	public interface StartAdListener {
		void onAdConfigLoaded();
	}
	public HDVdo_MyApplication() {
		mFavoriteMap = new ConcurrentHashMap<String, String>();
	}




	// Fetches the ad configuration from the server and stores it in xnsvideo_data and AdConfig.
	private void fetchRemoteConfig() {
		RequestParams params = new RequestParams();
		params.put("packagename", getApplicationContext().getPackageName() );
		// The request is asynchronous and returns at once, with results arriving in onSuccess.
		// Only the JSONObject onSuccess overload is overridden, so failures and other response
		// shapes change nothing and never reach the listener.
		client_snaptube.get(AdConfig.serverUrl("/api/app_config.php"), params, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, JSONObject response) {

				Log.e("Response : ", response.toString());
				try {
					success = response.getInt("success");
					// Any other success value leaves the previous list, the AdConfig fields and
					// the listener untouched.
					if (success==1){
						// The list is cleared before parsing, so a JSONException part way through
						// leaves only the elements parsed before it, and the listener is not
						// called.
						xnsvideo_data.clear();
						JSONArray ja_data = response.getJSONArray("data");
						for (int i = 0; i < ja_data.length(); i++) {

							JSONObject jobj = ja_data.getJSONObject(i);
							Log.i("ARRAY : ", "" + jobj);

							// Each getString or getBoolean throws JSONException when its key is
							// missing or has the wrong type, which ends the whole loop.
							check_localad = jobj.getBoolean("check_localad");


							String admob_appid = jobj.getString("admob_appid");
							String admob_interid = jobj.getString("admob_interid");
							String admob_bannerid = jobj.getString("admob_bannerid");
							String admob_nativeid = jobj.getString("admob_nativeid");


							startonenativemode = jobj.getString("startonenativemode");
							startonenativeflag = jobj.getBoolean("startonenativeflag");
							String fb_startonenativead = jobj.getString("fb_startonenativead");


							starttwonativemode = jobj.getString("starttwonativemode");
							starttwonativeflag = jobj.getBoolean("starttwonativeflag");
							String fb_starttwonativead = jobj.getString("fb_starttwonativead");


							exitnativeadmode = jobj.getString("exitnativeadmode");
							exitnativeadflag = jobj.getBoolean("exitnativeadflag");
							String fb_exitnativead = jobj.getString("fb_exitnativead");


							categorynativeadmode = jobj.getString("categorynativeadmode");
							categorynativeadflag = jobj.getBoolean("categorynativeadflag");
							String fb_categorynativead = jobj.getString("fb_categorynativead");


							startonebannermode = jobj.getString("startonebannermode");
							startonebannerflag = jobj.getBoolean("startonebannerflag");
							String fb_startonebannerad = jobj.getString("fb_startonebannerad");


							mainactbanneradmode = jobj.getString("mainactbanneradmode");
							mainactbanneradflag = jobj.getBoolean("mainactbanneradflag");
							String fb_mainactbannerad = jobj.getString("fb_mainactbannerad");

							splashmode = jobj.getString("splashmode");
							splashflag = jobj.getBoolean("splashflag");
							String fb_splash_inter = jobj.getString("fb_splash_inter");


							tatostartmode = jobj.getString("tatostartmode");
							tatostartflag = jobj.getBoolean("tatostartflag");
							String fb_ta_tostart_inter = jobj.getString("fb_tatostartinter");


							taptostarttwomode = jobj.getString("taptostarttwomode");
							taptostarttwoflag = jobj.getBoolean("taptostarttwoflag");
							String fb_taptostarttwo_inter = jobj.getString("fb_taptostarttwointer");


							taptostartbackmode = jobj.getString("taptostartbackmode");
							taptostartbackflag = jobj.getBoolean("taptostartbackflag");
							String fb_taptostartback_inter = jobj.getString("fb_taptostartbackinter");


							settingbtnmode = jobj.getString("settingbtnmode");
							settingbtnflag = jobj.getBoolean("settingbtnflag");
							String fb_settingbtninter = jobj.getString("fb_settingbtninter");


							itemclickmode = jobj.getString("itemclickmode");
							itemclickflag = jobj.getBoolean("itemclickflag");
							String fb_itemclickinter = jobj.getString("fb_itemclickinter");

							exityesmode = jobj.getString("exityesmode");
							exityesflag = jobj.getBoolean("exityesflag");
							String fb_exityesinter = jobj.getString("fb_exityesinter");


							String more_apps = jobj.getString("moreapps");
							String privacy_policy = jobj.getString("privacypolicy");







							// Unlike the fields above, each AdConfig2 keeps its own element's
							// values, so the list preserves every entry.
							AdConfig2 im = new AdConfig2();

							im.setCheckLocalAd(check_localad);


							im.setStartOneNativeMode(startonenativemode);
							im.setStartTwoNativeMode(starttwonativemode);
							im.setCategoryNativeAdMode(categorynativeadmode);

							im.setStartOneBannerMode(startonebannermode);
							im.setMainActBannerAdMode(mainactbanneradmode);

							im.setExitNativeAdMode(exitnativeadmode);

							im.setSplashMode(splashmode);
							im.setTapToStartMode(tatostartmode);
							im.setTapToStartTwoMode(taptostarttwomode);
							im.setTapToStartBackMode(taptostartbackmode);
							im.setExitYesMode(exityesmode);

							im.setSettingBtnMode(settingbtnmode);
							im.setItemClickMode(itemclickmode);

							im.setStartOneNativeFlag(startonenativeflag);
							im.setStartTwoNativeFlag(starttwonativeflag);

							im.setCategoryNativeAdFlag(categorynativeadflag);
							im.setExitNativeAdFlag(exitnativeadflag);

							im.setMainActBannerAdFlag(mainactbanneradflag);
							im.setStartOneBannerFlag(startonebannerflag);

							im.setSplashFlag(splashflag);
							im.setTapToStartFlag(tatostartflag);
							im.setTapToStartBackFlag(taptostartbackflag);
							im.setTapToStartTwoFlag(taptostarttwoflag);
							im.setExitYesFlag(exityesflag);
							im.setSettingBtnFlag(settingbtnflag);
							im.setItemClickFlag(itemclickflag);


							im.setAdmobInterId(admob_interid);
							im.setAdmobAppId(admob_appid);
							im.setAdmobBannerId(admob_bannerid);
							im.setAdmobNativeId(admob_nativeid);


							im.setFbSettingBtnInter(fb_settingbtninter);
							im.setFbItemClickInter(fb_itemclickinter);

							im.setFbCategoryNativeAd(fb_categorynativead);
							im.setFbStartOneBannerAd(fb_startonebannerad);
							im.setFbMainActBannerAd(fb_mainactbannerad);

							im.setFbStartOneNativeAd(fb_startonenativead);
							im.setFbStartTwoNativeAd(fb_starttwonativead);
							im.setFbExitNativeAd(fb_exitnativead);

							im.setFbSplashInter(fb_splash_inter);
							im.setFbTapToStartInter(fb_ta_tostart_inter);
							im.setFbTapToStartBackInter(fb_taptostartback_inter);
							im.setFbTapToStartTwoInter(fb_taptostarttwo_inter);
							im.setFbExitYesInter(fb_exityesinter);


							im.setMoreApps(more_apps);

							im.setPrivacyPolicy(privacy_policy);


							// Only the first element supplies the AdMob ids and the more-apps and
							// privacy-policy strings in AdConfig. Example: with two elements,
							// AdConfig holds element 0's ids, the flag and mode fields hold
							// element 1's, and xnsvideo_data has two entries.
							if (i==0){
								AdConfig.ADMOB_INTER_AD= admob_interid;
								AdConfig.ADMOB_BANNER_AD= admob_bannerid;
								AdConfig.ADMOB_NATIVE_AD= admob_nativeid;
								AdConfig.ADMOB_APP_ID  = admob_appid;

								AdConfig.MOREAPPS=more_apps;
								AdConfig.PRIVACY_POLICY=privacy_policy;

								AdConfig.ADMOB_FETCH_IDS=true;

							}


							xnsvideo_data.add(im);
						}

						// Called after the loop finishes, so the listener sees the complete list
						// and the AdConfig values.
						if(startAdListener != null){
							startAdListener.onAdConfigLoaded();
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

		});

	}



	/**
	 * Called from onCreate; sets the static instance before building the ImageCache and loading
	 * settings.
	 */
	private void initSettings()
	{
		instance = this;
		mMyImageUtil = new ImageCache(this);
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);

		AppSettings.is_BuiltInVideoViewer= pref.getBoolean("main_video_viewer", true);
		AppSettings.is_SwitchNextVideo= pref.getBoolean("switch_to_next_video", true);
		AppSettings.is_PortraitMode= pref.getBoolean("portrait_mode_off", false);
		AppSettings.is_SleepMode= pref.getBoolean("sleep_mode_off", false);

		// Sort order is read through AppUtil.getPrefInt, defaulting to 0.
		AppSettings.sSortOrder= AppUtil.getPrefInt(this, SearchPrefs.PREF_SEARCH_ORDERS, 0);
		// The layout preference is stored as a string and parsed here: the default "0" gives 0,
		// and a non-numeric value throws NumberFormatException during onCreate.
		AppSettings.sLayout= Integer.valueOf(pref.getString("layout", "0"));
	}


	public void clearFavorites(){
		mFavoriteMap.clear();
	}
	/**
	 * Stores the listener before starting the fetch, so a later reply notifies whichever listener
	 * the most recent call set.
	 */
	public void loadAdConfig(StartAdListener startAdListener){
		this.startAdListener = startAdListener;
		fetchRemoteConfig();
	}

	public void addFavorite(MediaTrack mediaTrack){
		// putIfAbsent keeps the first URL stored for an id, so adding the same track again changes
		// nothing.
		mFavoriteMap.putIfAbsent(mediaTrack.getId(), mediaTrack.getUrl());
	}
	public void removeFavorite(String id) {
		mFavoriteMap.remove(id);
	}
	public void putFavorite(String id,String url){
		// Same putIfAbsent rule as addFavorite, for callers that hold only an id and a URL.
		mFavoriteMap.putIfAbsent(id, url);
	}
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installs secondary dex files at the earliest hook, before onCreate, so classes outside
		// the main dex can load on platforms without built-in multidex support.
		MultiDex.install(this);
	}


	public ImageCache getImageUtil(){
		return mMyImageUtil;
	}



	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate() {
		super.onCreate();

		initSettings();

	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}


}
