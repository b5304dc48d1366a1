package com.renmero.mobile.android.core.util

import android.content.Context
import com.renmero.mobile.android.core.util.archcomponents.isTalkBackEnabled
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject

/**
 * Whether a screen reader speaks the screen (declared nowhere, written from the basket view model's call): the
 * basket offers its grid only while none does.
 */
class VoiceoverIndicator @Inject constructor(
    @ApplicationContext private val context: Context,
) {
    fun isVoiceoverDisabled(): Boolean = !context.isTalkBackEnabled()
}
