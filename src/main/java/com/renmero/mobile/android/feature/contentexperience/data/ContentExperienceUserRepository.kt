/*
 * Fetches the current user from the content experience REST client and hands back only its user
 * id.
 */
package com.renmero.mobile.android.feature.contentexperience.data

import com.renmero.mobile.android.lib.contentexperience.data.network.api.ContentExperienceRestClient
import javax.inject.Inject

class ContentExperienceUserRepository @Inject constructor(
    private val restClient: ContentExperienceRestClient,
) {

    suspend fun getUserId(): String = restClient.getUser().userId
}
