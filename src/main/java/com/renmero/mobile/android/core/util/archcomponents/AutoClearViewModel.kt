package com.renmero.mobile.android.core.util.archcomponents

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.UUID

/**
 * A ViewModel that disposes the Rx subscriptions handed to it when it is cleared.
 */
abstract class AutoClearViewModel : ViewModel() {

    private val disposables = CompositeDisposable()

    fun getDisposables(): CompositeDisposable = disposables

    protected fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun autoClear(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun disposeOnClear(disposable: Disposable) {
        disposables.add(disposable)
    }

    protected fun Disposable.autoClear(): Disposable = also { disposables.add(it) }

    protected fun Disposable.autoDispose(): Disposable = also { disposables.add(it) }

    protected fun Disposable.disposeOnCleared(): Disposable = also { disposables.add(it) }

    /** A new page view of the screen this view model serves has started. */
    open fun onNewPageView(pageViewId: UUID) = Unit

    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }
}
