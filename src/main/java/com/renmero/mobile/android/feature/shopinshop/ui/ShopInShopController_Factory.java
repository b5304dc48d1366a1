/*
 * Builds a ShopInShopController from seven providers, asking each one once per get() call and
 * returning a new controller every time.
 */
package com.renmero.mobile.android.feature.shopinshop.ui;

import android.content.Context;

import com.renmero.mobile.android.core.util.epoxy.GridCalculator;
import com.renmero.mobile.android.core.util.epoxy.RecyclerViewSpacingsHolder;
import com.renmero.mobile.android.core.util.epoxy.shopinshop.ComponentPresentationMapper;
import com.renmero.mobile.android.lib.product.ui.AlternativesControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.ComposableFopControllerDelegate;
import com.renmero.mobile.android.lib.product.ui.epoxy.ProductCardFactory;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata
public final class ShopInShopController_Factory implements Factory<ShopInShopController> {
    /**
     * These raw providers are public and no constructor sets them here, so all seven must be
     * assigned before get(). get() casts each result, so a provider that yields the wrong type
     * fails with ClassCastException.
     */
    public Provider contextProvider;
    public Provider productCardFactoryProvider;
    public Provider componentPresentationMapperProvider;
    public Provider alternativesControllerDelegateProvider;
    public Provider composableFopControllerDelegateProvider;

    public Provider gridCalculatorProvider;
    public Provider recyclerViewSpacingsHolderProvider;

    /**
     * The parameter order differs from the field order: the grid calculator and spacings holder
     * come first, then the context and the remaining collaborators.
     */
    public static ShopInShopController newInstance(GridCalculator gridCalculator, RecyclerViewSpacingsHolder recyclerViewSpacingsHolder, Context context, ProductCardFactory productCardFactory, ComponentPresentationMapper componentPresentationMapper, AlternativesControllerDelegate alternativesControllerDelegate, ComposableFopControllerDelegate composableFopControllerDelegate) {
        return new ShopInShopController(gridCalculator, recyclerViewSpacingsHolder, context, productCardFactory, componentPresentationMapper, alternativesControllerDelegate, composableFopControllerDelegate);
    }

    @Override
    public ShopInShopController get() {
        // Java evaluates the arguments left to right, so providers are asked from the grid
        // calculator to the composable delegate; if one throws, the later ones are not called.
        return newInstance((GridCalculator) gridCalculatorProvider.get(), (RecyclerViewSpacingsHolder) recyclerViewSpacingsHolderProvider.get(), (Context) contextProvider.get(), (ProductCardFactory) productCardFactoryProvider.get(), (ComponentPresentationMapper) componentPresentationMapperProvider.get(), (AlternativesControllerDelegate) alternativesControllerDelegateProvider.get(), (ComposableFopControllerDelegate) composableFopControllerDelegateProvider.get());
    }
}
