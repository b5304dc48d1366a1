package com.renmero.mobile.android.lib.toptabs.view;

import coil.ImageLoader;

import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesScope;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

@QualifierMetadata
@DaggerGenerated
public final class TopTabListItem_MembersInjector implements MembersInjector<TopTabListItem> {
    /**
     * Writes straight into TopTabListItem fields, so those fields cannot be private. Each setter
     * assigns exactly one member.
     */
    public static void injectAppCoroutinesScope(TopTabListItem instance, AppCoroutinesScope appCoroutinesScope) {
        instance.appCoroutinesScope = appCoroutinesScope;
    }

    public static void injectImageLoader(TopTabListItem instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
