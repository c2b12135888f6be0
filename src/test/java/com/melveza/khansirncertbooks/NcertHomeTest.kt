/*
 * Launches NcertHome under Robolectric on a Firebase data file made for each test. start writes a
 * temporary JSON file holding the Firestore "AdmobAds" collection and the Remote Config
 * new_version_code, names it in the firebase.data property, and launches with the main looper
 * idled so that posted work runs. The tests then check the cards, drawer, stored ad settings,
 * update dialog and in-app update retry, mostly through started intents, logs, toasts and dialogs.
 */
package com.melveza.khansirncertbooks

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager
import com.google.android.play.core.install.model.ActivityResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class NcertHomeTest {
    /**
     * The part that both the share text and the update dialog's store links are expected to end
     * with.
     */
    private val storePage = "details?id=com.melveza.khansirncertbooks"

    @After
    fun dropData() {
        // System properties are JVM-wide, so without this a later test's launch could still read
        // this test's file.
        System.clearProperty("firebase.data")
    }

    /** Starts NcertHome on a data file with one "AdmobAds" document, or none. */
    private fun start(adCondition: String = "Admob", newVersionCode: String = "${BuildConfig.VERSION_CODE}", ads: Boolean = true): NcertHome {
        val data = File.createTempFile("firebase", ".json").apply { deleteOnExit() }
        // The keys are written exactly as shown; the ad test expects apppId's value under the
        // preference appId and contentBanner's value under contentbanner.
        val document = """{"adCondition": "$adCondition", "unityAdTest": true,
            "unityGameId": "game-1", "apppId": "app-1", "homeBanner": "home-banner",
            "contentBanner": "content-banner", "homeIntersial": "home-interstitial"}"""
        data.writeText(
            """{"firestore": {"AdmobAds": [${if (ads) document else ""}]},
            "remoteConfig": {"new_version_code": "$newVersionCode"}}"""
        )
        System.setProperty("firebase.data", data.path)
        return launch()
    }

    /**
     * setup runs create through resume; idling the main looper then runs what was posted, such as
     * the Firestore delivery and the interstitial load.
     */
    private fun launch() = Robolectric.buildActivity(NcertHome::class.java).setup().get()
        .also { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * nextStartedActivity removes the intent it returns, so each call gives the next activity
     * started since the last call, or null.
     */
    private fun started(activity: Activity) = shadowOf(activity).nextStartedActivity

    @Test
    fun homeShowsItsDestinationAndOpensTheSections() {
        val home = start()
        assertEquals(R.id.homeFragment, home.NavController.currentDestination!!.id)
        assertEquals(R.id.homeFragment, home.BottomNavigation.selectedItemId)
        mapOf(
            R.id.railwayGk to RailwayGkActivity::class.java,
            R.id.generalScience to RailwayGenerlScienceActivity::class.java,
            R.id.scienceNumericals to ScienceNumericalsActivity::class.java
        ).forEach { (card, screen) ->
            home.findViewById<View>(card).performClick()
            assertEquals(screen.name, started(home).component!!.className)
        }
    }

    @Test
    fun pushIsSetUpOnCreate() {
        val home = start()
        val oneSignal = ShadowLog.getLogsForTag("OneSignal")
        assertTrue(oneSignal.any { it.msg.contains("setAppId called with id: ${home.ONESIGNAL_APP_ID}") })
    }

    @Test
    fun drawerSharesTheAppLinkAndOpensAbout() {
        val home = start()
        val drawer = home.findViewById<NavigationView>(R.id.nav_view).menu
        drawer.performIdentifierAction(R.id.Share, 0)
        val chooser = started(home)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains(storePage))
        drawer.performIdentifierAction(R.id.About, 0)
        assertEquals(about::class.java.name, started(home).component!!.className)
    }

    @Test
    fun adSettingsAreStoredAndStartTheNamedInterstitial() {
        // Each value of the Firestore document is expected in the "Ads" preferences after launch.
        val ads = start("Admob").getSharedPreferences("Ads", Context.MODE_PRIVATE)
        assertEquals("Admob", ads.getString("adCondition", null))
        assertEquals("content-banner", ads.getString("contentbanner", null))
        assertEquals("app-1", ads.getString("appId", null))
        assertTrue(ads.getBoolean("unityAdTest", false))
        assertTrue(ShadowLog.getLogsForTag("InterstitialAd").any { it.msg.endsWith("home-interstitial") })

        start("Unity")
        assertTrue(ShadowLog.getLogsForTag("UnityAds").any { it.msg.endsWith("home-interstitial") })

        // MoPub reports its initialization only after some real time.
        val mopub = start("Mopub")
        // Polls up to 40 times with 25 ms waits, about one second of real time, idling the looper
        // after each wait so that the report runs once it is posted.
        for (i in 1..40) {
            if (mopub.mInterstitial != null) break
            Thread.sleep(25)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertNotNull(mopub.mInterstitial)
    }

    @Test
    fun adSettingsWithoutDataToastTheError() {
        // Without the property set, the stubbed Firestore's read throws and the listener gets an
        // error, which NcertHome is expected to show as this toast.
        launch()
        assertEquals("Error fatching data", ShadowToast.getTextOfLatestToast())

        // An empty collection stores and starts nothing.
        val ads = start(ads = false).getSharedPreferences("Ads", Context.MODE_PRIVATE)
        assertNull(ads.getString("adCondition", null))
    }

    @Test
    fun adSettingsAreNotTakenAfterHomeIsDestroyed() {
        start().getSharedPreferences("Ads", Context.MODE_PRIVATE).edit().clear().commit()
        // The delivery posted during create is still pending when destroy runs. Idling afterwards
        // must store nothing; the stub drops the delivery if its registration is removed first.
        Robolectric.buildActivity(NcertHome::class.java).create().destroy()
        val ads = RuntimeEnvironment.getApplication().getSharedPreferences("Ads", Context.MODE_PRIVATE)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ads.getString("adCondition", null))
    }

    @Test
    fun higherVersionCodeShowsTheUpdateDialog() {
        start(newVersionCode = "${BuildConfig.VERSION_CODE}")
        assertNull(ShadowDialog.getLatestDialog())

        val home = start(newVersionCode = "${BuildConfig.VERSION_CODE + 1}")
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val title = dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!
        assertEquals("New Update Available", title.text.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("market://$storePage", started(home).dataString)

        // With no store app to take market:, the web page opens.
        shadowOf(home.application).checkActivities(true)
        val browser = ComponentName("org.example.browser", "org.example.browser.Browser")
        shadowOf(home.packageManager).apply {
            addActivityIfNotPresent(browser)
            addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
                // Implicit startActivity intents match only filters that declare CATEGORY_DEFAULT.
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("https")
            })
        }
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        assertEquals("https://play.google.com/store/apps/$storePage", started(home).dataString)
    }

    @Test
    fun failedInAppUpdateStartsTheImmediateFlowAgain() {
        val home = start()
        val updates = FakeAppUpdateManager(home).apply { setUpdateAvailable(BuildConfig.VERSION_CODE + 1) }
        home.appUpdateManager = updates
        // onActivityResult is protected on Activity, so reflection is used to hand NcertHome the
        // failed-update result for its request code.
        Activity::class.java
            .getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }
            .invoke(home, home.MY_REQUEST_CODE, ActivityResult.RESULT_IN_APP_UPDATE_FAILED, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(updates.isImmediateFlowVisible)
    }
}
