/*
 * Written in place of what the Kotlin Android Extensions plugin (no longer served) generated for
 * the layout asapp_quick_replies_container: a view property for each of its views, by id.
 */
package kotlinx.android.synthetic.main.asapp_quick_replies_container.view

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.dradalin.chatsdk.R

val View.quickRepliesDivider: View get() = findViewById<View>(R.id.quickRepliesDivider)!!
val View.quickRepliesButtonContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.quickRepliesButtonContainer)!!
val View.newQuestionContainer: View get() = findViewById<View>(R.id.newQuestionContainer)!!
val View.newQuestionButton: View get() = findViewById<View>(R.id.newQuestionButton)!!
val View.newQuestionButtonText: TextView get() = findViewById<TextView>(R.id.newQuestionButtonText)!!
val View.newQuestionButtonIcon: ImageView get() = findViewById<ImageView>(R.id.newQuestionButtonIcon)!!
val View.newQuestionProgress: ProgressBar get() = findViewById<ProgressBar>(R.id.newQuestionProgress)!!
