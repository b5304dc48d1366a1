/*
 * Provides two singleton preference stores: the plain one over the app's default SharedPreferences
 * and the encrypted one over a separate private preferences file.
 */
package com.renmero.mobile.android.common.datamodel.preferences

import android.content.Context
import androidx.preference.PreferenceManager
import com.renmero.mobile.android.core.common.datamodel.preference.EncryptedPreferenceStore
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object PreferenceStoreModule {

    /**
     * The file name of the encrypted store; changing it opens an empty file and leaves earlier
     * values in the old one.
     */
    private const val ENCRYPTED_PREFERENCES_NAME = "secure_preferences"

    /**
     * Singleton, so every reader and writer shares one PreferenceStore over the default
     * preferences.
     */
    @Provides
    @Singleton
    fun providePreferenceStore(@ApplicationContext context: Context): PreferenceStore =
        PreferenceStore(PreferenceManager.getDefaultSharedPreferences(context))

    /**
     * MODE_PRIVATE lets only this app open the file.
     */
    @Provides
    @Singleton
    fun provideEncryptedPreferenceStore(@ApplicationContext context: Context): EncryptedPreferenceStore =
        EncryptedPreferenceStore(context.getSharedPreferences(ENCRYPTED_PREFERENCES_NAME, Context.MODE_PRIVATE))
}
