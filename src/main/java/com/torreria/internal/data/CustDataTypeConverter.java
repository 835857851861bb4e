/*
 * Converts between a JSON object string and a Map<String, Object>, creating a new Gson instance on
 * each call.
 */
package com.torreria.internal.data;

import com.google.gson.Gson;

import java.util.Map;

public class CustDataTypeConverter {

  public static Map<String, Object> fromString(String custDataString) {
    return new Gson().fromJson(custDataString, Map.class);
  }

  public static String fromMap(Map<String, Object> map) {
    return new Gson().toJson(map);
  }
}
