package com.renmero.mobile.android.core.common.domain.model.bannerimage

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One rendition of a banner, meant for screens whose width falls in [widthRange].
 */
@Parcelize
data class BannerImage(
    val url: String,
    val widthRange: WidthRange,
    val safeArea: SafeArea,
) : Parcelable
