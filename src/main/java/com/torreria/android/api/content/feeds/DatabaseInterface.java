package com.torreria.android.api.content.feeds;

import android.net.Uri;

import com.torreria.android.api.dao.PIReference;
import com.torreria.android.api.dao.PIVenue;

/**
 * Database columns and table names and related abstractions used to categorize the Point Inside
 * API data. Besides table names, the columns are divided into related feed-, zone-, and venue-
 * related subsets depending on what they mean.
 */
public class DatabaseInterface {
	/** Base feed columns that all feed entries have in the scheme used here. */
	public interface BaseFeedColumns {
		/** The basic feed data bits. */
		public static final String BASE_FEED_SCHEMA = 
				BaseFeedColumns.CREATED_DATE + " INTEGER NOT NULL, " +
				BaseFeedColumns.MODIFIED_DATE + " INTEGER NOT NULL, " +
				BaseFeedColumns.ETAG + " VARCHAR(64) NOT NULL, " +
				BaseFeedColumns.SERVER_ACTION + " VARCHAR(32), " +
				BaseFeedColumns.ID + " CHAR(32) NOT NULL";
		/** The unique key field. */
		public static final String ID = "entry_id";
		/** HTTP ETag value to be returned as-is. */
		public static final String ETAG = "etag";
		/** Server action for the entry. */
		public static final String SERVER_ACTION = "server_action";
		/** The time/date as recorded on the server */
		public static final String MODIFIED_DATE = "modified_date";
		/** The time/date as recorded on the server */
		public static final String CREATED_DATE = "created_date";
	}

	public interface VenueInterface {
		public static abstract class BaseVenueInterface implements BaseFeedColumns {
			/**
			 * Content provider authority shared by every venue, zone, place, zone-image and type
			 * URI below.
			 */
			public static final String AUTHORITY = "com.torreria.android.api.content.feeds.Venue";
			protected static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);

			/**
			 * Appends the id as one encoded path segment, e.g. a venues URI with id 42 becomes
			 * .../venues/42.
			 */
			public static Uri createItemUri(Uri domainUri, long itemId) {
				return domainUri.buildUpon().appendPath(String.valueOf(itemId)).build();
			}
		}
		
		/**
		 * Feed-backed venue columns interface.
		 */
		public interface FeedBackedVenueColumns extends BaseFeedColumns, PIVenue.VenueColumns {
		}
		
		/**
		 * This is for getting discrete venues from their feed-backed JSON blobs and their columns. 
		 */
		public static class FeedBackedVenueInterface extends BaseVenueInterface implements FeedBackedVenueColumns {
			/** Content URI. */
			public static final Uri VENUES_URI = BASE_URI.buildUpon().appendEncodedPath("venues").build();
		}
		
		/**
		 * Feed-backed zone columns interface.
		 */
		public interface FeedBackedZoneColumns extends BaseFeedColumns, PIVenue.ZoneColumns {
			/**
			 * Column that holds the zone's UUID string.
			 */
			public static final String UUID = "uuid";
		}
		
		/**
		 * Venue zones interface.
		 */
		public static class FeedBackedZoneInterface extends BaseVenueInterface implements FeedBackedZoneColumns {
			/** Content URI. */
			public static final Uri ZONES_URI = BASE_URI.buildUpon().appendEncodedPath("zones").build();
		}

		public interface FeedBackedPlaceColumns extends BaseFeedColumns, PIVenue.PlaceColumns {
			/**
			 * Column names declared alongside the PIVenue place columns for feed-backed place
			 * rows.
			 */
			public static final String LATITUDE_CALCULATED = "latitude_calculated";
			public static final String LONGITUDE_CALCULATED = "longitude_calculated";
		}
		
		/** For getting place info from their feed-backed JSON data. */
		public static class FeedBackedPlaceInterface extends BaseVenueInterface implements FeedBackedPlaceColumns {
			/** Content URI. */
			public final static Uri PLACES_URI = BASE_URI.buildUpon().appendEncodedPath("places").build();
		}
		
		public interface FeedOnlyZoneImageColumns extends BaseFeedColumns {
			/**
			 * Holds the zone's UUID, not a numeric row id, as the column name shows.
			 */
			public final static String ZONE_ID = "zone_uuid";
			/**
			 * The four point pairs give the pixel positions of four reference points on the zone
			 * image.
			 */
			public static final String POINT1_PIXEL_X = "point1_pixel_x";
			public static final String POINT1_PIXEL_Y = "point1_pixel_y";
			public static final String POINT2_PIXEL_X = "point2_pixel_x";
			public static final String POINT2_PIXEL_Y = "point2_pixel_y";
			public static final String POINT3_PIXEL_X = "point3_pixel_x";
			public static final String POINT3_PIXEL_Y = "point3_pixel_y";
			public static final String POINT4_PIXEL_X = "point4_pixel_x";
			public static final String POINT4_PIXEL_Y = "point4_pixel_y";
			public static final String BASE_RATIO = "base_ratio";
			/**
			 * The constant names say height and width, but the columns are named for the image's y
			 * and x extent in feet.
			 */
			public static final String FEET_HEIGHT = "image_feet_y";
			public static final String FEET_WIDTH = "image_feet_x";
			public static final String NAME = "name";
			public static final String WIDTH = "image_size_pixel_x";
			public static final String HEIGHT = "image_size_pixel_y";
			public static final String MIME_TYPE = "mime_type";
			public static final String IMAGE_URL = "image_url";
		}
		
		/** For getting zone image info from their feed-backed JSON data. */
		public static class FeedOnlyZoneImageInterface extends BaseVenueInterface implements FeedOnlyZoneImageColumns {
			/** Content URI. */
			public final static Uri ZONE_IMAGES_URI = BASE_URI.buildUpon().appendEncodedPath("zone_images").build();
		}
		
		/**
		 * Extends only the PIVenue service-type columns, so these rows carry no feed columns such
		 * as etag or modified_date.
		 */
		public static class ServiceTypeInterface extends BaseVenueInterface implements PIVenue.ServiceTypeColumns {
			public static final Uri SERVICE_TYPES_URI = BASE_URI.buildUpon().appendEncodedPath("serviceTypes").build();
		}
		
		public static class PlaceTypeInterface extends BaseVenueInterface implements PIVenue.PlaceTypeColumns {
			public static final Uri PLACE_TYPES_URI = BASE_URI.buildUpon().appendEncodedPath("placeTypes").build();
		}
	}

	public interface FeedVenueListColumns extends BaseFeedColumns, PIReference.VenueSummaryColumns {
	}
	
	public static class FeedVenueListInterface implements FeedVenueListColumns {
		/**
		 * A separate authority from the venue provider, so venue summaries are served by a
		 * different content provider.
		 */
		public static final String AUTHORITY = "com.torreria.android.api.content.feeds.VenueList";
		public static final Uri BASE_URI = Uri.parse("content://" + AUTHORITY);
		public static Uri createItemUri(long itemId) {
			// Builds the item URI directly under the authority root, with no table segment.
			return BASE_URI.buildUpon().appendPath(String.valueOf(itemId)).build();
		}
	}
}
