/*
 * Dagger members injector that fills the two injected fields of TopTabListItem from providers. It
 * writes the coroutine scope first and then the image loader. The static inject methods assign the
 * fields directly, so those fields must stay visible within this package.
 */
package com.renmero.mobile.android.lib.toptabs.view;

import coil.ImageLoader;

import com.renmero.mobile.android.core.util.coroutines.AppCoroutinesScope;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;
import javax.inject.Named;
import javax.inject.Provider;

@QualifierMetadata("javax.inject.Named")
@DaggerGenerated
public final class TopTabListItem_MembersInjector implements MembersInjector<TopTabListItem> {
    private final Provider<AppCoroutinesScope> appCoroutinesScopeProvider;

    private final Provider<ImageLoader> imageLoaderProvider;

    public TopTabListItem_MembersInjector(Provider<AppCoroutinesScope> appCoroutinesScopeProvider, Provider<ImageLoader> imageLoaderProvider) {
        this.appCoroutinesScopeProvider = appCoroutinesScopeProvider;
        this.imageLoaderProvider = imageLoaderProvider;
    }

    /**
     * Static factory equivalent to the constructor.
     */
    public static MembersInjector<TopTabListItem> create(Provider<AppCoroutinesScope> appCoroutinesScopeProvider, Provider<ImageLoader> imageLoaderProvider) {
        return new TopTabListItem_MembersInjector(appCoroutinesScopeProvider, imageLoaderProvider);
    }

    @Override
    public void injectMembers(TopTabListItem instance) {
        // Each call to injectMembers calls get on both providers again, even if the fields were
        // already set.
        injectAppCoroutinesScope(instance, appCoroutinesScopeProvider.get());
        injectImageLoader(instance, imageLoaderProvider.get());
    }

    @InjectedFieldSignature("com.renmero.mobile.android.lib.toptabs.view.TopTabListItem.appCoroutinesScope")
    public static void injectAppCoroutinesScope(TopTabListItem instance, AppCoroutinesScope appCoroutinesScope) {
        instance.appCoroutinesScope = appCoroutinesScope;
    }

    @InjectedFieldSignature("com.renmero.mobile.android.lib.toptabs.view.TopTabListItem.imageLoader")
    @Named("topTabIcons")
    public static void injectImageLoader(TopTabListItem instance, ImageLoader imageLoader) {
        instance.imageLoader = imageLoader;
    }
}
