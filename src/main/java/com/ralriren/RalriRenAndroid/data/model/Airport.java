/*
 * Stores airports in an ORMLite table keyed by airport code, builds or refreshes them from server
 * JSON, answers route-based origin and destination lookups, and passes them between Android
 * components as Parcelables. createOrUpdateAirport and updateAirportWeather load the stored row by
 * code, merge JSON values over it, update the linked Weather row and write the airport back.
 * getDestinationAirports and getOriginAirports filter airports through the route table and fall
 * back to getAllAirports when no route matches. Each database method catches SQLException and logs
 * it, then returns null or does nothing, so callers must cope with null results.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = Airport.TABLE_NAME )
public final class Airport implements Parcelable {
	/**
	 * Server JSON field names read by createOrUpdateAirport and updateAirportWeather; renaming one
	 * makes that value fall back to the stored field or be skipped.
	 */
	static final String JSON_KEY_ALT_CODE = "AltCode";
    static final String JSON_KEY_CITY = "City";
    static final String JSON_KEY_COUNTRY = "Country";
    static final String JSON_KEY_CODE = "Code";
    static final String JSON_KEY_IATA_CODE = "IATACode";
    static final String JSON_KEY_CURRENT_VARIANCE_MINUTES = "CurrentVarianceMinutes";
    static final String JSON_KEY_IS_BLUE_CITY = "IsBlueCity";
	static final String JSON_KEY_COORDINATE = "Coordinate";
    static final String JSON_KEY_LATITUDE = "Latitude";
    static final String JSON_KEY_LONGITUDE = "Longitude";
    static final String JSON_KEY_NAME = "Name";
    static final String JSON_KEY_REGION = "Region";
    static final String JSON_KEY_STATE = "State";
    static final String JSON_KEY_WEATHER_RECORD_VARIANCE = "RecordDateVariance";
    static final String JSON_KEY_UTC_OFFSET = "LocalTimeUTCOffset";
    static final String JSON_KEY_IS_MAC_CODE = "IsMACCode";
    static final String JSON_KEY_IS_PRECLEARED_STATION = "IsPreClearedStation";

    /**
     * Public column names, so query code outside this class can filter on these columns.
     */
    public static final String COLUMN_PRECLEARED_STATION = "is_precleared_station";
    public static final String COLUMN_PI_VENUE_ID = "pointInsideUuid";

	public static final String TABLE_NAME = "airports";

	private static final String TAG = Airport.class.getSimpleName();

	private static final String US = "US";

	/**
	 * The "id" column holds the airport code; the route subqueries match against it.
	 */
	private static final String COLUMN_ID = "id";
    private static final String COLUMN_IS_BLUE_CITY = "is_blue_city";
	private static final String COLUMN_CITY = "city";

    /**
     * The code is the primary key, so queryForId, update and createOrUpdate all locate the row by
     * this value.
     */
    @DatabaseField(columnName = COLUMN_ID, id = true, unique = true, uniqueIndex = true)
    private String mCode;

    @DatabaseField
    private String mAltCode;

    @DatabaseField(columnName = COLUMN_CITY, index = true)
    private String mCity;

    @DatabaseField
    private String mCountry;

    @DatabaseField
    private int mCurrentVarianceMinutes;

    @DatabaseField(columnName = COLUMN_IS_BLUE_CITY, index = true)
    private boolean mIsBlueCity;

    @DatabaseField
    private boolean mIsInterlineCity;

    @DatabaseField
    private double mLatitude;

    @DatabaseField
    private double mLongitude;

    @DatabaseField
    private String mName;

    @DatabaseField
    private String mRegion;

    @DatabaseField
    private String mState;

    /**
     * Loading or refreshing an airport also loads its Weather row, following foreign links up to
     * five levels deep.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 5)
    private Weather mWeather;

    @DatabaseField
	private String mDomesticArrivalTerminal;

    @DatabaseField
	private String mDomesticDepartureTerminal;

	@DatabaseField
	private String mInternationalArrivalTerminal;

	@DatabaseField
	private String mInternationalDepartureTerminal;

	@DatabaseField(columnName = COLUMN_PRECLEARED_STATION)
	private boolean mIsPreclearedStation;

	@DatabaseField(columnName = COLUMN_PI_VENUE_ID)
	private String mPIVenueId;

    /**
     * Neither name is a database column; both are built on first use and cached, and later setter
     * calls do not clear the cache.
     */
    private String mLongName;

    private String mMediumName;

    public Airport() {}

    public void setAltCode( String altCode ) {
        mAltCode = altCode;
    }

    public String getAltCode() {
        return mAltCode;
    }

    public void setCity( String city ) {
		mCity = city;
	}

    public String getCity() {
		return mCity;
	}

    public void setCode( String code ) {
		mCode = code;
	}

    public String getCode() {
		return mCode;
	}

    public void setCountry( String country ) {
		mCountry = country;
	}

    public String getCountry() {
		return mCountry;
	}

    public void setCurrentVarianceMinutes( int currentVarianceMinutes ) {
        Log.d( "Airport", "currentVarianceMinutes of " + getCode() + " set to: " + mCurrentVarianceMinutes );
        mCurrentVarianceMinutes = currentVarianceMinutes;
    }

    public int getCurrentVarianceMinutes() {
    	return mCurrentVarianceMinutes;
    }

    public void setCurrentVarianceHours( int currentVarianceHours ) {
        // Hours are stored as minutes; getCurrentVarianceHours divides back with integer division,
        // so 90 minutes gives 1 and -90 gives -1.
        setCurrentVarianceMinutes( currentVarianceHours * 60 );
    }

    public int getCurrentVarianceHours() {
        return getCurrentVarianceMinutes() / 60;
    }

    public void setIsBlueCity( boolean isBlueCity ) {
        mIsBlueCity = isBlueCity;
    }

    public boolean isBlueCity() {
        return mIsBlueCity;
    }

    public void setIsInterlineCity( boolean isInterlineCity ) {
    	mIsInterlineCity = isInterlineCity;
    }

    public boolean isInterlineCity() {
        return mIsInterlineCity;
    }

    public void setLatitude( double latitude ) {
        mLatitude = latitude;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public void setLongitude( double longitude ) {
        mLongitude = longitude;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public void setName( String name ) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    public void setRegion( String region ) {
        mRegion = region;
    }

    public String getRegion() {
        return mRegion;
    }

    public void setState( String state ) {
        mState = state;
    }

    public String getState() {
        return mState;
    }

    public void setWeather( Weather weather ) {
        mWeather = weather;
    }

    public Weather getWeather() {
        return mWeather;
    }

	public String getPIVenueId() {
		return mPIVenueId;
	}

	public void setPIVenueId( String venueUuid ) {
		mPIVenueId = venueUuid;
	}

	public boolean isPreclearedStation() {
		return mIsPreclearedStation;
	}

    /**
     * Builds "City, Country" once; for US airports with a real state it uses the state instead,
     * e.g. Boston/US/MA gives "Boston, MA" and Paris/FR gives "Paris, FR".
     */
    public String getMediumName() {
        if( mMediumName == null ) {

            String stateOrCountry = getCountry();
            
            if( stateOrCountry == null ) {
            	// With no country, the name is just the city, and it may be null.
            	mMediumName = getCity();
            } else {

	            // The state is compared with the literal text "null", which is what optString can
	            // store when the JSON value is null. A null state falls back to the country.
	            if( getCountry().equals( US ) && getState() != null && getState().equals( "null" ) == false ) {
	                stateOrCountry = getState();
	            }
	            mMediumName = String.format("%s, %s", getCity(), stateOrCountry);
            }
        }

        return mMediumName;
    }

    /**
     * Built from the parts that are present: the city, then the state or, when the state is empty,
     * the country, then the code in brackets, e.g. "Boston, MA (BOS)".
     */
    public String getLongName() {
        if( mLongName == null ) {
            StringBuilder builder = new StringBuilder();
            
    		if( StringUtils.isEmpty( getCity() ) == false ) {
    			builder.append( getCity() );
    		} 
            
    		if( StringUtils.isEmpty( getState() ) == false ) {
    			builder.append( ", " ).append( getState() );
    		} else if( StringUtils.isEmpty( getCountry() ) == false ) {
    			builder.append( ", " ).append( getCountry() );
    		}
    		
    		builder.append( " (" ).append( getCode() ).append( ")" );
    		
    		mLongName = builder.toString();
        }

        return mLongName;
    }

    /**
     * The region may list several codes separated by commas; spaces are stripped and each code is
     * upper-cased before comparing, so "CA, us" returns true.
     */
    public boolean isUSAirport() {
        String regionValue = mRegion.replace( " ", "" );
        String[] regions = TextUtils.split( regionValue, "," );

        for( String region : regions ) {
            if( region.toUpperCase( Locale.US ).equals( "US" ) ) {
            	return true;
            }
        }

        return false;
    }

	/**
	 * Writes the current field values to the row with this code; a failure is only logged.
	 */
	public void update( DatabaseHelper databaseHelper ) {
		try {
			Dao<Airport, String> dao = databaseHelper.getAirportDao();
			dao.update( this );
		} catch( SQLException e ) {
			Log.e( TAG, "failed to update", e );
		}
	}

	public void refresh( DatabaseHelper databaseHelper ) {
		// This will trigger an auto-refresh of the weather.
		try {
			Dao<Airport, String> dao = databaseHelper.getAirportDao();
			dao.refresh( this );
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to refresh the Airport object", e );
		} 
	}

    /**
     * Same as the three-argument form, but with no separate weather object, so weather is read
     * from the airport JSON itself.
     */
    public static Airport createOrUpdateAirport( DatabaseHelper databaseHelper, JSONObject airportJSONObject ) {
    	return createOrUpdateAirport( databaseHelper, airportJSONObject, null );
    }
    
	/**
	 * Returns the saved airport, or null for a MAC-code entry or when a database or JSON error
	 * occurs.
	 */
	public static Airport createOrUpdateAirport( DatabaseHelper databaseHelper, JSONObject airportJSONObject, JSONObject weatherJSONObject ) {
		Airport airport = null;

		try {
			// Fall back to the IATA code when no code is given
			String airportCode = airportJSONObject.optString( Airport.JSON_KEY_CODE );
			if (TextUtils.isEmpty(airportCode)) {
				airportCode = airportJSONObject.optString( Airport.JSON_KEY_IATA_CODE );
			}

			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();
	        // The stored row, when one exists, is the base, so each optional key missing from the
	        // JSON keeps its stored value.
	        airport = airportDao.queryForId( airportCode );
			boolean isMACCode = airportJSONObject.optBoolean(Airport.JSON_KEY_IS_MAC_CODE, false);

	        // A MAC-code entry is never kept: any stored row with that code is deleted and null is
	        // returned.
	        if( isMACCode ) {
				if( airport != null ) {
					airportDao.delete( airport );
                }
				airport = null;
			} else {
				if( airport == null ) {
					airport = new Airport();
					airport.setCode( airportCode );
				}

				// Each opt call passes the current value as its fallback, so an absent key leaves
				// the field unchanged and a new airport keeps its defaults.
				airport.setAltCode( airportJSONObject.optString( Airport.JSON_KEY_ALT_CODE, airport.getAltCode() ) );
				airport.setCity( airportJSONObject.optString( Airport.JSON_KEY_CITY, airport.getCity() ) );
				airport.setCountry( airportJSONObject.optString( Airport.JSON_KEY_COUNTRY, airport.getCountry() ) );
				airport.setIsBlueCity( airportJSONObject.optBoolean( Airport.JSON_KEY_IS_BLUE_CITY, airport.isBlueCity() ) );

				// Coordinates come from a nested object; without that object, latitude and
				// longitude stay as they were.
				JSONObject coordinateJSONObject = airportJSONObject.optJSONObject( Airport.JSON_KEY_COORDINATE );
				if( coordinateJSONObject != null ) {
					airport.setLatitude( coordinateJSONObject.optDouble( Airport.JSON_KEY_LATITUDE, airport.getLatitude() ));
					airport.setLongitude( coordinateJSONObject.optDouble( Airport.JSON_KEY_LONGITUDE, airport.getLongitude() ));
				}

				airport.setName( airportJSONObject.optString( Airport.JSON_KEY_NAME, airport.getName() ) );
				airport.setRegion( airportJSONObject.optString( Airport.JSON_KEY_REGION, airport.getRegion() ) );
				airport.setState( airportJSONObject.optString( Airport.JSON_KEY_STATE, airport.getState() ) );

				if( airportJSONObject.has( Airport.JSON_KEY_CURRENT_VARIANCE_MINUTES ) ) {
					// getInt throws JSONException for a non-numeric value, which sends control to
					// the catch below and gives null. The field is assigned directly rather than
					// through the setter.
					int currentVarianceMinutes = airportJSONObject.getInt( Airport.JSON_KEY_CURRENT_VARIANCE_MINUTES );

                    // A zero variance keeps the stored value
					if ( currentVarianceMinutes != 0 ) {
						airport.mCurrentVarianceMinutes = currentVarianceMinutes;
					}
				}

				Weather weather = airport.getWeather();
				// A separate weather object wins over the airport JSON as the source. The linked
				// Weather row is created when missing and updated in place otherwise.
				if( weatherJSONObject != null ) {
					if( weather == null ) {
						weather = Weather.create( databaseHelper, weatherJSONObject );
						airport.setWeather( weather );
					} else {
						Weather.update( databaseHelper, weather, weatherJSONObject );
					}
				} else {
					if( weather == null ) {
						weather = Weather.create( databaseHelper, airportJSONObject );
						airport.setWeather( weather );
					} else {
                        Weather.update( databaseHelper, weather, airportJSONObject );
					}
				}

				// The precleared flag changes only when the key is present; otherwise the stored
				// value is kept.
				if( airportJSONObject.has( Airport.JSON_KEY_IS_PRECLEARED_STATION ) ) {
					airport.mIsPreclearedStation = airportJSONObject.optBoolean( Airport.JSON_KEY_IS_PRECLEARED_STATION );
				}

				// Inserts a new row or updates the existing row with this code.
				airportDao.createOrUpdate( airport );
			}
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to create or update Airport.", e );
			airport = null;
		} catch ( JSONException e ) {
            Log.e( TAG, "Failed to create or update Airport. Unexpected JSON.", e );
            airport = null;
        }

		return airport;
	}

	/**
	 * Finds the airport by code and applies the variance and the UTC offset when present, then
	 * passes the payload to Weather.update. It returns null without changes when no airport has
	 * that code.
	 */
	public static Airport updateAirportWeather( DatabaseHelper databaseHelper, String airportCode, JSONObject weatherPayload ) {
		Airport airport = null;

		try {
			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();
			airport = airportDao.queryForId( airportCode );

            if(airport != null && weatherPayload.has(Airport.JSON_KEY_WEATHER_RECORD_VARIANCE)) {
                airport.setCurrentVarianceMinutes(weatherPayload.optInt(Airport.JSON_KEY_WEATHER_RECORD_VARIANCE, airport
                        .getCurrentVarianceMinutes()));
                airportDao.update( airport );
            }

			// This step runs after the record variance step, so when both keys are present the
			// offset wins: RecordDateVariance 120 followed by LocalTimeUTCOffset -5 leaves -300
			// minutes.
			if(airport != null && weatherPayload.has(Airport.JSON_KEY_UTC_OFFSET)) {
				airport.setCurrentVarianceHours( weatherPayload.optInt( Airport.JSON_KEY_UTC_OFFSET, airport.getCurrentVarianceHours() ) );
				airportDao.update(airport);
			}

			if (airport != null) {
				Weather weather = airport.getWeather();
                Weather.update(databaseHelper, weather, weatherPayload);
			}
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to update airport's weather for code: " + airportCode, e );
		}

		return airport;
	}

	/**
	 * Stores the venue id for an existing airport.
	 */
	public static void updateAirportPiVenue( DatabaseHelper databaseHelper, String airportCode, String venueUuid ) {
		try {
			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();
			// An unknown code gives null here, and then nothing is updated.
			Airport airport = airportDao.queryForId( airportCode );
			if( airport != null ) {
				airport.setPIVenueId( venueUuid );
				airportDao.update( airport );
			}
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to update airport's venue uuid for code: %s " + airportCode + " with uuid: " + venueUuid, e );
		}
	}

	/**
	 * Returns null when no airport has the code or when the query fails.
	 */
	public static Airport getAirport( DatabaseHelper databaseHelper, String airportCode ) {
		Airport airport = null;

		try {
			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();
			airport = airportDao.queryForId( airportCode );
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to get all Airports.", e );
		}

		return airport;
	}

	/**
	 * Returns every airport sorted by city in ascending order, or only blue-city airports when
	 * ralriRenOnly is set; the result is null on a database error.
	 */
	public static List<Airport> getAllAirports( DatabaseHelper databaseHelper, boolean ralriRenOnly ) {
		List<Airport> airportList = null;
		try {
			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();
			QueryBuilder<Airport, String> queryBuilder = airportDao.queryBuilder();
			if( ralriRenOnly ) {
				queryBuilder.where().eq( Airport.COLUMN_IS_BLUE_CITY, true );
			}
			queryBuilder.orderBy( COLUMN_CITY, true );
			airportList = airportDao.query(queryBuilder.prepare());
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to get all Airports.", e );
		}

		return airportList;
	}

	/**
	 * Lists the airports reachable from the given origin by route. With ralriRenOnly set, it keeps
	 * only routes whose interline column is false.
	 */
	public static List<Airport> getDestinationAirports( DatabaseHelper databaseHelper, String airportCode, boolean ralriRenOnly ) {
		List<Airport> airports = null;

		try {
			QueryBuilder<Route, Integer> destinationAirportFromRouteQueryBuilder = databaseHelper.getRouteDao().queryBuilder();
			destinationAirportFromRouteQueryBuilder.selectColumns( "destination" );
			Where<Route, Integer> destinationAirportFromRouteWhere = destinationAirportFromRouteQueryBuilder.where();
			destinationAirportFromRouteWhere.eq( "origin", airportCode );

			if( ralriRenOnly ) {
				destinationAirportFromRouteWhere.and().eq( "interline", false );
			}

			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();

			QueryBuilder<Airport, String> destinationAirportQueryBuilder = airportDao.queryBuilder();

			// The route query supplies destination codes as a subquery, so a single SQL statement
			// selects the matching airports, sorted by city.
			destinationAirportQueryBuilder.orderBy( COLUMN_CITY, true ).where().in( COLUMN_ID, destinationAirportFromRouteQueryBuilder );

			PreparedQuery<Airport> preparedDestinationAirportQuery = destinationAirportQueryBuilder.prepare();

			airports = airportDao.query( preparedDestinationAirportQuery );

			// When no route matches, the full airport list, with the same ralriRenOnly filter, is
			// returned instead of an empty one.
			if( airports == null || airports.isEmpty() ) {
				airports = getAllAirports( databaseHelper, ralriRenOnly );
			}
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to get destination airports.", e );
		}

		return airports;
	}

	/**
	 * Mirrors getDestinationAirports: it selects route origins whose destination is the given
	 * code, and falls back to all airports in the same way.
	 */
	public static List<Airport> getOriginAirports( DatabaseHelper databaseHelper, String airportCode, boolean ralriRenOnly ) {
		List<Airport> airports = null;

		try {
			QueryBuilder<Route, Integer> originAirportFromRouteQueryBuilder = databaseHelper.getRouteDao().queryBuilder();
			originAirportFromRouteQueryBuilder.selectColumns( "origin" );
			Where<Route, Integer> originAirportFromRouteWhere = originAirportFromRouteQueryBuilder.where();
			originAirportFromRouteWhere.eq( "destination", airportCode );

			if( ralriRenOnly ) {
				originAirportFromRouteWhere.and().eq( "interline", false );
			}

			Dao<Airport, String> airportDao = databaseHelper.getAirportDao();

			QueryBuilder<Airport, String> originAirportQueryBuilder = airportDao.queryBuilder();
			originAirportQueryBuilder.orderBy( COLUMN_CITY, true ).where().in( COLUMN_ID, originAirportFromRouteQueryBuilder );

			PreparedQuery<Airport> preparedOriginAirportQuery = originAirportQueryBuilder.prepare();

			airports = airportDao.query( preparedOriginAirportQuery );

			if( airports == null || airports.isEmpty() ) {
				airports = getAllAirports( databaseHelper, ralriRenOnly );
			}
		} catch( SQLException e ) {
			Log.e( TAG, "Failed to get origin airports.", e );
		}

		return airports;
	}

	/**
	 * Reads the values in exactly the order writeToParcel writes them. Fields that are not
	 * parceled, such as coordinates, the blue-city and interline flags, international terminals
	 * and the venue id, come back with default values.
	 */
	private Airport(Parcel in) {
		mCode = in.readString();
		mAltCode = in.readString();
		mCity = in.readString();
        mCountry = in.readString();
		mCurrentVarianceMinutes = in.readInt();
		mDomesticArrivalTerminal = in.readString();
		mDomesticDepartureTerminal = in.readString();
		mName = in.readString();
        mRegion = in.readString();
		mState = in.readString();
		mWeather = in.readParcelable( Weather.class.getClassLoader() );
		mIsPreclearedStation = in.readByte() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString( mCode );
		dest.writeString(mAltCode);
		dest.writeString(mCity);
		dest.writeString(mCountry);
		dest.writeInt(mCurrentVarianceMinutes);
		dest.writeString( mDomesticArrivalTerminal );
		dest.writeString( mDomesticDepartureTerminal );
		dest.writeString(mName);
		dest.writeString(mRegion);
		dest.writeString(mState);
		// Weather is written as a nested Parcelable and read back with its own class loader.
		dest.writeParcelable(mWeather, 0);
		dest.writeByte((byte) (mIsPreclearedStation ? 1 : 0));
	}

	/**
	 * Required by Parcelable to rebuild Airport instances and arrays from a Parcel.
	 */
	public static final Creator<Airport> CREATOR = new Creator<Airport>() {
		public Airport createFromParcel(Parcel in) {
			return new Airport(in);
		}

		public Airport[] newArray(int size) {
			return new Airport[size];
		}
	};
}
