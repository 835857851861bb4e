package com.torreria.net2;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * POST data containing the default wrapping of a list of objects that is often used
 * in POST data sent to the REST API.
 */
class AnalyticsPOSTData<T> {

    private final List<T> data;

    AnalyticsPOSTData(List<T> data) {
        // Wraps the caller's list without copying it, so later changes to that list show through
        // this wrapper.
        this.data = Collections.synchronizedList(data);
    }

    @SafeVarargs
    AnalyticsPOSTData(T ... ts) {
        // Arrays.asList is fixed-size, so adding or removing items through this list throws.
        this.data = Collections.synchronizedList(Arrays.asList(ts));
    }
}
