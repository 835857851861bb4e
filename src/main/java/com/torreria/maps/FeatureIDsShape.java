package com.torreria.maps;

/**
 * A shape described by a list of feature IDs.
 */
class FeatureIDsShape extends Shape {
    final String[] mFeatureIDs;

    FeatureIDsShape(String... featureIDs) {
        // The varargs array is stored as given; an empty call gives an empty array.
        mFeatureIDs = featureIDs;
    }
}
