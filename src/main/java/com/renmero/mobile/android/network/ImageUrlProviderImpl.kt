/*
 * Builds product image addresses from the server base of the environment selected at each call,
 * and binds that builder as the app's ImageUrlProvider through Hilt.
 */
package com.renmero.mobile.android.network

import com.renmero.mobile.android.core.common.reference.ImageReference
import com.renmero.mobile.android.core.webservices.server.ServerSettings
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject

class ImageUrlProviderImpl @Inject constructor(
    private val serverSettings: ServerSettings,
) : ImageUrlProvider {

    /**
     * All trailing slashes are trimmed from the base so exactly one slash precedes v2; width and
     * height both take size, so size 300 asks for a 300 by 300 jpg.
     */
    override fun getImageUrl(imageId: String, size: Int): String =
        "${serverSettings.currentEnvironment().url.trimEnd('/')}/v2/images/$imageId?format=jpg&width=$size&height=$size"

    override fun getReferenceImageUrl(imageIdReference: ImageReference, size: Int): String =
        getImageUrl(imageIdReference.id, size)
}

@Module
@InstallIn(SingletonComponent::class)
interface ImageUrlModule {
    @Binds
    fun bindImageUrlProvider(impl: ImageUrlProviderImpl): ImageUrlProvider
}
