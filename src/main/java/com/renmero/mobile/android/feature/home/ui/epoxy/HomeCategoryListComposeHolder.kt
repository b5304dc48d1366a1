/*
 * Wraps the home category card list, a Compose UI drawn inside SaltTheme, as an Epoxy model so it
 * can sit in an Epoxy list.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy

import androidx.compose.ui.platform.ViewCompositionStrategy
import com.renmero.mobile.android.core.ui.ComposeEpoxyModel
import com.renmero.mobile.android.core.ui.SaltTheme
import com.renmero.mobile.android.feature.home.ui.compose.HomeCategoriesComposable
import com.renmero.mobile.android.feature.home.ui.compose.HomeCategoryCardCallbacks
import com.renmero.mobile.android.feature.home.ui.compose.HomeCategoryCardState

/**
 * Only state goes into the first argument array; callbacks and cardSpacing reach the UI solely
 * through the content lambda, which captures all three constructor values.
 */
class HomeCategoryListComposeHolder(
    state: List<HomeCategoryCardState>,
    callbacks: HomeCategoryCardCallbacks?,
    cardSpacing: Float,
) : ComposeEpoxyModel(
    arrayOf(state),
    ViewCompositionStrategy.Default,
    { SaltTheme { HomeCategoriesComposable(state, callbacks, cardSpacing) } },
    null,
)
