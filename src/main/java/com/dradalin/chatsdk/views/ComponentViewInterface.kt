/*
 * Declares that each component exposes its backing Android view.
 */
package com.dradalin.chatsdk.views

import android.view.View

interface ComponentViewInterface {
    val view: View
}
