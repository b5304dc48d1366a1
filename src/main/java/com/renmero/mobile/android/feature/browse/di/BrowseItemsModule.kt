/*
 * Supplies the product listing's navigation and dialog bindings to the singleton component. The
 * navigator goes into a multibound map keyed by BrowseItemsRoute, so code holding the map can look
 * up the handler for that route and pass it params. The handler checks the params' type and
 * forwards them to the launcher together with the fragment they carry. The other providers bind
 * interfaces to implementations, either by returning an injected instance or by constructing one
 * directly.
 */
package com.renmero.mobile.android.feature.browse.di

import com.renmero.mobile.android.ShowFilterCategoriesDialogImpl
import com.renmero.mobile.android.ShowFilterDialogImpl
import com.renmero.mobile.android.ShowQuickAddDialogImpl
import com.renmero.mobile.android.ShowSortDialogImpl
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.RouteNavigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.feature.browse.navigation.BrowseItemsLauncherImpl
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsRoute
import com.renmero.mobile.android.lib.filters.ui.ShowFilterCategoriesDialog
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.product.data.network.ProductAlternativesRestClient
import com.renmero.mobile.android.lib.product.ui.AlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit

/**
 * The product listing's launcher and navigator, the app's [ShoppingNavigator], the alternatives of its products and
 * the sheets it opens (sort, quick add; filter, which lives in a feature shown by class name).
 */
@Module
@InstallIn(SingletonComponent::class)
object BrowseItemsModule {

    @Provides
    fun provideBrowseItemsLauncher(): BrowseItemsLauncher = BrowseItemsLauncherImpl()

    /**
     * The route class is the map key, and Dagger rejects two bindings for the same key in one
     * component at compile time.
     */
    @Provides
    @IntoMap
    @ClassKey(BrowseItemsRoute::class)
    fun provideBrowseItemsNavigator(launcher: BrowseItemsLauncher): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            // Any other params type fails here with an IllegalArgumentException. After require,
            // params is smart-cast, which is what lets params.fragment and the launch call
            // compile.
            require(params is BrowseItemsParams) { "This navigator requires BrowseItemsParams" }
            launcher.launch(params.fragment, params)
        }
    }

    /**
     * ShoppingNavigator resolves to the same object as the RouteNavigator binding.
     */
    @Provides
    fun provideShoppingNavigator(navigator: RouteNavigator): ShoppingNavigator = navigator

    @Provides
    fun provideProductAlternativesRestClient(retrofit: Retrofit): ProductAlternativesRestClient =
        retrofit.create(ProductAlternativesRestClient::class.java)

    @Provides
    fun provideAlternativesViewModelDelegate(delegate: AlternativesViewModelDelegate): IAlternativesViewModelDelegate =
        delegate

    @Provides
    fun provideShowSortDialog(): ShowSortDialog = ShowSortDialogImpl()

    /**
     * Only the filter dialog receives the feature-flag check; the other dialog implementations are
     * built with no arguments.
     */
    @Provides
    fun provideShowFilterDialog(isFeatureEnabled: IsFeatureEnabledUseCase): ShowFilterDialog =
        ShowFilterDialogImpl(isFeatureEnabled)

    @Provides
    fun provideShowFilterCategoriesDialog(): ShowFilterCategoriesDialog = ShowFilterCategoriesDialogImpl()

    @Provides
    fun provideShowQuickAddDialog(): ShowQuickAddDialog = ShowQuickAddDialogImpl()
}
