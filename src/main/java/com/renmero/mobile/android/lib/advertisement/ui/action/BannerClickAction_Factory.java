/*
 * Dagger factory that builds a BannerClickAction: get pulls a UriHandler from the provider and
 * passes it to newInstance, which only calls the constructor.
 */
package com.renmero.mobile.android.lib.advertisement.ui.action;

import com.renmero.mobile.android.core.util.UriHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BannerClickAction_Factory implements Factory<BannerClickAction> {
    public Provider uriHandlerProvider;

    @Override // javax.inject.Provider
    public BannerClickAction get() {
        // The provider field must be set before get runs. Because the provider is raw, a value
        // that is not a UriHandler throws ClassCastException here.
        return newInstance((UriHandler) this.uriHandlerProvider.get());
    }

    public static BannerClickAction newInstance(UriHandler uriHandler) {
        return new BannerClickAction(uriHandler);
    }
}
