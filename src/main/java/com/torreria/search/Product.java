/*
 * Holds one product search result that doubles as a route destination. Gson fills the public
 * fields from response JSON, and Android's Parcel machinery copies the object between components
 * through writeToParcel and the private Parcel constructor, which must stay in the same field
 * order. Identity depends only on productId: equals, hashCode, getId and getWaypoint all use it.
 * Visitors dispatch to visitProduct, and getType reports PIMapDataType.product.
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

/**
 * The product which is an element of the {@link SearchResponse}. The product object is the
 * presenter Json object model.
 *
 */
@SuppressWarnings({"NullableProblems", "unused"})
public class Product implements Parcelable, SearchResultItem, IRouteWaypoint {
    //region Fields
    public String title;
    public String description;
    public List<Image> images;
    public List<PILocation> locations;
    public List<Metadata> metadata;
    // Gson fills this field from the JSON key "custData" rather than from the field name.
    @SerializedName("custData")
    public CustomerData customerData;
    public ProductPrice price;
    public String upc;
    public boolean isBoosted;
    public List<Deal> deals;
    // The only field that equality, hashing, getId and the route waypoint depend on; two products
    // with the same id count as equal even if every other field differs.
    public String productId;
    public String department;
    //endregion

    //region Object method overrides
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof Product)) {
            return false;
        }

        final Product that = (Product) o;

        // TextUtils.equals treats two nulls as equal, so any two products without an id compare
        // equal.
        return TextUtils.equals(this.productId, that.productId);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which keeps hashCode consistent with equals treating two null ids
        // as equal.
        return productId != null ? productId.hashCode() : 0;
    }

    @Override
    public String toString() {
        // Scalar fields are appended through StringUtils.appendIfNotNull, and each list is guarded
        // by a null check; every list entry is prefixed with a marker such as " ~ Location ~" so
        // entries can be told apart.
        final StringBuilder sb = new StringBuilder();

        StringUtils.appendIfNotNull(sb, "title", title);
        StringUtils.appendIfNotNull(sb, "description", description);

        if (images != null) {
            for (Image image : images) {
                sb.append(" ~ ImageInfo ~");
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

        if (customerData != null) {
            sb.append(customerData.toString());
        }

        StringUtils.appendIfNotNull(sb, "price", price);
        StringUtils.appendIfNotNull(sb, "upc", upc);
        StringUtils.appendIfNotNull(sb, "isBoosted", isBoosted);

        return sb.toString();
    }
    //endregion

    //region Parcelable implementation

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here must match the read order in the Parcel constructor exactly,
        // because a Parcel carries no field names; if a field is added or moved in only one place,
        // every later field is read from the wrong position.
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeTypedList(this.images);
        dest.writeTypedList(this.locations);
        dest.writeTypedList(this.metadata);
        // Nested parcelables are written with flags 0 and read back with their own class loader in
        // the constructor.
        dest.writeParcelable(this.customerData, 0);
        dest.writeParcelable(this.price, 0);
        dest.writeString(this.upc);
        // The boolean is stored as a single byte, 1 or 0, and is read back as true for any nonzero
        // byte.
        dest.writeByte(this.isBoosted ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.deals);
        dest.writeString(this.productId);
        dest.writeString(this.department);
    }

    // Rebuilds a product from the same sequence writeToParcel produced; typed lists are recreated
    // through each element type's CREATOR.
    private Product(Parcel in) {
        this.title = in.readString();
        this.description = in.readString();
        this.images = in.createTypedArrayList(Image.CREATOR);
        this.locations = in.createTypedArrayList(PILocation.CREATOR);
        this.metadata = in.createTypedArrayList(Metadata.CREATOR);
        this.customerData = in.readParcelable(CustomerData.class.getClassLoader());
        this.price = in.readParcelable(ProductPrice.class.getClassLoader());
        this.upc = in.readString();
        this.isBoosted = in.readByte() != 0;
        this.deals = in.createTypedArrayList(Deal.CREATOR);
        this.productId = in.readString();
        this.department = in.readString();
    }

    // Android uses this creator to unparcel products, and arrays of products, on the receiving
    // side.
    public static final Parcelable.Creator<Product> CREATOR = new
            Parcelable.Creator<Product>() {
                public Product createFromParcel(Parcel source) {
                    return new Product(source);
                }

                public Product[] newArray(int size) {
                    return new Product[size];
                }
            };
    //endregion

    //region SearchResultItem implementation
    @Override
    public PIMapDataType getType() {
        return PIMapDataType.product;
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        visitor.visitProduct(this);
    }

    @Override
    public String getId() {
        return productId;
    }
    //endregion

    //region IRouteWaypoint implementation
    @Override
    public RouteWaypoint getWaypoint() throws RouteException {
        // The waypoint is built from productId alone, so a product's route target depends only on
        // its id; RouteException from the builder is passed to the caller.
        return RouteWaypoint.buildWithProductId(productId);
    }
    //endregion
}
