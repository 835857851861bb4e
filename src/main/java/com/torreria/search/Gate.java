/*
 * A search result for a gate, which can also serve as a routing destination. It is parcelled as
 * three strings plus a list of PILocation, and equals and hashCode use only id. getWaypoint builds
 * the route target from id alone, so routing works even when locations is empty.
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
 * A gate found by a search; routing goes to its place.
 */
public class Gate implements Parcelable, SearchResultItem, IRouteWaypoint {
    public String id;
    public String title;
    public String description;
    public List<PILocation> locations;

    private Gate(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
        // The list is read with PILocation's CREATOR, mirroring writeTypedList. A null list that
        // was written comes back as null, not as an empty list.
        locations = in.createTypedArrayList(PILocation.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
        // Must stay last and typed, matching createTypedArrayList in the Parcel constructor.
        dest.writeTypedList(locations);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Gate> CREATOR = new Creator<Gate>() {
        public Gate createFromParcel(Parcel in) {
            return new Gate(in);
        }

        public Gate[] newArray(int size) {
            return new Gate[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals counts two null ids as equal, so two gates without an id are equal.
        return o == this || (o instanceof Gate && TextUtils.equals(id, ((Gate) o).id));
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, in line with equals.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Gate " + id + ": " + title;
    }

    @Override
    public PIMapDataType getType() {
        return PIMapDataType.gate;
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        visitor.visitGate(this);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public RouteWaypoint getWaypoint() throws RouteException {
        // id is handed over as a place UUID, and the locations list plays no part. Any
        // RouteException comes from RouteWaypoint.
        return RouteWaypoint.buildWithPlaceUuid(id);
    }
}
