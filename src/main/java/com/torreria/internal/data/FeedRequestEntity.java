package com.torreria.internal.data;

import java.util.Date;

/**
 * One row per request key, recording when a feed was last requested and how that request ended.
 */
public class FeedRequestEntity {
  private Date lastRequestDate;

  /**
   * This is the lookup key for getFeedRequestEntity. It is final, so a different key needs a new
   * entity.
   */
  private final String requestKey;

  private Status status;

  public FeedRequestEntity(String requestKey) {
    this.requestKey = requestKey;
    // A fresh entity starts as EMPTY with a null date, meaning no request has been recorded yet.
    status = Status.EMPTY;
  }

  public Date getLastRequestDate() {
    return lastRequestDate;
  }

  public String getRequestKey() {
    return requestKey;
  }

  public Status getStatus() {
    return status;
  }

  public void setLastRequestDate(Date lastRequestDate) {
    this.lastRequestDate = lastRequestDate;
  }

  public void setStatus(Status status) {
    this.status = status;
  }

  /**
   * The order of these constants is persisted: FeedStatusConverter stores the ordinal. Reordering
   * them, or inserting a constant in the middle, changes what existing rows mean.
   */
  public enum Status {
    SUCCESS,  // The last feed request was processed successfully.
    ERROR,    // The last feed request experienced an error.
    EMPTY     // No requests were ever made.
  }
}
