package com.torreria.location;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torreria.PIContext;
import com.torreria.PIMapsAccessor;
import com.torreria.maps.PILocation;
import com.torreria.net.requestor.PIError;

/**
 * {@link Service} that handles location updates from providers
 */
public class PILocationManagerService extends Service implements IndoorProximityManager.IIndoorProximityListener {
    private static final String TAG = PILocationManagerService.class.getSimpleName();
    private static final String CLAZZ = PILocationManagerService.class.getName();
    private static final String ACTION_ACQUIRE = CLAZZ + ".ACQUIRE";
    private static final String ACTION_RELEASE = CLAZZ + ".RELEASE";
    private static final String ACTION_RESET_INDOOR_PROXIMITY_MANAGER = IndoorProximityManager.class.getName() + ".RESET";
    private static final String ACTION_TEST_LOCATION = CLAZZ + ".TEST_LOCATION";
    private static final String ARG_PI_CONTEXT = "piContext";
    private static final String ARG_SERVICE_READY_INTENT = "serviceReady";
    private static final String ARG_INDOOR_PROXIMITY_TIME_LIMIT = "indoorProximityTimeLimit";
    private static final String ARG_TEST_LOCATION = "testLocation";

    // Wait ten seconds before stopping the service after a release.
    private static final int DEATH_DELAY = 10000;

    private PILocationManager mLocMgr;
    private PILocationProvider mProvider;
    private PendingIntent mServiceReadyIntent;


    private final DeathHandler mHandler = new DeathHandler();
    private IndoorProximityManager mIndoorProximityManager;
    private IndoorProximityReceiver mBeaconProximityReceiver;
    private int mIndoorProximityTimeLimit = 1800000;

    /**
     * Forwards provider output to the current manager; events arriving before any command has set
     * mLocMgr are dropped.
     */
    private final PILocationListenerInternal mLocationProviderListener = new PILocationListenerInternal() {

        @Override
        public void onLocationChanged(PILocation location) {
            if (mLocMgr != null) {
                mLocMgr.addToLocationQueue(location);
                // Only fixes with precision 4 or higher feed indoor proximity tracking; every fix
                // still goes to the location queue.
                if (location.getPrecision() >= PILocation.PRECISION_ZONE) {
                    mIndoorProximityManager.onLocationUpdate(location);
                }
            }
        }

        @Override
        public void onStatusChanged(int status, Bundle extras) {
            if (mLocMgr != null) {
                mLocMgr.dispatchStatusChanged(status, extras);
            }
        }

        // Provider errors are ignored here and not forwarded to the manager.
        @Override
        public void onPILocationManagerError(PIError error) {
        }
    };

    @Override
    public IBinder onBind(Intent intent) {
        // Started-only service: clients talk to it through the intent helpers below, never by
        // binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The proximity manager and receiver exist for the whole service lifetime; onDestroy
        // unregisters the receiver through disableLocation.
        mIndoorProximityManager = new IndoorProximityManager(getApplicationContext(), this);
        mBeaconProximityReceiver = new IndoorProximityReceiver(this);
        registerReceiver(mBeaconProximityReceiver, new IntentFilter("beaconExpired"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        disableLocation();
    }

    @Override
    public void onExitedVenue() {
        if (mLocMgr != null) {
            mLocMgr.onOutOfVenue();
        }
    }

    @Override
    public void onInVenueConfirmed() {
        if (mLocMgr != null) {
            mLocMgr.onInVenueConfirmed();
        }
    }

    /**
     * A null intent is skipped; START_NOT_STICKY keeps the system from restarting the service with
     * one after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (null != intent) {
            handleCommand(intent);
        }
        return START_NOT_STICKY;
    }

    /**
     * Helper method for starting the service using this class' constraints.
     *
     * @param context The context of the command.
     * @param serviceReady {@link android.app.PendingIntent} to be executed after the service is in a ready state. May be null.
     */
    @Deprecated
    public static void acquire(Context context, PendingIntent serviceReady, int indoorProximityTimeLimit) {
        acquire(context, PIMapsAccessor.getInstance().getPIContext(), serviceReady, indoorProximityTimeLimit);
    }

    /**
     * Helper method for starting the service using this class' constraints.
     *
     * @param context The context of the command.
     * @param piContext The {@link PIContext} to use for Location Services
     * @param serviceReady {@link android.app.PendingIntent} to be executed after the service is in a ready state. May be null.
     */
    public static void acquire(Context context, PIContext piContext, PendingIntent serviceReady, int indoorProximityTimeLimit) {
        // A failed start is thrown to the caller as an IllegalStateException.
        final Intent intent = new Intent(ACTION_ACQUIRE, null, context, PILocationManagerService.class);
        intent.putExtra(ARG_PI_CONTEXT, piContext);
        intent.putExtra(ARG_SERVICE_READY_INTENT, serviceReady);
        intent.putExtra(ARG_INDOOR_PROXIMITY_TIME_LIMIT, indoorProximityTimeLimit);
        try {
            context.startService(intent);
        } catch (Exception e) {
            throw new IllegalStateException("Unable to start service " + CLAZZ, e);
        }
    }

    /**
     * Detaches our listener before turning the provider off so no late fix reaches a destroyed
     * service.
     */
    private void disableLocation() {
        if (PILocationManager.LOGV) {
            Log.d(TAG, "disableLocation");
        }
        if (mProvider != null) {
            mProvider.removeLocationListener(mLocationProviderListener);
            mProvider.disableLocation();
        }
        unregisterReceiver(mBeaconProximityReceiver);
    }

    /**
     * Every command, even release or reset, replaces the manager and ready intent from its extras,
     * and the time limit when one is given. Until a time limit is given it is 1800000 ms (30 minutes).
     */
    private void handleCommand(Intent intent) {
        final String action = intent.getAction();
        final PIContext piContext = intent.getParcelableExtra(ARG_PI_CONTEXT);
        mLocMgr = PILocationManager.getInstance(this, piContext);
        mServiceReadyIntent = intent.getParcelableExtra(ARG_SERVICE_READY_INTENT);
        mIndoorProximityTimeLimit = intent.getIntExtra(ARG_INDOOR_PROXIMITY_TIME_LIMIT, mIndoorProximityTimeLimit);
        mIndoorProximityManager.setIndoorProximityTimeLimit(mIndoorProximityTimeLimit);
        if (ACTION_ACQUIRE.equals(action)) {
            if (PILocationManager.LOGV) {
                Log.d(TAG, "Acquiring...");
            }
            // A new acquire during the release grace period cancels the pending stop.
            mHandler.cancelDeath();
            // The provider is fetched once and reused; later acquires only re-add the listener and
            // re-enable it.
            if (mProvider == null) {
                mProvider = mLocMgr.getProvider();
            }
            mProvider.addLocationListener(mLocationProviderListener);
            mProvider.enableLocation();
            // The ready intent fires only after location is enabled; a cancelled intent is logged
            // and otherwise ignored.
            if (mServiceReadyIntent != null) {
                try {
                    mServiceReadyIntent.send();
                } catch (PendingIntent.CanceledException e) {
                    e.printStackTrace();
                }
            }
        } else if (ACTION_RELEASE.equals(action)) {
            if (PILocationManager.LOGV) {
                Log.d(TAG, "Releasing...");
            }
            // Release does not stop at once; the service dies after DEATH_DELAY unless acquired
            // again.
            mHandler.scheduleDeath();
        } else if (ACTION_RESET_INDOOR_PROXIMITY_MANAGER.equals(action)) {
            mIndoorProximityManager.reset();
        } else if (ACTION_TEST_LOCATION.equals(action)) {
            // Test fixes take the same path as real provider fixes, including the precision gate.
            final PILocation testLocation = intent.getParcelableExtra(ARG_TEST_LOCATION);
            if (null != testLocation) {
                mLocationProviderListener.onLocationChanged(testLocation);
            }
        }
    }

    /**
     * Helper method for releasing the service; the service stops after a delay unless it is acquired again.
     *
     * @param context The context of the command.
     */
    public static void release(Context context) {
        final Intent intent = new Intent(ACTION_RELEASE, null, context, PILocationManagerService.class);
        try {
            context.startService(intent);
        } catch (Exception e) {
        }
    }

    /**
     * Helper method to reset the underlying {@link com.torreria.location.IndoorProximityManager}.
     *
     * @param context The context of the command.
     */
    public static void resetIndoorProximityManager(final Context context, final int indoorProximityTimeLimit) {
        // Unlike acquire and release, this throws when the service cannot be resolved.
        final Intent intent = new Intent(ACTION_RESET_INDOOR_PROXIMITY_MANAGER, null, context, PILocationManagerService.class);
        intent.putExtra(ARG_INDOOR_PROXIMITY_TIME_LIMIT, indoorProximityTimeLimit);
        if (context.startService(intent) == null) {
            throw new IllegalStateException("No such service " + CLAZZ + " (have you added it to your manifest?)");
        }
    }

    /*
     * This method is present to allow a test harness to mock out location updates.
     */
    static void sendTestLocation(final Context context, PILocation testLocation) {
        final Intent intent = new Intent(ACTION_TEST_LOCATION, null, context, PILocationManagerService.class);
        intent.putExtra(ARG_TEST_LOCATION, testLocation);
        if (context.startService(intent) == null) {
            throw new IllegalStateException("No such service " + CLAZZ + " (have you added it to your manifest?)");
        }
    }

    /**
     * Runs on the main looper of the thread that created the service; at most one death message is
     * queued at a time.
     */
    private class DeathHandler extends Handler {
        private static final int MSG_DEATH = 1;

        public void cancelDeath() {
            removeMessages(MSG_DEATH);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_DEATH) {
                if (PILocationManager.LOGV) {
                    Log.d(TAG, "Time to die.");
                }
                stopSelf();
            }
        }

        /**
         * Cancelling first restarts the 10000 ms countdown rather than queuing a second stop.
         */
        public void scheduleDeath() {
            cancelDeath();
            Message msg = obtainMessage(MSG_DEATH);
            sendMessageDelayed(msg, DEATH_DELAY);
            if (PILocationManager.LOGV) {
                Log.d(TAG, "Scheduling death in " + DEATH_DELAY + " ms...");
            }
        }
    }
}
