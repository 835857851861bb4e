/*
 * Stores banner ("hero") entries from JSON in the heroes table, keeping guest and signed-in sets
 * apart with a flag. createOrUpdateHero turns a relative image path into a density-specific image
 * URL, a local file name, and a bundled drawable id, then upserts the row. Other static methods
 * query, list or delete rows by that flag. Hero also implements Parcelable, and writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.utils.AndroidUtils;
import com.tellelio.detools.utils.StorageUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

@DatabaseTable(tableName = "heroes")
public final class Hero implements Parcelable {

    public static final String HERO_IMAGES_SUBDIR = "hero_images";

    private static final String TAG = Hero.class.getSimpleName();

    private static final String JSON_KEY_ID = "id";
    private static final String JSON_KEY_IMAGE_URL = "image_url";
    private static final String JSON_KEY_LINK_URL = "link_url";

    private static final String TYPE_DRAWABLE = "drawable";

    private static final String HERO_RES_IMAGE_PREFIX = "hero_";
    private static final String HERO_EXTENSION = ".jpg";

    private static final String COLUMN_ID_STRING = "id";
    private static final String COLUMN_IS_GUEST = "isGuest";

    public static final Creator<Hero> CREATOR = new Creator<Hero>() {
        public Hero createFromParcel(Parcel in) {
            return new Hero(in);
        }

        public Hero[] newArray(int size) {
            return new Hero[size];
        }
    };

    /**
     * mId is the generated primary key. The JSON id in mIdString is unique only together with
     * mIsGuest, so the same id can appear once for guests and once for users.
     */
    @DatabaseField(generatedId = true)
    private int mId;
    @DatabaseField(columnName = COLUMN_ID_STRING)
    private String mIdString;
    @DatabaseField
    private String mImageURL;
    @DatabaseField
    private String mImageFileName;
    @DatabaseField(columnName = COLUMN_IS_GUEST)
    private boolean mIsGuest;
    @DatabaseField
    private String mLinkURL;

    /**
     * Stays 0 when no drawable matches the file name, because getIdentifier returns 0 for an
     * unknown resource.
     */
    @DatabaseField
    private int mImageResId = 0;

    private Hero() {
    }

    /**
     * Read order must match writeToParcel exactly.
     */
    private Hero(Parcel source) {
        this.mId = source.readInt();
        this.mIdString = source.readString();
        this.mImageURL = source.readString();
        this.mImageFileName = source.readString();
        // The guest flag travels as one byte, where 1 means true, matching writeToParcel.
        this.mIsGuest = source.readByte() == 1;
        this.mLinkURL = source.readString();
        this.mImageResId = source.readInt();
    }

    public int getId() {
        return this.mId;
    }

    public String getIdString() {
        return this.mIdString;
    }

    public String getImageUrl() {
        return mImageURL;
    }

    public String getImageFileName() {
        return this.mImageFileName;
    }

    public File getLocalImageFile(Context context) {
        File appDir = StorageUtils.getAppDir(context, HERO_IMAGES_SUBDIR);
        return new File(appDir, this.mImageFileName);
    }

    public String getLinkUrl() {
        return this.mLinkURL;
    }

    public boolean isGuest() {
        return this.mIsGuest;
    }

    public int getImageResId() {
        return this.mImageResId;
    }

    private static String getAndroidUrl(Context context, String imageUrl) {
        // Get sized image URL based on device density
        AndroidUtils.DeviceDensity deviceDensity = AndroidUtils.getDeviceDensity(context);
        String deviceDensityString;
        switch (deviceDensity) {
            case HDPI:
                deviceDensityString = "HDPI";
                break;
            case XHDPI:
                deviceDensityString = "XHDPI";
                break;
            default:
                deviceDensityString = "MDPI";
                break;
        }
        String extension;

        extension = HERO_EXTENSION;

        // Drops the extension of the last path segment, if it has one.
        int lastDot = imageUrl.lastIndexOf('.');
        if (lastDot > imageUrl.lastIndexOf('/')) {
            imageUrl = imageUrl.substring(0, lastDot);
        }
        return String.format("%s_%s%s", imageUrl, deviceDensityString, extension);
    }

    private static String getLocalFileName(String url) {
        // Get just the file name, lowercase it
        String fileName = url.substring(url.lastIndexOf('/') + 1, url.length())
                .toLowerCase(Locale.US);

        // Find the last dot
        int lastDot = fileName.lastIndexOf('.');
        if (lastDot < 0) {
            lastDot = fileName.length();
        }

        // Split off the extension
        String baseName = fileName.substring(0, lastDot);

        fileName = String.format("%s%s%s", HERO_RES_IMAGE_PREFIX, baseName,
                fileName.substring(lastDot));

        return fileName;
    }

    private static int getLocalResourceId(Context context, String fileName) {
        return context.getResources().getIdentifier(fileName, TYPE_DRAWABLE, context.getPackageName());
    }

    /**
     * Looks up an existing row by JSON id and guest flag. When one is found, its generated mId is
     * reused, so createOrUpdate updates that row instead of inserting a duplicate. A missing JSON
     * id becomes an empty string through optString.
     */
    public static Hero createOrUpdateHero(Context context, DatabaseHelper helper, JSONObject heroJson, String host, boolean isGuest) {
        Hero hero = null;

        try {
            String heroIdString = heroJson.optString(JSON_KEY_ID); // Use opt to prevent possible exception

            Dao<Hero, Integer> dao = helper.getHeroDao();
            QueryBuilder<Hero, Integer> qb = dao.queryBuilder();
            qb.where().eq(COLUMN_ID_STRING, heroIdString).and().eq(COLUMN_IS_GUEST, isGuest);
            hero = dao.queryForFirst(qb.prepare());
            if (hero == null) {
                hero = new Hero();
                hero.mIdString = heroIdString;
                hero.mIsGuest = isGuest;
            }

            // Get absolute URL for the image
            URL imageRelPath = new URL("http", host, heroJson.optString(JSON_KEY_IMAGE_URL));
            final String imageUrl = imageRelPath.toString();
            // Both values come from the unsized URL: the remote URL gets the density suffix, while
            // the local file name uses the original base name.
            hero.mImageURL = Hero.getAndroidUrl(context, imageUrl);
            hero.mImageFileName = Hero.getLocalFileName(imageUrl);

            // If we have a file name, look up the bundled resource ID
            if (!TextUtils.isEmpty(hero.mImageFileName)) {
                // Drops the final extension to get the resource name, for example
                // "hero_banner.png" becomes "hero_banner".
                String resourceName = hero.mImageFileName.replaceFirst("\\.[^.]*$", "");
                hero.mImageResId = Hero.getLocalResourceId(context, resourceName);
            }

            hero.mLinkURL = heroJson.optString(JSON_KEY_LINK_URL);

            // A new Hero still has mId 0, so createOrUpdate inserts it and a new id is generated.
            dao.createOrUpdate(hero);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create or update Hero.", e);
            // On failure the caller gets null, even if the existing row was loaded and partly
            // changed in memory.
            hero = null;
        } catch (MalformedURLException e) {
            Log.e(TAG, "Failed to parse Hero image URL.", e);
            hero = null;
        }

        return hero;
    }

    /**
     * Returns null both when no row has this id and when the query fails.
     */
    public static Hero getHero(DatabaseHelper databaseHelper, int heroId) {
        Hero hero = null;

        try {
            hero = databaseHelper.getHeroDao().queryForId(heroId);
        } catch (SQLException e) {
            Log.e(TAG, String.format("Failed to query for Hero with ID %d.", heroId), e);
        }

        return hero;
    }

    /**
     * Orders by the string id column, so the sort is lexicographic ("10" comes before "2").
     * Returns null if the query fails.
     */
    public static List<Hero> getHeroes(DatabaseHelper databaseHelper, boolean isGuest) {
        List<Hero> heroes = null;

        try {
            Dao<Hero, Integer> dao = databaseHelper.getHeroDao();
            QueryBuilder<Hero, Integer> qb = dao.queryBuilder();
            qb.where().eq(COLUMN_IS_GUEST, isGuest);
            qb.orderBy(COLUMN_ID_STRING, true);
            heroes = dao.query(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for Heroes", e);
        }

        return heroes;
    }

    /**
     * Deletes only the rows for the given guest flag. A failure is logged without the exception
     * and is not passed to the caller.
     */
    public static void deleteHeroes(DatabaseHelper databaseHelper, boolean guest) {
        try {
            Dao<Hero, Integer> dao = databaseHelper.getHeroDao();
            DeleteBuilder<Hero, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.where().eq(COLUMN_IS_GUEST, guest);
            dao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, String.format("Failed to delete Heroes for %s.", guest ? "guests" : "users"));
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This write order must stay in step with the Parcel constructor's read order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mId);
        dest.writeString(this.mIdString);
        dest.writeString(this.mImageURL);
        dest.writeString(this.mImageFileName);
        dest.writeByte((byte) (this.mIsGuest ? 1 : 0));
        dest.writeString(this.mLinkURL);
        dest.writeInt(this.mImageResId);
    }
}
