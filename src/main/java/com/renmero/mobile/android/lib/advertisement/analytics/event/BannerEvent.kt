package com.renmero.mobile.android.lib.advertisement.analytics.event

import com.renmero.mobile.android.lib.advertisement.domain.model.AdvertSegmentId
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerFormat
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerLocation
import com.renmero.mobile.android.lib.advertisement.domain.model.BannerPlacement
import com.renmero.mobile.android.lib.advertisement.domain.model.ContentSource
import com.renmero.mobile.android.lib.advertisement.domain.model.ResponsiveBanner
import com.renmero.mobile.android.service.analytics.Event
import com.renmero.mobile.android.service.analytics.reporters.contentexperience.ContentExperienceReportable
import com.renmero.mobile.android.service.analytics.reporters.firebase.FirebaseReportable
import com.renmero.mobile.android.service.analytics.reporters.web.WebReportable
import java.util.UUID

/**
 * Base for banner analytics events, reported to web, Firebase and content-experience. Properties
 * are open so subclasses can override them. The nullable ones default to null, and subclasses that
 * leave them unset report them as absent.
 */
abstract class BannerEvent(
    open val id: String,
    open val name: String,
    open val altText: String,
    open val pageViewId: UUID,
    open val bannerLocation: BannerLocation,
    open val isResponsiveBanner: Boolean,
    open val contentSource: ContentSource,
    open val segments: List<AdvertSegmentId>,
    open val target: ResponsiveBanner.Target? = null,
    open val bannerPlacement: BannerPlacement? = null,
    open val bannerFormat: BannerFormat? = null,
    open val imgUrl: String? = null,
    open val targetUri: String? = null,
    open val analyticsLink: String? = null,
    open val sequence: Int? = null,
    open val size: Int? = null,
) : Event(),
    WebReportable,
    FirebaseReportable,
    ContentExperienceReportable
