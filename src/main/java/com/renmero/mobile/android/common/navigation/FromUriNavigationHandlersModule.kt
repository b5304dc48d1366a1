package com.renmero.mobile.android.common.navigation

import android.content.UriMatcher
import com.renmero.mobile.android.core.common.navigation.FromUriNavigationHandler
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.main.ui.MainActivity
import com.renmero.mobile.android.feature.order.ui.orders.OrdersFragmentArgsFactory
import com.renmero.mobile.android.feature.order.ui.orders.OrdersFragmentArgsWithReferenceFactory
import com.renmero.mobile.android.lib.productdetail.navigation.ProductDetailActivityLauncher
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
object FromUriNavigationHandlersModule {

    @Provides
    @IntoSet
    fun provideOrderDetailsFromUriNavigationHandler(): FromUriNavigationHandler =
        OrderDetailsFromUriNavigationHandler(
            uriMatcherFactory = ::UriMatcher,
            regexFactory = ::Regex,
            orderReferenceFactory = ::OrderReference,
            ordersFragmentArgsFactory = OrdersFragmentArgsWithReferenceFactory(OrdersFragmentArgsFactory()),
            launchNavigateIntent = MainActivity::launchNavigateIntent,
        )

    @Provides
    @IntoSet
    fun provideProductListFromUriNavigationHandler(): FromUriNavigationHandler =
        ProductListFromUriNavigationHandler()

    @Provides
    @IntoSet
    fun provideRecipeUriNavigationHandler(isFeatureEnabled: IsFeatureEnabledUseCase): FromUriNavigationHandler =
        RecipeUriNavigationHandler(uriMatcherFactory = ::UriMatcher, featureEnabled = isFeatureEnabled)

    @Provides
    @IntoSet
    fun provideOffersUriNavigationHandler(): FromUriNavigationHandler =
        OffersUriNavigationHandler(uriMatcherFactory = ::UriMatcher)

    @Provides
    @IntoSet
    fun provideProductDetailsFromUriNavigationHandler(launcher: ProductDetailActivityLauncher): FromUriNavigationHandler =
        ProductDetailsFromUriNavigationHandler(launcher)

    @Provides
    @IntoSet
    fun provideSavedRecipesUriNavigationHandler(isFeatureEnabled: IsFeatureEnabledUseCase): FromUriNavigationHandler =
        SavedRecipesUriNavigationHandler(uriMatcherFactory = ::UriMatcher, featureEnabled = isFeatureEnabled)

    @Provides
    @IntoSet
    fun provideRecipesCollectionUriNavigationHandler(isFeatureEnabled: IsFeatureEnabledUseCase): FromUriNavigationHandler =
        RecipesCollectionUriNavigationHandler(uriMatcherFactory = ::UriMatcher, featureEnabled = isFeatureEnabled)

    @Provides
    @IntoSet
    fun provideRecipesHomeUriNavigationHandler(isFeatureEnabled: IsFeatureEnabledUseCase): FromUriNavigationHandler =
        RecipesHomeUriNavigationHandler(uriMatcherFactory = ::UriMatcher, featureEnabled = isFeatureEnabled)

    @Provides
    @IntoSet
    fun providePromotionsFromUriNavigationHandler(): FromUriNavigationHandler =
        PromotionsFromUriNavigationHandler(uriMatcherFactory = ::UriMatcher)
}
