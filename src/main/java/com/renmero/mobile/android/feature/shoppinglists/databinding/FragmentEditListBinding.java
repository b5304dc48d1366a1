/*
 * Binds the edit-list layout: a cancel button, a save button, an error text and the list name
 * field, under a LinearLayout root. Both inflate forms end in bind. bind finds the four views by
 * id under the root and builds the binding only when none is missing; otherwise it throws a
 * NullPointerException with the missing resource name.
 */
package com.renmero.mobile.android.feature.shoppinglists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.feature.shoppinglists.R;

public final class FragmentEditListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText listName;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private FragmentEditListBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button saveButton, @NonNull TextView error, @NonNull EditText listName) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.saveButton = saveButton;
    this.error = error;
    this.listName = listName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false still uses the parent's layout parameters but does not
    // add the view. The view is added below only on request, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_edit_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditListBinding bind(@NonNull View rootView) {
    int id;
    // A break from this block skips the return and reaches the throw, with id still holding the
    // view that failed.
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.listName;
      EditText listName = ViewBindings.findChildViewById(rootView, id);
      if (listName == null) {
        break missingId;
      }

      return new FragmentEditListBinding((LinearLayout) rootView, cancelButton, saveButton, error, listName);
    }
    // getResourceName gives the full name, made of package, type and entry, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
