/*
 * Written in place of what the Kotlin Android Extensions plugin (no longer served) generated for
 * the layout asapp_chat_instead_fragment: a view property for each of its views, by id.
 */
package kotlinx.android.synthetic.main.asapp_chat_instead_fragment.view

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dradalin.chatsdk.R

val View.container: View get() = findViewById<View>(R.id.container)!!
val View.header: TextView get() = findViewById<TextView>(R.id.header)!!
val View.progressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.progressBar)!!
val View.channels: RecyclerView get() = findViewById<RecyclerView>(R.id.channels)!!
