/*
 * Turns EmailData into an ACTION_SENDTO intent with mailto: data, so that email apps handle it.
 * The address is sent as a one-element array under EXTRA_EMAIL. The subject and body are added
 * only when they are not blank.
 */
package com.renmero.mobile.android.feature.email.data

import android.content.Intent
import javax.inject.Inject
import com.renmero.mobile.android.core.util.UriParser

class EmailIntentBuilder @Inject constructor(private val uriParser: UriParser) {

    fun buildEmailIntent(emailData: EmailData): Intent = Intent(Intent.ACTION_SENDTO).apply {
        data = uriParser.invoke("mailto:")
        putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf(emailData.address),
        )
        // A blank subject or body is left out instead of being sent as an empty extra.
        if (emailData.subject.isNotBlank()) {
            putExtra(
                Intent.EXTRA_SUBJECT,
                emailData.subject,
            )
        }
        if (emailData.body.isNotBlank()) {
            putExtra(
                Intent.EXTRA_TEXT,
                emailData.body,
            )
        }
    }

    /**
     * Holds one recipient address, a subject and a body, and is built by CustomerEmailBuilder.
     */
    data class EmailData(val address: String, val subject: String, val body: String)
}
