/*
 * Builds and describes JSON requests to the airline's back-end services. A caller picks a Type and
 * gets a request from getRequest, which sets the operation name, request name and HTTP type and
 * then loads the URL and other settings from the feed config for that service. The caller then
 * adds values with addPayloadObjectValue. getUrl appends the operation name, and getJsonPayload
 * wraps every value under the request name, together with a shared OperationContext object. A
 * payload is built once and cached, so all values must be added before the first getJsonPayload or
 * hashCode call.
 */
package com.ralriren.RalriRenAndroid.networking;

import android.content.Context;
import android.util.Log;

import com.tellelio.detools.config.FeedConfig;
import com.tellelio.detools.network.Request;
import com.ralriren.RalriRenAndroid.Constants;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;

import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The base Request keeps the URL, HTTP type, plain parameters and config settings; this subclass
 * adds the operation and request names and the nested JSON payload built from them.
 */
public class RalriRenRequest extends Request {
	private static final String TAG = RalriRenRequest.class.getSimpleName();
	
	// Service names
	private static final String SERVICE_STATIC_TEXT = "static_text";
	private static final String SERVICE_NEARBY_AIRPORTS = "od_nearbyairports";
	private static final String SERVICE_ROUTES = "od_allroutes";
	private static final String SERVICE_AIRPORT_DETAILS = "od_airportdetails";
	private static final String SERVICE_VIEW_CONTROLLER = "viewcontroller";
	private static final String SERVICE_LAST_SALE_DATE = "schedule_ext";
	private static final String SERVICE_COUNTRIES = "od_countries";
	private static final String SERVICE_PHONE_NUMBERS = "phones";
	private static final String SERVICE_NOTIFICATION_INBOX = "notification_inbox";
	private static final String SERVICE_CHECKIN = "checkin";
	private static final String SERVICE_SEAT_MAP = "seat";
	private static final String SERVICE_DESTINATION = "destinations";
	private static final String SERVICE_HERTZ = "hertz";
	private static final String SERVICE_INFLIGHT_SHUT_EYE= "inflight_shuteye";
	private static final String SERVICE_DIRECTV = "directv";
	private static final String SERVICE_SIRIUSXM = "siriusxm";
	private static final String SERVICE_TIMETABLES = "timetable";
	private static final String SERVICE_MOVIES = "movies";
	private static final String SERVICE_DESTINATION_WEATHER = "weather";
	private static final String SERVICE_MOBILE_BOARDING_PASS = "mobileboardingpass";
	private static final String SERVICE_FLIGHT_INFO = "flightinfo";
	private static final String SERVICE_ITINERARY_BY_LOYALTY = "itinerary_byloyalty";
	private static final String SERVICE_ITINERARY_BY_LOCATOR = "itinerary_bylocator";
	private static final String SERVICE_PROMOS = "promos";
	private static final String SERVICE_LOYALTY = "loyalty";
	private static final String SERVICE_NOTIFICATION_SUBSCRIPTION = "notification_subscription";
	private static final String SERVICE_ENROLLMENT = "enrollment";
	
	private static final String SERVICE_USABLENET_LOGIN = "usablenet_login";
	private static final String SERVICE_REQUEST_POINTS = "request_points";
	private static final String SERVICE_BOOKING = "usablenet_booking";
	private static final String SERVICE_BOOKING_FAQ = "booking_faq";
	
	/**
	 * Enum of the possible RalriRen services that can be called. 
	 * This enum maps a service with a Feed_Config entry and allows
	 * for getting REST Endpoint URLS to make requests to
	 */
	public static enum Type {
		CONFIG,
		SIGNIN,
		STATIC_TEXT,
		NEARBY_AIRPORTS,
		USABLENET_LOGIN,
		REQUEST_POINTS,
		ITINERARY_BY_LOYALTY,
		ITINERARY_BY_LOCATOR,
		COUNTRIES,
		TRAVEL_MODES,
		SIGNUP,
		HEROES,
		FLIGHT_INFO_BY_CITY,
		FLIGHT_INFO_BY_FLIGHT,
		ROUTES,
		AIRPORT_DETAILS,
		CAN_CHECK_IN,
		SEAT_MAP,
		ASSIGN_SEAT,
		LAST_SALE_DATE,
		FLIGHT_STATUS_NOTIFICATION_SIGNUP,
		EVENT_NOTIFICATION_SIGNUP,
		NOTIFICATION_INBOX,
		BOOK_FLIGHT,
		BOOK_FLIGHT_FAQ,
		DESTINATION,
		HERTZ,
		PHONE_NUMBERS,
		CHECK_IN,
		TRUE_BLUE_VALIDITY,
		INFLIGHT_SHUT_EYE,
		DIRECTV,
		SIRIUSXM,
		TIMETABLES,
		MOVIES,
		DESTINATION_WEATHER,
		MOBILE_BOARDING_PASS;
		
		/**
		 * Several types share one service and differ only by operation name: SIGNIN and
		 * TRUE_BLUE_VALIDITY use the loyalty service, and SEAT_MAP and ASSIGN_SEAT use the seat
		 * service. CONFIG is the only constant with no case, so it alone returns null, and
		 * getRequest then skips the feed-config lookup for it.
		 */
		public String getServiceName() {
			String serviceName = null;
			
			switch (this) {
				case SIGNIN:
					serviceName = SERVICE_LOYALTY;
					break;
				case STATIC_TEXT:
					serviceName = SERVICE_STATIC_TEXT;
					break;
				case NEARBY_AIRPORTS:
					serviceName = SERVICE_NEARBY_AIRPORTS;
					break;
				case ITINERARY_BY_LOYALTY:
					serviceName = SERVICE_ITINERARY_BY_LOYALTY;
					break;
				case ITINERARY_BY_LOCATOR:
					serviceName = SERVICE_ITINERARY_BY_LOCATOR;
					break;
				case TRAVEL_MODES:
					serviceName = SERVICE_VIEW_CONTROLLER;
					break;
				case COUNTRIES:
					serviceName = SERVICE_COUNTRIES;
					break;
				case SIGNUP:
					serviceName = SERVICE_ENROLLMENT;
					break;
				case HEROES:
					serviceName = SERVICE_PROMOS;
					break;
				case FLIGHT_INFO_BY_CITY:
					serviceName = SERVICE_FLIGHT_INFO;
					break;
				case FLIGHT_INFO_BY_FLIGHT:
					serviceName = SERVICE_FLIGHT_INFO;
					break;
				case ROUTES:
					serviceName = SERVICE_ROUTES;
					break;
				case AIRPORT_DETAILS:
					serviceName = SERVICE_AIRPORT_DETAILS;
					break;
				case CAN_CHECK_IN:
					serviceName = SERVICE_CHECKIN;
					break;
				case SEAT_MAP:
					serviceName = SERVICE_SEAT_MAP;
					break;
				case ASSIGN_SEAT:
					serviceName = SERVICE_SEAT_MAP;
					break;
				case LAST_SALE_DATE:
					serviceName = SERVICE_LAST_SALE_DATE;
					break;
				case FLIGHT_STATUS_NOTIFICATION_SIGNUP:
					serviceName = SERVICE_NOTIFICATION_SUBSCRIPTION;
					break;
				case EVENT_NOTIFICATION_SIGNUP:
					serviceName = SERVICE_NOTIFICATION_SUBSCRIPTION;
					break;
				case NOTIFICATION_INBOX:
					serviceName = SERVICE_NOTIFICATION_INBOX;
					break;
				case DESTINATION:
					serviceName = SERVICE_DESTINATION;
					break;
				case PHONE_NUMBERS:
					serviceName = SERVICE_PHONE_NUMBERS;
					break;
				case CHECK_IN:
					serviceName = SERVICE_CHECKIN;
					break;
				case TRUE_BLUE_VALIDITY:
					serviceName = SERVICE_LOYALTY;
					break;
				case DIRECTV:
					serviceName = SERVICE_DIRECTV;
					break;
				case SIRIUSXM:
					serviceName = SERVICE_SIRIUSXM;
					break;
				case MOVIES:
					serviceName = SERVICE_MOVIES;
					break;
				case TIMETABLES:
					serviceName = SERVICE_TIMETABLES;
					break;
				case DESTINATION_WEATHER:
					serviceName = SERVICE_DESTINATION_WEATHER;
					break;
				case MOBILE_BOARDING_PASS:
					serviceName = SERVICE_MOBILE_BOARDING_PASS;
					break;
				case USABLENET_LOGIN:
					serviceName = SERVICE_USABLENET_LOGIN;
					break;
				case REQUEST_POINTS:
					serviceName = SERVICE_REQUEST_POINTS;
					break;
				case BOOK_FLIGHT:
					serviceName = SERVICE_BOOKING;
					break;
				case BOOK_FLIGHT_FAQ:
					serviceName = SERVICE_BOOKING_FAQ;
					break;
				case HERTZ:
					serviceName = SERVICE_HERTZ;
					break;
				case INFLIGHT_SHUT_EYE:
					serviceName = SERVICE_INFLIGHT_SHUT_EYE;
					break;
			}
			
			
			return serviceName;
		}
	}
	
	/**
	 * Created once on first use and then shared by every request; the same object is placed into
	 * each payload, so changing it changes all later payloads.
	 */
	private static JSONObject sOperationContext;

	private String mOperationName;
	private String mRequestName;
	/**
	 * Maps a payload name to the JSONObject collecting its fields; the JSONArray overload with a
	 * null payload name stores the array here directly under its object name.
	 */
	private HashMap<String, Object> mPayloads;
	/**
	 * Cache for getJsonPayload; once set, it is returned as is and later additions to mPayloads or
	 * params are not included.
	 */
	private JSONObject mConstructedJsonPayload;
	/**
	 * Only getRequest sets this, and only for NOTIFICATION_INBOX; there is no setter.
	 */
	private boolean mSuppressOperationContext = false;
	
	// Not instantiable. Use getRequest() method.
	private RalriRenRequest() {
		
	}
	
	protected String getOperationName() {
		return mOperationName;
	}
	
	protected void setOperationName(String operationName) {
		mOperationName = operationName;
	}
	
	protected String getRequestName() {
		return mRequestName;
	}
	
	protected void setRequestName(String requestName) {
		mRequestName = requestName;
	}
	
	/**
	 * With a payload name, the value goes into a nested object, so ("Criteria", "origin", x) ends
	 * up as "Criteria": {"origin": x} inside the request object. Repeated calls with the same
	 * payload name add to the same nested object.
	 */
	public void addPayloadObjectValue(String payloadName, String objectName, Object value) {
		if (payloadName == null) {
			// Without a payload name, the value becomes a plain string parameter of the base
			// request; a null value becomes the text "null".
			addParam(objectName, String.valueOf(value));
		}
		else {
			if (mPayloads == null) {
				mPayloads = new HashMap<String, Object>();
			}
			
			JSONObject payloadObject;
			
			if (mPayloads.containsKey(payloadName)) {
				payloadObject = (JSONObject) mPayloads.get(payloadName);
			}
			else {
				payloadObject = new JSONObject();
				mPayloads.put(payloadName, payloadObject);
			}
			
			try {
				payloadObject.put(objectName, value);
			} catch (JSONException e) {
				Log.d(TAG, "trying to add a payload object");
			}
		}
	}

    /**
     * Unlike the other overload, a null payload name does not add a string parameter; it stores
     * the array as its own top-level entry, which getJsonPayload then copies into the request
     * object under objectName.
     */
    public void addPayloadObjectValue(String payloadName, String objectName, JSONArray json) {
        if (mPayloads == null) {
            mPayloads = new HashMap<String, Object>();
        }

        if (payloadName == null) {
            mPayloads.put(objectName, json);
        }
        else {

            JSONObject payloadObject;

            if (mPayloads.containsKey(payloadName)) {
                payloadObject = (JSONObject) mPayloads.get(payloadName);
            }
            else {
                payloadObject = new JSONObject();
                mPayloads.put(payloadName, payloadObject);
            }

            try {
                payloadObject.put(objectName, json);
            } catch (JSONException e) {
                Log.d(TAG, "trying to add a payload object");
            }
        }
    }
	
	@Override
	public String getUrl() {
		// The operation name is appended with no separator, so the configured base URL must
		// already end with one, for example ".../svc/" plus "GetAllCountries" gives
		// ".../svc/GetAllCountries".
		String operationName = getOperationName();
		
		if (operationName == null) {
			return super.getUrl();
		}
		else {
			return String.format("%s%s", super.getUrl(), operationName);
		}
	}
	
	@Override
	public int getPayloadType() {
		// Any request type other than TYPE_GET uses PAYLOAD_TYPE_JSON; TYPE_GET keeps the payload
		// type chosen by the base request.
		return TYPE_GET == getType() ? super.getPayloadType() : PAYLOAD_TYPE_JSON;
	}
	
	@Override
	public JSONObject getJsonPayload() {
		JSONObject payloadObject = mConstructedJsonPayload;
		
		// Builds the payload only on the first call and caches the result.
		if (payloadObject == null) {
			List<NameValuePair> nameValuePayload = getNameValuePayload();
			
			// With no parameters and no payload entries, the base class's payload is returned and
			// nothing is cached, so a later call can still build a wrapped payload.
			if (mPayloads == null && nameValuePayload == null) {
				payloadObject = super.getJsonPayload();
			}
			else {
				payloadObject = new JSONObject();
				
				try {
					JSONObject requestObj = new JSONObject();
					// Everything goes under one key named after the request name, e.g.
					// {"SeatMapRequest": {...}}.
					payloadObject.put(getRequestName(), requestObj);
					
					if (!mSuppressOperationContext) {
						requestObj.put("OperationContext", getOperationContext());
					}
										
					// Order matters: OperationContext goes in first, then parameters, then payload
					// entries. JSONObject.put replaces existing keys, so a payload entry overrides
					// a parameter of the same name.
					if (nameValuePayload != null) {
						for (NameValuePair nameValuePair : nameValuePayload) {
							requestObj.put(nameValuePair.getName(), nameValuePair.getValue());
						}
					}
					
					if (mPayloads != null) {
						for (String key : mPayloads.keySet()) {
							requestObj.put(key, mPayloads.get(key));
						}
					}
				} catch (JSONException e) {
					// On failure the partly built object is still cached and returned.
					Log.e(TAG, "Failed to construct request payload", e);
				}
				
				mConstructedJsonPayload = payloadObject;
			}
		}
		
		return payloadObject;
	}
	
	/**
	 * Two requests are equal only if the base fields, operation name, request name and payload
	 * entries all match; the built JSON cache is not compared.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		if (!super.equals(o)) return false;
		
		RalriRenRequest that = (RalriRenRequest) o;
		
		if (mOperationName != null ? !mOperationName.equals(that.mOperationName) : that.mOperationName != null) return false;
		if (mRequestName != null ? !mRequestName.equals(that.mRequestName) : that.mRequestName != null) return false;
		// Payload maps are compared through payloadsEqual instead of HashMap.equals, because
		// JSONObject does not compare by contents.
		if (!payloadsEqual(mPayloads, that.mPayloads)) return false;
		
		return true;
	}
	
	private static boolean payloadsEqual(HashMap<String, Object> a, HashMap<String, Object> b) {
		// Null equals only null, so an empty map and a null map are unequal.
		if (a == null || b == null) return a == b;
		if (!a.keySet().equals(b.keySet())) return false;
		for (String key : a.keySet()) {
			// Values are compared by their JSON text, so two nested objects match only if their
			// serialized forms match, including key order.
			if (!String.valueOf(a.get(key)).equals(String.valueOf(b.get(key)))) return false;
		}
		return true;
	}
	
	@Override
	public int hashCode() {
		int result = super.hashCode();
		result = 31 * result + (mOperationName != null ? mOperationName.hashCode() : 0);
		result = 31 * result + (mRequestName != null ? mRequestName.hashCode() : 0);
		// Calling hashCode builds and caches the payload as a side effect, which freezes it
		// against later addPayloadObjectValue calls.
		JSONObject payloadObj = mConstructedJsonPayload == null ? getJsonPayload() : mConstructedJsonPayload;
		result = 31 * result + (payloadObj != null ? payloadObj.toString().hashCode() : 0);
		return result;
	}
	
	/**
	 * Lazily builds the shared context with the consumer id; all callers get the same instance.
	 */
	public static JSONObject getOperationContext() throws JSONException {
		if (sOperationContext == null) {
			sOperationContext = new JSONObject();
			sOperationContext.put("ConsumerID", "YOUR_CONSUMER_ID");
		}
		
		return sOperationContext;
	}
	
	/**
	 * Returns a bare endpoint for the seven types listed in the switch and null for every other
	 * type. Unlike the instance getUrl, no operation name is appended, except for
	 * EVENT_NOTIFICATION_SIGNUP, which uses its own fixed suffix.
	 */
	public static String getUrl(Context context, Type type) {
		String endpoint = null;
		String serviceName = type.getServiceName();
		FeedConfig config = null;

		switch(type) {
			case USABLENET_LOGIN:
			case REQUEST_POINTS:
			case BOOK_FLIGHT:
			case HERTZ:
				// These four types read the endpoint straight from the feed config for their
				// service name.
				config = FeedConfig.getConfig(context, serviceName);
				endpoint = config.getEndPoint();
				break;
			case BOOK_FLIGHT_FAQ:
			case INFLIGHT_SHUT_EYE:
				// These endpoints come from the mobile web feed config
				endpoint = MobileWebFeedConfig.getConfig(context, serviceName).getEndPoint();
				break;
			case EVENT_NOTIFICATION_SIGNUP:
				config = FeedConfig.getConfig(context, serviceName);
				
				// The suffix is joined with no separator, the same way the instance getUrl joins
				// operation names.
				endpoint = String.format("%s%s", config.getEndPoint(), "RegisterForSubscription");
				break;
		}
		
		return endpoint;
	}
	
	/**
	 * The switch sets only names, HTTP type and, for CONFIG, URL and throttle; the feed-config
	 * step at the end then configures the request. Cases that only break keep the base class's
	 * defaults.
	 */
	public static RalriRenRequest getRequest(Context context, RalriRenRequest.Type type) {
		RalriRenRequest request = new RalriRenRequest();
		String serviceName = type.getServiceName();
		
		switch (type) {
			case CONFIG:
				// CONFIG is the only type whose URL comes from Constants; its null service name
				// means the feed-config step below never runs for it.
				request.setUrl(Constants.getConfigUrl(context));
				request.setThrottlePeriod(300000);
				break;
			case STATIC_TEXT:
				break;
			case NEARBY_AIRPORTS:
				request.setOperationName("GetNearbyAirports");
				request.setRequestName("GetNearbyAirportsRequest");
				request.setType(TYPE_POST);
				break;
			case SIGNIN:
				request.setOperationName("GetTrueBlueProfileByTrueBlueLogin");
				request.setRequestName("LoyaltyLoginRequest");
				request.setType(TYPE_POST);
				break;
			case USABLENET_LOGIN:
				break;
			case REQUEST_POINTS:
				break;
			case ITINERARY_BY_LOYALTY:
				request.setOperationName("GetItinerariesByLoyalty");
				request.setRequestName("ItinerariesByLoyaltyRequest");
				request.setType(TYPE_POST);
				break;
			case ITINERARY_BY_LOCATOR:
				request.setOperationName("GetItineraryByRecordLocator");
				request.setRequestName("ItineraryByRecordLocatorRequest");
				request.setType(TYPE_POST);
				break;
			case TRAVEL_MODES:
				request.setOperationName("GetTravelSegmentByLoyalty");
				request.setRequestName("request");
				request.setType(TYPE_POST);
				break;
			case COUNTRIES:
				request.setOperationName("GetAllCountries");
				request.setRequestName("GetAllCountriesRequest");
				request.setType(TYPE_POST);
				break;
			case SIGNUP:
				request.setOperationName("SubmitEnrollment");
				request.setRequestName("LoyaltyEnrollmentRequest");
				request.setType(TYPE_POST);
				break;
			// With no operation name, the instance getUrl returns the configured URL unchanged.
			case HEROES:
				request.setRequestName("promosRequest");
				request.setType(TYPE_POST);
				break;
			case LAST_SALE_DATE:
			case BOOK_FLIGHT:
			case BOOK_FLIGHT_FAQ:
				break;
			case FLIGHT_INFO_BY_CITY:
				request.setOperationName("GetFlightInformationByCityPair");
				request.setRequestName("FlightInformationByCityPairRequest");
				request.setType(TYPE_POST);
				break;
			case FLIGHT_INFO_BY_FLIGHT:
				request.setOperationName("GetFlightInformationByFlightNumber");
				request.setRequestName("FlightInformationByFlightNumberRequest");
				request.setType(TYPE_POST);
				break;
			// No request name is set, so getJsonPayload wraps this type's values under a null key.
			case ROUTES:
				request.setOperationName("GetAllRoutes");
				request.setType(TYPE_POST);
				break;
			case AIRPORT_DETAILS:
				request.setOperationName("GetAirportDetails");
				request.setRequestName("GetRoutesByOriginRequest");
				request.setType(TYPE_POST);
				break;
			case CAN_CHECK_IN:
				request.setOperationName("GetItinerariesEligibleForCheckInNow");
				request.setRequestName("ItinerariesEligibleForCheckInNowRequest");
				request.setType(TYPE_POST);
				break;
			case SEAT_MAP:
				request.setOperationName("GetSeatMap");
				request.setRequestName("SeatMapRequest");
				request.setType(TYPE_POST);
				break;
			case ASSIGN_SEAT:
				request.setOperationName("AssignSeat");
				request.setRequestName("AssignSeatRequest");
				request.setType(TYPE_POST);
				break;
			// The two signup types share one service and differ only by operation name.
			case FLIGHT_STATUS_NOTIFICATION_SIGNUP:
				request.setOperationName("SubscribeForNotification");
				request.setType(TYPE_POST);
				break;
			case EVENT_NOTIFICATION_SIGNUP:
				request.setOperationName("SubscribeForEventNotification");
				request.setType(TYPE_POST);
				break;
			case NOTIFICATION_INBOX:
				// The inbox payload is sent without an OperationContext
				request.mSuppressOperationContext = true;
				request.setRequestName("history_request");
				request.setType(TYPE_POST);
				break;
			case DESTINATION:
				request.setRequestName("airportRequest");
				request.setType(TYPE_POST);
				break;
			case HERTZ:
				break;
			case CHECK_IN:
				request.setOperationName("CheckInCustomers");
				request.setRequestName("CheckInCustomersRequest");
				request.setType(TYPE_POST);
				break;
			case TRUE_BLUE_VALIDITY:
				request.setOperationName("IsTrueBlueNumberValid");
				request.setRequestName("LoyaltyIsTrueBlueNumberValidRequest");
				request.setType(TYPE_POST);
				break;
			case INFLIGHT_SHUT_EYE:
				break;
			case TIMETABLES:
				request.setOperationName("GetSchedules");
				request.setRequestName("getSchedulesRequest");
				request.setType(TYPE_POST);
				break;
			case DESTINATION_WEATHER:
				request.setOperationName("GetWeather");
				request.setRequestName("GetWeatherRequest");
				request.setType(TYPE_POST);
				break;
			case MOBILE_BOARDING_PASS:
				request.setOperationName("GenerateMobileBoardingPass");
				request.setRequestName("MBPRequest");
				request.setType(TYPE_POST);
				break;
		}
		
		// Runs for every type except CONFIG and applies the service's feed config settings to the
		// request that was just set up.
		if (request != null && serviceName != null) {
			FeedConfig config = FeedConfig.getConfig(context, serviceName);
			request.configureRequest(config);
		}
		
		return request;
	}
}
