/*
 * Wraps the system clipboard service so plain text can be copied through the application context.
 */
package com.renmero.mobile.android.core.common.domain.usecase

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Puts [text] on the clipboard under [label].
 */
class CopyToClipboardUseCase @Inject constructor(
    @ApplicationContext private val context: Context,
) {

    /**
     * Replaces the current primary clip; label goes into the clip's description and text is the
     * copied content.
     */
    fun execute(label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
    }
}
