/*
 * Binds the lists header layout, whose only required view is the create-list button under a
 * LinearLayout root. inflate builds the layout and passes it to bind. bind returns the binding
 * when the button is found and otherwise throws a NullPointerException with the button's resource
 * name.
 */
package com.renmero.mobile.android.feature.shoppinglists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.shoppinglists.R;

public final class ShoppingListsHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SaltButtonView createListButton;

  private ShoppingListsHeaderBinding(@NonNull LinearLayout rootView, @NonNull SaltButtonView createListButton) {
    this.rootView = rootView;
    this.createListButton = createListButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout parameters; the view is added to it below, and only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.shopping_lists_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListsHeaderBinding bind(@NonNull View rootView) {
    int id;
    // With a single view, the labeled block has one path to the throw: a missing button.
    missingId: {
      id = R.id.createListButton;
      SaltButtonView createListButton = ViewBindings.findChildViewById(rootView, id);
      if (createListButton == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a LinearLayout.
      return new ShoppingListsHeaderBinding((LinearLayout) rootView, createListButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
