/*
 * Shows a splash screen for two seconds, then opens StickerPackListActivity and finishes. onCreate
 * sets up push notifications and app startup and restores the saved option from preferences. When
 * a network is connected, it starts an asynchronous request whose JSON reply overwrites ad and
 * content settings in AppConfig and StickerPackListActivity. onDestroy cancels the pending
 * navigation and closes the loading dialog.
 */
package com.telrozo.rere.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;

import app.AppBootstrap;
import app.AppConfig;
import app.BaseActivity;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.AdSettings;
import com.keysoft.psgamingmax.R;
import com.onesignal.OneSignal;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;

import drawable.SpinnerDrawable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import startup.AppInitializer;

public class SplashActivity extends BaseActivity {
    /**
     * Static, so it keeps its value across activity instances. It is reloaded from the "pilih"
     * preference, using the current value as the default, so on a first run with no saved entry it
     * stays 0.
     */
    public static int selectedOption;
    private ProgressDialog progressDialog;
    private Handler handle;
    /**
     * A network counts as usable only when active info exists and reports both connected and
     * available.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.isAvailable();
    }
    /**
     * Both listeners dismiss the dialog. Every array element overwrites the same fields, so with
     * several entries the last one wins, and an empty array changes nothing. A missing key throws
     * JSONException partway through, leaving the fields set before that key updated.
     */
    private void fetchRemoteConfig() {
        progressDialog = new ProgressDialog(SplashActivity.this);
        progressDialog.setMessage("Loading...");
        progressDialog.show();
        StringRequest request = new StringRequest(Request.Method.GET, AppConfig.settingsUrl,
                new Response.Listener<String>() {
                    public void onResponse(String jsonString) {
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonResponse = new JSONObject(jsonString);
                            JSONArray jsonArray = jsonResponse.getJSONArray("Iklan");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(i);
                                AppConfig.adSetting = jsonObject.getString("pengaturan_iklan");
                                AppConfig.interstitialInterval = jsonObject.getInt("interval_intertitial");
                                StickerPackListActivity.adsEnabled = jsonObject.getBoolean("testunity");
                                AppConfig.tab1Title = jsonObject.getString("tab1title");
                                AppConfig.tab1Json = jsonObject.getString("tab1json");
                                AppConfig.tab1Column = jsonObject.getInt("tab1column");
                                AppConfig.admobInterstitialId = jsonObject.getString("intertitial_admob");
                                AppConfig.admobNativeId = jsonObject.getString("native_admob");
                                AppConfig.status = jsonObject.getString("status");
                                AppConfig.redirectLink = jsonObject.getString("link_redirect");
                                AppConfig.updateDescription = jsonObject.getString("deskripsi_update");
                                AppConfig.jsonVersion = jsonObject.getInt("version_json");
                                AppConfig.startAppId = jsonObject.getString("startappid");
                                AppConfig.fanInterstitialId = jsonObject.getString("fan_inter");
                                AppConfig.fanNativeBannerId = jsonObject.getString("fan_banner_native");
                                AppConfig.moreApp = jsonObject.getString("more_app");
                                AppConfig.hpk = jsonObject.getString("hpk");}
                        } catch (JSONException e) {
                            e.printStackTrace();}
                    }},
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                    }
                });
        // A new request queue is created for each call, and Volley delivers the reply on the main
        // thread.
        Volley.newRequestQueue(this).add(request);}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
        // OneSignal Initialization
        OneSignal.initWithContext(this);
        OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

        AppInitializer.init(this);
        AppBootstrap.init(this);
        // The ad library's test mode follows AppConfig.testMode as set by the initializers above,
        // not by the later network reply.
        AdSettings.setTestMode(AppConfig.testMode);
        AdSettings.setIntegrationErrorMode(AdSettings.IntegrationErrorMode.INTEGRATION_ERROR_CRASH_DEBUG_MODE);
        setContentView(R.layout.activity_entry);
        SharedPreferences prefs = getSharedPreferences("pilihan", MODE_PRIVATE);
        // A stored value is read only when the key exists; otherwise the current static value is
        // kept.
        selectedOption = prefs.getInt("pilih", selectedOption);
        if(isNetworkAvailable()) {fetchRemoteConfig();}
        // The request above is asynchronous and its reply is delivered on the main thread after
        // onCreate returns, so this check sees adSetting as it was before this request.
        if(AppConfig.adSetting.equals("3")){
            //load App Id StartApp
            StartAppSDK.init(this, AppConfig.startAppId, true);
            //Disable StartApp Splash Screen
            StartAppAd.disableSplash();
        }
        // Passing 0 for both animations removes the transition animation when the splash appears.
        overridePendingTransition(0, 0);

        // hiding the ActionBar
        if (getToolbar() != null) {
            getToolbar().hide();
        }
        /* update styles of progress bar */
        final ProgressBar splashProgressBar = findViewById(R.id.entry_activity_progress);
        splashProgressBar.setIndeterminateDrawable(new SpinnerDrawable());

        //setting animations
        View img = findViewById(R.id.view5);
        Animation slide_down2 = AnimationUtils.loadAnimation(this,R.anim.slide_down_anim2);
        img.startAnimation(slide_down2);

        // The handler is kept in a field so onDestroy can remove the pending runnable.
        handle= new Handler();
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                Intent homepage=new Intent(SplashActivity.this,StickerPackListActivity.class);
                startActivity(homepage);
                finish();
                overridePendingTransition(0,0);
                finish();
            }
        };
        // The home screen opens after 2000 ms whether or not the config request has finished, so
        // it may start with the earlier settings.
        handle.postDelayed(run,2000);
    }

    @Override
    protected void onDestroy() {
        // Leaving before the two seconds pass opens nothing, and a slow config request leaves no
        // dialog on the finished screen.
        handle.removeCallbacksAndMessages(null);
        if (progressDialog != null) progressDialog.dismiss();
        super.onDestroy();
    }

}
