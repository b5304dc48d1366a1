/*
 * Marker builder type for the collapsible title model; it declares no setters.
 */
package com.renmero.mobile.android.core.common.ui.view;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface AnimatedCollapsibleWithTitleConstraintLayoutModelBuilder {
}
