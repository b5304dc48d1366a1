/*
 * Describes the whole home screen as one immutable value: every property has a default, so
 * HomeViewState() is a logged-out state with empty lists and null sections, and each change
 * produces a new instance through copy. The nested types are the payloads the properties carry:
 * FailedPayments for failed-payment orders, LoginState for the sign-in flag, and NavTarget for the
 * destination wrapped in navEvent. The three Event properties hold one-off signals beside the
 * lasting data, and copy carries them over unchanged unless they are overwritten.
 */
package com.renmero.mobile.android.feature.home.ui

import android.net.Uri
import com.renmero.mobile.android.core.common.domain.model.ProductItem
import com.renmero.mobile.android.core.common.domain.model.PromotionType
import com.renmero.mobile.android.core.common.domain.model.analytics.AnalyticsProductListData
import com.renmero.mobile.android.core.common.domain.model.browse.Category
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.common.reference.PromotionReference
import com.renmero.mobile.android.core.common.reference.RetailerProductReference
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertisingBanners
import com.renmero.mobile.android.lib.advertisement.ui.banner.horizontal.HorizontalBannerState
import com.renmero.mobile.android.lib.home.domain.model.ComponentisedArea
import com.renmero.mobile.android.lib.loyalty.domain.model.LoyaltyDetails
import com.renmero.mobile.android.lib.order.ui.model.OrdersViewState
import com.renmero.mobile.android.lib.product.domain.model.ProductUIConfigs
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import com.renmero.mobile.android.lib.recipes.domain.model.RecipeComponentsOnHomePage
import com.renmero.mobile.android.lib.slot.domain.model.NextAvailableSlot
import java.util.UUID

/**
 * Everything the home feed shows, as HomeViewModel last built it; the one-off messages and
 * navigation are [Event]s, read once by the fragment.
 */
data class HomeViewState(
    val loginState: LoginState = LoginState.NoLoggedIn,
    val forename: String? = null,
    val componentisedAreaStories: List<ComponentisedArea> = emptyList(),
    val featuredProducts: List<ProductItem>? = null,
    val isQuickAddEnabled: Boolean = false,
    val productUIConfigs: ProductUIConfigs? = null,
    val categories: List<Category> = emptyList(),
    val advertisingBanners: AdvertisingBanners? = null,
    val homeBannerState: HorizontalBannerState? = null,
    val ordersState: OrdersViewState? = null,
    val failedPayments: FailedPayments? = null,
    val communicationsBlock: CommunicationsBlock? = null,
    val nextAvailableSlot: NextAvailableSlot? = null,
    val isInstantShopAvailable: Boolean? = null,
    val loyaltyPaymentDetails: LoyaltyDetails? = null,
    val recipeComponentsOnHomePage: RecipeComponentsOnHomePage? = null,
    val legalFooterText: String? = null,
    val experiment: String? = null,
    val basketShown: Event<Boolean>? = null,
    val errorMessageEvent: Event<String>? = null,
    val navEvent: Event<NavTarget>? = null,
) {

    /**
     * Returns a copy with only productUIConfigs replaced, and the receiver stays as it was, so the
     * caller must keep the returned state.
     */
    fun withProductUIConfigs(configs: ProductUIConfigs): HomeViewState = copy(productUIConfigs = configs)

    /**
     * Pairs the orders with a text formatted elsewhere; nothing here ties quantityString to
     * orders.size, so whoever builds this value has to keep the two in step.
     */
    data class FailedPayments(
        val orders: List<OrderReference>,
        val quantityString: String,
    )

    /**
     * Both cases are singleton objects, so a when over LoginState needs no else branch and
     * equality is by identity; NoLoggedIn is the state's default.
     */
    sealed class LoginState {
        object Login : LoginState()
        object NoLoggedIn : LoginState()
    }

    /**
     * Sealed, so a when over the destination taken from navEvent has to cover every case; the
     * objects carry no data, while the data classes carry what their destination needs and compare
     * by value.
     */
    sealed class NavTarget {
        object NewDelivery : NavTarget()
        object FailedPaymentsWarning : NavTarget()
        object Orders : NavTarget()
        object Login : NavTarget()
        data class UpdateFailedPayment(val orderReference: OrderReference) : NavTarget()
        /**
         * bannerId is nullable, so this target can be built from a Uri alone.
         */
        data class LaunchAdBannerDeepLink(val uri: Uri, val bannerId: UUID?) : NavTarget()
        data class LaunchCommunicationsBlockDeepLink(val uri: Uri, val communicationsBlockId: UUID?) : NavTarget()
        data class GoToWebBrowser(val url: String) : NavTarget()
        data class GoToPromotion(
            val reference: PromotionReference,
            val promotionType: PromotionType,
            val sourceEventId: UUID?,
        ) : NavTarget()
        data class ProductDetails(
            val retailerProductReference: RetailerProductReference,
            val quantity: Double,
            val isNewProduct: Boolean,
            val analyticsData: AnalyticsProductListData,
            val position: Int,
        ) : NavTarget()
        data class ProductBottomSheet(
            val product: ProductItem,
            val analyticsData: AnalyticsProductListData,
        ) : NavTarget()
        data class QuickAdd(
            val product: QuickAddProductItem,
            val analyticsData: QuickAddAnalyticsData,
        ) : NavTarget()
    }
}
