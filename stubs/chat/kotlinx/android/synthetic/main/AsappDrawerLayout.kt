/*
 * Written in place of what the Kotlin Android Extensions plugin (no longer served) generated for
 * the layout asapp_drawer_layout: a view property for each of its views, by id.
 */
package kotlinx.android.synthetic.main.asapp_drawer_layout.view

import android.view.View
import android.widget.LinearLayout
import com.dradalin.chatsdk.R

val View.drawerTitleContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.drawerTitleContainer)!!
val View.drawerContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.drawerContainer)!!
