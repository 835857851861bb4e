/*
 * Keeps the passengers of an itinerary as database rows keyed by
 * "<recordLocator>_<passengerSequence>", fills them from passenger JSON and builds a display name.
 * createOrUpdateItineraryCustomer finds the row with getItineraryPassenger, or creates one linked
 * to the itinerary. It then copies the loyalty, passport, name and personal fields that are
 * present and calls fixParsedFirstName to move a trailing prefix or suffix token out of the first
 * name before saving. The remaining static methods update one row, find a passenger by itinerary
 * and loyalty id, or delete the rows of one itinerary or of every itinerary. getDisplayFullName
 * caches its result in a field that is not persisted.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.ralriren.RalriRenAndroid.utilities.StringUtils;

import java.sql.SQLException;
import java.util.Collection;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = ItineraryPassenger.TABLE_NAME)
public final class ItineraryPassenger {

    static final String TABLE_NAME = "itinerary_passengers";
    public static final String COLUMN_SEQUENCE = "passengerSequence";

    private static final String TAG = ItineraryPassenger.class.getSimpleName();
    private static final String MOSAIC = "MOS";
    /**
     * Composite key format: record locator "RL" and sequence "2" give "RL_2". Creation and lookup
     * must both use it for a lookup to find the saved row.
     */
    private static final String RECORD_LOCATOR_PASSENGER_SEQUENCE_FORMAT = "%s_%s";

    private static final String JSON_KEY_FIRST_NAME = "FirstName";
    private static final String JSON_KEY_MIDDLE_NAME = "MiddleName";
    private static final String JSON_KEY_LAST_NAME = "LastName";
    private static final String JSON_KEY_NAME_SUFFIX = "NameSuffix";
    private static final String JSON_KEY_NAME = "Name";
    private static final String JSON_KEY_NAME_PREFIX = "NamePreffix";
    private static final String JSON_KEY_LOYALTY_ID = "LoyaltyID";
    private static final String JSON_KEY_LOYALTY_TIER_INDICATOR = "LoyaltyTierIndicator";
    private static final String JSON_KEY_PASSENGER_SEQUENCE = "CustomerSequence";
    private static final String JSON_KEY_PERSONAL_CHARACTERISTICS = "PersonalCharacteristics";
    private static final String JSON_KEY_BIRTH_DATE = "BirthDate";
    private static final String JSON_KEY_CUSTOMER_AGE_TYPE = "CustomerAgeType";
    private static final String JSON_KEY_GENDER = "Gender";
    private static final String JSON_KEY_IS_PASSPORT_ON_FILE = "IsPassportOnFile";

    /**
     * Values of customerAgeType; isInfant compares against the infant value, and an unset field
     * stays 0.
     */
    public static final int CUSTOMER_AGE_TYPE_ADULT = 1;
    public static final int CUSTOMER_AGE_TYPE_CHILD = 2;
    public static final int CUSTOMER_AGE_TYPE_INFANT = 3;

    private static final String COLUMN_ITINERARY = "itinerary";
    private static final String COLUMN_LOYALTY_ID = "loyaltyID";

    static final String COLUMN_RAW_FIRST_NAME = "rawFirstName";
    static final String COLUMN_MOSAIC_MEMBER = "mosaicMember";
    static final String COLUMN_PASSPORT_ON_FILE = "passportOnFile";

    @DatabaseField(id = true, index = true, unique = true)
    private String recordLocatorAndPassengerSequence;

    @DatabaseField(columnName = COLUMN_LOYALTY_ID)
    private String loyaltyID;

    @DatabaseField
    private String namePrefix;

    @DatabaseField
    private String firstName;

    @DatabaseField
    private String middleName;

    @DatabaseField
    private String lastName;

    @DatabaseField
    private String nameSuffix;

    private String fullName;
    /**
     * Neither name field is a database column; displayFullName is filled lazily by
     * getDisplayFullName and lives only in memory.
     */
    private String displayFullName;
    @DatabaseField
    private String birthDate;

    @DatabaseField
    private int customerAgeType;

    @DatabaseField
    private int gender;

    @DatabaseField(columnName = COLUMN_PASSPORT_ON_FILE)
    private boolean passportOnFile;

    /**
     * Stores the Itinerary's id; deleteItineraryPassengers and getSignedInItineraryPassenger
     * filter on this column.
     */
    @DatabaseField(foreign = true, columnName = COLUMN_ITINERARY, index = true)
    private Itinerary itinerary;

    @DatabaseField(columnName = COLUMN_MOSAIC_MEMBER)
    private boolean mosaicMember;

    @DatabaseField(index = true, columnName = COLUMN_SEQUENCE)
    private String passengerSequence;

    /**
     * Holds the first name exactly as received, before fixParsedFirstName strips a prefix or
     * suffix token from firstName.
     */
    @DatabaseField(columnName = COLUMN_RAW_FIRST_NAME)
    private String rawFirstName;

    /**
     * ORMLite fills this with the leg-info rows whose foreign field refers to this passenger.
     */
    @ForeignCollectionField
    private Collection<ItineraryPassengerLegInfo> passengerLegInfos;

    /**
     * Public no-arg constructor needed by ORMLite and used when creating a new passenger from
     * JSON.
     */
    public ItineraryPassenger() {
    }

    public Itinerary getItinerary() {
        return itinerary;
    }

    public void setItinerary(Itinerary itinerary) {
        this.itinerary = itinerary;
    }

    public String getLoyaltyID() {
        return loyaltyID;
    }

    public void setLoyaltyID(String loyaltyID) {
        this.loyaltyID = loyaltyID;
    }

    public String getNamePrefix() {
        return namePrefix;
    }

    public void setNamePrefix(String namePrefix) {
        this.namePrefix = namePrefix;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getNameSuffix() {
        return nameSuffix;
    }

    public void setNameSuffix(String nameSuffix) {
        this.nameSuffix = nameSuffix;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public int getCustomerAgeType() {
        return customerAgeType;
    }

    public void setCustomerAgeType(int customerAgeType) {
        this.customerAgeType = customerAgeType;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getPassengerSequence() {
        return passengerSequence;
    }

    public void setPassengerSequence(String passengerSequence) {
        this.passengerSequence = passengerSequence;
    }

    public String getRecordLocatorAndPassengerSequence() {
        return recordLocatorAndPassengerSequence;
    }

    public void setRecordLocatorAndPassengerSequence(String recordLocatorAndPassengerSequence) {
        this.recordLocatorAndPassengerSequence = recordLocatorAndPassengerSequence;
    }

    public String getRawFirstName() {
        return rawFirstName;
    }

    public String getDisplayFullName() {
        // The result is computed once and cached. Setters do not clear the cache, so later name
        // changes show only while the cached value is empty, because an empty result is rebuilt on
        // every call.
        if (TextUtils.isEmpty(displayFullName)) {
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(firstName)) {
                // Parts are joined with single spaces. Only the first part gets no leading space,
                // so an empty first name with a last name yields a result starting with a space.
                sb.append(StringUtils.toTitleCase(firstName));
            }

            if (!TextUtils.isEmpty(middleName)) {
                sb.append(" ");
                sb.append(StringUtils.toTitleCase(middleName));
            }

            if (!TextUtils.isEmpty(lastName)) {
                sb.append(" ");
                sb.append(StringUtils.toTitleCase(lastName));
            }

            if (!TextUtils.isEmpty(nameSuffix)) {
                sb.append(" ");
                // The suffix is appended as stored, without title-casing.
                sb.append(nameSuffix);
            }

            displayFullName = sb.toString();
        }
        return displayFullName;
    }

    /**
     * Splits a trailing prefix and/or suffix off the firstName
     * if either exists, storing them in namePrefix and nameSuffix.
     * This assumes that the firstName ends with the provided
     * pre/ suffix values.
     * <p/>
     * For example: if prefixes are (MR, MISS) and suffixes are (SR, JR)
     * and firstName is "SAM SR" then firstName will be set to "SAM"
     * and suffix will be set to "Sr"
     */

    public void fixParsedFirstName(Context context) {
        // Config values are comma-separated lists; entries are not trimmed, so each token is
        // compared exactly as written in config, apart from case.
        String[] prefixes = RalriRenConfig.getNamePrefixes(context).split(",");
        String[] suffixes = RalriRenConfig.getNameSuffixes(context).split(",");
        // firstName must be non-null; splitting on runs of whitespace also drops extra spaces
        // between tokens.
        String[] nameParts = firstName.split("\\s+");

        // Single-token names are left as they are, so "SAM" alone is never treated as a prefix or
        // suffix.
        if (nameParts.length > 1) {
            int max_index = nameParts.length - 1;
            String namePiece = nameParts[max_index];

            // The last token is checked as a prefix first. If it matches, the token before it
            // becomes the suffix candidate, so "SAM JR MR" gives prefix MR, suffix "Jr" and first
            // name "SAM".
            for (String prefix : prefixes) {
                if (prefix.equalsIgnoreCase(namePiece)) {
                    // Stores the config's spelling of the prefix rather than the token from the
                    // name.
                    namePrefix = prefix;
                    max_index--;
                    namePiece = nameParts[max_index];
                    break;
                }
            }

            for (String suffix : suffixes) {
                if (suffix.equalsIgnoreCase(namePiece)) {
                    // This comparison is case-sensitive, so only config entries written exactly
                    // "JR" or "SR" become "Jr" or "Sr"; any other match keeps the config spelling.
                    if (suffix.equals("JR")) {
                        nameSuffix = "Jr";
                    }
                    else if (suffix.equals("SR")) {
                        nameSuffix = "Sr";
                    } else {
                        nameSuffix = suffix;
                    }
                    // With two tokens where the last is a prefix and the first is a suffix,
                    // max_index drops to -1 and firstName becomes empty.
                    max_index--;
                    break;
                }
            }

            // Rejoins tokens 0 through max_index with single spaces, so "SAM   LEE MR" becomes
            // "SAM LEE".
            StringBuilder sb = new StringBuilder(max_index + 1);
            for (int i = 0; i <= max_index; i++) {
                sb.append(nameParts[i]);
                if (i < max_index) {
                    sb.append(" ");
                }
            }

            firstName = sb.toString();

        }
    }

    public boolean isInfant() {
        // True only for age type 3; a passenger whose age type was never set reads 0 and is not an
        // infant.
        return customerAgeType == CUSTOMER_AGE_TYPE_INFANT;
    }

    public Collection<ItineraryPassengerLegInfo> getPassengerLegInfos() {
        return passengerLegInfos;
    }

    public boolean isMosaicMember()
    {
        return mosaicMember;
    }

    public boolean isPassportOnFile()
    {
        return passportOnFile;
    }

    public static ItineraryPassenger getItineraryPassenger(DatabaseHelper dbHelper, String recordLocator, String passengerSequence) {
        ItineraryPassenger itineraryPassenger = null;
        // Must use the same format as the key set on creation, or an existing passenger is missed
        // and a new row is created instead.
        String recordLocatorPassengerSequence = String.format(RECORD_LOCATOR_PASSENGER_SEQUENCE_FORMAT, recordLocator, passengerSequence);
        try {
            Dao<ItineraryPassenger, String> daoItineraryPassenger = dbHelper.getItineraryPassengerDao();
            itineraryPassenger = daoItineraryPassenger.queryForId(recordLocatorPassengerSequence);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for ItineraryPassenger.", e);
        }
        return itineraryPassenger;
    }

    /**
     * Deletes every passenger row linked to the given itinerary. Unlike the other static methods,
     * it lets SQLException reach the caller.
     */
    public static void deleteItineraryPassengers(DatabaseHelper dbHelper, Itinerary itinerary) throws SQLException {
        Dao<ItineraryPassenger, String> daoItineraryPassenger = dbHelper.getItineraryPassengerDao();
        DeleteBuilder<ItineraryPassenger, String> itineraryPassengerDeleteBuilder = daoItineraryPassenger.deleteBuilder();
        Where<ItineraryPassenger, String> itineraryPassengerStringWhere = itineraryPassengerDeleteBuilder.where();
        itineraryPassengerStringWhere.eq(COLUMN_ITINERARY, itinerary);
        daoItineraryPassenger.delete(itineraryPassengerDeleteBuilder.prepare());
    }

    public static ItineraryPassenger createOrUpdateItineraryCustomer(Context context, DatabaseHelper dbHelper, Itinerary itinerary, JSONObject itineraryCustomerJson) {
        ItineraryPassenger itineraryCustomer = null;
        try {
            // If the sequence key is missing, getString throws and the method returns null. A JSON
            // error further down returns the partly filled object without saving it.
            String passengerSequence = itineraryCustomerJson.getString(JSON_KEY_PASSENGER_SEQUENCE);
            // Reusing the stored row means fields absent from this JSON keep their stored values;
            // the itinerary link is set only on new rows.
            itineraryCustomer = getItineraryPassenger(dbHelper, itinerary.getRecordLocator(), passengerSequence);
            if (itineraryCustomer == null) {
                itineraryCustomer = new ItineraryPassenger();
                itineraryCustomer.setRecordLocatorAndPassengerSequence(String.format(RECORD_LOCATOR_PASSENGER_SEQUENCE_FORMAT, itinerary.getRecordLocator(), passengerSequence));
                itineraryCustomer.setPassengerSequence(passengerSequence);
                itineraryCustomer.setItinerary(itinerary);
            }

            // optString gives "" for a missing key, so a missing or blank loyalty id never
            // overwrites a stored one.
            String loyaltyId = itineraryCustomerJson.optString(JSON_KEY_LOYALTY_ID);
            if (!StringUtils.isBlank(loyaltyId)) {
                itineraryCustomer.setLoyaltyID(loyaltyId);
            }

            if (itineraryCustomerJson.has(JSON_KEY_LOYALTY_TIER_INDICATOR)) {
                String loyaltyTierIndicator = itineraryCustomerJson.getString(JSON_KEY_LOYALTY_TIER_INDICATOR);
                // Matching is case-insensitive with a fixed locale, so "mos" also matches. The
                // flag is only ever set to true here and is not cleared by a later update that
                // lacks the indicator.
                if (loyaltyTierIndicator != null && loyaltyTierIndicator.toUpperCase(Locale.US).equals(MOSAIC)) {
                    itineraryCustomer.mosaicMember = true;
                }
            }

            if (itineraryCustomerJson.has(JSON_KEY_IS_PASSPORT_ON_FILE)) {
                // getBoolean throws on a value that is not boolean-like, which aborts before the
                // save.
                itineraryCustomer.passportOnFile = itineraryCustomerJson.getBoolean(JSON_KEY_IS_PASSPORT_ON_FILE);
            }

            JSONObject nameJson = itineraryCustomerJson.optJSONObject(JSON_KEY_NAME);
            if (nameJson != null) {
                // isNull is true for both a missing key and an explicit JSON null, so every name
                // field present in the Name object is reset to "" unless a value is given.
                if (nameJson.isNull(JSON_KEY_NAME_PREFIX)) {
                    itineraryCustomer.namePrefix = "";
                } else {
                    itineraryCustomer.namePrefix = nameJson.optString(JSON_KEY_NAME_PREFIX, "");
                }

                if (nameJson.isNull(JSON_KEY_FIRST_NAME)) {
                    itineraryCustomer.firstName = "";
                } else {
                    itineraryCustomer.firstName = nameJson.optString(JSON_KEY_FIRST_NAME, "");
                    // rawFirstName is refreshed only when a first name is supplied, and it is
                    // captured before fixParsedFirstName alters firstName.
                    itineraryCustomer.rawFirstName = itineraryCustomer.firstName;
                }

                if (nameJson.isNull(JSON_KEY_MIDDLE_NAME)) {
                    itineraryCustomer.middleName = "";
                } else {
                    itineraryCustomer.middleName = nameJson.optString(JSON_KEY_MIDDLE_NAME, "");
                }

                if (nameJson.isNull(JSON_KEY_LAST_NAME)) {
                    itineraryCustomer.lastName = "";
                } else {
                    itineraryCustomer.lastName = nameJson.optString(JSON_KEY_LAST_NAME, "");
                }

                if (nameJson.isNull(JSON_KEY_NAME_SUFFIX)) {
                    itineraryCustomer.nameSuffix = "";
                } else {
                    itineraryCustomer.nameSuffix = nameJson.optString(JSON_KEY_NAME_SUFFIX, "");
                }

                // Runs after the prefix and suffix keys are read, so a matching trailing token in
                // the first name replaces the values taken from those keys.
                itineraryCustomer.fixParsedFirstName(context);
            }

            JSONObject personalCharacteristicsJson = itineraryCustomerJson.optJSONObject(JSON_KEY_PERSONAL_CHARACTERISTICS);
            if (personalCharacteristicsJson != null) {
                if (!personalCharacteristicsJson.isNull(JSON_KEY_BIRTH_DATE)) {
                    itineraryCustomer.setBirthDate(personalCharacteristicsJson.getString(JSON_KEY_BIRTH_DATE));
                }
                // getInt throws for a value that is not numeric, aborting the update before the
                // save.
                if (!personalCharacteristicsJson.isNull(JSON_KEY_CUSTOMER_AGE_TYPE)) {
                    itineraryCustomer.setCustomerAgeType(personalCharacteristicsJson.getInt(JSON_KEY_CUSTOMER_AGE_TYPE));
                }
                if (!personalCharacteristicsJson.isNull(JSON_KEY_GENDER)) {
                    itineraryCustomer.setGender(personalCharacteristicsJson.getInt(JSON_KEY_GENDER));
                }
            }

            // The inner catch handles only database errors, so a failed save still returns the
            // filled object.
            try {
                Dao<ItineraryPassenger, String> daoPassenger = dbHelper.getItineraryPassengerDao();
                daoPassenger.createOrUpdate(itineraryCustomer);
            } catch (SQLException e) {
                Log.e(TAG, "Failed to create or update ItineraryPassenger.", e);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create or update ItineraryPassenger.", e);
        }

        return itineraryCustomer;
    }

    public static boolean updateItineraryPassenger(DatabaseHelper dbHelper, ItineraryPassenger itineraryPassenger) {
        // Reports true unless a SQLException occurs; the row count from update is not checked, so
        // a passenger with no stored row still gives true.
        boolean updated = true;
        try {
            Dao<ItineraryPassenger, String> passengerDao = dbHelper.getItineraryPassengerDao();
            passengerDao.update(itineraryPassenger);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update ItineraryPassenger.", e);
            updated = false;
        }
        return updated;
    }

    public static ItineraryPassenger getSignedInItineraryPassenger(DatabaseHelper dbHelper, String recordLocator, String loyaltyID) {
        ItineraryPassenger itineraryPassenger = null;
        try {
            Dao<ItineraryPassenger, String> itineraryPassengerDao = dbHelper.getItineraryPassengerDao();
            // Compares the itinerary foreign column, which holds the Itinerary's id, against the
            // given record locator string and returns the first row that also has the loyalty id,
            // or null.
            itineraryPassenger = itineraryPassengerDao.queryBuilder()
                    .where()
                    .eq(ItineraryPassenger.COLUMN_ITINERARY, recordLocator)
                    .and()
                    .eq(ItineraryPassenger.COLUMN_LOYALTY_ID, loyaltyID)
                    .queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update ItineraryPassenger.", e);
        }

        return itineraryPassenger;
    }

    /**
     * Removes every passenger row for all itineraries; failures are only logged.
     */
    public static void deleteAll(DatabaseHelper dbHelper) {
        try {
            Dao<ItineraryPassenger, String> passengerDao = dbHelper.getItineraryPassengerDao();
            DeleteBuilder<ItineraryPassenger, String> deleteBuilder = passengerDao.deleteBuilder();
            passengerDao.delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete all ItineraryPassengers.", e);
        }

    }

}
