/*
 * Holds a uri string paired with a last-modified Date, and prints both through toString.
 */
package com.torreria.internal.data;

import java.util.Date;

public class LocalFile {
  public String uri;
  public Date lastModifiedDate;

  @Override
  public String toString() {
    return "LocalFile{" +
        "uri='" + uri + '\'' +
        ", lastModifiedDate=" + lastModifiedDate +
        '}';
  }
}
