/*
 * Parcelable holder of three display strings: a title, a message and range text.
 */
package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class CatchweightProductDetailsInfo(
    val title: String,
    val message: String,
    val range: String,
) : Parcelable
