/*
 * Records analytics for a communications block: one impression when a block first appears for a
 * page view, and a click whenever the caller asks. subscribeToBlock listens to the block stream,
 * the mapper turns a block into an event, and the analytics manager records it. One subscription
 * is held at a time; each new subscribe replaces it, and dispose releases it.
 */
package com.renmero.mobile.android.lib.communicationsblock.analytics

import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock
import com.renmero.mobile.android.core.testing.OpenForTesting
import com.renmero.mobile.android.core.util.CrashlyticsUtil
import com.renmero.mobile.android.lib.communicationsblock.domain.usecase.ObserveCommunicationsBlockUseCase
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import io.reactivex.disposables.Disposable
import java.util.UUID
import javax.inject.Inject

@OpenForTesting
class CommunicationsBlockAnalytics @Inject constructor(
    private val observeCommunicationsBlock: ObserveCommunicationsBlockUseCase,
    private val communicationsBlockAnalyticsMapper: CommunicationsBlockAnalyticsMapper,
    private val analyticsManager: AnalyticsManager,
    private val crashlyticsUtil: CrashlyticsUtil,
) {

    private var disposable: Disposable? = null

    open fun dispose() {
        disposable?.dispose()
    }

    open fun subscribeToBlock(pageViewId: UUID) {
        // Drops any earlier subscription first, so only the newest page view's subscription can
        // record an impression.
        dispose()
        // Tracks an impression for the first block that is present
        disposable = observeCommunicationsBlock.observe()
            .filter { it.value != null }
            .take(1)
            .subscribe(
                { box -> box.value?.let { trackImpression(it, pageViewId) } },
                { crashlyticsUtil.logException(it) },
            )
    }

    open fun trackImpression(communicationsBlock: CommunicationsBlock, pageViewId: UUID) {
        val event = communicationsBlockAnalyticsMapper.buildImpressionEvent(communicationsBlock, pageViewId)
        analyticsManager.recordEvent(event)
    }

    open fun trackClick(communicationsBlock: CommunicationsBlock, pageViewId: UUID): UUID {
        val event = communicationsBlockAnalyticsMapper.buildClickEvent(communicationsBlock, pageViewId)
        // Returns the id the analytics manager reports, or the event's own id when the manager
        // returns null, so the caller always gets an id back.
        return analyticsManager.recordEvent(event) ?: event.getEventId()
    }
}
