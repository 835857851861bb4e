/*
 * Styles an AppCompatButton from the text-style config that matches its button type, and swaps it
 * with a progress bar while loading. The progress bar is null until init runs, so before that
 * setIsLoading only changes the button.
 */
package com.dradalin.chatsdk.views.cui

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import com.dradalin.chatsdk.components.style.ComponentStyleProperty
import com.dradalin.chatsdk.models.ASAPPIcon
import com.dradalin.chatsdk.srs.ASAPPStyleInterface
import com.dradalin.chatsdk.utils.getButtonBackground
import com.dradalin.chatsdk.utils.getTextStyles
import com.dradalin.chatsdk.utils.setTextAppearance

/**
 * A button in one of the chat's button styles; while its action runs, a progress bar takes its
 * place in its container.
 */
internal class ASAPPButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs), ASAPPStyleInterface {

    /**
     * The type stays PRIMARY until init sets another.
     */
    private var buttonType = ComponentStyleProperty.ButtonType.PRIMARY
    private var progressBar: ProgressBar? = null

    /** Styles the button, and has a tap run the action; the container holds it and the progress bar. */
    @Suppress("UNUSED_PARAMETER")
    fun init(buttonType: ComponentStyleProperty.ButtonType, icon: ASAPPIcon?, container: View, progressBar: ProgressBar, onClick: () -> Unit) {
        this.buttonType = buttonType
        this.progressBar = progressBar
        // Styling runs after buttonType is stored, so the matching config is picked.
        onViewStyleUpdated()
        setOnClickListener { onClick() }
    }

    fun setIsLoading(isLoading: Boolean) {
        // INVISIBLE keeps the button's space in the layout while the bar shows. Disabling it
        // blocks a second tap while loading.
        visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        isEnabled = !isLoading
        progressBar?.visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun onViewStyleUpdated() {
        val textStyles = context.getTextStyles()
        val config = when (buttonType) {
            ComponentStyleProperty.ButtonType.PRIMARY -> textStyles.primaryButton
            ComponentStyleProperty.ButtonType.SECONDARY -> textStyles.secondaryButton
            ComponentStyleProperty.ButtonType.TEXT_PRIMARY -> textStyles.textPrimaryButton
        }
        setTextAppearance(config)
        background = context.getButtonBackground(config)
        // The spinner takes the button's normal background colour.
        progressBar?.indeterminateTintList = ColorStateList.valueOf(config.backgroundNormal)
    }
}
