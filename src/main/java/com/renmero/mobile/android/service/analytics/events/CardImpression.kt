package com.renmero.mobile.android.service.analytics.events

/**
 * One card seen on a page, as it is reported in a [PageComponentEvent].
 */
typealias CardImpression = PageComponentEvent.PageComponent
