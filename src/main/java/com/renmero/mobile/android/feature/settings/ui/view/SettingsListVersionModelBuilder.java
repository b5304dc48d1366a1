/*
 * Chainable setters for the version row model: each returns the builder so calls can be strung
 * together.
 */
package com.renmero.mobile.android.feature.settings.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface SettingsListVersionModelBuilder {
    SettingsListVersionModelBuilder versionsTitle(CharSequence versionsTitle);

    SettingsListVersionModelBuilder id(CharSequence chars);
}
