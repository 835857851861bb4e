// Stand-in for the Urban Airship SDK (not served): the argument an action is run with.
package com.urbanairship.actions;

public class ActionArguments {

    private final String value;

    public ActionArguments(String value) {
        this.value = value;
    }

    /** The argument's value: for an enable-feature action, the feature to enable. */
    public String getValue() {
        return value;
    }
}
