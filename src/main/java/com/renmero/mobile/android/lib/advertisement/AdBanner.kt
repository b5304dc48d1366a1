package com.renmero.mobile.android.lib.advertisement

import com.renmero.mobile.android.lib.advertisement.domain.model.Banner

/**
 * An advertising banner as the screens that show adverts hand them on.
 */
typealias AdBanner = Banner
