package com.renmero.mobile.android.feature.shopinshop.di

import com.renmero.mobile.android.ShowNavigationBarMenuBottomSheetImpl
import com.renmero.mobile.android.lib.shopinshop.navigation.ShowNavigationBarMenuBottomSheet
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object ShopInShopNavigationModule {

    @Provides
    fun provideShowNavigationBarMenuBottomSheet(): ShowNavigationBarMenuBottomSheet = ShowNavigationBarMenuBottomSheetImpl()
}
