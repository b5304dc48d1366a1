package com.renmero.mobile.android.core.common.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * A sponsored campaign that placed a product on the page.
 */
@Parcelize
data class PromotedCampaign(
    val id: String,
    val name: String,
) : Parcelable
