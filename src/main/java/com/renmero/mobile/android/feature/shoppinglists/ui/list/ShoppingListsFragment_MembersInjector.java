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

/**
 * Static setters that write straight into ShoppingListsFragment fields. None of them checks for
 * null, so a null is stored as given.
 */
@QualifierMetadata
@DaggerGenerated
public final class ShoppingListsFragment_MembersInjector implements MembersInjector<ShoppingListsFragment> {
    /**
     * Takes a raw Provider and stores it in controllerProvider with no type check.
     */
    public static void injectProvider(ShoppingListsFragment shoppingListsFragment, Provider provider) {
        shoppingListsFragment.controllerProvider = provider;
    }

    public static void injectFavoritesContainerResolver(ShoppingListsFragment shoppingListsFragment, FavoritesContainerResolver favoritesContainerResolver) {
        shoppingListsFragment.favoritesContainerResolver = favoritesContainerResolver;
    }

    public static void injectNavControllerProvider(ShoppingListsFragment shoppingListsFragment, NavControllerProvider navControllerProvider) {
        shoppingListsFragment.navControllerProvider = navControllerProvider;
    }

    public static void injectNavigator(ShoppingListsFragment shoppingListsFragment, Navigator navigator) {
        shoppingListsFragment.navigator = navigator;
    }

    public static void injectOldShoppingNavigator(ShoppingListsFragment shoppingListsFragment, OldShoppingNavigator oldShoppingNavigator) {
        shoppingListsFragment.oldShoppingNavigator = oldShoppingNavigator;
    }

    /**
     * Writes the presentationMapper field. Setter and field names also differ in
     * injectRecyclerViewSpacingsHolder (spacingsHolder) and injectFilter (shoppingListFilter).
     */
    public static void injectShoppingListPresentationMapper(ShoppingListsFragment shoppingListsFragment, ShoppingListPresentationMapper shoppingListPresentationMapper) {
        shoppingListsFragment.presentationMapper = shoppingListPresentationMapper;
    }

    public static void injectRecyclerViewSpacingsHolder(ShoppingListsFragment shoppingListsFragment, RecyclerViewSpacingsHolder recyclerViewSpacingsHolder) {
        shoppingListsFragment.spacingsHolder = recyclerViewSpacingsHolder;
    }

    public static void injectFilter(ShoppingListsFragment shoppingListsFragment, ShoppingListFilter shoppingListFilter) {
        shoppingListsFragment.shoppingListFilter = shoppingListFilter;
    }

    public static void injectShoppingNavigator(ShoppingListsFragment shoppingListsFragment, ShoppingNavigator shoppingNavigator) {
        shoppingListsFragment.shoppingNavigator = shoppingNavigator;
    }
}
