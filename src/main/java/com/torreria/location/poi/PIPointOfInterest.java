/*
 * Data model of a point of interest whose public fields Gson fills, or which is built directly or
 * read back from a Parcel; toString turns it into a labelled log string.
 */
package com.torreria.location.poi;

import android.os.Parcel;

import com.google.gson.annotations.SerializedName;
import com.torreria.internal.utils.StringUtils;
import com.torreria.maps.PILocation;

import java.util.Date;

public class PIPointOfInterest {

   /**
    * Kind of point of interest; toString returns the wrapped name, so None prints as null rather
    * than "None".
    */
   public enum POIType {
      None(null),
      Beacon("Beacon");
      private final String name;

      private POIType(String s) {
         name = s;
      }

      @Override
      public String toString() {
        return this.name;
      }
   }

   public String id=null;

   public String type=null;

   public String status=null;

   @SerializedName("location")
   public PILocation piLocation=null;

   public Date createdDate=null;

   public Date modifiedDate=null;

   public PIPointOfInterest() {
   }

   public PIPointOfInterest(String id, String type, String status,
                            PILocation location, Date createDate, Date modifiedDate) {
      this.id = id;
      this.type = type;
      this.status = status;
      this.piLocation = location;
      this.createdDate = createDate;
      this.modifiedDate = modifiedDate;
   }

   /**
    * Passes id, type and status with their labels to StringUtils.appendIfNotNull, then appends the
    * location after a " ~ Location ~" marker only when one is set.
    */
   @Override
   public String toString() {
      StringBuilder builder  = new StringBuilder();
      StringUtils.appendIfNotNull(builder, "id", id);
      StringUtils.appendIfNotNull(builder, "type", type);
      StringUtils.appendIfNotNull(builder, "status", status);

      if (piLocation != null) {
         builder.append(" ~ Location ~");
         builder.append(piLocation.toString());
      }
      return builder.toString();
   }

   /**
    * Parcel reads are positional: three strings, the location, then two serialized dates must
    * appear in exactly this order, or values land in the wrong fields.
    */
   protected PIPointOfInterest(Parcel in) {
      this.id = in.readString();
      this.type = in.readString();
      this.status = in.readString();
      this.piLocation = in.readParcelable(PILocation.class.getClassLoader());
      this.createdDate = (Date) in.readSerializable();
      this.modifiedDate = (Date) in.readSerializable();
   }

}
