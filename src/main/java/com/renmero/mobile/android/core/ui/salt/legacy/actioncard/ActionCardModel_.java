/*
 * Describes one full-width ActionCard row for an Epoxy list. The controller adds the model,
 * buildView creates the view in code, and bind pushes the icon, title, subtitle, button text and
 * click callback onto it. When a view is rebound from an earlier model of the same class, the
 * two-argument bind calls only the setters whose values differ. The pre- and post-bind hooks check
 * that the model was not changed after being added, and unbind detaches the click callback. equals
 * and hashCode cover the same properties, so two models can be compared as row content.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.actioncard;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ActionCardModel_ extends EpoxyModel<ActionCard> implements GeneratedModel<ActionCard>, ActionCardModelBuilder {
  /**
   * Optional hooks called from handlePostBind, unbind and the two visibility callbacks; equals and
   * hashCode look only at whether each one is null.
   */
  public OnModelBoundListener<ActionCardModel_, ActionCard> onModelBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<ActionCardModel_, ActionCard> onModelUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<ActionCardModel_, ActionCard> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<ActionCardModel_, ActionCard> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Handed to ActionCard.setIcon unchanged and compared with != in the diff bind, so any change in
   * value calls setIcon again.
   */
  public int icon;

  /**
   * Text holders are resolved against the view's Context only at bind time, so each can store
   * either plain text or a string resource.
   */
  public StringAttributeData title = new StringAttributeData();

  public StringAttributeData subtitle = new StringAttributeData();

  public StringAttributeData buttonText = new StringAttributeData();

  /**
   * Button callback; null by default and cleared from the view again in unbind.
   */
  @Nullable
  public Function0<Unit> buttonClickListener_Function0 = null;

  public ActionCardModel_() {
  }

  /**
   * Takes every span, so in a grid of 3 columns the card fills the whole row.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Full bind: sets every property without comparing. It runs on a first bind, and whenever the
   * previous model is of another class.
   */
  @Override
  public void bind(@NonNull ActionCard object) {
    super.bind(object);
    object.setIcon(icon);
    object.setButtonText(buttonText.toString(object.getContext()));
    object.setButtonClickListener(buttonClickListener_Function0);
    object.setTitle(title.toString(object.getContext()));
    object.setSubtitle(subtitle.toString(object.getContext()));
  }

  /**
   * Diff bind: compares each property with the model the view showed before and calls only the
   * setters that differ. Example: if only the title changed from one resource to another, only
   * setTitle runs.
   */
  @Override
  public void bind(@NonNull ActionCard object, @NonNull EpoxyModel model) {
    if (!(model instanceof ActionCardModel_)) {
      bind(object);
      return;
    }
    ActionCardModel_ that = (ActionCardModel_) model;
    super.bind(object);
    if (icon != that.icon) {
      object.setIcon(icon);
    }
    if (buttonText != null ? !buttonText.equals(that.buttonText) : that.buttonText != null) {
      object.setButtonText(buttonText.toString(object.getContext()));
    }
    // Callbacks are compared only by whether they are null, so replacing one non-null callback
    // with another does not call setButtonClickListener here.
    if ((buttonClickListener_Function0 == null) != (that.buttonClickListener_Function0 == null)) {
      object.setButtonClickListener(buttonClickListener_Function0);
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      object.setTitle(title.toString(object.getContext()));
    }
    if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
      object.setSubtitle(subtitle.toString(object.getContext()));
    }
  }

  /**
   * The view is built in code with full width and content height, which is why getDefaultLayout
   * throws instead of returning a resource.
   */
  @Override
  public ActionCard buildView(@NonNull ViewGroup parent) {
    ActionCard v = new ActionCard(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * After binding, the optional bound listener fires first, then the check that neither it nor
   * bind changed the model.
   */
  @Override
  public void handlePostBind(ActionCard object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Before binding, reports a model that was changed after it was added to the controller.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ActionCard object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Returns 0 rather than a layout id, since no layout resource backs this model.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ActionCardModel_ id(long id) {
    super.id(id);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public ActionCardModel_ id(@Nullable CharSequence idString) {
    super.id(idString);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, @NonNull ActionCard object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int state, @NonNull ActionCard object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  /**
   * Clears the button callback so that a recycled ActionCard does not keep calling this model's
   * listener.
   */
  @Override
  public void unbind(@NonNull ActionCard object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setButtonClickListener(null);
  }

  /**
   * Compares every property that bind uses, and listeners only by being null or not, so the result
   * stays consistent with hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ActionCardModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ActionCardModel_ that = (ActionCardModel_) o;
    if ((this.onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((this.onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if (icon != that.icon) {
      return false;
    }
    if (title != null ? !title.equals(that.title) : that.title != null) {
      return false;
    }
    if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
      return false;
    }
    if (buttonText != null ? !buttonText.equals(that.buttonText) : that.buttonText != null) {
      return false;
    }
    if ((buttonClickListener_Function0 == null) != (that.buttonClickListener_Function0 == null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds each property in with the usual multiplier of 31; a set listener adds 1 and an unset one
   * adds 0.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + icon;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
    result = 31 * result + (buttonText != null ? buttonText.hashCode() : 0);
    result = 31 * result + (buttonClickListener_Function0 != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ActionCardModel_{icon_Int=" + icon
         + ", title_StringAttributeData=" + title
         + ", subtitle_StringAttributeData=" + subtitle
         + ", buttonText_StringAttributeData=" + buttonText
        + "}" + super.toString();
  }

  /**
   * Adds the model to the controller first, then runs the base class's debug validation for that
   * addition.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }
}
