/*
 * Turns one in-flight movie JSON object into a row of the "movies" table linked to its owning
 * content, and offers lookup by id and removal of every row. createMovie builds the image, trailer
 * and thumbnail URLs from the content's host, then inserts the row; get reads a row back by its
 * primary key.
 */
package com.ralriren.RalriRenAndroid.data.model;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "movies")
public final class Movie {

  /**
   * Name of the primary key column; it is package-visible so other model classes can query by it.
   */
  static final String COLUMN_ID = "id";

  @DatabaseField(id = true, columnName = COLUMN_ID, uniqueIndex = true)
  private String id;

  /**
   * Only the owning content's id is stored in this column; without foreignAutoRefresh, a loaded
   * movie gets a content object with just that id filled in.
   */
  @DatabaseField(foreign = true)
  private InflightMovieContent mInflightMovieContent;

  @DatabaseField
  private String availability;

  @DatabaseField
  private String rating;

  @DatabaseField
  private String title;

  @DatabaseField
  private String detail;

  @DatabaseField
  private String imageUrl;

  @DatabaseField
  private String thumbUrl;

  @DatabaseField
  private String trailerUrl;

  /**
   * ORMLite needs this no-argument constructor to build rows it reads; other code gets instances
   * only through createMovie.
   */
  private Movie() {}

  public String getAvailability() {
    return availability;
  }

  public void setAvailability(String availability) {
    this.availability = availability;
  }

  public String getDetail() {
    return detail;
  }

  public void setDetail(String detail) {
    this.detail = detail;
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public InflightMovieContent getInflightMovieContent() {
    return mInflightMovieContent;
  }

  public void setInflightMovieContent(InflightMovieContent inflightMovieContent) {
    mInflightMovieContent = inflightMovieContent;
  }

  public String getRating() {
    return rating;
  }

  public void setRating(String rating) {
    this.rating = rating;
  }

  public String getThumbUrl() {
    return thumbUrl;
  }

  public void setThumbUrl(String thumbUrl) {
    this.thumbUrl = thumbUrl;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getTrailerUrl() {
    return trailerUrl;
  }

  public void setTrailerUrl(String trailerUrl) {
    this.trailerUrl = trailerUrl;
  }

  public static Movie get(DatabaseHelper dbHelper, String id) throws SQLException {
    Movie movie;
    Dao<Movie, String> movieDao = dbHelper.getMovieDao();
    // Returns null when no row has this id; SQLException reaches the caller.
    movie = movieDao.queryForId(id);
    return movie;
  }

  public static Movie createMovie(DatabaseHelper dbHelper, InflightMovieContent content, JSONObject jsonMovie) throws JSONException, SQLException {
    Movie movie;
    String hostFormat = String.format("http://%s%%s", content.getHost());
    movie = new Movie();
    // getString throws JSONException when a key is missing, so nothing is stored unless all eight
    // keys are present.
    movie.setId(jsonMovie.getString("id"));
    movie.setDetail(jsonMovie.getString("detail"));
    movie.setTitle(jsonMovie.getString("title"));
    movie.setImageUrl(String.format(hostFormat, jsonMovie.getString("image_url")));
    movie.setTrailerUrl(String.format(hostFormat, jsonMovie.getString("trailer_url")));
    movie.setThumbUrl(String.format(hostFormat, jsonMovie.getString("thumb_url")));
    movie.setRating(jsonMovie.getString("rating"));
    movie.setAvailability(jsonMovie.getString("availability"));
    movie.setInflightMovieContent(content);
    Dao<Movie, String> daoMovie = dbHelper.getMovieDao();
    // create only inserts, so a movie whose id is already stored makes this throw SQLException.
    daoMovie.create(movie);
    return movie;
  }

  public static void deleteAll(DatabaseHelper dbHelper) throws SQLException {
    Dao<Movie, String> daoMovie = dbHelper.getMovieDao();
    DeleteBuilder<Movie, String> deleteBuilder = daoMovie.deleteBuilder();
    // The builder has no where clause, so every movie row is removed.
    deleteBuilder.delete();
  }
}
