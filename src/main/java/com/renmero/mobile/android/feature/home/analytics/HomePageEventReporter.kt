/*
 * Turns home page interactions into analytics events: component impressions and clicks, login and
 * register taps, and navigation card selection. Most methods pass PageViewEventReporterHelper a
 * lambda that receives a UUID and returns an event. The companion factories build each event from
 * that UUID, used as the page view id where the event takes one. Only navigation selection skips
 * the helper and records straight through AnalyticsManager, with a page view id supplied by the
 * caller.
 */
package com.renmero.mobile.android.feature.home.analytics

import androidx.compose.runtime.internal.StabilityInferred
import com.renmero.mobile.android.core.common.domain.model.shopinshop.CategoryType
import com.renmero.mobile.android.core.common.domain.model.shopinshop.Component
import com.renmero.mobile.android.core.common.domain.model.shopinshop.ComponentType
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentClickEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.ComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.GridComponentImpressionEvent
import com.renmero.mobile.android.lib.shopinshop.analytics.HeroImageClickEvent
import com.renmero.mobile.android.service.analytics.AnalyticsManager
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.PageViewEventReporterHelper
import com.renmero.mobile.android.service.analytics.events.EventLocation
import com.renmero.mobile.android.service.analytics.events.LoginClickEvent
import com.renmero.mobile.android.service.analytics.events.RegisterClickEvent
import com.renmero.mobile.android.service.analytics.events.SelectNavigationEvent
import java.util.UUID

@StabilityInferred(parameters = 0)
class HomePageEventReporter(
    private val pageViewEventReporterHelper: PageViewEventReporterHelper,
    private val analyticsManager: AnalyticsManager
) {

    /**
     * A grid component reports two events, first the grid impression and then the general
     * component impression. A non-grid component reports only the general one.
     */
    fun reportComponentImpression(component: Component) {
        if (component.isGrid) {
            pageViewEventReporterHelper.reportEvent {
                createGridComponentImpressionEvent(it, component)
            }
        }
        pageViewEventReporterHelper.reportEvent {
            createComponentImpressionEvent(it, component)
        }
    }

    /**
     * Hero images always report a HeroImageClickEvent, whatever isClickable says. Other types
     * report a ComponentClickEvent only when their type is clickable; otherwise nothing is
     * recorded.
     */
    fun reportComponentClick(component: Component) {
        if (component.type == ComponentType.HERO_IMAGE) {
            pageViewEventReporterHelper.reportEvent {
                createHeroImageClickEvent(it, component)
            }
        } else if (component.type.isClickable) {
            pageViewEventReporterHelper.reportEvent {
                createComponentClickEvent(it, component)
            }
        }
    }

    fun reportLoginClick() {
        pageViewEventReporterHelper.reportEvent {
            createLoginClickEvent(it)
        }
    }

    fun reportRegisterClick() {
        pageViewEventReporterHelper.reportEvent {
            createRegisterClickEvent(it)
        }
    }

    /**
     * Unlike the other methods, this takes the page view id as an argument rather than from the
     * helper. The source is always the home page card.
     */
    fun reportSelectNavigation(cardName: EventLocation, pageViewId: UUID) {
        val event = SelectNavigationEvent(cardName, EventLocation.Source.HomePageCard, pageViewId)
        analyticsManager.recordEvent(event)
    }

    companion object {

        /**
         * Each factory receives the helper's UUID and, where the event takes one, passes it on as
         * pageViewId.
         */
        fun createGridComponentImpressionEvent(uuid: UUID, component: Component): Event {
            return GridComponentImpressionEvent(
                pageViewId = uuid,
                component = component
            )
        }

        /**
         * Only the general impression asks for the business configuration id to be included; the
         * grid impression above is built without that flag.
         */
        fun createComponentImpressionEvent(uuid: UUID, component: Component): Event {
            return ComponentImpressionEvent(
                pageViewId = uuid,
                component = component,
                includeBusinessConfigurationId = true
            )
        }

        /**
         * Both click factories tag their event with the HomeComponentisedArea category, so hero
         * and ordinary component clicks are grouped under the same area.
         */
        fun createHeroImageClickEvent(uuid: UUID, component: Component): Event {
            return HeroImageClickEvent(
                pageViewId = uuid,
                component = component,
                categoryType = CategoryType.HomeComponentisedArea
            )
        }

        fun createComponentClickEvent(uuid: UUID, component: Component): Event {
            return ComponentClickEvent(
                pageViewId = uuid,
                component = component,
                categoryType = CategoryType.HomeComponentisedArea
            )
        }

        fun createLoginClickEvent(uuid: UUID): Event {
            return LoginClickEvent()
        }

        fun createRegisterClickEvent(uuid: UUID): Event {
            return RegisterClickEvent()
        }
    }
}
