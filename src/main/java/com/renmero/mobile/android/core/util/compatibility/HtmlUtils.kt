package com.renmero.mobile.android.core.util.compatibility

object HtmlUtils {

    /**
     * Replaces the characters HTML reads as markup with their entities, so the text shows as written.
     */
    fun escape(text: String): String = buildString(text.length) {
        text.forEach { char ->
            when (char) {
                '&' -> append("&amp;")
                '<' -> append("&lt;")
                '>' -> append("&gt;")
                '"' -> append("&quot;")
                '\'' -> append("&#39;")
                else -> append(char)
            }
        }
    }
}
