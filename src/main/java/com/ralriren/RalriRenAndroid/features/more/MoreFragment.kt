package com.ralriren.RalriRenAndroid.features.more

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
 * The More menu (Compose): one row per [MoreActivityViewModel.MoreItem]; a tap selects the item in
 * the hosting activity's view model, which opens its screen.
 */
class MoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The hosting activity made this view model with its factory; the fragment shares it.
        val activityViewModel = ViewModelProvider(requireActivity())[MoreActivityViewModel::class.java]
        return ComposeView(requireContext()).apply {
            setContent {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    items(MoreActivityViewModel.MoreItem.values()) { item ->
                        Text(
                            text = stringResource(item.labelRes),
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { activityViewModel.select(item) }
                                .padding(16.dp)
                        )
                        HorizontalDivider()
                    }
                }
            }
        }
    }
}
