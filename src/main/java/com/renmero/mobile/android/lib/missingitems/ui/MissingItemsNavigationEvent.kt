/*
 * Closed, parcelable set of exactly two navigation targets: the previous screen or the basket.
 */
package com.renmero.mobile.android.lib.missingitems.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class MissingItemsNavigationEvent : Parcelable {

    @Parcelize
    object GoToPreviousScreen : MissingItemsNavigationEvent()

    @Parcelize
    object GoToBasket : MissingItemsNavigationEvent()
}
