/*
 * Dagger members injector that fills nine fields of a ShoppingListsFragment from the providers
 * passed to its constructor. injectMembers calls get() on eight of the providers and assigns each
 * result through a static helper, one field per helper. The controller provider is stored as the
 * Provider itself. The fragment can therefore obtain ShoppingListsEpoxyController instances when
 * it needs them, instead of receiving one value at injection time. The static helpers can also be
 * called alone to set a single field.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.list;

import com.renmero.mobile.android.core.common.navigation.Navigator;
import com.renmero.mobile.android.core.common.navigation.OldShoppingNavigator;
import com.renmero.mobile.android.core.common.navigation.ShoppingNavigator;
import com.renmero.mobile.android.core.util.archcomponents.NavControllerProvider;
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder;
import com.renmero.mobile.android.feature.shoppinglists.ui.list.mapper.ShoppingListPresentationMapper;
import com.renmero.mobile.android.lib.favorites.di.FavoritesContainerResolver;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

@QualifierMetadata
@DaggerGenerated
public final class ShoppingListsFragment_MembersInjector implements MembersInjector<ShoppingListsFragment> {
    /**
     * All providers are final and set once in the constructor; injectMembers reads them on every
     * call.
     */
    private final Provider<ShoppingNavigator> shoppingNavigatorProvider;
    private final Provider<FavoritesContainerResolver> favoritesContainerResolverProvider;
    private final Provider<NavControllerProvider> navControllerProviderProvider;
    private final Provider<ShoppingListFilter> shoppingListFilterProvider;
    private final Provider<ShoppingListPresentationMapper> presentationMapperProvider;
    private final Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider;
    /**
     * The only provider handed over whole rather than resolved during injection.
     */
    private final Provider<ShoppingListsEpoxyController> controllerProvider;
    private final Provider<OldShoppingNavigator> oldShoppingNavigatorProvider;
    private final Provider<Navigator> navigatorProvider;

    /**
     * Stores the providers only; nothing is resolved until injectMembers runs.
     */
    public ShoppingListsFragment_MembersInjector(Provider<ShoppingNavigator> shoppingNavigatorProvider, Provider<FavoritesContainerResolver> favoritesContainerResolverProvider, Provider<NavControllerProvider> navControllerProviderProvider, Provider<ShoppingListFilter> shoppingListFilterProvider, Provider<ShoppingListPresentationMapper> presentationMapperProvider, Provider<RecyclerViewSpacingsHolder> spacingsHolderProvider, Provider<ShoppingListsEpoxyController> controllerProvider, Provider<OldShoppingNavigator> oldShoppingNavigatorProvider, Provider<Navigator> navigatorProvider) {
        this.shoppingNavigatorProvider = shoppingNavigatorProvider;
        this.favoritesContainerResolverProvider = favoritesContainerResolverProvider;
        this.navControllerProviderProvider = navControllerProviderProvider;
        this.shoppingListFilterProvider = shoppingListFilterProvider;
        this.presentationMapperProvider = presentationMapperProvider;
        this.spacingsHolderProvider = spacingsHolderProvider;
        this.controllerProvider = controllerProvider;
        this.oldShoppingNavigatorProvider = oldShoppingNavigatorProvider;
        this.navigatorProvider = navigatorProvider;
    }

    @Override
    public void injectMembers(ShoppingListsFragment instance) {
        injectShoppingNavigator(instance, shoppingNavigatorProvider.get());
        injectFavoritesContainerResolver(instance, favoritesContainerResolverProvider.get());
        injectNavControllerProvider(instance, navControllerProviderProvider.get());
        injectShoppingListFilter(instance, shoppingListFilterProvider.get());
        injectPresentationMapper(instance, presentationMapperProvider.get());
        injectSpacingsHolder(instance, spacingsHolderProvider.get());
        // Passes the Provider, not a value, so no controller is created during injection.
        injectControllerProvider(instance, controllerProvider);
        injectOldShoppingNavigator(instance, oldShoppingNavigatorProvider.get());
        injectNavigator(instance, navigatorProvider.get());
    }

    /**
     * Takes a raw Provider, so the compiler does not check its element type at this call.
     */
    public static void injectControllerProvider(ShoppingListsFragment shoppingListsFragment, Provider provider) {
        shoppingListsFragment.controllerProvider = provider;
    }

    public static void injectFavoritesContainerResolver(ShoppingListsFragment shoppingListsFragment, FavoritesContainerResolver favoritesContainerResolver) {
        // Plain field assignment, which requires the field to be visible to this class in the same
        // package; the same holds for every helper below.
        shoppingListsFragment.favoritesContainerResolver = favoritesContainerResolver;
    }

    public static void injectNavControllerProvider(ShoppingListsFragment shoppingListsFragment, NavControllerProvider navControllerProvider) {
        shoppingListsFragment.navControllerProvider = navControllerProvider;
    }

    public static void injectNavigator(ShoppingListsFragment shoppingListsFragment, Navigator navigator) {
        // The fragment keeps this Navigator separately from the ShoppingNavigator and the
        // OldShoppingNavigator; each helper sets only its own field.
        shoppingListsFragment.navigator = navigator;
    }

    public static void injectOldShoppingNavigator(ShoppingListsFragment shoppingListsFragment, OldShoppingNavigator oldShoppingNavigator) {
        shoppingListsFragment.oldShoppingNavigator = oldShoppingNavigator;
    }

    public static void injectPresentationMapper(ShoppingListsFragment shoppingListsFragment, ShoppingListPresentationMapper shoppingListPresentationMapper) {
        shoppingListsFragment.presentationMapper = shoppingListPresentationMapper;
    }

    public static void injectSpacingsHolder(ShoppingListsFragment shoppingListsFragment, RecyclerViewSpacingsHolder recyclerViewSpacingsHolder) {
        shoppingListsFragment.spacingsHolder = recyclerViewSpacingsHolder;
    }

    public static void injectShoppingListFilter(ShoppingListsFragment shoppingListsFragment, ShoppingListFilter shoppingListFilter) {
        shoppingListsFragment.shoppingListFilter = shoppingListFilter;
    }

    public static void injectShoppingNavigator(ShoppingListsFragment shoppingListsFragment, ShoppingNavigator shoppingNavigator) {
        shoppingListsFragment.shoppingNavigator = shoppingNavigator;
    }
}
