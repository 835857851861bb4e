/*
 * Supplies the shared lifecycle for the app's screens. It holds back data requests until four
 * conditions are true, runs analytics sessions, shows update and maintenance prompts, and tracks
 * whether the app is in the foreground. onCreate starts the preload and user initialization, and
 * onResume loads config when the app returns from the background. Each of their callbacks calls
 * signalReadyIfActuallyReady, which runs onResumeDataReady once isReadyForDataRequests holds. The
 * config and preload flags are static, so every activity instance in the process shares them.
 * Foreground state lives on the application object, and navigation methods set
 * mIntentionallyStopping so onStop can tell a move inside the app from leaving it.
 */
package com.ralriren.RalriRenAndroid.activities;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.NavUtils;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.text.style.SuperscriptSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tellelio.detools.utils.AndroidUtils;
import com.tellelio.detools.utils.UpdateUtils;
import com.flurry.android.FlurryAgent;
import com.ralriren.RalriRenAndroid.Constants;
import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.features.base.view.LoadingView;
import com.ralriren.RalriRenAndroid.data.controllers.AirportDataController;
import com.ralriren.RalriRenAndroid.data.controllers.ConfigDataController;
import com.ralriren.RalriRenAndroid.data.controllers.CountryController;
import com.ralriren.RalriRenAndroid.data.controllers.DirecTvDataController;
import com.ralriren.RalriRenAndroid.data.controllers.HeroDataController;
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryDataController;
import com.ralriren.RalriRenAndroid.data.controllers.RalriRenDataController;
import com.ralriren.RalriRenAndroid.data.controllers.LastSaleDateController;
import com.ralriren.RalriRenAndroid.data.controllers.PhoneNumbersDataController;
import com.ralriren.RalriRenAndroid.data.controllers.PreloadDataController;
import com.ralriren.RalriRenAndroid.data.controllers.SiriusXMDataController;
import com.ralriren.RalriRenAndroid.data.controllers.StaticTextDataController;
import com.ralriren.RalriRenAndroid.data.controllers.UserController;
import com.ralriren.RalriRenAndroid.data.events.ConfigEvents;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceSuppressorEvent;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceTriggerEvent;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.utilities.ZenriRelManager;
import com.ralriren.RalriRenAndroid.utilities.JBAlert;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;
import com.ralriren.RalriRenAndroid.utilities.WebPreloadService;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import net.hockeyapp.android.CrashManager;
import net.hockeyapp.android.CrashManagerListener;

/**
 * Base class for all activities, implements context-wide functionality
 */
public abstract class BaseActivity extends FragmentActivity {
    private static final String KEY_ORIENTATION = "orientation";
    /**
     * Static, so once any instance has loaded config, later activities find it set. onResume
     * clears it, along with mPreloadComplete, when a sticky new-config event is present.
     */
    private static boolean mConfigLoaded = false;
    /**
     * Static like mConfigLoaded. It is set either by the preload callback or at once when
     * RalriRenConfig already records the preload as complete.
     */
    private static boolean mPreloadComplete = false;
    /**
     * Static so the crash reporter is registered once per process instead of in every activity's
     * onCreate.
     */
    private static boolean sIsCrashManagerSetup = false;
    private ProgressDialog mDialog;
    private LoadingView mLoadingView;
    /**
     * Records whether the loading view should be visible, so onResume can reapply show or hide
     * when the activity comes back.
     */
    private boolean mShowingLoading;
    protected boolean mResumed;
    private UnplannedEventListener mUnplannedEventListener;
    /**
     * Per instance, so the planned maintenance dialog appears at most once for each activity, even
     * if config is delivered more than once.
     */
    private boolean mHasShownMaintenanceDialog = false;
    private int mOrientation;

    /**
     * Starts true so a screen that never calls setIsDataLoaded still sends its page view once it
     * gains focus. mIsAnalyticsPending starts true for that same first view.
     */
    private boolean mIsDataLoaded = true;
    private boolean mHasFocus = false;
    private boolean mIsAnalyticsPending = true;

    /**
     * Guards onPause so it only unregisters a receiver that onResume registered.
     */
    private boolean mIsReceiverRegistered = false;
    
    /**
     * Set by onBackPressed and the startActivity overrides. onStop passes it to setForegrounded
     * and then clears it, so a stop with no such navigation marks the app as backgrounded.
     */
    protected boolean mIntentionallyStopping = false;

    /**
     * Registered in onResume and unregistered in onPause, so connectivity changes are reported
     * only while this screen is resumed, tagged with its page name.
     */
    private final BroadcastReceiver mConnectivityChangeReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
            int networkType = AndroidUtils.getNetworkConnectionType(context);
            ZenriRelManager.INSTANCE.trackConnectivityChange(BaseActivity.this, getAnalyticsPageName(), networkType);
        }

    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ZenriRelManager.INSTANCE.notifyActivityCreated();

        // Configure orientation tracking
        mOrientation = getResources().getConfiguration().orientation;
        // A saved bundle exists only when the activity is recreated. Comparing the saved
        // orientation with the current one reports a rotation that rebuilt the activity rather
        // than reaching onConfigurationChanged.
        if (savedInstanceState != null) {
            if (mOrientation != savedInstanceState.getInt(KEY_ORIENTATION)) {
                ZenriRelManager.INSTANCE.trackOrientationChange(this, getAnalyticsPageName(), mOrientation);
            }
        }

        // if this has not been completed, make the total call that will handle all that.
        if (!RalriRenConfig.isPreloadComplete(this)) {
            // The preload runs until RalriRenConfig records it complete. The callback sets the
            // static flag before re-checking readiness, then persists completion so later launches
            // take the else branch.
            new PreloadDataController(BaseActivity.this, new RalriRenDataController.PreloadListener() {
                @Override
                public void onComplete() {
                    mPreloadComplete = true;
                    signalReadyIfActuallyReady();
                    RalriRenConfig.setPreloadComplete(BaseActivity.this, true);

                    // load the PI reference ahead of time
                    new AirportDataController(BaseActivity.this).loadPIReference();
                }
            }).preload();
        } else {
            mPreloadComplete = true;
        }

        // A finished initialization is one of the four readiness conditions. Only success
        // re-checks readiness; after a failure, onResumeDataReady waits until another callback or
        // resume finds everything ready.
        UserController.getInstance(this).initialize(new UserController.UserRequestListener() {

            @Override
            public void onSuccess(User user) {
                signalReadyIfActuallyReady();
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onFailure(String error) {
            }
        });

        // Themes without an action bar return null here, so the custom title layout is installed
        // only when a bar exists. The setActionBarTitle methods depend on that layout.
        if (getActionBar() != null) {
            setupActionBar();
        }
        setupCrashManager();
    }

    /**
     * analyticsStart opens the Flurry session and notifies ZenriRelManager; analyticsStop in
     * onStop closes both.
     */
    @Override
    public void onStart() {
        super.onStart();
        analyticsStart();
    }

    protected JBApplication getJBApplication() {
        return (JBApplication) getApplication();
    }

    @Override
    protected void onResume() {
        super.onResume();

        registerReceiver(mConnectivityChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mIsReceiverRegistered = true;

        // A sticky NewConfig event means a new configuration arrived. The static flags are cleared
        // so the next activity reloads config and preload, and this one finishes without running
        // the rest of resume.
        if (EventBus.getDefault().getStickyEvent(ConfigEvents.NewConfig.class) != null) {
            mPreloadComplete = false;
            mConfigLoaded = false;
            finish();
        } else {
            // just started the app in
            if (!getJBApplication().isForegrounded()) {
                // Config is loaded only when the application is not marked foregrounded, that is,
                // on launch or after onStop ran without in-app navigation. The callback marks
                // config loaded and re-checks readiness, then sets up maintenance handling and
                // forces refreshes of heroes, airport details and itineraries.
                new ConfigDataController(this).loadConfig(new ConfigDataController.OnConfigAvailableListener() {
                    @Override
                    public void onConfigAvailable(boolean fromNetwork) {
                        Log.d("BaseActivity", "Config is available.");
                        mConfigLoaded = true;
                        signalReadyIfActuallyReady();

                        // Create listener to count and respond to Unplanned Maintenance messages
                        int tolerance = UserController.getInstance(BaseActivity.this).getUser() == null ? 2 : 3;

                        // Tolerance is 2 failures when no user is stored and 3 when one is. The
                        // null check keeps one listener per activity, and onDestroy unregisters
                        // it.
                        if (mUnplannedEventListener == null) {
                            EventBus eventBus = EventBus.getDefault();
                            mUnplannedEventListener = new UnplannedEventListener(tolerance);
                            eventBus.register(mUnplannedEventListener);
                        }

                        // get any hero images from cache or from server
                        new HeroDataController(BaseActivity.this).forceUpdateHeroes();

                        // force the system to fetch airport details from the cloud
                        new AirportDataController(BaseActivity.this).forceUpdateAirportDetails();

                        // now update any cached itineraries
                        new ItineraryDataController(BaseActivity.this).forceUpdateItineraries();

                        // Check for planned maintenance
                        if (RalriRenConfig.getPlannedMaintenanceOn(BaseActivity.this) && !mHasShownMaintenanceDialog) {
                            // The flag is set before showing, so a second config delivery to this
                            // instance cannot stack another maintenance dialog.
                            mHasShownMaintenanceDialog = true;
                            JBAlert.newInstance(BaseActivity.this, RalriRenConfig.getPlannedMaintenanceTitle(BaseActivity.this),
                                RalriRenConfig.getPlannedMaintenanceMessage(BaseActivity.this)).show(getSupportFragmentManager(),
                                "maintenance");
                        }
                    }

                });

                // Check what's new
                if (RalriRenConfig.shouldDisplayWhatsNew(this)) {
                    // Shown once per version: endWhatsNewForThisVersion records the showing, so
                    // shouldDisplayWhatsNew turns false afterwards.
                    JBAlert.newInstance(this, "What's New",
                        "We’ve made a lot of updates that should improve your app experience!\n \n" +
                            "· Generate a mobile boarding pass for multiple customers on the same flight\n" +
                            "· Better social integration, so you can more easily share with friends and family\n" +
                            "· Maintenance messaging to alert you when services may be down\n" +
                            "· More detailed error messages to keep you better informed").show(getSupportFragmentManager(), "whatsNew");
                    RalriRenConfig.endWhatsNewForThisVersion(this);
                }

                getJBApplication().setForegrounded(true);
            }

            // Every resume marks the app foregrounded, so later resumes skip the config load until
            // an onStop without in-app navigation clears it.
            getJBApplication().setForegrounded(true);
            mResumed = true;
            // If the static flags were already set by an earlier activity and the user is
            // initialized, this call alone runs onResumeDataReady.
            signalReadyIfActuallyReady();

            // The progress dialog covers the wait until onResumeDataReady dismisses it. The
            // isShowing check keeps a second dialog from being stacked on repeated resumes.
            if (!isReadyForDataRequests() && (mDialog == null || !mDialog.isShowing())) {
                mDialog = ProgressDialog.show(BaseActivity.this, "", "Loading...");
            }

            // Reapplies the visibility recorded by showLoading and hideLoading, since the view may
            // have been toggled while the activity was paused.
            if (mLoadingView != null) {
                if (mShowingLoading) {
                    mLoadingView.show();
                } else {
                    mLoadingView.hide();
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mResumed = false;

        if (mIsReceiverRegistered) {
            unregisterReceiver(mConnectivityChangeReceiver);
        }

        UserController.getInstance(this).resetLastActiveTime();
    }

    @Override
    protected void onDestroy() {
        ZenriRelManager.INSTANCE.notifyActivityDestroyed(this, getAnalyticsPageName());
        if (mUnplannedEventListener != null) {
            EventBus.getDefault().unregister(mUnplannedEventListener);
        }
        super.onDestroy();        
    }

    /**
     * Page views are tied to window focus. Losing focus reports the page through analyticsPause
     * and marks analytics pending. Regaining focus replays the current data-loaded state through
     * setIsDataLoaded, so analyticsResume fires if the data is ready. Dialogs over the screen also
     * take focus, so this cycle can repeat without any lifecycle change.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mHasFocus = hasFocus;
        if (hasFocus) {
            setIsDataLoaded(mIsDataLoaded);
        } else {
            analyticsPause();
            mIsAnalyticsPending = true;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so onCreate of a recreated instance can tell whether the orientation changed.
        outState.putInt(KEY_ORIENTATION, mOrientation);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reached only when the activity handles configuration changes itself. The comparison
        // keeps other changes, such as keyboard or locale, from being reported as rotations.
        if (mOrientation != newConfig.orientation) {
            mOrientation = newConfig.orientation;
            ZenriRelManager.INSTANCE.trackOrientationChange(this, getAnalyticsPageName(), mOrientation);
        }
    }

    /**
     * Handle the up-arrow in the app
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem ourItem) {
        boolean handledIt = false;
        if (ourItem.getItemId() == android.R.id.home) {
            // This ID represents the Home or Up button. Use NavUtils to
            // navigate up one level in the application structure.
            Intent upIntent = NavUtils.getParentActivityIntent(this);
            // CLEAR_TOP with SINGLE_TOP brings an existing parent instance forward instead of
            // stacking a new one. This activity finishes whether or not a parent is declared.
            // Because startActivity is overridden, the stop counts as in-app navigation.
            if (upIntent != null) {
                upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(upIntent);

            }
            finish();
            handledIt = true;
        } else {
            handledIt = super.onOptionsItemSelected(ourItem);
        }
        return handledIt;
    }

    @Override
    public void onStop() {
        analyticsStop();

        Log.d(getClass().getSimpleName(), "setting foregrounded: " + mIntentionallyStopping);
        // Example: pressing back sets the flag, so the app stays foregrounded and the next
        // screen's onResume skips config loading. Pressing Home leaves it false, so returning
        // triggers loadConfig again.
        getJBApplication().setForegrounded(mIntentionallyStopping);
        mIntentionallyStopping = false;
        super.onStop();
    }

    /** returns the size of the standard actionbar */
    public int getActionBarHeight() {
        // calculate header size
        int actionBarHeight = 0;
        final TypedValue tv = new TypedValue();
        // Returns 0 when the theme does not define actionBarSize. Otherwise the dimension is
        // converted to pixels; for example, 48dp at density 2.0 gives 96 pixels.
        if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
        }
        return actionBarHeight;
    }

    protected void setupActionBar() {
        getActionBar().setDisplayShowCustomEnabled(true);
        getActionBar().setDisplayShowTitleEnabled(false);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setCustomView(R.layout.action_bar_title);
    }

    protected void setActionBarTitle(String s) {
        // Needs setupActionBar to have installed the custom layout; otherwise getCustomView
        // returns no view to search.
        TextView tv = (TextView) getActionBar().getCustomView().findViewById(R.id.title);
        tv.setText(s);
    }

    protected void setActionBarTitle(int s) {
        TextView tv = (TextView) getActionBar().getCustomView().findViewById(R.id.title);
        tv.setText(s);
    }

    /**
     * This function handles the situation wherein you have superscript characters
     * at the end and gets them formatted correctly.
     */
    protected void setActionBarTitleWithSuperscript(int resId) {

        // The last two characters of the resource string are raised and shrunk, so the string
        // needs at least two characters, since n - 2 is the span start. Both size spans cover the
        // same range and each multiplies the text size. For a ten-character title, characters 8
        // and 9 (zero-based) end up at 0.65 × 0.8 = 0.52 of normal size.
        TextView titleText = (TextView) getActionBar().getCustomView().findViewById(R.id.title);
        String superScript = getString(resId);
        int n = superScript.length();

        SpannableStringBuilder cs = new SpannableStringBuilder(getString(resId));
        cs.setSpan(new RelativeSizeSpan(0.65f), n - 2, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cs.setSpan(new SuperscriptSpan(), n - 2, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cs.setSpan(new RelativeSizeSpan(0.8f), n - 2, n, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        titleText.setText(cs);
    }

    /**
     * Runs each time signalReadyIfActuallyReady finds all four conditions true, which can happen
     * more than once per activity. It dismisses the loading dialog, checks for logout, refreshes
     * the cached server data, and signs the stored user in again.
     */
    protected void onResumeDataReady() {
        if (mDialog != null) {
            mDialog.dismiss();
        }

        /** see if the user needs to be logged out */
        if (UserController.getInstance(this).logoutIfNeeded()) {
            onUserLoggedOut();
        }

        trackScreenEnter();

        // see if we need to update the legal text or countries from the server.
        checkUpdate();
        // Each refresh uses a fresh controller bound to this activity; the null argument passes no
        // listener for the static strings.
        new StaticTextDataController(this).updateStaticStrings(null);
        new CountryController(this).updateCountries();
        new AirportDataController(this).updateRoutes();

        new PhoneNumbersDataController(this).updateNumbers();

        new DirecTvDataController(this).updateChannels();
        new SiriusXMDataController(this).updateSiriusXMData();

        // check when the last sale was, get a new one as needed.
        new LastSaleDateController(this).update();

        /** sign in again with the stored credentials */
        if (!isGuest()) {
            // Guests are skipped. A RuntimeException while reading the stored credentials is
            // logged and swallowed, so it does not escape the lifecycle callback that triggered
            // this method.
            try {
                UserController.getInstance(this).submitSignInRequest(getCurrentUser().getEmail(), getCurrentUser().getPassword(), false, null);
            } catch (RuntimeException e) {
                Log.e("BaseActivity", "User.getPassword() failed!");
            }
        }

    }

    protected void trackScreenEnter() {
        if (getAnalyticsViewName() != null) {
        }
    }

    @Override
    public void onBackPressed() {
        // Back navigation counts as in-app, so onStop keeps the app marked foregrounded.
        mIntentionallyStopping = true;
        super.onBackPressed();
    }

    @Override
    public void startActivity(Intent intent) {
        // Every start through this class counts as in-app navigation, including the up button,
        // onUserLoggedOut and the update dialogs.
        mIntentionallyStopping = true;
        super.startActivity(intent);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        mIntentionallyStopping = true;
        super.startActivityForResult(intent, requestCode);
    }

    private void checkUpdate() {
        // A mandatory update shows a dialog that cannot be cancelled, whose one button opens the
        // update URL and finishes this activity. An optional update is shown when the last
        // notified version is older than the latest, or when 7 days have passed since the last
        // notice. Example: if the notice was shown at time T for the latest version, checks before
        // T + 7 days show nothing, and checks at or after T + 7 days show it again.
        // updateNotifyInfo records each notice.
        final UpdateUtils.UpdateInfo updateInfo = UpdateUtils.getUpdateInfo(this);
        if (updateInfo.hasMandatoryUpdate()) {
            JBAlert alert = JBAlert.newInstance(this, getString(R.string.update_title), updateInfo.getMandatoryUpdateMessage(),
                getString(R.string.update_button), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // open the update page
                        dialog.dismiss();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUpdateUrl())));
                        BaseActivity.this.finish();
                    }
                }, null, null);
            alert.setCancelable(false);
            alert.show(getSupportFragmentManager(), "");

            UpdateUtils.updateNotifyInfo(this);
        } else if (updateInfo.hasOptionalUpdate()) {
            boolean shouldNotify = false;

            if (updateInfo.getNotifyVersion() < updateInfo.getLatestVersion()) {
                // update because the build numbers do not match
                shouldNotify = true;
            } else {
                Calendar notifyTime = Calendar.getInstance();
                notifyTime.setTime(updateInfo.getNotifyTime());
                notifyTime.add(Calendar.DAY_OF_YEAR, 7);
                Calendar currentTime = Calendar.getInstance();
                shouldNotify = notifyTime.compareTo(currentTime) <= 0;
            }

            if (shouldNotify) {
                JBAlert.newInstance(this, getString(R.string.update_title), updateInfo.getUpdateMessage(), getString(R.string.update_button),
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            // open the update page
                            dialog.dismiss();
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateInfo.getUpdateUrl())));
                            BaseActivity.this.finish();
                        }
                    }, getString(R.string.update_cancel), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    }).show(getSupportFragmentManager(), "");

                UpdateUtils.updateNotifyInfo(this);
            }
        }
    }

    /** called from here when the user is logged out. */
    protected void onUserLoggedOut() {
        // go home
        Intent i = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task, so logging
        // out returns to it instead of stacking a copy.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
    }

    private void signalReadyIfActuallyReady() {
        if (isReadyForDataRequests()) {
            onResumeDataReady();
        }
    }

    /**
     * mResumed is false while paused, so preload, user or config callbacks that finish in the
     * background wait until the next onResume re-checks.
     */
    protected boolean isReadyForDataRequests() {
        return mResumed && mConfigLoaded && mPreloadComplete && UserController.getInstance(this).isInitialized();
    }

    protected User getCurrentUser() {
        return UserController.getInstance(this).getUser();
    }

    protected boolean isGuest() {
        return UserController.getInstance(this).isGuest();
    }

    protected boolean isConfigLoaded() {
        return mConfigLoaded;
    }

    public void showLoading(int resId, boolean shouldMask, String message) {
        // Created lazily and added to the window's decor view so it overlays the whole window;
        // later calls reuse the same view.
        if (mLoadingView == null) {
            ViewGroup root = (ViewGroup) getWindow().getDecorView();

            mLoadingView = new LoadingView(this);
            root.addView(mLoadingView);
        }

        // A resId of 0 selects the default loading string. shouldMask chooses mask type 1, and
        // false chooses 2.
        resId = resId == 0 ? R.string.loading : resId;
        mLoadingView.setText(resId);
        mLoadingView.setMaskType(shouldMask ? 1 : 2);
        mLoadingView.show();

        mShowingLoading = true;
    }

    public void showLoading(boolean shouldMask, String message) {
        showLoading(0, shouldMask, message);
    }

    public void showLoading(String message) {
        showLoading(0, false, message);
    }

    public void hideLoading() {
        // The flag is cleared even when the view is not shown, so onResume keeps it hidden.
        mShowingLoading = false;
        if (mLoadingView != null && mLoadingView.isShown()) {
            mLoadingView.hide();
        }
    }

    /**
     * The page name tags every ZenriRelManager call. The view name may be null, in which case
     * analyticsResume logs no Flurry event.
     */
    public abstract String getAnalyticsPageName();
    
    protected abstract String getAnalyticsViewName();

    protected void updateMobileWebCacheIfNeeded() {
        // Expired endpoints are looked up on a background thread using the application context
        // passed as params[0]. onPostExecute then runs on the UI thread and starts
        // WebPreloadService with the list, unless the list is null or empty.
        AsyncTask<Context, Void, ArrayList<String>> task = new AsyncTask<Context, Void, ArrayList<String>>() {
            @Override
            protected ArrayList<String> doInBackground(Context... params) {
                ArrayList<String> endpointsToCache = MobileWebFeedConfig.getCacheExpiredEndpoints(params[0]);

                return endpointsToCache;
            }

            @Override
            protected void onPostExecute(ArrayList<String> result) {
                if (result != null && !result.isEmpty()) {
                    Intent intent = new Intent(BaseActivity.this, WebPreloadService.class);
                    intent.putStringArrayListExtra(WebPreloadService.INTENT_KEY_URL_ARRAY, result);
                    startService(intent);
                }
            }

        };

        task.execute(getApplicationContext());

    }

    /**
     * Holds one static listener that every registration shares; its onCrashesFound returns true.
     */
    private static class CrashManagerSingleton extends CrashManagerListener {
        private static CrashManagerListener mCrashManagerListener = new CrashManagerListener() {
            @Override
            public boolean onCrashesFound() {
                return true;
            }

        };

        public static CrashManagerListener getInstance() {
            return mCrashManagerListener;
        }
    }

    private void setupCrashManager() {
        // The static flag limits registration to the first activity created in the process.
        if (!sIsCrashManagerSetup) {
            CrashManager.register(this, Constants.API_KEY_HOCKEY, CrashManagerSingleton.getInstance());
            sIsCrashManagerSetup = true;
        }
    }

    /**
     * Returns no extra analytics data by default; subclasses override it to attach values to the
     * page-view report.
     */
    public Map<String, String> getAnalyticsData() {
        return null;
    }

    /**
     * The default view handed to page-view tracking is the one with id content.
     */
    protected View getAnalyticsContentView() {
        return findViewById(R.id.content);
    }

    private void analyticsStart() {
        FlurryAgent.onStartSession(this, Constants.API_KEY_FLURRY);
        ZenriRelManager.INSTANCE.notifyActivityStarted(this, getAnalyticsPageName());
    }

    /**
     * Called only from setIsDataLoaded, at most once per focus cycle, because it clears
     * mIsAnalyticsPending first.
     */
    private void analyticsResume() {
        FlurryAgent.onPageView();
        String analyticsViewName = getAnalyticsViewName();

        if (analyticsViewName != null) {
            FlurryAgent.logEvent(analyticsViewName);
        }
    }

    /**
     * Reports the page when focus is lost, with the content view and analytics data as they are at
     * that moment.
     */
    private void analyticsPause() {
        ZenriRelManager.INSTANCE.trackPageViewed(this, getAnalyticsPageName(), getAnalyticsContentView(), getAnalyticsData());
    }

    private void analyticsStop() {
        FlurryAgent.onEndSession(this);
        ZenriRelManager.INSTANCE.notifyActivityStopped(this, getAnalyticsPageName());
    }

    // Public: the event bus calls its onEvent methods by reflection from its own package.
    public class UnplannedEventListener {
        /**
         * Number of trigger events that must arrive before the dialog is considered.
         */
        private final int mFailureTolerance;
        /**
         * Counts trigger events. The exact-equality check in onEvent is reached once, because the
         * listener unregisters at that point.
         */
        private int failures;

        /**
         * if the failure count gets to this level, we will actually display the notice.
         * 
         * @param failureTolerance
         *            - the number of failures we will tolerate before we display
         *            a message to the user.
         */
        public UnplannedEventListener(int failureTolerance) {
            mFailureTolerance = failureTolerance;
        }

        /**
         * Example with tolerance 3: events 1 and 2 only increment the count. Event 3 shows the
         * dialog only if planned maintenance is off and service-based maintenance is on and due,
         * then unregisters either way.
         */
        public void onEvent(UnplannedMaintenanceTriggerEvent ourEvent) {
            ++failures;
            if (failures == mFailureTolerance) {

                // show a dialog, only if other maintenance is not already up.
                if (!RalriRenConfig.getPlannedMaintenanceOn(BaseActivity.this)
                    && RalriRenConfig.getServiceBasedMaintenanceOn(BaseActivity.this)
                    && RalriRenConfig.shouldServiceBasedMaintenanceBeShown(BaseActivity.this)) {
                    JBAlert.newInstance(BaseActivity.this, RalriRenConfig.getServiceBasedMaintenanceTitle(BaseActivity.this),
                        RalriRenConfig.getServiceBasedMaintenanceMessage(BaseActivity.this)).show(getSupportFragmentManager(),
                        "maintenance");
                }

                // we shut down the event listener as we only get one unplanned
                // maintenance.
                EventBus.getDefault().unregister(this);
            }
        }

        /**
         * A suppressor event ends counting for this listener, so no dialog is shown afterwards.
         */
        public void onEvent(UnplannedMaintenanceSuppressorEvent ourEvent) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Delivered by EventBus to a registered subscriber. Finishing lets a new activity start with
     * the new config, like the sticky-event check in onResume.
     */
    @SuppressWarnings("unused")
    // for EventListener
    public void onEvent(ConfigEvents.NewConfig event) {
        finish();
    }

    /**
     * Subclasses pass false while loading and true when done. The page-view event fires only when
     * data is loaded, the window has focus and analytics is pending. Example: if loading finishes
     * before focus arrives, it fires from onWindowFocusChanged; if focus comes first, it fires on
     * setIsDataLoaded(true).
     */
    protected void setIsDataLoaded(boolean isDataLoaded) {
        mIsDataLoaded = isDataLoaded;

        if (mIsAnalyticsPending && mIsDataLoaded && mHasFocus) {
            mIsAnalyticsPending = false;
            analyticsResume();
        }
    }
}
