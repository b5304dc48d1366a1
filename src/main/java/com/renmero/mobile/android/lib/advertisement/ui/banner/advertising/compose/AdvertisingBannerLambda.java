package com.renmero.mobile.android.lib.advertisement.ui.banner.advertising.compose;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.renmero.mobile.android.lib.advertisement.ui.banner.BannerViewState;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of ClickableAdvertisingBanner so the banner can be re-invoked later as a function
 * of the composer and the changed flags.
 */
public final class AdvertisingBannerLambda implements Function2 {
    public final BannerViewState viewState;
    public final Modifier modifier;
    public final boolean contentPaddingEnabled;
    public final boolean defaultMargins;
    public final String description;
    public final Function1 onClick;
    public final Function1 onLongClick;
    public final int titleTestTag;
    public final int descriptionTestTag;

    public AdvertisingBannerLambda(BannerViewState $viewState, Modifier $modifier, boolean $contentPaddingEnabled, boolean $defaultMargins, String $description, Function1 $onClick, Function1 $onLongClick, int $titleTestTag, int $descriptionTestTag) {
        this.viewState = $viewState;
        this.modifier = $modifier;
        this.contentPaddingEnabled = $contentPaddingEnabled;
        this.defaultMargins = $defaultMargins;
        this.description = $description;
        this.onClick = $onClick;
        this.onLongClick = $onLongClick;
        this.titleTestTag = $titleTestTag;
        this.descriptionTestTag = $descriptionTestTag;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changed) {
        // The first argument must be a Composer, otherwise the cast throws ClassCastException. The
        // captured values are passed unchanged and in the same order, the Composer before the last
        // two ints, which are ClickableAdvertisingBanner's $changed and $default masks (as the
        // Compose compiler emits it).
        AdvertisingBannerKt.ClickableAdvertisingBanner(this.viewState, this.modifier, this.contentPaddingEnabled, this.defaultMargins, this.description, this.onClick, this.onLongClick, (Composer) composer, this.titleTestTag, this.descriptionTestTag);
        return kotlin.Unit.INSTANCE;
    }
}
