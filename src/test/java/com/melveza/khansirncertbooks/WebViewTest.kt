/*
 * Opens the WebView reader activity under Robolectric after writing to the "Ads" preferences the
 * settings it is expected to read, so each test picks the ad network through adCondition. page
 * gives the last URL that the inner android.webkit.WebView's shadow loaded, and shown tests a
 * view's visibility.
 */
package com.melveza.khansirncertbooks

import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.AdView
import com.unity3d.services.banners.BannerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewTest {
    private val url = "https://content.example/books/physics/1.html"

    private fun open(adCondition: String): WebView {
        // commit, not apply, so the values are stored before the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("Ads", 0).edit()
            .putString("adCondition", adCondition).putString("contentbanner", "content-banner")
            .putString("unityGameId", "game-1").commit()
        return Robolectric.buildActivity(WebView::class.java, Intent().putExtra("url", url)).setup().get()
    }

    private fun page(reader: WebView) =
        shadowOf(reader.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl

    private fun shown(reader: WebView, id: Int) = reader.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun loadsTheUrlWithNoBannerByDefault() {
        // An empty adCondition names no network, so the banner container constriatnew is expected
        // to stay hidden.
        val reader = open("")
        assertEquals(url, page(reader))
        assertEquals(false, shown(reader, R.id.constriatnew))
    }

    @Test
    fun offlineShowsTheToastAndTheErrorPage() {
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // A null active network stands for being offline; the reader is expected to load the
        // bundled error page instead of the url, and to toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("file:///android_asset/error.html", page(open("")))
        assertEquals("Please Check your WiFi or Mobile Internet!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun adConditionShowsThatNetworksBanner() {
        val admob = open("Admob")
        assertTrue(shown(admob, R.id.constriatnew) && shown(admob, R.id.adMobView))
        // For Admob, the first child of fraLayout is expected to be an AdView.
        assertTrue(admob.findViewById<ViewGroup>(R.id.fraLayout).getChildAt(0) is AdView)

        val unity = open("Unity")
        val banners = unity.findViewById<ViewGroup>(R.id.adMobView)
        assertTrue((0 until banners.childCount).any { banners.getChildAt(it) is BannerView })

        // MoPub shows its view once its initialization is reported, after some real time.
        val mopub = open("Mopub")
        // Up to 40 waits of 25 ms, about one second, idling the looper each time so MoPub's
        // reported initialization can run.
        for (i in 1..40) {
            if (shown(mopub, R.id.moView)) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertTrue(shown(mopub, R.id.constriatnew) && shown(mopub, R.id.moView))
    }
}
