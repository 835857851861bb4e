/*
 * Holds one service search result that also serves as a route destination. Gson fills its final
 * fields from the JSON key "id" and others, and Android Parcel support copies it through
 * writeToParcel and the private constructor, which must agree on field order. Identity and routing
 * rely only on serviceId: equals, hashCode, getId and getWaypoint all use it, and visitors
 * dispatch to visitService.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.torreria.PIMapDataType;
import com.torreria.internal.utils.StringUtils;
import com.torreria.maps.IRouteWaypoint;
import com.torreria.maps.PILocation;
import com.torreria.nav.RouteException;
import com.torreria.nav.RouteWaypoint;

import java.util.List;

@SuppressWarnings({"NullableProblems", "unused"})
public class Service implements Parcelable, SearchResultItem, IRouteWaypoint {
    //region Fields
    public final String title;
    public final String description;
    public final List<Image> images;
    public final List<PILocation> locations;
    public final List<Metadata> metadata;
    // Filled from the JSON key "id"; this single value drives equality, hashing, getId and the
    // route waypoint.
    @SerializedName("id")
    public final String serviceId;
    //endregion
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Service)) {
            return false;
        }

        final Service that = (Service) o;

        // TextUtils.equals treats two nulls as equal, so two services without an id compare equal,
        // and title, images and the other fields are ignored.
        return TextUtils.equals(this.serviceId, that.serviceId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which matches equals treating two null ids as equal.
        return serviceId != null ? serviceId.hashCode() : 0;
    }

    //region Object method overrides
    @Override
    public String toString() {
        // Only title and description go through appendIfNotNull, then each image, location and
        // metadata entry gets a marker prefix; null lists are skipped.
        final StringBuilder sb = new StringBuilder();

        StringUtils.appendIfNotNull(sb, "title", title);
        StringUtils.appendIfNotNull(sb, "description", description);

        if (images != null) {
            for (Image image : images) {
                sb.append(" ~ Image ~");
                sb.append(image.toString());
            }
        }

        if (locations != null) {
            for (PILocation location : locations) {
                sb.append(" ~ Location ~");
                sb.append(location.toString());
            }
        }

        if (metadata != null) {
            for (Metadata metaItem : metadata) {
                sb.append(" ~ Metadata ~");
                sb.append(metaItem.toString());
            }
        }

        return sb.toString();
    }
    //endregion

    //region Parcelable Implementation
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order that the Parcel constructor reads back one for one;
        // changing the order in only one place shifts every later value.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.locations);
        dest.writeTypedList(this.metadata);
        dest.writeString(this.serviceId);
    }

    // The only constructor, so besides Gson filling fields, unparceling through CREATOR is how a
    // Service is built; typed lists come back as new ArrayLists.
    private Service(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.locations = in.createTypedArrayList(PILocation.CREATOR);
        this.metadata = in.createTypedArrayList(Metadata.CREATOR);
        this.serviceId = in.readString();
    }

    public static final Parcelable.Creator<Service> CREATOR = new
            Parcelable.Creator<Service>() {
                public Service createFromParcel(Parcel source) {
                    return new Service(source);
                }

                public Service[] newArray(int size) {
                    return new Service[size];
                }
            };
    //endregion

    //region SearchResultItem implementation
    @Override
    public PIMapDataType getType() {
        return PIMapDataType.service;
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        visitor.visitService(this);
    }

    @Override
    public String getId() {
        return serviceId;
    }
    //endregion

    //region IRouteWaypoint implementation
    @Override
    public RouteWaypoint getWaypoint() throws RouteException {
        // Builds the route target from serviceId through the service-type builder; RouteException
        // is passed to the caller.
        return RouteWaypoint.buildWithServiceTypeId(serviceId);
    }
    //endregion
}
