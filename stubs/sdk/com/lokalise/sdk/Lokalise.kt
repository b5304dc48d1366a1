// Stand-in for the Lokalise Android SDK, which no registry here serves: keeps the settings the app passes and counts translation updates; no bundle is downloaded, so the app's own strings are shown.
package com.lokalise.sdk

import android.content.Context

object Lokalise {

    @Volatile
    var sdkToken: String = ""
        private set

    @Volatile
    var projectId: String = ""
        private set

    @Volatile
    var isPreRelease: Boolean = false
        private set

    @Volatile
    var isInitialised: Boolean = false
        private set

    @Volatile
    var translationUpdates: Int = 0
        private set

    @JvmStatic
    fun init(@Suppress("UNUSED_PARAMETER") context: Context, sdkToken: String, projectId: String) {
        this.sdkToken = sdkToken
        this.projectId = projectId
        isInitialised = sdkToken.isNotEmpty() && projectId.isNotEmpty()
    }

    @JvmStatic
    fun setPreRelease(preRelease: Boolean) {
        isPreRelease = preRelease
    }

    @JvmStatic
    fun updateTranslations() {
        if (isInitialised) translationUpdates++
    }
}
