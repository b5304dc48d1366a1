package com.renmero.mobile.android.lib.instantshop.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The outcome of an instant shop run, handed to the basket: the [items] it added, or [isError] when it couldn't
 * add them (then [items] is empty).
 */
@Parcelize
data class InstantShopState(
    val items: List<InstantShopItem>,
    val isError: Boolean = false,
) : Parcelable
