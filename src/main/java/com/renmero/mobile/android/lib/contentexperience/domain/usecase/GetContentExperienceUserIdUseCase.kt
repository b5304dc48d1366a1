package com.renmero.mobile.android.lib.contentexperience.domain.usecase

/**
 * The id the content experience (personalisation) service knows this customer by, or null while
 * the feature is off.
 */
interface GetContentExperienceUserIdUseCase {

    suspend operator fun invoke(): String?
}
