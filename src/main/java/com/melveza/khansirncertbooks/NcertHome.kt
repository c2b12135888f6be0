/*
 * Hosts the app's main screen: a navigation host with bottom navigation and a side drawer, plus
 * start-up work for update checks, push messages and ads. onCreate registers a Firestore listener
 * first; each non-empty snapshot of the "AdmobAds" collection refills admobAds, saves the first
 * document's fields to the "Ads" preferences file, and picks one ad network by its adCondition to
 * load and show a home interstitial. Updates are checked twice: a Remote Config version code is
 * compared with the installed versionCode to show a store dialog, and the Play in-app update flow
 * is started when an immediate update is allowed. onResume resumes an update already under way,
 * and onDestroy removes the Firestore listener and the MoPub interstitial.
 */
package com.melveza.khansirncertbooks

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationView
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.ActivityResult
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.firestore.ListenerRegistration
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.mopub.common.MoPub
import com.mopub.common.SdkConfiguration
import com.mopub.common.SdkInitializationListener
import com.mopub.mobileads.MoPubErrorCode
import com.mopub.mobileads.MoPubInterstitial
import com.onesignal.OneSignal
import com.melveza.khansirncertbooks.modle.Ads
import com.unity3d.ads.IUnityAdsListener
import com.unity3d.ads.UnityAds

/**
 * The activity is its own Unity Ads listener, so the Unity callbacks at the end of the class show
 * the ad once it is ready.
 */
class NcertHome : AppCompatActivity(), IUnityAdsListener {
    lateinit var BottomNavigation : BottomNavigationView
    lateinit var NavController: NavController
    lateinit var actionBarDrawerToggle: ActionBarDrawerToggle
    /**
     * Nullable because it is only created in onCreate; cheackUpdate and AppUpdateInprogress both
     * null-check it.
     */
    var appUpdateManager: AppUpdateManager? = null
    lateinit var firebasestore: FirebaseFirestore
    /**
     * Kept so that onDestroy can remove the snapshot listener.
     */
    private var adsListener: ListenerRegistration? = null
    private var mFirebaseRemoteConfig: FirebaseRemoteConfig? = null
    /**
     * Created only after the MoPub SDK reports that initialization has finished.
     */
    var mInterstitial: MoPubInterstitial? = null
    private var pInfo: PackageInfo? = null
    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult.
     */
    val MY_REQUEST_CODE: Int = 2325
    val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"

    /**
     * Every ad method reads element 0, so they run only from the snapshot callback, after a
     * non-empty snapshot has filled this list.
     */
    private var admobAds : MutableList<Ads> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ncerthome)
        // Registers the listener only; its callback runs later and asynchronously, after the rest
        // of onCreate.
        fireStore()


        // The default is the installed version code, so if no remote value exists the comparison
        // is equal and no dialog shows. For example, installed 12 and remote "15" gives 15 > 12
        // and shows the dialog, while no remote value reads back "12".
        val defaults: MutableMap<String, Any> = HashMap()
        defaults["new_version_code"] = this.versionCode.toString()
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
        // With a 10-second minimum interval, a launch more than 10 seconds after the last fetch
        // goes to the server again.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(10)
            .build()
        mFirebaseRemoteConfig!!.setConfigSettingsAsync(configSettings)
        mFirebaseRemoteConfig!!.setDefaultsAsync(defaults)
        mFirebaseRemoteConfig!!.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val new_version_code =
                        mFirebaseRemoteConfig!!.getString("new_version_code")
                    // The string is parsed to Int, so the comparison is numeric: "10" > 9 holds,
                    // which a plain string comparison would not give.
                    if (new_version_code.toInt() > this.versionCode) {
                        val packageName = "com.melveza.khansirncertbooks"
                        showTheDialog(packageName, new_version_code)
                    }
                } else {
                    Log.e("MYLOG", "mFirebaseRemoteConfig.fetchAndActivate() NOT Successful")
                }
            }

        // Create a new instance of AppUpdateManager
        appUpdateManager = AppUpdateManagerFactory.create(this)
        // Call the function to check for update
        cheackUpdate()


        // Logcat gets verbose SDK logs, and no visual alert is shown for any level.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)


        // The SDK is given a context first and then the app id.
        OneSignal.initWithContext(this)
        OneSignal.setAppId(ONESIGNAL_APP_ID)

        NavController = this.findNavController(R.id.screenNcertFregment)

        BottomNavigation = findViewById(R.id.bottom_navigation)
        // A null tint list shows the menu icons in their own colors instead of tinting them.
        BottomNavigation.itemIconTintList = null;
        // Selecting a bottom item navigates to the destination whose id matches the menu item id.
        BottomNavigation.setupWithNavController(NavController)
        drawerView()

    }

    private fun fireStore() {
        firebasestore = FirebaseFirestore.getInstance()


        // Every snapshot with documents, the first one and each later change, replaces the list,
        // so index 0 is the first document of the latest snapshot. The listener is removed in
        // onDestroy.
        adsListener = firebasestore.collection("AdmobAds")
            .addSnapshotListener { value, e ->
                if (e != null || value == null) {
                    // On an error or a null snapshot the list, the preferences and the ad networks
                    // are left as they were.
                    Toast.makeText(this, "Error fatching data", Toast.LENGTH_LONG).show()
                    return@addSnapshotListener
                }
                val data = value.toObjects(Ads::class.java)
                // An empty collection stores and starts nothing.
                if (data.isEmpty()) return@addSnapshotListener
                // Clearing before addAll makes the list match the latest snapshot instead of
                // growing with each change.
                admobAds.clear()
                admobAds.addAll(data)
                Log.d("data", admobAds.toString())


                // commit writes synchronously, so the values are on disk before the network chosen
                // below starts. unityAds reads unityAdTest back from this file.
                var sharedPreferences  : SharedPreferences = getSharedPreferences("Ads", MODE_PRIVATE)

               var preferenceEditor: SharedPreferences.Editor? = sharedPreferences?.edit()

                // Only the first document is saved. The keys are stored exactly as written here,
                // for example "appId" from apppId and the lower-case "contentbanner".
                preferenceEditor?.putBoolean("unityAdTest",admobAds[0].unityAdTest)
                preferenceEditor?.putString("adCondition",admobAds[0].adCondition)
                preferenceEditor?.putString("unityGameId",admobAds[0].unityGameId)
                preferenceEditor?.putString("appId",admobAds[0].apppId)
                preferenceEditor?.putString("homeBanner",admobAds[0].homeBanner)
                preferenceEditor?.putString("contentbanner",admobAds[0].contentBanner)
                preferenceEditor?.putString("homeIntersial",admobAds[0].homeIntersial)
                preferenceEditor?.putString("contentIntersial",admobAds[0].contentIntersial)
                preferenceEditor?.commit()



                // The match is exact and case-sensitive; any other value, such as "admob", loads
                // no ad, but the preferences above and appIdfun below still run.
                when(admobAds[0].adCondition) {
                    "Admob" -> {
                        generateAds()
                    }

                    "Unity" -> {
                        unityAds()
                    }

                    "Mopub" -> {
                        mopubAds()
                    }
                }
                // Reads homeBanner back with an empty default and logs it.
                val loadcheck = sharedPreferences?.getString("homeBanner","")
                if (loadcheck != null) {
                    Log.d("adsload" , loadcheck)
                }
                appIdfun()




            }

    }

    private fun mopubAds() {
        // The homeIntersial value is the ad unit passed to the SDK configuration, and the same
        // value is used for the interstitial after initialization.
        val sdkConfiguration  = SdkConfiguration.Builder(admobAds[0].homeIntersial).build()
        MoPub.initializeSdk(this, sdkConfiguration, initSdkListener())

    }

    private fun initSdkListener(): SdkInitializationListener {
        // One object serves as both the init listener and the interstitial listener, so
        // onInitializationFinished can register itself as the ad listener.
        return object : SdkInitializationListener, MoPubInterstitial.InterstitialAdListener {
            override fun onInitializationFinished() {
                // MoPub SDK initialized.
                mInterstitial = MoPubInterstitial(this@NcertHome,admobAds[0].homeIntersial)

                mInterstitial?.interstitialAdListener = this
                mInterstitial?.load()
            }

            override fun onInterstitialLoaded(interstitial: MoPubInterstitial?) {
                // The interstitial has been loaded. Display it
                if (mInterstitial != null && mInterstitial!!.isReady) {
                    mInterstitial!!.show()
                }

            }

            /**
             * A failed load is not retried, so no MoPub ad shows until the next snapshot starts
             * the SDK again.
             */
            override fun onInterstitialFailed(
                interstitial: MoPubInterstitial?,
                errorCode: MoPubErrorCode?
            ) {
                // The interstitial has failed to load.
            }

            override fun onInterstitialShown(interstitial: MoPubInterstitial?) {
                // The interstitial is being shown
            }

            override fun onInterstitialClicked(interstitial: MoPubInterstitial?) {
                // The interstitial was clicked
            }

            override fun onInterstitialDismissed(interstitial: MoPubInterstitial?) {
                // The interstitial has been dismissed
            }
        }
    }

    private fun unityAds() {
        val getPreferences = getSharedPreferences("Ads", Context.MODE_PRIVATE)

        // Test mode comes from the value the snapshot callback has just committed, and defaults to
        // false.
        UnityAds.initialize(this, admobAds[0].unityGameId, getPreferences.getBoolean("unityAdTest",false))

        // The listener is set before load so that onUnityAdsReady can show the placement as soon
        // as it is ready.
        UnityAds.setListener(this)
        UnityAds.load(admobAds[0].homeIntersial)

    }

    private fun drawerView() {
        DrawerActions()

    }

    fun DrawerActions() {


        // The toolbar becomes the support action bar, so its navigation icon clicks reach
        // onOptionsItemSelected, where the toggle opens and closes the drawer.
        setSupportActionBar(findViewById<MaterialToolbar>(R.id.topAppBar))
        actionBarDrawerToggle = ActionBarDrawerToggle(
            this,
            findViewById(R.id.drawer),
            R.string.app_name,
            R.string.app_name
        )
        // syncState makes the toolbar icon match the drawer's current open or closed state.
        actionBarDrawerToggle.syncState()
        // The listener returns true for every item, which marks the tapped item as selected in the
        // drawer.
        findViewById<NavigationView>(R.id.nav_view).setNavigationItemSelectedListener {
            when (it.itemId) {
                R.id.Share -> {
                    Toast.makeText(this, "Share", Toast.LENGTH_LONG).show()
                    val sendIntent: Intent = Intent().apply {
                        action = Intent.ACTION_SEND
                        putExtra(
                            Intent.EXTRA_TEXT,
                            "Download Now Khan sir Books App https://play.google.com/store/apps/details?id=com.melveza.khansirncertbooks"
                        )
                        type = "text/plain"
                    }

                    // The chooser lets the user pick the app that receives the plain-text message.
                    val shareIntent = Intent.createChooser(sendIntent, "Share via")
                    startActivity(shareIntent)
                }
                R.id.Home -> {
                    Toast.makeText(this, "Home", Toast.LENGTH_LONG).show()

                    // Brings back the NcertHome already in the task instead of stacking a new one.
                    startActivity(Intent(this, NcertHome::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
                }
                R.id.Rate_App -> {
                    Toast.makeText(this, "Rate App", Toast.LENGTH_LONG).show()
                    // ACTION_VIEW on an https store URL opens whichever app or browser handles it.
                    val intent = Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.melveza.khansirncertbooks"));
                    startActivity(intent)

                }
                R.id.Privacy -> {
                    Toast.makeText(this, "Privacy Policy", Toast.LENGTH_LONG).show()

                    val intent = Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://docs.google.com/document/d/EXAMPLE_DOCUMENT_ID/edit?usp=sharing"));
                    startActivity(intent)

                }
                R.id.Get_More -> {
                    Toast.makeText(this, "Get More Apps", Toast.LENGTH_LONG).show()

                    val intent = Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio"));
                    startActivity(intent)

                }
                R.id.About -> {
                    Toast.makeText(this, "About", Toast.LENGTH_LONG).show()
                    startActivity(Intent(this, about::class.java))


                }
            }
            true

        }



    }

    //Check update
    private fun cheackUpdate() {
        // Only the success path is handled; if the info request fails, nothing happens.
        appUpdateManager?.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager?.startUpdateFlowForResult(
                    appUpdateInfo,
                    AppUpdateType.IMMEDIATE,  // immediate update flow
                    this,
                    MY_REQUEST_CODE
                )
            }
        }

    }


    //Check Update Inprogress
    private fun AppUpdateInprogress() {
        if (appUpdateManager != null) {
            appUpdateManager!!.appUpdateInfo?.addOnSuccessListener { appUpdateInfo ->
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    appUpdateManager?.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.IMMEDIATE,  // immediate update flow
                        this,
                        MY_REQUEST_CODE
                    )
                }
            }
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a failed in-app update repeats the check; a cancel or success needs no action here.
        if (requestCode == MY_REQUEST_CODE && resultCode == ActivityResult.RESULT_IN_APP_UPDATE_FAILED) {
            cheackUpdate()
        }
    }

    //Application Restart logic for immadiate update
    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so an interrupted immediate update is resumed.
        AppUpdateInprogress()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toggle consumes the navigation icon click, so the item goes to the superclass only
        // when the toggle does not handle it.
        if (actionBarDrawerToggle.onOptionsItemSelected(item)) {
            return true

        }
        return super.onOptionsItemSelected(item)
    }


    private fun showTheDialog(
        packageName: String,
        versionFromRemoteConfig: String
    ) {
        // A null listener is given at build time and the real one is set after show, because
        // getButton returns the button only once the dialog is shown. With this override, a tap
        // does not dismiss the dialog, and setCancelable(false) stops back and outside taps from
        // closing it.
        val alertDialog =
            AlertDialog.Builder(this)
                .setTitle("New Update Available")
                .setMessage(
                    """Khan Sir Books needs an update.
 Please update to version: $versionFromRemoteConfig"""
                )
                .setPositiveButton("UPDATE", null)
                .show()
        alertDialog.setCancelable(false)
        val positiveButton: Button = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
        positiveButton.setTextColor(Color.parseColor("#BD1B1B"))
        positiveButton.setOnClickListener {
            // The market URI opens the store app directly; if no app handles it,
            // ActivityNotFoundException sends the user to the web listing instead.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }
    }


    /**
     * The getter queries PackageManager on every read and resets pInfo first, so a value from an
     * earlier read is never reused.
     */
    val versionCode:Int
        get() {
            pInfo = null
            try {
                pInfo = this.packageManager.getPackageInfo(this.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                Log.i("MYLOG", "NameNotFoundException: " + e.message)
            }
            return pInfo!!.versionCode
        }

    private fun generateAds() {

        // The initialize callback is empty, and the load below starts without waiting for it.
        MobileAds.initialize(this) {}
        var adRequest = AdRequest.Builder().build()
        // homeIntersial is used as the AdMob ad unit, and the ad is shown as soon as it loads; a
        // failed load is ignored.
        InterstitialAd.load(this,admobAds[0].homeIntersial, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                interstitialAd.show(this@NcertHome)
            }
        })

    }

    /**
     * Reads the AdMob application id from the manifest meta-data, logs it, puts apppId from the
     * first Firestore document into that meta-data bundle, then reads it back and logs it.
     */
    private fun appIdfun() {
        try {
            val ai: ApplicationInfo = packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA
            )
            val bundle = ai.metaData
            val getapiKey = bundle.getString("com.google.android.gms.ads.APPLICATION_ID")
            if (getapiKey != null) {
                Log.d("apikey", getapiKey)
            }
            ai.metaData.putString("com.google.android.gms.ads.APPLICATION_ID", admobAds[0].apppId)
            val getResponse = bundle.getString("com.google.android.gms.ads.APPLICATION_ID")
            if (getResponse != null) {
                Log.d("getanser", getResponse)
            }
        }
        //name not found
        catch (e: PackageManager.NameNotFoundException) {
            Log.d("exsepsion", e.toString())

        }
        //NuLL Point Execption
        catch (e: NullPointerException) {
            Log.d("exsepsionmmmm", e.toString())
        }
    }
    override fun onDestroy() {
        // The Firestore listener is removed and the MoPub interstitial, if it was created, is
        // destroyed before super.onDestroy().
        adsListener?.remove()
        if (mInterstitial != null) {
            mInterstitial!!.destroy()
        }
        super.onDestroy()
    }

    override fun onUnityAdsReady(placementId: String?) {
        // Shows whichever placement reported ready, which here is the one loaded in unityAds.
        UnityAds.show(this, placementId)
    }

    override fun onUnityAdsStart(placementId: String?) {
       // Removing the listener once an ad starts stops later ready events from showing another ad,
       // until unityAds sets it again.
       UnityAds.removeListener(this)
    }

    override fun onUnityAdsError(error: UnityAds.UnityAdsError?, message: String?) {

    }

    override fun onUnityAdsFinish(placementId: String?, finishState: UnityAds.FinishState?) {


    }
}
