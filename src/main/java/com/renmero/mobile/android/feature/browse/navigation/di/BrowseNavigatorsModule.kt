/*
 * Registers the browse screens' navigators in the route-keyed navigator map. The category tree and
 * browse container routes forward their params, with the fragment they carry, to launchers
 * provided here. The promotions container route instead navigates directly with the Navigation
 * component. None of these providers is scoped, so each injection gets a new launcher or resolver.
 */
package com.renmero.mobile.android.feature.browse.navigation.di

import androidx.navigation.fragment.findNavController
import com.renmero.mobile.android.core.common.navigation.Navigator
import com.renmero.mobile.android.core.common.navigation.navigatorFor
import com.renmero.mobile.android.core.util.navigation.navigateSafely
import com.renmero.mobile.android.feature.browse.navigation.BrowseCategoriesLauncherImpl
import com.renmero.mobile.android.feature.browse.navigation.BrowseContainerLauncherImpl
import com.renmero.mobile.android.feature.browse.ui.browsecontainer.BrowseContainerArgsResolver
import com.renmero.mobile.android.feature.browse.ui.categories.BrowseCategoriesFragmentArgs
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseCategoriesRoute
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerLauncher
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerParams
import com.renmero.mobile.android.lib.browse.navigation.BrowseContainerRoute
import com.renmero.mobile.android.lib.browse.navigation.BrowsePromotionsContainerParams
import com.renmero.mobile.android.lib.browse.navigation.BrowsePromotionsContainerRoute
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap
import fr.monoprix.ocommerce.R

/**
 * The browse screens' launchers and the navigators that open them for their routes.
 */
@Module
@InstallIn(SingletonComponent::class)
object BrowseNavigatorsModule {

    @Provides
    fun provideBrowseCategoriesLauncher(): BrowseCategoriesLauncher = BrowseCategoriesLauncherImpl()

    @Provides
    fun provideBrowseContainerLauncher(): BrowseContainerLauncher = BrowseContainerLauncherImpl()

    @Provides
    fun provideBrowseContainerArgsResolver(): BrowseContainerArgsResolver = BrowseContainerArgsResolver()

    /**
     * navigatorFor hands the lambda the params typed as BrowseCategoriesParams, so the launcher
     * gets both the fragment and the params.
     */
    @Provides
    @IntoMap
    @ClassKey(BrowseCategoriesRoute::class)
    fun provideBrowseCategoriesNavigator(launcher: BrowseCategoriesLauncher): Navigator =
        navigatorFor<BrowseCategoriesParams> { launcher.launch(it.fragment, it) }

    @Provides
    @IntoMap
    @ClassKey(BrowseContainerRoute::class)
    fun provideBrowseContainerNavigator(launcher: BrowseContainerLauncher): Navigator =
        navigatorFor<BrowseContainerParams> { launcher.launch(it.fragment, it) }

    /** Opens the promotions container on the tab of the params' category, read as the category tree's arguments. */
    @Provides
    @IntoMap
    @ClassKey(BrowsePromotionsContainerRoute::class)
    fun provideBrowsePromotionsContainerNavigator(): Navigator = navigatorFor<BrowsePromotionsContainerParams> { params ->
        val fragment = params.starterFragment
        // The title is the category's name, or empty when the category is null; the category
        // itself is passed as is. All other arguments keep their defaults, for example
        // isShowCommunicationBlock stays true.
        val bundle = BrowseCategoriesFragmentArgs(category = params.category, title = params.category?.name.orEmpty()).toBundle()
        // Navigates with the starter fragment's NavController, so the promotions destination must
        // be reachable from that controller's current graph.
        fragment.findNavController().navigateSafely(fragment, R.id.browse_promotions_container, bundle)
    }
}
