/*
 * Wires promotion launchers and registers navigators for three promotion routes. Each navigator is
 * placed in a Dagger multibound map keyed by its route class, and the lambda reads fields from its
 * typed params object. The activity and fragment navigators receive their launchers through the
 * two provider methods at the top. The checkout-walk navigator builds its own launcher.
 */
package com.renmero.mobile.android.feature.browse.navigation.di

import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.navigatorFor
import com.renmero.mobile.android.feature.promotion.navigation.CheckoutWalkPageToPromotionLauncher
import com.renmero.mobile.android.feature.promotion.navigation.PromotionActivityLauncherImpl
import com.renmero.mobile.android.feature.promotion.navigation.PromotionFragmentLauncherImpl
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityParams
import com.renmero.mobile.android.lib.browse.navigation.PromotionActivityRoute
import com.renmero.mobile.android.lib.promotion.navigation.CheckoutWalkPageToPromotionParams
import com.renmero.mobile.android.lib.promotion.navigation.CheckoutWalkPageToPromotionRoute
import com.renmero.mobile.android.lib.promotion.navigation.PromotionActivityLauncher
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentLauncher
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentParams
import com.renmero.mobile.android.lib.promotion.navigation.PromotionFragmentRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Hilt module installed in the singleton component: the navigators that open a promotion's page from a product card
 * (an activity's, a fragment's, a checkout-walk page's).
 */
@Module
@InstallIn(SingletonComponent::class)
object BrowseToPromotionNavigatorModule {

    /**
     * There is no scope annotation, so Dagger creates a new PromotionActivityLauncherImpl for
     * every injection.
     */
    @Provides
    fun providePromotionActivityLauncher(): PromotionActivityLauncher = PromotionActivityLauncherImpl()

    /**
     * There is no scope annotation here either, so each request gets a fresh
     * PromotionFragmentLauncherImpl.
     */
    @Provides
    fun providePromotionFragmentLauncher(): PromotionFragmentLauncher = PromotionFragmentLauncherImpl()

    /**
     * The ClassKey puts this navigator into the map under PromotionActivityRoute. A second binding
     * with the same key in the component would make Dagger fail on a duplicate map key.
     */
    @Provides
    @IntoMap
    @ClassKey(PromotionActivityRoute::class)
    fun providePromotionActivityNavigator(launcher: PromotionActivityLauncher): Navigator =
        navigatorFor<PromotionActivityParams> { launcher.launchPromotion(it.source, it.promotionReference, it.promotionType, it.sourceEventId) }

    /**
     * This is registered under PromotionFragmentRoute. It hands the launcher the params' fragment
     * instead of a source, with the same reference, type and event id.
     */
    @Provides
    @IntoMap
    @ClassKey(PromotionFragmentRoute::class)
    fun providePromotionFragmentNavigator(launcher: PromotionFragmentLauncher): Navigator =
        navigatorFor<PromotionFragmentParams> { launcher.launchPromotion(it.fragment, it.promotionReference, it.promotionType, it.sourceEventId) }

    /**
     * This one takes no injected launcher. It is keyed by CheckoutWalkPageToPromotionRoute.
     */
    @Provides
    @IntoMap
    @ClassKey(CheckoutWalkPageToPromotionRoute::class)
    fun provideCheckoutWalkPageToPromotionNavigator(): Navigator = navigatorFor<CheckoutWalkPageToPromotionParams> {
        // A new launcher is built on every navigation. Its fourth argument is
        // originAnalyticsActionId, and source is passed explicitly as null.
        CheckoutWalkPageToPromotionLauncher().launchPromotion(it.activity, it.promotionReference, it.type, it.originAnalyticsActionId, source = null)
    }
}
