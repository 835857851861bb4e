/*
 * Declares how a feed request record is saved and loaded by its key.
 */
package com.torreria.internal.data;

public interface FeedsDAO {
  void insertFeedRequestEntity(FeedRequestEntity entity);

  FeedRequestEntity getFeedRequestEntity(String key);
}
