/*
 * Shows a title, a warning text and a continue button with Compose, reading both texts from the
 * view model. The button passes control back to the view model through showPeopleSelect.
 */
package com.ralriren.android.features.checkin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.ralriren.android.features.checkin.viewmodel.EURegulation261ViewModel

import components.JetBlueSecondaryButton

import dagger.hilt.android.AndroidEntryPoint

import p.g_2

import resources.StringResources

import theme.JetBlueTheme

@AndroidEntryPoint
class EURegulation261Fragment : Hilt_EURegulation261Fragment<EURegulation261ViewModel>() {

    /**
     * Every element shares this modifier: full width, wrapped height and 16dp side padding. The
     * title and button add 16dp top padding, while the warning text adds none and so sits directly
     * under the title.
     */
    private val contentModifier = Modifier
        .wrapContentHeight()
        .fillMaxWidth()
        .padding(start = 16.dp, end = 16.dp)

    /**
     * Elements are emitted in call order, so they show as title, warning, button.
     */
    @Composable
    override fun g_2.CreateMainContent() {
        Text(
            text = viewModel.title,
            modifier = contentModifier.padding(top = 16.dp),
            color = JetBlueTheme.ColorScheme.primary,
            textAlign = TextAlign.f(),
            style = MaterialTheme.typography.f()
        )
        Text(
            text = viewModel.warningText,
            modifier = contentModifier,
            color = MaterialTheme.colors.e(),
            style = MaterialTheme.typography.b()
        )
        // The button is always enabled, so tapping it always calls showPeopleSelect.
        JetBlueSecondaryButton(
            text = stringResource(StringResources.cont),
            modifier = contentModifier.padding(top = 16.dp),
            onClick = { viewModel.showPeopleSelect() },
            isEnabled = true
        )
    }
}
