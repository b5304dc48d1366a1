/*
 * Describes web view failures as a closed set of two cases. LoadError carries optional load
 * details plus a flag saying whether an error screen should be shown. NotSupportedWebView carries
 * a version string. LoadError is a plain class with hand-written equals, hashCode and toString
 * that compare and print all five fields, so it behaves like a value.
 */
package com.renmero.mobile.android.feature.pharmacyform.ui.compose

sealed class WebViewError {

    /**
     * Every parameter has a default, so LoadError() is valid. The nullable fields let "not
     * reported" differ from false or zero.
     */
    class LoadError(
        val url: String? = null,
        val isFromMainFrame: Boolean? = null,
        val errorCode: Int? = null,
        val errorDescription: String? = null,
        val shouldShowErrorScreen: Boolean = false,
    ) : WebViewError() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LoadError) return false

            if (url != other.url) return false
            if (isFromMainFrame != other.isFromMainFrame) return false
            if (errorCode != other.errorCode) return false
            if (errorDescription != other.errorDescription) return false
            if (shouldShowErrorScreen != other.shouldShowErrorScreen) return false

            return true
        }

        /**
         * Uses the same five fields as equals, so equal errors hash equally, and each null adds 0.
         * For example, an all-default instance gives 0 at each step, then 31 * 0 +
         * false.hashCode().
         */
        override fun hashCode(): Int {
            var result = url?.hashCode() ?: 0
            result = 31 * result + (isFromMainFrame?.hashCode() ?: 0)
            result = 31 * result + (errorCode?.hashCode() ?: 0)
            result = 31 * result + (errorDescription?.hashCode() ?: 0)
            result = 31 * result + shouldShowErrorScreen.hashCode()
            return result
        }

        override fun toString(): String =
            "LoadError(url=" + url + ", isFromMainFrame=" + isFromMainFrame + ", errorCode=" + errorCode +
                ", errorDescription=" + errorDescription + ", shouldShowErrorScreen=" + shouldShowErrorScreen + ")"
    }

    /**
     * As a data class, its equality and hashing rest only on webViewVersion.
     */
    data class NotSupportedWebView(val webViewVersion: String) : WebViewError()
}
