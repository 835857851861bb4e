// Stand-in for the Urban Airship SDK (not served): the enable-feature action's argument parsing.
// Nothing runs actions here (no Airship service is started).
package com.urbanairship.actions;

import com.urbanairship.json.JsonException;

public class EnableFeatureAction {

    /** The feature to enable names the permission to prompt for; an empty or missing one can't be read. */
    public PromptPermissionAction.Args parseArg(ActionArguments arguments) throws JsonException {
        String feature = arguments.getValue();
        if (feature == null || feature.trim().isEmpty()) {
            throw new JsonException("Unable to parse feature: " + feature);
        }
        return new PromptPermissionAction.Args(feature.trim());
    }
}
