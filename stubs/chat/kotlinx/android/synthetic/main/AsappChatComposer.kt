/*
 * Written in place of what the Kotlin Android Extensions plugin (no longer served) generated for
 * the layout asapp_chat_composer: a view property for each of its views, by id.
 */
package kotlinx.android.synthetic.main.asapp_chat_composer.view

import android.view.View
import android.widget.ImageButton
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.views.ASAPPEditText

val View.chatTextInput: ASAPPEditText get() = findViewById<ASAPPEditText>(R.id.chatTextInput)!!
val View.chatImageButton: ImageButton get() = findViewById<ImageButton>(R.id.chatImageButton)!!
val View.chatSendButton: ImageButton get() = findViewById<ImageButton>(R.id.chatSendButton)!!
val View.divider: View get() = findViewById<View>(R.id.divider)!!
