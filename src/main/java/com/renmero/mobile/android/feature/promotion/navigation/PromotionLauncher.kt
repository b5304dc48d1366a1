package com.renmero.mobile.android.feature.promotion.navigation

import com.renmero.mobile.android.service.ExternalUriService

/** Opens the promotion page from outside a screen: a link's provider opens it for the link given. */
interface PromotionLauncher {
    fun createDeepLinkIntentProvider(): ExternalUriService.DeepLinkIntentProvider
}
