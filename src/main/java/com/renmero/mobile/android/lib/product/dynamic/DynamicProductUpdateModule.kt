/*
 * Provides one app-wide, in-memory FavoriteStatusChangeMemoryStorage through Hilt, so every class
 * that injects it, DynamicProductUpdateObserver among them, reads and writes the same store of
 * favourite status changes.
 */
package com.renmero.mobile.android.lib.product.dynamic

import com.renmero.mobile.android.feature.favorites.data.FavoriteStatusChangeMemoryStorageImpl
import com.renmero.mobile.android.lib.favorites.data.FavoriteStatusChangeMemoryStorage
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DynamicProductUpdateModule {
    @Provides
    @Singleton
    fun favoriteStatusChangeMemoryStorage(): FavoriteStatusChangeMemoryStorage = FavoriteStatusChangeMemoryStorageImpl()
}
