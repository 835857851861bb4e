/*
 * A search result for a place in a venue, usable as a route destination. It is parcelled as id,
 * title, description and a typed list of PILocation, in that fixed order. Identity is id alone:
 * equals and hashCode ignore the rest, and getWaypoint routes by id treated as a place UUID, so
 * locations is not needed for routing.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torreria.PIMapDataType;
import com.torreria.maps.IRouteWaypoint;
import com.torreria.maps.PILocation;
import com.torreria.nav.RouteException;
import com.torreria.nav.RouteWaypoint;

import java.util.List;

/**
 * A place of a venue found by a search (a shop, a lounge, a gate area).
 */
public class Place implements Parcelable, SearchResultItem, IRouteWaypoint {
    public String id;
    public String title;
    public String description;
    public List<PILocation> locations;

    private Place(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        // PILocation's CREATOR rebuilds each element written by writeTypedList. A null list comes
        // back null, so callers should check before iterating.
        locations = in.createTypedArrayList(PILocation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        // Written last to match the read order in the Parcel constructor.
        dest.writeTypedList(locations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Place> CREATOR = new Creator<Place>() {
        public Place createFromParcel(Parcel in) {
            return new Place(in);
        }

        public Place[] newArray(int size) {
            return new Place[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so places without an id all compare
        // equal.
        return o == this || (o instanceof Place && TextUtils.equals(id, ((Place) o).id));
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, agreeing with equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Place " + id + ": " + title;
    }

    @Override
    public PIMapDataType getType() {
        return PIMapDataType.place;
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        visitor.visitPlace(this);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RouteWaypoint getWaypoint() throws RouteException {
        // The place's id is used as the UUID; its locations are not consulted.
        return RouteWaypoint.buildWithPlaceUuid(id);
    }
}
