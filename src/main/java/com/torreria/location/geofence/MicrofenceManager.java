/*
 * Keeps the active microfences, tests them against each reported location and drives their ENTER,
 * EXIT and DWELL transitions, sending a fence's PendingIntent when a transition passes its masks.
 * onLocationChanged chooses ENTER or EXIT for each fence; ENTER schedules a DWELL on a
 * single-thread scheduler after the fence's loitering delay, and EXIT or removal cancels it.
 * Requests that carry product IDs are remembered as parameter sets, and fences built later from
 * the downloaded products get those settings, matched by list position. The fence list, the dwell
 * timers and all transitions are guarded by this object's monitor.
 */
package com.torreria.location.geofence;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torreria.maps.PILocation;
import com.torreria.search.Product;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MicrofenceManager {

    /**
     * One thread runs every dwell task; each task takes the manager lock before acting.
     */
    private final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(1);

    private final List<Microfence> microfences = new ArrayList<>();
    private final Context context;
    /**
     * Last location seen, used by addMicrofences to give new fences an immediate ENTER or EXIT;
     * null until the first update.
     */
    private PILocation lastPILocation = null;
    /**
     * Maps a fence to its dwell task; an entry is added on ENTER, stays through DWELL and is
     * removed on EXIT or removal. The task checks for its entry under the lock, so once the entry
     * is gone a task already waiting to run does nothing.
     */
    private final Map<Microfence, WeakReference<ScheduledFuture<?>>> dwellTimers = new WeakHashMap<>();

    /**
     * One entry per request that listed product IDs, in add order; its index pairs it with the
     * matching list of downloaded products.
     */
    private final List<ProductIdMicrofenceParameters> mProductIdMicrofenceParametersList
            = new ArrayList<>();

    /**
     * Settings captured from such a request so fences can be built once the products are known.
     */
    private class ProductIdMicrofenceParameters {
        private final List<String> productIds;
        private final @MicrofenceRequest.InitialTrigger int initialTrigger;
        private final @Microfence.MicrofenceTransitionMask int transitionMask;
        private final float microfenceRadius;
        private final int loiterDelay;
        private final PendingIntent pendingIntent;

        private ProductIdMicrofenceParameters(List<String> productIds,
                                              PendingIntent pendingIntent,
                                              @Microfence.MicrofenceTransitionMask int transitionMask,
                                              @MicrofenceRequest.InitialTrigger int initialTrigger,
                                              float microfenceRadius,
                                              int loiterDelay) {
            this.productIds = productIds;
            this.pendingIntent = pendingIntent;
            this.transitionMask = transitionMask;
            this.initialTrigger = initialTrigger;
            this.microfenceRadius = microfenceRadius;
            this.loiterDelay = loiterDelay;
        }
    }

    public MicrofenceManager(Context context) {
        this.context = context;
    }

    /**
     * The previous state passed is always NONE, so the initial trigger filters whichever
     * transition is chosen here, and fences join the list only after that.
     */
    public void addMicrofences(MicrofenceRequest request, PendingIntent pendingIntent) {
        for (Microfence microfence : request.getMicrofences()) {
            microfence.setPendingIntent(pendingIntent);
            microfence.setInitialTrigger(request.getInitialTrigger());
            microfence.setIsAssociatedWithProductId(request.getIsAssociatedWithProductIds());
            // With no location yet, NONE to NONE returns at once, so the fence stays NONE and its
            // first transition comes from the next onLocationChanged.
            if (lastPILocation == null) {
                transitionMicrofence(microfence, Microfence.MICROFENCE_TRANSITION_NONE, Microfence.MICROFENCE_TRANSITION_NONE);
            } else if (microfence.contains(lastPILocation)) {
                transitionMicrofence(microfence, Microfence.MICROFENCE_TRANSITION_NONE, Microfence.MICROFENCE_TRANSITION_ENTER);
            } else {
                transitionMicrofence(microfence, Microfence.MICROFENCE_TRANSITION_NONE, Microfence.MICROFENCE_TRANSITION_EXIT);
            }
        }
        synchronized (this) {
            // Only requests with product IDs leave parameters behind; the requests built from
            // downloaded products carry no IDs, so that pass adds no further entry.
            if (!request.getProductIds().isEmpty()) {
                mProductIdMicrofenceParametersList.add(new ProductIdMicrofenceParameters(
                        request.getProductIds(),
                        pendingIntent,
                        request.getDefaultTransitionMask(),
                        request.getInitialTrigger(),
                        request.getDefaultRadius(),
                        request.getDefaultLoiterDelay()
                ));
            }
            microfences.addAll(request.getMicrofences());
        }
    }

    /**
     * List i of productLists must match parameter set i, the same order as getProductIdLists; e.g.
     * with two parameter sets and three lists, fences for the first two are added and then
     * IllegalStateException is thrown at i = 2.
     */
    public void addMicrofencesForDownloadedProducts(List<List<Product>> productLists) throws IllegalStateException {
        for (int i = 0; i < productLists.size(); i++) {
            List<Product> productList = productLists.get(i);
            ProductIdMicrofenceParameters params;
            try {
                params = mProductIdMicrofenceParametersList.get(i);
            } catch (IndexOutOfBoundsException e) {
                throw new IllegalStateException("The number of product lists exceeds the number of product ID lists");
            }
            // The setters run before addMicrofencesFromProducts because that call reads the
            // defaults when building each fence; the product flag lets
            // removeMicrofencesSetByProductID find these fences.
            MicrofenceRequest request = new MicrofenceRequest()
                    .setDefaultLoiterDelay(params.loiterDelay)
                    .setDefaultRadius(params.microfenceRadius)
                    .setDefaultTransitionMask(params.transitionMask)
                    .setInitialTrigger(params.initialTrigger)
                    .setIsAssociatedWithProductIds(true)
                    .addMicrofencesFromProducts(productList);

            addMicrofences(request, params.pendingIntent);
        }
    }

    /**
     * Returns the stored ID lists themselves, in parameter-set order, which is the order
     * addMicrofencesForDownloadedProducts expects the product lists in.
     */
    public List<List<String>> getProductIdLists() {
        List<List<String>> productIdLists = new ArrayList<>();
        for (ProductIdMicrofenceParameters params : mProductIdMicrofenceParametersList) {
            productIdLists.add(params.productIds);
        }
        return productIdLists;
    }

    /**
     * The fence list is read under the lock used by the add and remove methods.
     */
    public synchronized void onLocationChanged(PILocation location) {
        this.lastPILocation = location;
        // Inside while ENTER makes an ENTER-to-ENTER call that returns at once, and inside while
        // DWELL is skipped so DWELL stays; outside gives EXIT, a no-op when already EXIT. E.g.
        // NONE then inside gives ENTER, and a later outside gives EXIT and cancels the dwell task.
        for (Microfence microfence : microfences) {
            boolean contained = microfence.contains(location);
            if (contained && microfence.getLastTransition() != Microfence.MICROFENCE_TRANSITION_DWELL) {
                transitionMicrofence(microfence, microfence.getLastTransition(), Microfence.MICROFENCE_TRANSITION_ENTER);
            } else if (!contained) {
                transitionMicrofence(microfence, microfence.getLastTransition(), Microfence.MICROFENCE_TRANSITION_EXIT);
            }
        }
    }

    /**
     * Every dwell task is cancelled before the list is cleared.
     */
    public synchronized void removeMicrofences() {
        for (Microfence microfence : microfences) {
            cancelDwellTimer(microfence);
        }
        microfences.clear();
    }

    public synchronized void removeMicrofencesSetByProductID() {
        Iterator<Microfence> iter = microfences.iterator();
        while (iter.hasNext()) {
            Microfence microfence = iter.next();
            if (microfence.isAssociatedWithProductId()) {
                cancelDwellTimer(microfence);
                iter.remove();
            }
        }
    }

    /**
     * Matches by PendingIntent.equals, so every fence added with an equal intent is removed
     * together.
     */
    public synchronized void removeMicrofences(PendingIntent pendingIntent) {
        Iterator<Microfence> iter = microfences.iterator();
        while (iter.hasNext()) {
            Microfence microfence = iter.next();
            if (microfence.getPendingIntent().equals(pendingIntent)) {
                cancelDwellTimer(microfence);
                iter.remove();
            }
        }
    }

    /**
     * Removing the map entry first means a dwell task that has already started finds no entry and
     * skips DWELL, since cancel(false) does not interrupt it; the weak reference may already be
     * cleared, which the null check allows.
     */
    private void cancelDwellTimer(Microfence microfence) {
        WeakReference<ScheduledFuture<?>> dwellTimerRef = dwellTimers.remove(microfence);
        ScheduledFuture<?> dwellTimer = dwellTimerRef != null ? dwellTimerRef.get() : null;
        if (dwellTimer != null)
            dwellTimer.cancel(false);
    }

    void sendPendingIntent(Microfence microfence, Context context, int resultCode, Intent intent) throws PendingIntent.CanceledException {
        microfence.sendPendingIntent(context, resultCode, intent);
    }

    /**
     * Maps INITIAL_TRIGGER bits onto transition bits, ENTER (1) to ENTER (1) and EXIT (2) to EXIT
     * (2); DWELL is never set because a fence cannot reach DWELL straight from NONE.
     */
    private static int initialTriggerToTransitionMask(@MicrofenceRequest.InitialTrigger int initialTrigger) {
        int transitionMask = 0;
        if ((initialTrigger & MicrofenceRequest.INITIAL_TRIGGER_ENTER) != 0)
            transitionMask |= Microfence.MICROFENCE_TRANSITION_ENTER;
        if ((initialTrigger & MicrofenceRequest.INITIAL_TRIGGER_EXIT) != 0)
            transitionMask |= Microfence.MICROFENCE_TRANSITION_EXIT;
        return transitionMask;
    }

    private synchronized void transitionMicrofence(final Microfence microfence, @Microfence.MicrofenceTransition int lastTransition, @Microfence.MicrofenceTransition int newTransition) {
        // An unchanged state is ignored, which lets callers pass ENTER to ENTER or NONE to NONE
        // without checking first.
        if (lastTransition == newTransition) {
            return;
        }
        // Rejects any move to NONE, DWELL not preceded by ENTER, and ENTER straight from DWELL,
        // keeping DWELL reachable only through ENTER.
        if (newTransition == Microfence.MICROFENCE_TRANSITION_NONE ||
                (lastTransition == Microfence.MICROFENCE_TRANSITION_NONE && newTransition == Microfence.MICROFENCE_TRANSITION_DWELL) ||
                (lastTransition == Microfence.MICROFENCE_TRANSITION_EXIT && newTransition == Microfence.MICROFENCE_TRANSITION_DWELL) ||
                (lastTransition == Microfence.MICROFENCE_TRANSITION_DWELL && newTransition == Microfence.MICROFENCE_TRANSITION_ENTER)) {
            throw new IllegalStateException("Illegal " + Microfence.class.getSimpleName() + " transition");
        }

        // The state is stored before the dwell task is scheduled, so the task's ENTER check sees
        // it.
        microfence.setLastTransition(newTransition);

        if (newTransition == Microfence.MICROFENCE_TRANSITION_ENTER) {
            // After the loitering delay, e.g. 2000 ms for product fences, the task turns ENTER
            // into DWELL only if the fence is still ENTER and still has its timer entry.
            ScheduledFuture<?> dwellTimer = scheduler.schedule(new Runnable() {
                public void run() {
                    synchronized (MicrofenceManager.this) {
                        if (microfence.getLastTransition() == Microfence.MICROFENCE_TRANSITION_ENTER
                                && dwellTimers.containsKey(microfence)) {
                            transitionMicrofence(microfence, microfence.getLastTransition(), Microfence.MICROFENCE_TRANSITION_DWELL);
                        }
                    }
                }
            }, microfence.getLoiteringDelayMs(), TimeUnit.MILLISECONDS);
            if (dwellTimers.containsKey(microfence))
                // Since we can only transition ENTER after EXIT, non-DWELL, we shouldn't already have an entry
                throw new AssertionError("Microfence shouldn't already have a dwell timer when entering");
            // Only a weak reference to the future is kept.
            dwellTimers.put(microfence, new WeakReference<ScheduledFuture<?>>(dwellTimer));
        }
        // EXIT removes and cancels the dwell task, including an entry kept since DWELL.
        if (newTransition == Microfence.MICROFENCE_TRANSITION_EXIT) {
            if (dwellTimers.containsKey(microfence)) {
                ScheduledFuture<?> dwellTimer = dwellTimers.remove(microfence).get();
                if (dwellTimer != null)
                    dwellTimer.cancel(false);
            }
        }

        // E.g. with the default trigger ENTER, a first EXIT from NONE is not sent, while an EXIT
        // after ENTER is, as long as the fence's mask has the EXIT bit.
        try {
            // Notify pending intent only if transition is allowed.
            if ((microfence.getTransitionMask() & newTransition) != 0) {
                // If we have never transitioned, also check against the initial trigger
                if (lastTransition != Microfence.MICROFENCE_TRANSITION_NONE || (initialTriggerToTransitionMask(microfence.getInitialTrigger()) & newTransition) != 0) {
                    // Fence extras go in first and the two transition values after, so the
                    // transition keys win over any same-named extras.
                    Intent intent = new Intent();
                    Bundle extras = microfence.getExtras();
                    if (extras != null) {
                        intent.putExtras(extras);
                    }
                    intent.putExtra(Microfence.MICROFENCE_EXTRA_LAST_TRANSITION, lastTransition);
                    intent.putExtra(Microfence.MICROFENCE_EXTRA_TRANSITION, newTransition);
                    // Sent with result code 0; a cancelled intent is only logged, and the state
                    // change above still stands.
                    sendPendingIntent(microfence, context, 0, intent);
                }
            }
        } catch (PendingIntent.CanceledException e) {
            e.printStackTrace();
        }
    }
}
