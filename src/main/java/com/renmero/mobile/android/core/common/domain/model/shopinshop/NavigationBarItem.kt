package com.renmero.mobile.android.core.common.domain.model.shopinshop

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a navigation bar menu. An entry with [children] opens a sub-menu; a leaf leads to
 * [target], a link of [linkType].
 */
@Parcelize
data class NavigationBarItem(
    val id: String,
    val label: String,
    val campaignId: String,
    val target: String?,
    val linkType: String = "",
    val children: List<NavigationBarItem>? = null,
    val icon: String = "",
) : Parcelable
