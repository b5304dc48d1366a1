package com.renmero.mobile.android.feature.browse.di

import android.os.Build
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import com.renmero.mobile.android.ShowQuickAddDialogImpl
import com.renmero.mobile.android.ShowSortDialogImpl
import com.renmero.mobile.android.core.common.domain.model.FilterGroup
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
import com.renmero.mobile.android.lib.quickadd.ui.ShowQuickAddDialog
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import java.util.UUID
import retrofit2.Retrofit
import timber.log.Timber

/**
 * The product listing's launcher and navigator, the app's [ShoppingNavigator], the alternatives of its products and
 * the sheets it opens (sort, quick add; filter, which lives in a feature shown by class name).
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
    fun provideShowFilterDialog(): ShowFilterDialog = FilterSheet()

    @Provides
    fun provideShowQuickAddDialog(): ShowQuickAddDialog = ShowQuickAddDialogImpl()

    private fun FragmentManager.showSheet(className: String, arguments: Bundle, tag: String): Boolean = try {
        (fragmentFactory.instantiate(javaClass.classLoader!!, className) as DialogFragment)
            .apply { this.arguments = arguments }
            .show(this, tag)
        true
    } catch (e: RuntimeException) {
        Timber.w(e, "The sheet %s is not in the app", className)
        false
    }

    /** The filter sheet (feature.filters): it answers under "FilterDialogRequest" with the filter groups chosen. */
    private class FilterSheet : ShowFilterDialog {
        override fun show(
            fragmentManager: FragmentManager,
            lifecycleOwner: LifecycleOwner,
            filters: List<FilterGroup>,
            eventOriginTrace: UUID?,
            onResult: (filterGroups: List<FilterGroup>) -> Unit,
        ) {
            val arguments = Bundle().apply { putParcelableArrayList("argFilters", ArrayList(filters)) }
            if (!fragmentManager.showSheet(FILTER_SHEET, arguments, "FopFilteringBottomSheetFragment")) return
            fragmentManager.setFragmentResultListener("FilterDialogRequest", lifecycleOwner) { _, result ->
                @Suppress("DEPRECATION")
                val chosen = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    result.getParcelableArrayList("FilterDialogResult", FilterGroup::class.java)
                } else {
                    result.getParcelableArrayList<FilterGroup>("FilterDialogResult")
                }
                chosen?.let(onResult)
            }
        }
    }

    private const val FILTER_SHEET = "com.renmero.mobile.android.feature.filters.ui.filters.FopFilteringBottomSheetFragment"
}
