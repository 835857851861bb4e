package com.torreria.android.api;

/**
 * Compile-time constants shared across the maps API. The boolean switches are inlined wherever
 * they are used, so changing one needs a rebuild of every user.
 */
public interface PIMapsAPI {

    /**
     * The debug switch for PI Maps.
     */
    boolean DEBUG = false;

    /**
     * The debug switch print SQL statements during inserts.
     */
    boolean DEBUG_SQL_STATEMENTS = false;

    /**
     * The logger tag for PI Maps.
     */
    String TAG = "PIMaps";

    /**
     * Whether the ILC address code, instead of the venue or place uuid, is used
     * to decide which products to show.
     */
    boolean INCLUDE_ILC = true;

    /**
     * The directory under which internal venue images are stored.
     */
    String DIR_VENUE_IMAGE = "venue_image";

    /**
     * The directory under which internal place images are stored.
     */
    String DIR_PLACE_IMAGE = "place_image";

    /**
     * The directory under which internal zone images are stored.
     */
    String DIR_ZONE_IMAGE = "zone_images";
    
    /**
     * The directory under which internal PDE map files are stored.
     */
    String DIR_VENUE_PDEMAP = "venue_pdemap";

    /**
     * The directory under which promotion images are stored.
     */
    String DIR_PROMO_IMAGE = "promo_image";

}
