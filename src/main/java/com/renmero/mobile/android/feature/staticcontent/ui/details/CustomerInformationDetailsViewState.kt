/*
 * Defines the three UI states: Loading, GeneralError and Success. Success carries either static
 * content or a shop-in-shop page. Its title uses the static content's title when present and
 * otherwise the page's title.
 */
package com.renmero.mobile.android.feature.staticcontent.ui.details

import com.renmero.mobile.android.core.common.domain.model.shopinshop.ShopInShopPage
import com.renmero.mobile.android.lib.staticcontent.domain.model.StaticContent

internal sealed class CustomerInformationDetailsViewState {
    data class Success(val staticContent: StaticContent?, val shopInShopPage: ShopInShopPage? = null) : CustomerInformationDetailsViewState() {
        val title: String? get() = staticContent?.title ?: shopInShopPage?.title
    }
    data object GeneralError : CustomerInformationDetailsViewState()
    data object Loading : CustomerInformationDetailsViewState()
}
