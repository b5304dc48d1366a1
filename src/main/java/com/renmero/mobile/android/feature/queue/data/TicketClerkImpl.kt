package com.renmero.mobile.android.feature.queue.data

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

/**
 * A ticket is the time the user last passed the waiting room; it stays valid for [TICKET_VALIDITY_MILLIS].
 * Without a ticket, or with an old one, the ticket counts as expired.
 */
@Singleton
class TicketClerkImpl @Inject constructor(
    @ApplicationContext context: Context
) : TicketClerk {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun hasTicket(): Boolean = !isExpired()

    override fun clearTicket() {
        preferences.edit().remove(KEY_REDEEMED_AT).apply()
    }

    override fun redeemTicket() {
        preferences.edit().putLong(KEY_REDEEMED_AT, System.currentTimeMillis()).apply()
    }

    override fun isExpired(): Boolean {
        val redeemedAt = preferences.getLong(KEY_REDEEMED_AT, NO_TICKET)
        return redeemedAt == NO_TICKET || System.currentTimeMillis() - redeemedAt >= TICKET_VALIDITY_MILLIS
    }

    private companion object {
        const val PREFERENCES_NAME = "queue_ticket"
        const val KEY_REDEEMED_AT = "redeemed_at"
        const val NO_TICKET = -1L
        val TICKET_VALIDITY_MILLIS = TimeUnit.HOURS.toMillis(1)
    }
}
