/*
 * Declares the one method through which the fragment component injects an
 * EditShoppingListDialogFragment; Hilt_EditShoppingListDialogFragment casts its component to this
 * interface and calls it.
 */
package com.renmero.mobile.android.feature.shoppinglists.ui.actions;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = EditShoppingListDialogFragment.class
)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EditShoppingListDialogFragment_GeneratedInjector {
  void injectEditShoppingListDialogFragment(EditShoppingListDialogFragment editShoppingListDialogFragment);
}
