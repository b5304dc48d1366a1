/*
 * Loads the communications block from the network on an IO thread and replays the latest value to
 * every observer. load keeps a handle on the request in flight, and needsLoading reports whether
 * neither a success nor a running request exists yet. The loaded flag is set only by a successful
 * answer, which also pushes its box to observers.
 */
package com.renmero.mobile.android.lib.communicationsblock.data

import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.util.Box
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.CommunicationsBlockRestClient
import com.renmero.mobile.android.lib.communicationsblock.data.datasource.network.mapper.CommunicationsBlockDtoMapper
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import javax.inject.Inject
import javax.inject.Singleton
import retrofit2.HttpException
import timber.log.Timber

/**
 * Holds the live communications block, an empty box while there is none or it has not loaded.
 * A failed load keeps the block shown before and leaves the repository needing a load.
 */
@Singleton
class CommunicationsBlockRepository @Inject internal constructor(
    private val restClient: CommunicationsBlockRestClient,
    private val mapper: CommunicationsBlockDtoMapper
) {

    /**
     * Starts with an empty box, so a new subscriber gets a value at once.
     */
    private val communicationsBlock = BehaviorSubject.createDefault(Box<CommunicationsBlock?>(null))

    @Volatile
    private var loaded = false

    @Volatile
    private var loading: Disposable? = null

    /**
     * False while a request runs, and after any successful answer, including one with no block.
     */
    fun needsLoading(): Boolean = !loaded && loading == null

    /**
     * A load started while another runs replaces it.
     */
    @Synchronized
    fun load() {
        // Disposing the earlier request stops its answer from arriving after the newer one.
        loading?.dispose()
        // Declared before it is assigned, so the doFinally lambda can compare loading against this
        // very request.
        var request: Disposable? = null
        request = restClient.getCommunicationsBlock()
            .subscribeOn(Schedulers.io())
            .map { response ->
                if (!response.isSuccessful) throw HttpException(response)
                // A 204 has no body and gives an empty box. That box counts as a success and
                // replaces any block shown before.
                Box(response.body()?.let(mapper::toCommunicationsBlock))
            }
            .doFinally { synchronized(this) { if (loading === request) loading = null } }
            .subscribe(
                { box ->
                    loaded = true
                    communicationsBlock.onNext(box)
                },
                { error -> Timber.w(error, "Communications block not loaded") }
            )
        // doFinally takes this method's lock, so it always sees this assignment before it compares
        // and clears loading.
        loading = request
    }

    /**
     * hide stops callers from casting the result back and pushing values into the subject.
     */
    fun observe(): Observable<Box<CommunicationsBlock?>> = communicationsBlock.hide()
}
