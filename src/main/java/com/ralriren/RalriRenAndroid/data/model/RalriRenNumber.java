package com.ralriren.RalriRenAndroid.data.model;

import android.net.Uri;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONObject;

/**
 * This class represents a single RalriRen customer service number for a specific country.
 */
@DatabaseTable(tableName = "jet_blue_numbers")
public class RalriRenNumber {

  /**
   * The column name of the id column of the jet blue numbers database table.
   */
  private static final String COLUMN_ID = "id";

  /**
   * The column name of the country column of the jet blue numbers database table.
   */
  private static final String COLUMN_COUNTRY = "country";

  /**
   * Log cat friendly tag.
   */
  private static final String TAG = RalriRenNumber.class.getSimpleName();

  /**
   * Field containing the db id of this number.
   */
  @DatabaseField(generatedId = true)
  private int id;

  /**
   * Field containing the country code representing the country this number is used for.
   */
  @DatabaseField(uniqueIndex = true)
  private String country;

  /**
   * Field containing the number used programmatically to dial the phone number.
   */
  @DatabaseField
  private String number;

  /**
   * Field containing the number formatted for display to the user.
   */
  @DatabaseField
  private String numberDisplay;

  /**
   * Field containing the boolean marking this phone number as a landline only phone number.
   */
  @DatabaseField
  private boolean landlineOnly;

  /**
   * Getter for the country code representing the country in which this number is used.
   *
   * @return The country code.
   */
  public String getCountry() {
    return country;
  }

  /**
   * Setter for the country code representing the country in which this number is used.
   *
   * @param country The country code.
   */
  public void setCountry(String country) {
    this.country = country;
  }

  /**
   * Getter for the number.
   *
   * @return The number to dial.
   */
  public String getNumber() {
    return number;
  }

  /**
   * Setter for the number.
   *
   * @param number The number to dial.
   */
  public void setNumber(String number) {
    this.number = number;
  }

  /**
   * Getter for the numberDisplay.
   *
   * @return The number formatted for user friendly display.
   */
  public String getNumberDisplay() {
    return numberDisplay;
  }

  /**
   * Setter for the numberDisplay.
   *
   * @param numberDisplay The number formatted for user friendly display.
   */
  public void setNumberDisplay(String numberDisplay) {
    this.numberDisplay = numberDisplay;
  }

  /**
   * Getter for the landline only flag.
   *
   * @return True if the phone number is a landline only phone number.
   */
  public boolean isLandlineOnly() {
    return landlineOnly;
  }

  /**
   * Setter for the landline only flag.
   *
   * @param landlineOnly True if the phone number is a landline only phone number.
   */
  public void setLandlineOnly(boolean landlineOnly) {
    this.landlineOnly = landlineOnly;
  }

  /**
   * Creates a URI for a number starting with the tel: prefix to open the default phone app and dial
   * the number. It will simply open the phone app and present the number with the call button.
   *
   * @return A URI representing a phone number using the number dial field.
   */
  public Uri getUriForNumber() {
    // A null number yields the URI "tel:null".
    return Uri.parse(String.format("tel:%s", number));
  }

  /**
   * Creates, saves a single jet blue number JSON object.
   *
   * @param dbHelper   A helper object to provide dao instances.
   * @param jsonNumber A JSON representation of a jet blue number.
   */
  public static void create(DatabaseHelper dbHelper, JSONObject jsonNumber) {
    RalriRenNumber ralriRenNumber = new RalriRenNumber();
    // optString returns an empty string for missing keys, so absent fields are stored as empty
    // rather than null.
    ralriRenNumber.setCountry(jsonNumber.optString("country"));
    ralriRenNumber.setNumber(jsonNumber.optString("number_dial"));
    ralriRenNumber.setNumberDisplay(jsonNumber.optString("number_display"));
    // Only the exact string "1" marks a number landline-only; any other value, or a missing key,
    // gives false.
    ralriRenNumber.setLandlineOnly("1".equals(jsonNumber.optString("landLineOnly")));
    try {
      Dao<RalriRenNumber, String> dao = dbHelper.getRalriRenNumberDao();
      // Country has a unique index, so creating a second number for the same country fails and is
      // only logged.
      dao.create(ralriRenNumber);
    } catch (SQLException e) {
      Log.e(TAG, "Failed to create jet blue number", e);
    }
  }

  /**
   * Delete all RalriRen Number records.
   *
   * @param dbHelper The helper object to provide access to the jet blue number Data Access Object.
   */
  public static void deleteAll(DatabaseHelper dbHelper) {
    try {
      Dao<RalriRenNumber, String> ralriRenNumberDao = dbHelper.getRalriRenNumberDao();
      DeleteBuilder<RalriRenNumber, String> deleteBuilder = ralriRenNumberDao.deleteBuilder();
      ralriRenNumberDao.delete(deleteBuilder.prepare());
    } catch (SQLException e) {
      Log.e(TAG, "Failed to delete all jet blue numbers", e);
    }
  }

  /**
   * Retrieves a single jet blue number model base upon its country.
   *
   * @param dbHelper A helper object to provide dao instances.
   * @param abbreviatedCountryName The country code for which to retrieve a jet blue number.
   * @return The RalriRenNumber object representing the number for the given country or null if it
   * doesn't exist.
   */
  public static RalriRenNumber get(DatabaseHelper dbHelper, String abbreviatedCountryName) {
    RalriRenNumber number = null;
    try {
      Dao<RalriRenNumber, String> ralriRenNumberDao = dbHelper.getRalriRenNumberDao();
      QueryBuilder<RalriRenNumber, String> ralriRenNumberQueryBuilder = ralriRenNumberDao.queryBuilder();
      ralriRenNumberQueryBuilder.where().eq(COLUMN_COUNTRY, abbreviatedCountryName);
      number = ralriRenNumberDao.queryForFirst(ralriRenNumberQueryBuilder.prepare());
    } catch (SQLException e) {
      Log.e(TAG, "Failed to query for jet blue number for: " + abbreviatedCountryName, e);
    }
    return number;
  }

  /**
   * @param dbHelper The helper used to manage this database.
   * @return A list of all stored jet blue customer service numbers.
   */
  public static List<RalriRenNumber> getAll(DatabaseHelper dbHelper) {
    // Null is returned when the query fails, not an empty list.
    List<RalriRenNumber> numbers = null;
    try {
      Dao<RalriRenNumber, String> daoRalriRenNumber = dbHelper.getRalriRenNumberDao();
      // Results are returned in ascending id order.
      QueryBuilder<RalriRenNumber, String> orderedBuilder = daoRalriRenNumber.queryBuilder().orderBy(COLUMN_ID, true);
      numbers = orderedBuilder.query();
    } catch (SQLException e) {
      Log.e(TAG, "Failed to query for all jet blue numbers", e);
    }
    return numbers;
  }
}
