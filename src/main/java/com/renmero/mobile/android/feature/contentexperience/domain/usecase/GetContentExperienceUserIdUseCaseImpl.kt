/*
 * Decides whether the content experience user id exists at all, through a feature flag, and where
 * it comes from: the preference store first, then the repository.
 */
package com.renmero.mobile.android.feature.contentexperience.domain.usecase

import com.renmero.mobile.android.core.common.datamodel.preference.ContentExperiencePreferenceStore
import com.renmero.mobile.android.core.featureflags.FeatureFlag
import com.renmero.mobile.android.core.featureflags.domain.usecase.isfeatureenabled.IsFeatureEnabledUseCase
import com.renmero.mobile.android.feature.contentexperience.data.ContentExperienceUserRepository
import com.renmero.mobile.android.lib.contentexperience.domain.usecase.GetContentExperienceUserIdUseCase
import javax.inject.Inject

/**
 * Asks the service for the id once and keeps it in the preference store; later calls read it from
 * there.
 */
class GetContentExperienceUserIdUseCaseImpl @Inject constructor(
    private val repository: ContentExperienceUserRepository,
    private val isFeatureEnabledUseCase: IsFeatureEnabledUseCase,
    private val preferenceStore: ContentExperiencePreferenceStore,
) : GetContentExperienceUserIdUseCase {

    override suspend fun invoke(): String? {
        // The flag is checked on every call, so turning it off yields null even when an id is
        // already stored, and the store is left untouched.
        if (!isFeatureEnabledUseCase(FeatureFlag.CONTENT_EXPERIENCE)) return null
        // If the repository call throws, the exception propagates and nothing is written to the
        // store, so the next call tries the service again.
        return preferenceStore.userId ?: repository.getUserId().also { preferenceStore.userId = it }
    }
}
