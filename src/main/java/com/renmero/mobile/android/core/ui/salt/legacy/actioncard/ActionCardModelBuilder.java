/*
 * Marker interface with no members; ActionCardModel_ implements it as its builder type.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.actioncard;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface ActionCardModelBuilder {
}
