/*
 * Exposes the communications block as a stream that merges repository data with a boolean toolbar
 * edit flag. If the repository reports that it needs loading, the load starts eagerly when
 * observe() is called, not when the stream is subscribed.
 */
package com.renmero.mobile.android.lib.communicationsblock.domain.usecase

import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.Box
import com.renmero.mobile.android.lib.communicationsblock.data.CommunicationsBlockRepository
import io.reactivex.Observable
import io.reactivex.rxkotlin.Observables

@OpenForTesting
open class ObserveCommunicationsBlockUseCase(
    private val repository: CommunicationsBlockRepository,
    private val loadCommunicationsBlock: LoadCommunicationsBlockUseCase,
    private val displayEditOnToolbarSubject: Observable<Boolean>
) {
    fun observe(): Observable<Box<CommunicationsBlock?>> {
        if (repository.needsLoading()) {
            loadCommunicationsBlock.load()
        }
        // combineLatest emits nothing until both the repository stream and the toolbar flag have
        // emitted at least once. After that, it emits again whenever either source emits.
        return Observables.combineLatest(repository.observe(), displayEditOnToolbarSubject)
            .map {
                // An empty box is emitted while the toolbar subject reports true
                if (it.second) Box(null) else it.first
            }
    }
}
