package com.renmero.mobile.android.feature.browse.di

import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.renmero.mobile.android.ShowFilterDialogImpl
import com.renmero.mobile.android.ShowSortDialogImpl
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.RouteNavigator
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator
import com.renmero.mobile.android.feature.browse.navigation.BrowseItemsLauncherImpl
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseItemsRoute
import com.renmero.mobile.android.lib.filters.ui.ShowFilterDialog
import com.renmero.mobile.android.lib.filters.ui.ShowSortDialog
import com.renmero.mobile.android.lib.product.data.network.ProductAlternativesRestClient
import com.renmero.mobile.android.lib.product.ui.AlternativesViewModelDelegate
import com.renmero.mobile.android.lib.product.ui.IAlternativesViewModelDelegate
import com.renmero.mobile.android.lib.quickadd.domain.model.QuickAddAnalyticsData
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import com.renmero.mobile.android.lib.quickadd.ui.model.QuickAddProductItem
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import retrofit2.Retrofit
import timber.log.Timber

/**
 * The product listing's launcher and navigator, the app's [ShoppingNavigator], the alternatives of its products and
 * the sheets it opens (sort; filter and quick add, which live in features shown by class name).
 */
@Module
@InstallIn(SingletonComponent::class)
object BrowseItemsModule {

    @Provides
    fun provideBrowseItemsLauncher(): BrowseItemsLauncher = BrowseItemsLauncherImpl()

    @Provides
    @IntoMap
    @ClassKey(BrowseItemsRoute::class)
    fun provideBrowseItemsNavigator(launcher: BrowseItemsLauncher): Navigator = object : Navigator {
        override fun navigate(params: Navigator.Params) {
            require(params is BrowseItemsParams) { "This navigator requires BrowseItemsParams" }
            launcher.launch(params.fragment, params)
        }
    }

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

    @Provides
    fun provideShowFilterDialog(isFeatureEnabled: IsFeatureEnabledUseCase): ShowFilterDialog =
        ShowFilterDialogImpl(isFeatureEnabled)

    @Provides
    fun provideShowQuickAddDialog(): ShowQuickAddDialog = QuickAddSheet()

    private fun FragmentManager.showSheet(className: String, arguments: Bundle, tag: String): Boolean = try {
        (fragmentFactory.instantiate(javaClass.classLoader!!, className) as DialogFragment)
            .apply { this.arguments = arguments }
            .show(this, tag)
        true
    } catch (e: RuntimeException) {
        Timber.w(e, "The sheet %s is not in the app", className)
        false
    }

    /** The quick-add sheet (feature.quickadd): it answers the opening screen under "quick_add_request". */
    private class QuickAddSheet : ShowQuickAddDialog {
        override fun show(
            fragmentManager: FragmentManager,
            product: QuickAddProductItem,
            quickAddAnalyticsData: QuickAddAnalyticsData,
        ) {
            val arguments = Bundle().apply {
                putParcelable("product", product)
                putParcelable("data", quickAddAnalyticsData)
            }
            fragmentManager.showSheet(QUICK_ADD_SHEET, arguments, "QuickAddBottomSheetFragment")
        }
    }

    private const val QUICK_ADD_SHEET = "com.renmero.mobile.android.feature.quickadd.ui.QuickAddBottomSheetFragment"
}
