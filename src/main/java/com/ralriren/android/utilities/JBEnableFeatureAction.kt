/*
 * Subclasses the Urban Airship enable-feature action, overriding argument parsing only to delegate
 * to the parent, so parsed arguments and any JsonException come from EnableFeatureAction.
 */
package com.ralriren.android.utilities

import com.urbanairship.actions.EnableFeatureAction
import com.urbanairship.actions.PromptPermissionAction
import com.urbanairship.json.JsonException
import com.urbanairship.actions.ActionArguments

class JBEnableFeatureAction : EnableFeatureAction() {

    @Throws(JsonException::class)
    override fun parseArg(arguments: ActionArguments): PromptPermissionAction.Args {
        return super.parseArg(arguments)
    }
}
