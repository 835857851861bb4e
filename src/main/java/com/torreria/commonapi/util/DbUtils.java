package com.torreria.commonapi.util;

import android.text.TextUtils;

/**
 * Simple libs for database stuff
 *
 */
public class DbUtils {

    /**
     * Simple libs to join a set of individual "where" clauses with
     * AND.  Adding parenthesis around each clause as well.
     *
     * @param where the set of where clauses to "and" together
     * @return the new where clause
     */
    public static String concatWhere(String... where) {

        // Stays null only when no clauses are passed at all; if every clause is empty or null the
        // result is an empty string instead.
        String ret = null;
        int len = where.length;
        if (len > 0) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < len; i++) {
                if (!TextUtils.isEmpty(where[i])) {
                    // Separator goes in only after a kept clause, so skipped empty entries never
                    // leave a dangling AND.
                    if (sb.length() > 0) sb.append(" AND ");
                    sb.append("(").append(where[i]).append(")");
                }
            }
            ret = sb.toString();
        }

        return ret;
    }

}
