package com.renmero.mobile.android.core.common.domain.model.shopinshop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The menu of a shop-in-shop page. It travels to the menu sheet in the fragment's arguments.
 */
@Parcelize
data class NavigationBar(
    val items: List<NavigationBarItem>,
) : Parcelable
