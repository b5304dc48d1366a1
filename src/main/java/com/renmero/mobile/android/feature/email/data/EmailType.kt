/*
 * Pairs a label shown to the user with the value put into the email subject.
 */
package com.renmero.mobile.android.feature.email.data

data class EmailType(val typeForDisplay: String, val typeForSend: String)
