/*
 * Collects microfences and shared settings into one request for MicrofenceManager.addMicrofences.
 * Fences can be added directly or built from products, one zone circle per product location, using
 * the default radius, loitering delay and transition mask in force when addMicrofencesFromProducts
 * runs. Product IDs added here make the manager keep the settings so fences can be built once the
 * products are downloaded.
 */
package com.torreria.location.geofence;

import android.os.Bundle;

import androidx.annotation.IntDef;

import com.torreria.maps.PILocation;
import com.torreria.search.Product;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

public class MicrofenceRequest {

    /**
     * Bits choosing which first transition out of NONE is reported; the default below is ENTER
     * only.
     */
    public static final int INITIAL_TRIGGER_ENTER = 1;
    public static final int INITIAL_TRIGGER_EXIT = 1 << 1;

    @IntDef(value = {
            INITIAL_TRIGGER_ENTER,
            INITIAL_TRIGGER_EXIT,
    }, flag=true)
    @Retention(RetentionPolicy.SOURCE)
    public @interface InitialTrigger {}

    private List<String> mProductIds = new ArrayList<>();
    /**
     * Default radius in zone map units, read only by addMicrofencesFromProducts.
     */
    private float mDefaultRadius = 10;
    private int mDefaultTransitionMask = Microfence.MICROFENCE_TRANSITION_ENTER | Microfence.MICROFENCE_TRANSITION_EXIT | Microfence.MICROFENCE_TRANSITION_DWELL;
    /**
     * Loitering delay in milliseconds before an entered product fence becomes DWELL.
     */
    private int mDefaultLoiterDelay = 2000;
    private boolean mIsAssociatedWithProductIds = false;

    private int initialTrigger = INITIAL_TRIGGER_ENTER;
    private final List<Microfence> microfences = new ArrayList<>();

    public MicrofenceRequest addMicrofence(Microfence microfence) {
        microfences.add(microfence);
        return this;
    }

    public MicrofenceRequest addMicrofences(List<Microfence> microfences) {
        this.microfences.addAll(microfences);
        return this;
    }

    /**
     * Each location becomes its own fence carrying the product and that location as extras, so a
     * product with 3 locations adds 3 fences. A null product or null location list throws
     * IllegalStateException, leaving fences from earlier products in the list.
     */
    public MicrofenceRequest addMicrofencesFromProducts(List<Product> products) {
        for (Product product : products) {
            if (product != null && product.locations != null) {
                for (PILocation location : product.locations) {
                    // Save product / location as extras
                    Bundle extras = new Bundle();
                    extras.putParcelable(Microfence.EXTRA_PRODUCT, product);
                    extras.putParcelable(Microfence.EXTRA_LOCATION, location);
                    microfences.add(
                        new Microfence()
                            .setCircularRegion(location.zone, location.x, location.y, mDefaultRadius)
                            .setLoiteringDelay(mDefaultLoiterDelay)
                            .setTransitionMask(mDefaultTransitionMask)
                            .setExtras(extras)
                    );
                }
            } else {
                throw new IllegalStateException(getClass().getSimpleName() + " product and product location cannot be null when creating a MicroFence");
            }
        }
        return this;
    }

    public MicrofenceRequest addProductIdsForMicrofenceCreation(List<String> productIdsList) {
        this.mProductIds.addAll(productIdsList);
        return this;
    }

    public int getDefaultLoiterDelay() {
        return mDefaultLoiterDelay;
    }

    public float getDefaultRadius() {
        return mDefaultRadius;
    }

    public int getDefaultTransitionMask() {
        return mDefaultTransitionMask;
    }

    public int getInitialTrigger() {
        return initialTrigger;
    }

    boolean getIsAssociatedWithProductIds() {
        return mIsAssociatedWithProductIds;
    }

    /**
     * Returns the live list, not a copy; the manager configures and stores these same fence
     * objects.
     */
    public List<Microfence> getMicrofences() {
        return microfences;
    }

    /**
     * Empty unless addProductIdsForMicrofenceCreation was called; the manager keeps settings only
     * when it is non-empty.
     */
    public List<String> getProductIds() {
        return mProductIds;
    }

    public MicrofenceRequest setDefaultLoiterDelay(int defaultLoiterMs) {
        mDefaultLoiterDelay = defaultLoiterMs;
        return this;
    }

    public MicrofenceRequest setDefaultRadius(float defaultRadius) {
        mDefaultRadius = defaultRadius;
        return this;
    }

    public MicrofenceRequest setDefaultTransitionMask(@Microfence.MicrofenceTransitionMask int defaultTransitionMask) {
        mDefaultTransitionMask = defaultTransitionMask;
        return this;
    }

    public MicrofenceRequest setInitialTrigger(@InitialTrigger int initialTrigger) {
        this.initialTrigger = initialTrigger;
        return this;
    }

    MicrofenceRequest setIsAssociatedWithProductIds(boolean isAssociatedWithProductIds) {
        this.mIsAssociatedWithProductIds = isAssociatedWithProductIds;
        return this;
    }
}
