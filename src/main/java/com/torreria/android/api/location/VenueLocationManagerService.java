package com.torreria.android.api.location;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.location.VenueLocationManager.VenueProximityInfo;
import com.torreria.android.api.location.VenueLocationManager.VenueProximityState;
import com.torreria.android.api.location.internal.VenueAwareLocationEngine;

/**
 * An orchestrator of the actual location engine for us.
 * <p>
 * An acquire request enables the location engine; a release request
 * schedules the service to stop itself after a delay, which is cancelled
 * by a later acquire.
 */
public class VenueLocationManagerService extends Service {
    public static final boolean DEBUG = false;
  
    private static final String TAG = VenueLocationManagerService.class.getSimpleName();
    private static final String CLAZZ = VenueLocationManagerService.class.getName();
    
    private static final String ACTION_ACQUIRE = CLAZZ + ".ACQUIRE";
    private static final String ACTION_RELEASE = CLAZZ + ".RELEASE";
    
    /**
     * Milliseconds, so the service lives 10 seconds after a release unless it is acquired again.
     */
    private static final int DEATH_DELAY = 10000;
    
    private static LocationEngine sEngine;
    
    private final DeathHandler mHandler = new DeathHandler();
    private LocationEngine mEngine;

    private VenueLocationManager mVenueLocMgr;
  
    /**
     * A null ComponentName from startService means the service could not be resolved, so this is
     * reported as an exception rather than ignored.
     */
    public static void acquire(Context ctx) {
      Intent intent = new Intent(ACTION_ACQUIRE, null, ctx,
              VenueLocationManagerService.class);
      ComponentName name = ctx.startService(intent);
      if (name == null) {
          throw new IllegalStateException("No such service " + CLAZZ
                  + " (have you added it to your manifest?)");
      }
    }
    
    public static void release(Context ctx) {
        Intent intent = new Intent(ACTION_RELEASE, null, ctx,
                VenueLocationManagerService.class);
        ctx.startService(intent);
    }

    /**
     * One engine shared across service instances and the manager's filter. It is built with the
     * first context passed in, and failure to initialize the map reference becomes an unchecked
     * exception.
     */
    public static LocationEngine getEngine(Context ctx) {
        if (sEngine == null) {
            try {
                sEngine = new VenueAwareLocationEngine(ctx, PIMapReference.getInstance());
            } catch (PIMapReference.NotInitializedException e) {
                throw new IllegalStateException(e);
            }
        }
        return sEngine;
    }
    
    @Override
    public void onCreate() {
      super.onCreate();
      mVenueLocMgr = VenueLocationManager.getInstance(this);
    }

    /**
     * The legacy start callback routes to the same handler, so commands behave alike on older
     * platform levels.
     */
    @Override
    public void onStart(Intent intent, int startId) {
      handleCommand(intent);
    }
  
    /**
     * START_NOT_STICKY stops the system from restarting the service after a kill. Clients must
     * acquire again.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      handleCommand(intent);
      return START_NOT_STICKY;
    }
      
    private void handleCommand(Intent intent) {
      String action = intent.getAction();
      // An acquire cancels any pending delayed stop. The engine is enabled only once per service
      // instance, since mEngine stays set once enabling succeeds.
      if (ACTION_ACQUIRE.equals(action)) {
          mHandler.cancelDeath();
          if (mEngine == null) {
              enableLocation();   
          } 
      } else if (ACTION_RELEASE.equals(action)) {
          mHandler.scheduleDeath();
      }         
    }
      
    @Override
    public void onDestroy() {
      super.onDestroy();
      disableLocation();
    }
    
    @Override
    public IBinder onBind(Intent intent) {
      return null;
    }

    /**
     * The listener is attached only when enabling succeeds. A failed enable clears mEngine, so
     * later acquires retry.
     */
    private boolean enableLocation() {
      if (mEngine == null) {
          mEngine = getEngine(this);
      }

      boolean result = mEngine.enableLocation(); 
      if (!result) {
          Log.w(TAG, "Location failed to activate!");
          mEngine = null;
      } else {
          mEngine.addLocationListener(mLocationListener);      
      } 
      return result;
    }
    
    /**
     * The listener is removed before disabling so no callbacks reach the manager during shutdown.
     */
    private void disableLocation() {
      if (mEngine != null) {
          mEngine.removeLocationListener(mLocationListener);
          mEngine.disableLocation();      
      }
    }

    /**
     * Location engine listener that forwards micropositioned locations and
     * status changes to the VenueLocationManager.  Proximity status updates
     * are fed into the proximity state machine instead.
     */
    private final LocationEngineListener mLocationListener = new LocationEngineListener() {
        private final SimpleProximityStateMachine mProximitySM =
                new SimpleProximityStateMachine();

        @Override
        public void onStatusChanged(int status, Bundle extras) {
            if (status == VenueAwareLocationEngine.STATUS_PROXIMITY_STATE_CHANGE) {
                int stateInt = extras.getInt(VenueAwareLocationEngine.KEY_PROXIMITY_STATE);
                // The state is indexed by ordinal. An out-of-range value throws, and a missing key
                // reads as 0, which is IDLE.
                VenueProximityState state = VenueProximityState.values()[stateInt];
                String venueUuid = extras.getString(VenueAwareLocationEngine.KEY_PROXIMITY_VENUE);
                VenueProximityInfo info = new VenueProximityInfo(state, venueUuid);
                mProximitySM.processStatusChange(info);
            } else {
                mVenueLocMgr.dispatchStatusChanged(status, extras);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            boolean microposProvider = isLocationMicropositioned(location);
            if (microposProvider) {
                mVenueLocMgr.dispatchLocationChanged(location);
            }
        }
    };

    /**
     * Simple state machine over the proximity updates from the location
     * engine.  Proximity changes are dispatched only on transitions; entering
     * and leaving NEAR_VENUE fires the entered and exited events.
     */
    private static enum SimpleProximityState {
        /**
         * No proximity known.  Transitions to OUT_OF_VENUE or NEAR_VENUE.
         */
        IDLE {
                // A change to IN_VENUE_CONFIRMED is rejected in every state and never dispatched,
                // so isInVenueContext only sees it if it was stored otherwise.
                @Override
                public boolean processStatusChange(SimpleProximityStateMachine sm,
                        VenueProximityInfo change) {
                    boolean appliedChange = true;
                    switch (change.getState()) {
                        case OUT_OF_VENUE:
                            sm.getLocationManager().dispatchProximityChange(change);
                            sm.changeState(SimpleProximityState.OUT_OF_VENUE);
                            break;
                        case NEAR_VENUE:
                            sm.getLocationManager().dispatchProximityChange(change);
                            sm.changeState(SimpleProximityState.NEAR_VENUE);
                            break;
                        default:
                            appliedChange = false;
                            break;
                    }
                    return appliedChange;
                }
        },
        /**
         * Outside of a venue.  Transitions to NEAR_VENUE or IDLE; a further
         * OUT_OF_VENUE update is accepted without a transition.
         */
        OUT_OF_VENUE {
                @Override
                public boolean processStatusChange(SimpleProximityStateMachine sm,
                        VenueProximityInfo change) {
                    boolean appliedChange = true;
                    switch (change.getState()) {
                        case NEAR_VENUE:
                            sm.getLocationManager().dispatchProximityChange(change);
                            sm.changeState(SimpleProximityState.NEAR_VENUE);
                            break;
                        case IDLE:
                            sm.getLocationManager().dispatchProximityChange(change);
                            sm.changeState(SimpleProximityState.IDLE);
                            break;
                        // A repeated OUT_OF_VENUE is accepted but not dispatched, so neither the
                        // stored info nor its timestamp is refreshed.
                        case OUT_OF_VENUE:
                            break;
                        default:
                            appliedChange = false;
                            break;
                    }
                    return appliedChange;
                }
        },
        /**
         * Near a venue.  Entering fires the entered event, leaving fires the
         * exited event.  Transitions to OUT_OF_VENUE or IDLE.
         */
        NEAR_VENUE {
                @Override
                public boolean processStatusChange(SimpleProximityStateMachine sm,
                        VenueProximityInfo change) {
                    boolean appliedChange = true;
                    switch (change.getState()) {
                        case OUT_OF_VENUE:
                            sm.getLocationManager().dispatchProximityChange(change);
                            sm.changeState(SimpleProximityState.OUT_OF_VENUE);
                            break;
                        case IDLE:
                            sm.getLocationManager().dispatchProximityChange(change);
                            sm.changeState(SimpleProximityState.IDLE);
                            break;
                        // A repeated NEAR_VENUE is not dispatched, so the stored timestamp keeps
                        // the first near-venue time and context can expire while still near.
                        default:
                            appliedChange = false;
                            break;
                    }
                    return appliedChange;
                }

                @Override
                public void onEnter(SimpleProximityStateMachine sm) {
                    sm.getLocationManager().dispatchProximityEntered();
                }

                @Override
                public void onExit(SimpleProximityStateMachine sm) {
                    sm.getLocationManager().dispatchProximityExited();
                }
        };

        /**
         * Processes an incoming proximity update from the positioning engine.
         * @return whether the update was accepted in this state
         */
         public boolean processStatusChange(SimpleProximityStateMachine sm, VenueProximityInfo change) {
             return false;
         }

         public void onEnter(SimpleProximityStateMachine sm) { /* no op */ }

         public void onExit(SimpleProximityStateMachine sm) { /* no op */ }
    }

    private class SimpleProximityStateMachine {
        private SimpleProximityState state = SimpleProximityState.IDLE;

        /**
         * Feeds a proximity update into the current state.
         * @param info proximity information from the location engine
         */
        public void processStatusChange(VenueProximityInfo info) {
            SimpleProximityState orig = state;
            this.state.processStatusChange(this, info);
        }

        VenueLocationManager getLocationManager() {
            return mVenueLocMgr;
        }

        /**
         * Transitions to the given state, calling the exit and enter hooks
         * if it differs from the current one.
         */
        public void changeState(SimpleProximityState to) {
            if (!state.equals(to)) {
                state.onExit(this);
                state = to;
                to.onEnter(this);
            }
        }
    }

    /**
     * Stops the service after a delay unless the scheduled death is
     * cancelled before.
     */
    private class DeathHandler extends Handler {
      private static final int MSG_DEATH = 1;
      
      public void cancelDeath() {
          removeMessages(MSG_DEATH);
      }
      
      /**
       * Rescheduling removes any pending message first, so repeated releases restart the 10 second
       * delay instead of stacking stops.
       */
      public void scheduleDeath() {
          cancelDeath();
          Message msg = obtainMessage(MSG_DEATH);
          sendMessageDelayed(msg, DEATH_DELAY);
      }
      
      @Override
      public void handleMessage(Message msg) {
          switch (msg.what) {
          case MSG_DEATH:
              VenueLocationManagerService.this.stopSelf();
              break;
          }
      }      
    }
    
    /**
     * A location with a null provider throws here.
     */
    static boolean isLocationMicropositioned(Location loc) {
        return loc.getProvider().equals("pde");
    }
}
