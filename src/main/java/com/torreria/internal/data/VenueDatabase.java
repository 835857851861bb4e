package com.torreria.internal.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.torreria.PIContext;

/**
 * A single Room database that holds venues, zones, places and feed request state. The table and
 * column names below must match the entity mappings and the SQL written by hand, such as the
 * queries in FeedsDAO_Impl.
 */
public abstract class VenueDatabase extends RoomDatabase {
    /**
     * The schema version. Changing any table here requires raising this number.
     */
    public static final int DB_VERSION = 12;

    /** Defines the name of the places table. */
    public static final String PLACE_TABLE = "place_entity";

    /** Defines the place image table. */
    public static final String PLACE_IMAGE_TABLE = "place_image_entity";

    /** Defines the name of the venues table. */
    public static final String VENUE_TABLE = "venue_entity";

    /** Defines the name of the links table. */
    public static final String LINK_TABLE = "link_entity";

    /** Defines the name of the zones table. */
    public static final String ZONE_TABLE = "zone_entity";

    /** Defines the name of the last feed requests table. */
    public static final String LAST_FEED_REQUEST = "last_feed_request";

    /** Defines the name of the zone image table. */
    public static final String ZONE_IMAGE_TABLE = "zone_image_entity";

    /** Defines the location hierarchy table. */
    public static final String LOCATION_HIERARCHY_TABLE = "location_hierarchy_entity";

    /**
     * Defines the given column names and data properties related to venues.
     */
    public interface VenueColumns extends BaseEntityColumns {
        /** Property representing the address line of this entity. */
        String ADDRESS = "address";

        /** Property representing the city in which this entity is located. */
        String CITY = "city";

        /** Property representing a brief description of this entity. */
        String DESCRIPTION = "description";

        /** Property representing the distance to this entity. */
        String DISTANCE = "distance";

        /** Property representing the email address of this entity. */
        String EMAIL = "email";

        /** Property representing the geofence of this entity. */
        String GEOFENCE = "geofence";

        /** Property representing a flag to represent whether this entity is active or not. */
        String IS_ACTIVE = "is_active";

        /** Property representing the latitude coordinate for this entity. */
        String LATITUDE = "latitude";

        /** Property representing the longitude coordinate for this entity. */
        String LONGITUDE = "longitude";

        /** Property representing the venue's given map code entity. */
        String MAP_CODE = "map_code";

        /** Property representing the phone number of this entity. */
        String PHONE_NUMBER = "phone_number";

        /** Property representing the state in which this entity is located. */
        String STATE = "state";

        /** Property representing the venue's corresponding store ID to this entity. */
        String STORE_ID = "store_id";

        /** Property representing the venue type of this entity. */
        String VENUE_TYPE = "venue_type";
        /** Property representing the website of this entity. */
        String WEBSITE = "website";
        /** Property representing the zip code of this entity. */
        String ZIP_CODE = "zip_code";
    }

    /**
     * Defines the given column names and data properties related to place images.
     */
    public interface PlaceImageColumns {
      /** Property representing the url of this entity. */
      String URL = "url";

      /** Property representing the image type of this entity. */
      String TYPE = "type";
    }

    /**
     * Defines the given column names and data properties related to places.
     */
    public interface PlaceColumns extends BaseEntityColumns {
      /** Property representing the zone id of this entity. */
      String ZONE_UUID = "zone_uuid";

      /** Property representing the type of this place entity. */
      String PLACE_TYPE = "place_type";

      /** Property representing the service type of this place entity. */
      String SERVICE_TYPE = "service_type";

      /** Property representing the service type id of this place entity. */
      String SERVICE_TYPE_ID = "service_type_id";

      /** Property representing the POG name of this place entity. */
      String POG_NAME = "pog_name";

      /** Property representing the latitude of this place entity. */
      String LATITUDE = "latitude";

      /** Property representing the longitude of this place entity. */
      String LONGITUDE = "longitude";

      /** Property representing the phone of this place entity. */
      String PHONE = "phone";

      /** Property representing the website of this place entity. */
      String WEBSITE = "website";

      /** Property representing the aisle of this place entity. */
      String AISLE = "aisle";

      /** Property representing the bay of this place entity. */
      String BAY = "bay";

      /** Property representing the location x coordinate value for this entity. */
      String LOCATION_PIXEL_X = "location_pixel_x";

      /** Property representing the location y coordinate value for this entity. */
      String LOCATION_PIXEL_Y = "location_pixel_y";

      /** Property representing the shortvpu of this place entity. */
      String SHORTVPU = "shortvpu";

      /** Property representing the description of this place entity. */
      String DESCRIPTION = "description";

      /** Property representing the custom data of this place entity. */
      String CUSTDATA = "custdata";

      /** Property representing the flag data of this place entity. */
      String FLAGS = "flags";

      /** Property representing the keywords of this place entity. */
      String KEYWORDS = "keywords";
    }

    /**
     * Defines the given column names and data properties related to links.
     */
    public interface LinkColumns {
        /** Property representing the etag of this entity. */
        String ETAG = "etag";

        /** Property representing the type of this link entity. */
        String TYPE = "type";

        /** Property representing the URI of this entity. */
        String URI = "uri";
    }

    /**
     * Defines the given column names and data properties related to zones.
     */
    public interface ZoneColumns extends BaseEntityColumns {
        /** Property representing the ordinal index of this entity. */
        String INDEX = "zone_index";

        /** Property representing the display order index of this entity. */
        String DISPLAY_ORDER = "display_order";

        /** Property representing the corresponding latitude for point number 1. */
        String POINT_1_LATITUDE = "point_1_latitude";

        /** Property representing the corresponding longitude for point number 1. */
        String POINT_1_LONGITUDE = "point_1_longitude";

        /** Property representing the corresponding latitude for point number 2. */
        String POINT_2_LATITUDE = "point_2_latitude";

        /** Property representing the corresponding longitude for point number 2. */
        String POINT_2_LONGITUDE = "point_2_longitude";

        /** Property representing the corresponding latitude for point number 3. */
        String POINT_3_LATITUDE = "point_3_latitude";

        /** Property representing the corresponding longitude for point number 3. */
        String POINT_3_LONGITUDE = "point_3_longitude";

        /** Property representing the corresponding latitude for point number 4. */
        String POINT_4_LATITUDE = "point_4_latitude";

        /** Property representing the corresponding longitude for point number 4. */
        String POINT_4_LONGITUDE = "point_4_longitude";

        /** Property representing whether this entity is the default zone. */
        String IS_DEFAULT_ZONE = "is_default_zone";
    }

    /**
     * Defines the given column names and data properties for the location hierarchy table.
     */
    public interface LocationHierarchyColumns {
      /** Property representing the given place uuid for this entity. */
      String PLACE_UUID = "place_uuid";

      /** Property representing the given key for a location hierarchy entity. */
      String KEY = "key";

      /** Property representing the value for a key of the location hierarchy. */
      String VALUE = "value";
    }

    /**
     * Defines the given column names and data properties for the last feed request table.
     */
    public interface FeedRequestEntityColumns {
      /** Property representing the request key entity. */
      String REQUEST_KEY = "request_key";

      /** Property representing the last request date. */
      String LAST_REQUEST_DATE = "last_request_date";

      /** Property representing the status of the last feed request. */
      String STATUS = "status";
    }

    /**
     * Defines the given column names and data properties for zone images.
     */
    public interface ZoneImageColumns extends BaseEntityColumns {
      /** Property representing the related zone UUID for this entity. */
      String ZONE_UUID = "zone_uuid";

      /** Property representing the image type for this entity. */
      String IMAGE_TYPE = "image_type";

      /** Property representing the image MIME type for this entity. */
      String MIME_TYPE = "mime_type";

      /** Property representing the raw image URL for this entity. */
      String IMAGE_URL = "image_url";

      /** Property representing the corresponding base ratio for the x-coordinate for this entity. */
      String BASE_RATIO_X = "base_ratio_x";

      /** Property representing the corresponding base ratio for the y-coordinate for this entity. */
      String BASE_RATIO_Y = "base_ratio_y";

      /** Property representing the height of this image in pixels for this entity. */
      String HEIGHT = "height";

      /** Property representing the width of this image in pixels for this entity. */
      String WIDTH = "width";

      /** Property representing the height of this image in feet for this entity. */
      String FEET_HEIGHT = "feet_height";

      /** Property representing the width of this image in feet for this entity. */
      String FEET_WIDTH = "feet_width";

      /** Property representing the corresponding first pixel x-coordinate. */
      String POINT_1_PIXEL_X = "point_1_pixel_x";

      /** Property representing the corresponding first pixel y-coordinate. */
      String POINT_1_PIXEL_Y = "point_1_pixel_y";

      /** Property representing the corresponding second pixel x-coordinate. */
      String POINT_2_PIXEL_X = "point_2_pixel_x";

      /** Property representing the corresponding second pixel y-coordinate. */
      String POINT_2_PIXEL_Y = "point_2_pixel_y";

      /** Property representing the corresponding third pixel x-coordinate. */
      String POINT_3_PIXEL_X = "point_3_pixel_x";

      /** Property representing the corresponding third pixel y-coordinate. */
      String POINT_3_PIXEL_Y = "point_3_pixel_y";

      /** Property representing the corresponding fourth pixel x-coordinate. */
      String POINT_4_PIXEL_X = "point_4_pixel_x";

      /** Property representing the corresponding fourth pixel y-coordinate. */
      String POINT_4_PIXEL_Y = "point_4_pixel_y";
    }


    /**
     * Defines the given column names and data properties common among all entity types.
     */
    public interface BaseEntityColumns {
        /** Property representing the created date to this entity. */
        String CREATED_DATE = "created_date";

        /** Property representing the modified date to this entity. */
        String MODIFIED_DATE = "modified_date";

        /** Property representing the server action type to this entity. */
        String SERVER_ACTION = "server_action";

        /** Property representing the name of this entity. */
        String NAME = "name";

        /** Property representing the etag of this entity. */
        String ETAG = "etag";

        /** Property representing the uuid of this entity. */
        String UUID = "uuid";
    }

    /**
     * Defines the given column names for representing foreign keys to venues.
     */
    public interface VenueUUIDForeignKeyColumns {
        /** Property representing the parent venue UUID of this entity. */
        String VENUE_UUID = "venue_uuid";
    }

    /**
     * Defines the given column names for representing foreign keys to places.
     */
    public interface PlaceUUIDForeignKeyColumns {
      /** Property representing the parent place UUID of this entity. */
      String PLACE_UUID = "place_uuid";
    }

    /**
     * The process-wide instance, created lazily and guarded by the synchronized getInstance.
     */
    private static VenueDatabase sInstance;

    public abstract VenueDAO venues();
    public abstract ZoneDAO zones();
    public abstract FeedsDAO feeds();
    public abstract PlaceDAO places();

    /**
     * Synchronized so that concurrent first calls build only one instance. Later calls return that
     * instance and ignore their arguments, including a different environment.
     */
    public static synchronized VenueDatabase getInstance(Context context, PIContext piContext) {
        if (sInstance == null) {
            // The application context is kept so that the singleton does not hold onto an
            // Activity.
            Context appContext = context.getApplicationContext();
            String  localEnv   = piContext.getEnvironmentName();
            // One database file per environment.
            sInstance = Room.databaseBuilder(appContext, VenueDatabase.class, localEnv + ".db").fallbackToDestructiveMigration().build();
        }
        return sInstance;
    }
}
