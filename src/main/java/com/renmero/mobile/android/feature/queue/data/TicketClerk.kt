/*
 * Contract for querying, clearing and redeeming a queue ticket and checking its expiry.
 */
package com.renmero.mobile.android.feature.queue.data

interface TicketClerk {
    fun hasTicket(): Boolean
    fun clearTicket()
    fun redeemTicket()
    fun isExpired(): Boolean
}
