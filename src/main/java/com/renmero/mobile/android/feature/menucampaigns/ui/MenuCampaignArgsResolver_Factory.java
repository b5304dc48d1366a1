/*
 * A Dagger factory for MenuCampaignArgsResolver, which takes no dependencies. Every get call
 * returns a new resolver built with the no-argument constructor, and one shared factory instance
 * is held in InstanceHolder.
 */
package com.renmero.mobile.android.feature.menucampaigns.ui;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MenuCampaignArgsResolver_Factory implements Factory<MenuCampaignArgsResolver> {
    @Override
    public MenuCampaignArgsResolver get() {
        return newInstance();
    }

    public static MenuCampaignArgsResolver newInstance() {
        return new MenuCampaignArgsResolver();
    }

    public static final class InstanceHolder {
        public static final MenuCampaignArgsResolver_Factory INSTANCE = new MenuCampaignArgsResolver_Factory();
    }
}
