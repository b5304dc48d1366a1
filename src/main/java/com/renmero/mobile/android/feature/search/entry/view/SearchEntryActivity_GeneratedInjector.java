/*
 * Declares the entry point that Hilt's activity component implements, so Hilt_SearchEntryActivity
 * can cast its component to this type and inject SearchEntryActivity's fields.
 */
package com.renmero.mobile.android.feature.search.entry.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@InstallIn(ActivityComponent.class)
@OriginatingElement(topLevelClass = SearchEntryActivity.class)
@GeneratedEntryPoint
public interface SearchEntryActivity_GeneratedInjector {
  void injectSearchEntryActivity(SearchEntryActivity searchEntryActivity);
}
