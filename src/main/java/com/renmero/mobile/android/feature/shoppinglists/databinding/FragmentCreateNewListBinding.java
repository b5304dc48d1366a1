/*
 * Holds typed references to the views of the create-list layout: a cancel button, a create button,
 * an error text and the list name field, under a LinearLayout root. inflate builds the layout and
 * hands it to bind. bind looks up each view by id and returns the binding only when all four are
 * found. A missing view ends in a NullPointerException that names its resource.
 */
package com.renmero.mobile.android.feature.shoppinglists.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.renmero.mobile.android.core.ui.salt.button.SaltButtonView;
import com.renmero.mobile.android.feature.shoppinglists.R;

public final class FragmentCreateNewListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SaltButtonView cancelButton;

  @NonNull
  public final SaltButtonView createButton;

  @NonNull
  public final TextView error;

  @NonNull
  public final EditText listName;

  private FragmentCreateNewListBinding(@NonNull LinearLayout rootView, @NonNull SaltButtonView cancelButton,
      @NonNull SaltButtonView createButton, @NonNull TextView error, @NonNull EditText listName) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.createButton = createButton;
    this.error = error;
    this.listName = listName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCreateNewListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with parent only for its layout parameters, and is added to parent
   * afterwards when attachToParent is set. In that case parent must be non-null.
   */
  @NonNull
  public static FragmentCreateNewListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_create_new_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCreateNewListBinding bind(@NonNull View rootView) {
    // id keeps the id being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the throw below. Reaching the return
    // needs every view to be found.
    missingId: {
      id = R.id.cancelButton;
      SaltButtonView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.createButton;
      SaltButtonView createButton = ViewBindings.findChildViewById(rootView, id);
      if (createButton == null) {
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

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentCreateNewListBinding((LinearLayout) rootView, cancelButton, createButton, error, listName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
