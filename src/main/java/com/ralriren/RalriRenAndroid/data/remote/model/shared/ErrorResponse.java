/*
 * Wraps a list of Error entries in the single public field error.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.shared;

import java.util.List;

public class ErrorResponse {
    public List<Error> error;
}
