package com.ralriren.android.features.settings

class ItemAccessor(private val items: List<SettingsViewModel.SettingsItem>) : (Int) -> Any? {

    // Reads the item at the index; every row has the same (null) content type.
    override fun invoke(index: Int): Any? {
        // The index is still read so an index out of range throws here as it would for a typed
        // lookup.
        items[index]
        return null
    }
}
