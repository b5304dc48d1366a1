package com.renmero.mobile.android.lib.subscription.util

import android.content.res.Resources
import com.renmero.mobile.android.core.common.ui.subscription.Subscription
import com.renmero.mobile.android.core.ui.salt.legacy.AlertBanner
import com.renmero.mobile.android.lib.subscription.R

/** The delivery pass banner's tone: a success for an active pass, an alert for one to renew. */
fun Subscription.bannerStatus(): AlertBanner.Status = if (isActive) AlertBanner.Status.SUCCESS else AlertBanner.Status.ALERT

fun Subscription.bannerMessage(resources: Resources): String =
    resources.getString(if (isActive) R.string.delivery_pass_banner_active else R.string.delivery_pass_banner_inactive, name)

fun Subscription.bannerActionText(resources: Resources): String =
    resources.getString(if (isActive) R.string.delivery_pass_banner_manage else R.string.delivery_pass_banner_renew)

/** The delivery pass banner as a Salt alert banner: its message, tone and action. */
fun Subscription.toAlertBannerState(resources: Resources): com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState =
    com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerState(
        message = bannerMessage(resources),
        status = if (isActive) com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus.Success
        else com.renmero.mobile.android.core.ui.salt.legacy.AlertBannerStatus.Alert,
        actionTitle = bannerActionText(resources),
    )
