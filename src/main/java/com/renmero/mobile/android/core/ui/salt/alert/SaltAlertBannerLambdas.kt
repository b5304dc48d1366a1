/*
 * Supplies ready-made composable lambdas that each render one SaltAlertBanner with fixed sample
 * text, a banner type and a size config, so a caller can place a banner in a screen or preview
 * just by invoking the property. Each property has a custom getter, so every read builds a new
 * lambda rather than returning a stored one. Button variants send clicks to the private
 * onButtonClick, whose body is empty, so a tap changes nothing.
 */
package com.renmero.mobile.android.core.ui.salt.alert

import androidx.compose.runtime.Composable
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerButton
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerConfig
import com.renmero.mobile.android.core.ui.salt.alert.attributes.SaltAlertBannerType

object SaltAlertBannerLambdas {
    /**
     * The small size comes from SaltAlertBannerConfig.S passed as is with no arguments, unlike the
     * medium variants below, which build M with a button.
     */
    val smallErrorBannerLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Small Alert Banner",
                    type = SaltAlertBannerType.Error,
                    config = SaltAlertBannerConfig.S,
                )
            }

    /**
     * Pairs the Action type with the small config and a long multi-sentence text rather than a
     * short label.
     */
    val actionBannerLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus quis justo ligula. tiam in massa pellentesque, fringilla nunc nec, aliquam orci.",
                    type = SaltAlertBannerType.Action,
                    config = SaltAlertBannerConfig.S,
                )
            }

    /**
     * The medium config here comes from the defaultMedium() factory instead of the M constructor,
     * so it carries whatever that factory sets and gets no button from this code.
     */
    val mediumWarningBannerLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Medium Alert Banner",
                    type = SaltAlertBannerType.Warning,
                    config = SaltAlertBannerConfig.defaultMedium(),
                )
            }

    /**
     * Builds M directly so an actionButton can be supplied; every button variant uses the same
     * button text and click reference.
     */
    val mediumSuccessButtonBannerLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Medium Alert Banner with Button",
                    type = SaltAlertBannerType.Success,
                    config =
                        SaltAlertBannerConfig.M(
                            actionButton =
                                SaltAlertBannerButton(
                                    text = "Click Me!",
                                    onClick = ::onButtonClick,
                                ),
                        ),
                )
            }

    /**
     * Info type with long text and a button; its arguments match
     * infoDefaultButtonBannerWithArgsLambda exactly, so both render the same banner.
     */
    val infoButtonBannerLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus quis justo ligula. tiam in massa pellentesque, fringilla nunc nec, aliquam orci.",
                    type = SaltAlertBannerType.Info,
                    config =
                        SaltAlertBannerConfig.M(
                            actionButton =
                                SaltAlertBannerButton(
                                    text = "Click Me!",
                                    onClick = ::onButtonClick,
                                ),
                        ),
                )
            }

    /**
     * This is the only variant that sets shadow = false; the other M configs leave shadow at M's
     * own default.
     */
    val infoDefaultButtonBannerLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus quis justo ligula. tiam in massa pellentesque, fringilla nunc nec, aliquam orci.",
                    type = SaltAlertBannerType.Info,
                    config =
                        SaltAlertBannerConfig.M(
                            shadow = false,
                            actionButton =
                                SaltAlertBannerButton(
                                    text = "Click Me!",
                                    onClick = ::onButtonClick,
                                ),
                        ),
                )
            }

    /**
     * Arguments are identical to infoButtonBannerLambda, so reading either property gives a lambda
     * that draws the same banner.
     */
    val infoDefaultButtonBannerWithArgsLambda: @Composable () -> Unit
        get() =
            {
                SaltAlertBanner(
                    text = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Vivamus quis justo ligula. tiam in massa pellentesque, fringilla nunc nec, aliquam orci.",
                    type = SaltAlertBannerType.Info,
                    config =
                        SaltAlertBannerConfig.M(
                            actionButton =
                                SaltAlertBannerButton(
                                    text = "Click Me!",
                                    onClick = ::onButtonClick,
                                ),
                        ),
                )
            }

    /**
     * Single click target shared through a function reference, so no lambda needs its own inline
     * handler.
     */
    private fun onButtonClick() {}
}
