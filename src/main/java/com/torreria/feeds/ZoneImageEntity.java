/*
 * Extends BaseEntity directly and refers to its zone through zoneId rather than a venue id. Its
 * own fields are parceled after the base fields, in declaration order, and the Parcel constructor
 * reads them back in that same order. The LocalFile is neither parceled nor set by a constructor.
 * It is null until setFile is called, including after unparceling.
 */
package com.torreria.feeds;

import android.os.Parcel;

import com.torreria.internal.data.LocalFile;

/**
 * The map image of a zone: its size in pixels and feet and the pixels of the zone's corners.
 */
public class ZoneImageEntity extends BaseEntity {

    /**
     * MimeType and ImageType values travel as ordinals with -1 for null. Adding or moving a
     * constant shifts the meaning of values already parceled.
     */
    public enum MimeType { UNKNOWN, PNG, JPEG, SVG, PDF }

    public enum ImageType { DEFAULT, DEFAULT5, THUMBNAIL }

    public String zoneId;
    public double feetWidth;
    public double feetHeight;
    public int width;
    public int height;
    public double baseRatioX;
    public double baseRatioY;
    public int point1PixelX;
    public int point1PixelY;
    public int point2PixelX;
    public int point2PixelY;
    public int point3PixelX;
    public int point3PixelY;
    public int point4PixelX;
    public int point4PixelY;
    public MimeType mimeType;
    public String imageUrl;
    public ImageType imageType;
    /**
     * Set only through setFile, never by the constructors or the Parcel.
     */
    private LocalFile file;

    public ZoneImageEntity(final String id, final String name, final long modifiedDate,
                           final long createdDate, final String eTag,
                           final ServerAction serverAction, final String zoneId,
                           final double feetWidth, final double feetHeight, final int width,
                           final int height, final double baseRatioX, final double baseRatioY,
                           final int point1PixelX, final int point1PixelY, final int point2PixelX,
                           final int point2PixelY, final int point3PixelX, final int point3PixelY,
                           final int point4PixelX, final int point4PixelY, final MimeType mimeType,
                           final String imageUrl, final ImageType imageType) {
        // mimeType and imageType may be null; writeToParcel encodes null as -1.
        super(id, name, modifiedDate, createdDate, eTag, serverAction);
        this.zoneId = zoneId;
        this.feetWidth = feetWidth;
        this.feetHeight = feetHeight;
        this.width = width;
        this.height = height;
        this.baseRatioX = baseRatioX;
        this.baseRatioY = baseRatioY;
        this.point1PixelX = point1PixelX;
        this.point1PixelY = point1PixelY;
        this.point2PixelX = point2PixelX;
        this.point2PixelY = point2PixelY;
        this.point3PixelX = point3PixelX;
        this.point3PixelY = point3PixelY;
        this.point4PixelX = point4PixelX;
        this.point4PixelY = point4PixelY;
        this.mimeType = mimeType;
        this.imageUrl = imageUrl;
        this.imageType = imageType;
    }

    protected ZoneImageEntity(final Parcel in) {
        super(in);
        zoneId = in.readString();
        feetWidth = in.readDouble();
        feetHeight = in.readDouble();
        width = in.readInt();
        height = in.readInt();
        baseRatioX = in.readDouble();
        baseRatioY = in.readDouble();
        point1PixelX = in.readInt();
        point1PixelY = in.readInt();
        point2PixelX = in.readInt();
        point2PixelY = in.readInt();
        point3PixelX = in.readInt();
        point3PixelY = in.readInt();
        point4PixelX = in.readInt();
        point4PixelY = in.readInt();
        // The two enum ordinals are separated by imageUrl. A null mimeType with a THUMBNAIL image
        // writes -1, the URL, then 2, and reading takes them back in that order.
        final int m = in.readInt();
        mimeType = m < 0 ? null : MimeType.values()[m];
        imageUrl = in.readString();
        final int t = in.readInt();
        imageType = t < 0 ? null : ImageType.values()[t];
    }

    @Override
    public void writeToParcel(final Parcel out, final int flags) {
        super.writeToParcel(out, flags);
        out.writeString(zoneId);
        out.writeDouble(feetWidth);
        out.writeDouble(feetHeight);
        out.writeInt(width);
        out.writeInt(height);
        out.writeDouble(baseRatioX);
        out.writeDouble(baseRatioY);
        out.writeInt(point1PixelX);
        out.writeInt(point1PixelY);
        out.writeInt(point2PixelX);
        out.writeInt(point2PixelY);
        out.writeInt(point3PixelX);
        out.writeInt(point3PixelY);
        out.writeInt(point4PixelX);
        out.writeInt(point4PixelY);
        out.writeInt(mimeType == null ? -1 : mimeType.ordinal());
        out.writeString(imageUrl);
        out.writeInt(imageType == null ? -1 : imageType.ordinal());
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable readers use this creator to rebuild a zone image through the Parcel constructor.
     */
    public static final Creator<ZoneImageEntity> CREATOR = new Creator<ZoneImageEntity>() {
        public ZoneImageEntity createFromParcel(Parcel in) {
            return new ZoneImageEntity(in);
        }

        public ZoneImageEntity[] newArray(int size) {
            return new ZoneImageEntity[size];
        }
    };

    public LocalFile getFile() {
        return file;
    }

    public void setFile(LocalFile file) {
        this.file = file;
    }
}
