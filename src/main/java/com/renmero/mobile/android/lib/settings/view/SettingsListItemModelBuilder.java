package com.renmero.mobile.android.lib.settings.view;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

/**
 * Setter chain for SettingsListItemModel_. settingsTitle is the only attribute that addTo requires.
 */
@EpoxyBuildScope
public interface SettingsListItemModelBuilder {

  SettingsListItemModelBuilder withId(CharSequence id);

  SettingsListItemModelBuilder settingsIcon(Integer settingsIcon);

  SettingsListItemModelBuilder arrowVisibility(boolean arrowVisibility);

  /**
   * Required; must not be null.
   */
  SettingsListItemModelBuilder settingsTitle(CharSequence settingsTitle);

  SettingsListItemModelBuilder settingsClickListener(View.OnClickListener settingsClickListener);

}
