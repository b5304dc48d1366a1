package com.renmero.mobile.android.core.common.ui.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * An image loaded from [url], described by [description] for accessibility.
 */
@Parcelize
data class Image(
    val url: String?,
    val description: String?,
) : Parcelable
