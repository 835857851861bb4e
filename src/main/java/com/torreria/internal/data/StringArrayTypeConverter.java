/*
 * Stores a string array as one comma-joined string and splits it back.
 */
package com.torreria.internal.data;

import android.text.TextUtils;

public class StringArrayTypeConverter {
  public static String[] fromStringJoin(String joinCSV) {
    // This check comes first because "".split(",") returns one empty element.
    if (joinCSV.isEmpty()) {
      return new String[0];
    }
    return joinCSV.split(",");
  }

  public static String toStringJoin(String[] strArray) {
    return TextUtils.join(",", strArray);
  }
}
