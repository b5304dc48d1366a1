package com.renmero.mobile.android.feature.addresslist.collection

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.renmero.mobile.android.core.ui.AnnouncingLoadingScreen

// Lazy list item shown while the collection locations are loading.
internal val collectionAddressListLoadingItem: @Composable LazyItemScope.() -> Unit = {
    AnnouncingLoadingScreen()
}
