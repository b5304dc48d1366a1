/*
 * Entry point in FragmentComponent through which the Hilt base fragment injects a
 * ShopInShopFragment, by casting its generated component to this interface.
 */
package com.renmero.mobile.android.feature.shopinshop.ui;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ShopInShopFragment.class
)
@GeneratedEntryPoint
@InstallIn({FragmentComponent.class})
public interface ShopInShopFragment_GeneratedInjector {
    void injectShopInShopFragment(ShopInShopFragment fragment);
}
