/*
 * Hilt module that makes TicketClerkImpl the TicketClerk supplied wherever the singleton component
 * injects that interface.
 */
package com.renmero.mobile.android.feature.queue.di

import com.renmero.mobile.android.feature.queue.data.TicketClerk
import com.renmero.mobile.android.feature.queue.data.TicketClerkImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class TicketClerkModule {

    /**
     * A Binds method needs no body; Dagger constructs TicketClerkImpl for each TicketClerk
     * request.
     */
    @Binds
    abstract fun bindTicketClerk(ticketClerkImpl: TicketClerkImpl): TicketClerk
}
