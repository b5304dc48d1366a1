/*
 * Starts a repository load and returns nothing. Callers receive the data through the repository's
 * observable stream, as ObserveCommunicationsBlockUseCase does.
 */
package com.renmero.mobile.android.lib.communicationsblock.domain.usecase

import com.renmero.mobile.android.lib.communicationsblock.data.CommunicationsBlockRepository

class LoadCommunicationsBlockUseCase(
    private val repository: CommunicationsBlockRepository
) {

    fun load() {
        repository.load()
    }
}
