/*
 * Holds a given view as a ComponentViewInterface and adds no behavior.
 */
package com.dradalin.chatsdk.views

import android.view.View

internal class UnknownComponentView(override val view: View) : ComponentViewInterface
