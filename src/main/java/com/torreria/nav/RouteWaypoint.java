/*
 * An immutable route waypoint made of a type and a value, created only through the static
 * factories, which reject a null or empty value. equals and hashCode use both the type and the
 * value, so a waypoint parsed from a response finds the one that was sent when used as a map key.
 * A parcel holds the type's ordinal followed by the value, and CREATOR reads them back in that
 * same order.
 */
package com.torreria.nav;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * A waypoint of a route request: its type and the value that names it (a place uuid, a product
 * id, a service type id or a search term).
 */
public class RouteWaypoint extends BaseRouteWaypoint {

	/**
	 * Written to JSON under the key "value"; the type comes from the inherited mType field.
	 */
	@SerializedName("value")
	private final String mValue;

	private RouteWaypoint(WaypointType type, String value) {
		mType = type;
		mValue = value;
	}

	public static RouteWaypoint buildWithPlaceUuid(String placeUuid) throws RouteException {
		return build(WaypointType.PLACE, placeUuid);
	}

	public static RouteWaypoint buildWithProductId(String productId) throws RouteException {
		return build(WaypointType.PRODUCTID, productId);
	}

	public static RouteWaypoint buildWithServiceTypeId(String serviceTypeId) throws RouteException {
		return build(WaypointType.SERVICETYPEID, serviceTypeId);
	}

	public static RouteWaypoint buildWithTerm(String term) throws RouteException {
		return build(WaypointType.TERM, term);
	}

	/**
	 * For example, buildWithTerm("") throws a RouteException whose message names the TERM type.
	 */
	private static RouteWaypoint build(WaypointType type, String value) throws RouteException {
		if (value == null || value.isEmpty()) {
			throw new RouteException("A " + type + " waypoint needs a value.");
		}
		return new RouteWaypoint(type, value);
	}

	public String getValue() {
		return mValue;
	}

	@Override
	public RouteWaypoint getWaypoint() {
		// Returns itself, so when a requestor maps this waypoint it is stored as its own key.
		return this;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RouteWaypoint)) {
			return false;
		}
		RouteWaypoint that = (RouteWaypoint) o;
		return mType == that.mType && Objects.equals(mValue, that.mValue);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mType, mValue);
	}

	@Override
	public String toString() {
		return "RouteWaypoint{" + mType + " " + mValue + '}';
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Stores the ordinal, so reordering WaypointType's constants would change the meaning of
		// parcels already written.
		dest.writeInt(mType.ordinal());
		dest.writeString(mValue);
	}

	public static final Creator<RouteWaypoint> CREATOR = new Creator<RouteWaypoint>() {
		public RouteWaypoint createFromParcel(Parcel in) {
			// Reads the ordinal and then the value, matching the order in which writeToParcel
			// wrote them.
			return new RouteWaypoint(WaypointType.values()[in.readInt()], in.readString());
		}

		public RouteWaypoint[] newArray(int size) {
			return new RouteWaypoint[size];
		}
	};
}
