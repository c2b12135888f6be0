/*
 * Displays a web page inside the app from the address in the "url" extra, with a banner ad chosen
 * by settings in the "Ads" shared preferences. onCreate sets up the ad first and then checks
 * connectivity. When online, it enables JavaScript, DOM storage, zoom and cache-first loading and
 * loads the url. When offline, it shows a toast and a bundled error page. Each ad helper reads its
 * IDs from the same preferences and reveals the ad containers only for its own network.
 */
package com.melveza.khansirncertbooks

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubView
import com.unity3d.ads.UnityAds
import com.unity3d.services.banners.BannerView
import com.unity3d.services.banners.UnityBannerSize

class WebView : AppCompatActivity() {
    private lateinit var mAdView: AdView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)
        // Ads are set up before the connectivity check, so a banner is attempted even when the
        // page falls back to the error page.
        ads()
        // A missing extra gives null, and then the online branch loads nothing.
        val url: String? = intent.getStringExtra("url")
        val webView = findViewById<android.webkit.WebView>(R.id.webView)
        if (isConnectedToNetwork()) {
            webView.settings.also {
                webView.scrollBarStyle = View.SCROLLBARS_OUTSIDE_OVERLAY
                webView.isScrollbarFadingEnabled = false
                it.javaScriptEnabled = true
                webView.settings.setRenderPriority(WebSettings.RenderPriority.HIGH)
                // LOAD_CACHE_ELSE_NETWORK uses any cached copy, even an expired one, and goes to
                // the network only when nothing is cached.
                webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
                webView.settings.setAppCacheEnabled(true)
                webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
                it.domStorageEnabled = true
                it.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
                it.useWideViewPort = true
                it.savePassword = true
                it.saveFormData = true
                it.setEnableSmoothTransition(true)
                webView.settings.builtInZoomControls = true
                webView.settings.useWideViewPort = true
            }
            webView.webChromeClient=WebChromeClient()
            // Installing a WebViewClient keeps link navigation inside this WebView, and the
            // override returns the base result, so links load in place.
            webView.webViewClient = object : WebViewClient() {
                override fun shouldOverrideUrlLoading(
                    view: android.webkit.WebView?,
                    request: WebResourceRequest?
                ): Boolean {
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            url?.let { webView.loadUrl(it) }
        } else {
            Toast.makeText(
                this,
                "Please Check your WiFi or Mobile Internet!",
                Toast.LENGTH_LONG
            ).show()
            // The page comes from the app's assets, so it shows without a connection.
            webView.loadUrl("file:///android_asset/error.html")
        }
    }

    // The ad network to show is chosen by the stored "adCondition" preference.
    private fun ads() {
        val getSharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE)
        val currentAd: String? = getSharedPreferences.getString("adCondition", "")
        // An unset key, or any value other than these three, matches no branch, so no ad container
        // is made visible.
        when (currentAd) {
            "Unity" -> unityAds()

            "Mopub" -> mopubAds()

            "Admob" -> adMobad()

        }

    }

    private fun mopubAds() {
        val getSharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE)
        val bannerAdUnitId=getSharedPreferences.getString("contentbanner","")
        // The SDK is initialized with the "contentbanner" unit ID, while the banner itself is set
        // up and loaded only in the listener once initialization finishes.
        val sdkConfiguration = SdkConfiguration.Builder(bannerAdUnitId!!).build()
        MoPub.initializeSdk(this,sdkConfiguration,initSdkListener())
    }


    private fun initSdkListener()= object : SdkInitializationListener {
        val getSharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE)
        override fun onInitializationFinished() {
            // The container and banner are made visible only here, after the SDK is ready, and the
            // banner gets the same "contentbanner" unit ID that was used for initialization.
            findViewById<ConstraintLayout>(R.id.constriatnew).visibility = View.VISIBLE

            findViewById<MoPubView>(R.id.moView).visibility = View.VISIBLE
            val bannerAdUnitId: String? =
                getSharedPreferences.getString("contentbanner", "")
            findViewById<MoPubView>(R.id.moView).setAdUnitId(bannerAdUnitId!!)
            findViewById<MoPubView>(R.id.moView).loadAd()

        }

    }

    private fun unityAds() {
        val getSharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE)
        val gemeId: String? =
            getSharedPreferences.getString("unityGameId", "")
        // Test mode defaults to false when "unityAdTest" was never stored.
        val testMode: Boolean = getSharedPreferences.getBoolean("unityAdTest",false)
        UnityAds.initialize(this,
            gemeId,testMode)
        findViewById<ConstraintLayout>(R.id.constriatnew).visibility = View.VISIBLE
        val adMobView = findViewById<RelativeLayout>(R.id.adMobView)
        adMobView.visibility = View.VISIBLE
        // A fixed 320x50 banner is built with the "contentbanner" placement, loaded, and then
        // added to the adMobView container that was just made visible.
        val bannerView = BannerView(this,getSharedPreferences.getString("contentbanner",""), UnityBannerSize(320,50))
        bannerView.load()
        adMobView.addView(bannerView)

    }

    private fun adMobad() {

        val getSharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE)
        val bannerAdUnitId: String? = getSharedPreferences.getString("contentbanner", "")
        findViewById<ConstraintLayout>(R.id.constriatnew).visibility = View.VISIBLE
        val adMobView = findViewById<RelativeLayout>(R.id.adMobView)
        adMobView.visibility = View.VISIBLE
        val fraLayout = findViewById<RelativeLayout>(R.id.fraLayout)
         // mAdView is assigned only on this path, so it is initialized only when AdMob is the
         // chosen network.
         mAdView = AdView(this)
        mAdView!!.adSize = AdSize.SMART_BANNER
        mAdView!!.adUnitId = bannerAdUnitId
        fraLayout.addView(mAdView)
        val adRequest = AdRequest.Builder().build()
        mAdView!!.loadAd(adRequest)


    }

    /**
     * Returns false when the connectivity service or the active network is unavailable, and a
     * network that is still connecting counts as connected.
     */
    fun Context.isConnectedToNetwork(): Boolean {
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetworkInfo = connectivityManager?.activeNetworkInfo
        return activeNetworkInfo?.isConnectedOrConnecting ?: false
    }
}
