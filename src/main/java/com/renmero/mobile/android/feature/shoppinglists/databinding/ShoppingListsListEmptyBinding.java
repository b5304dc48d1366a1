/*
 * Holds typed references to the title, color and action views of the shopping_lists_list_empty
 * layout, whose root is a LinearLayout. inflate builds the views and passes the root to bind,
 * which finds the three children by id in that order. The holder is built only if all three are
 * present; otherwise bind throws a NullPointerException naming the first id that was not found.
 */
package com.renmero.mobile.android.feature.shoppinglists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.feature.shoppinglists.R;

public final class ShoppingListsListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  /**
   * Typed as a plain View, so only View members can be reached through it, whatever the layout
   * declares there.
   */
  @NonNull
  public final View color;

  @NonNull
  public final Button action;

  private ShoppingListsListEmptyBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull View color, @NonNull Button action) {
    this.rootView = rootView;
    this.title = title;
    this.color = color;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListsListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListsListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against the parent to get its layout params but never attached here. Attachment,
    // when asked for, is the explicit addView that follows.
    View root = inflater.inflate(R.layout.shopping_lists_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListsListEmptyBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to the view that was not found. Reaching the
    // return means all three exist.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.color;
      View color = ViewBindings.findChildViewById(rootView, id);
      if (color == null) {
        break missingId;
      }

      id = R.id.action;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      return new ShoppingListsListEmptyBinding((LinearLayout) rootView, title, color, action);
    }
    // Turns the missing id into its resource name so the exception message says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
