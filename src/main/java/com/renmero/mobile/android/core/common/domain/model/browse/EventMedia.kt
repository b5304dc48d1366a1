package com.renmero.mobile.android.core.common.domain.model.browse

import com.renmero.mobile.android.core.common.domain.model.bannerimage.SafeArea

/**
 * One image of an event banner: its address pattern ([format]), the screen size it is made for
 * and the area that must stay visible when it is cropped.
 */
data class EventMedia(
    val format: String,
    val mediaSize: EventMediaSize,
    val safeArea: SafeArea,
)
