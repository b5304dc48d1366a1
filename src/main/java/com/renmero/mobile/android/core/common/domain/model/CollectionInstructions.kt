package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Instructions for collecting an order, or a failure to load them.
 */
sealed class CollectionInstructions : Parcelable {
    @Parcelize
    data class Success(val text: String) : CollectionInstructions()

    @Parcelize
    data object Failure : CollectionInstructions()
}
