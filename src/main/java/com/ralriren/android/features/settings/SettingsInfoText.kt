package com.ralriren.android.features.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.ralriren.RalriRenAndroid.R

/** A small line of information under the settings list (the app version, build number, locale). */
@Composable
fun SettingsInfoText(modifier: Modifier, text: String) {
    Text(text = text, modifier = modifier, color = colorResource(R.color.gray_text), fontSize = 12.sp)
}
