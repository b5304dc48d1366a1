/*
 * Hilt bindings for the consent service, installed in the singleton component.
 */
package com.renmero.mobile.android.service.userconsent.internal

import android.app.Application
import com.renmero.mobile.android.core.userconsent.ConsentedPreferencesStoreProxy
import com.renmero.mobile.android.core.userconsent.DefaultConsentedPreferencesStoreProxy
import com.renmero.mobile.android.service.userconsent.api.ConsentedPreferencesStore
import com.renmero.mobile.android.service.userconsent.api.UserConsent
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.multibindings.IntoSet

@Module
@InstallIn(SingletonComponent::class)
internal abstract class UserConsentModule {

    /**
     * UserConsentImpl is a singleton, so users of this interface and
     * ConsentBannerActivityCallbacks, which injects the class directly, share one instance and one
     * state.
     */
    @Binds
    abstract fun bindUserConsent(userConsent: UserConsentImpl): UserConsent

    @Binds
    abstract fun bindConsentedPreferencesStore(store: ConsentedPreferencesStoreImpl): ConsentedPreferencesStore

    @Binds
    abstract fun bindConsentedPreferencesStoreProxy(proxy: DefaultConsentedPreferencesStoreProxy): ConsentedPreferencesStoreProxy

    /**
     * IntoSet adds the callbacks to the Set of Application.ActivityLifecycleCallbacks multibinding
     * instead of binding that type itself.
     */
    @Binds
    @IntoSet
    abstract fun bindConsentBannerCallbacks(callbacks: ConsentBannerActivityCallbacks): Application.ActivityLifecycleCallbacks
}
