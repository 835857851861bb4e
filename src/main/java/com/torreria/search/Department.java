/*
 * A search result for a store department, parcelled as id, title and description. Identity rests
 * on id alone: equals and hashCode ignore title and description, so a department fetched twice
 * with changed text is still the same element of a set.
 */
package com.torreria.search;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.torreria.PIMapDataType;

/**
 * A department of a store found by a search.
 */
public class Department implements Parcelable, SearchResultItem {
    public String id;
    public String title;
    public String description;

    /**
     * Reachable only through CREATOR; the three reads must match writeToParcel's order.
     */
    private Department(Parcel in) {
        id = in.readString();
        title = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Department> CREATOR = new Creator<Department>() {
        public Department createFromParcel(Parcel in) {
            return new Department(in);
        }

        public Department[] newArray(int size) {
            return new Department[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        // TextUtils.equals treats two null ids as equal, so departments lacking an id all compare
        // equal.
        return o == this || (o instanceof Department && TextUtils.equals(id, ((Department) o).id));
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, consistent with equals when both ids are null.
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Department " + id + ": " + title;
    }

    @Override
    public PIMapDataType getType() {
        return PIMapDataType.department;
    }

    @Override
    public void acceptVisitor(Visitor visitor) {
        // Double dispatch: the visitor gets this object typed as a Department, with no instanceof
        // checks.
        visitor.visitDepartment(this);
    }

    @Override
    public String getId() {
        return id;
    }
}
