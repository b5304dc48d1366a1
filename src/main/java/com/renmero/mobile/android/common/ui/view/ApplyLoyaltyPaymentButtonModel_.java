/*
 * Epoxy model for a single ApplyLoyaltyPaymentButton that is created in code rather than inflated
 * from a layout. bind copies the attribute fields onto the view. It copies all of them, or, when
 * Epoxy supplies a previous model of the same class, only the ones whose values differ. equals and
 * hashCode are built from the same attributes plus whether each of the four lifecycle listeners is
 * set, and Epoxy uses them to detect changed models. Bind, unbind and visibility events reach the
 * optional listeners and the superclass in a fixed order per event. addTo refuses a model that has
 * no button text.
 */
package com.renmero.mobile.android.common.ui.view;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Pair;

/**
 * Parameterised on the view itself, so bind, unbind and the visibility callbacks receive the
 * ApplyLoyaltyPaymentButton directly instead of a holder object.
 */
public class ApplyLoyaltyPaymentButtonModel_ extends EpoxyModel<ApplyLoyaltyPaymentButton> implements GeneratedModel<ApplyLoyaltyPaymentButton>, ApplyLoyaltyPaymentButtonModelBuilder {
  /**
   * This listener and the next three are optional and are null when unset. equals and hashCode
   * record only whether each one is set, so two models holding different listener instances still
   * compare equal.
   */
  public OnModelBoundListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> onBoundListener_Epoxy_GeneratedModel;

  public OnModelUnboundListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> onUnboundListener_Epoxy_GeneratedModel;

  public OnModelVisibilityStateChangedListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> onVisibilityStateChangedListener_Epoxy_GeneratedModel;

  public OnModelVisibilityChangedListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> onVisibilityChangedListener_Epoxy_GeneratedModel;

  /**
   * Bit 3 marks that button text was assigned; addTo throws when it is clear.
   */
  public BitSet assignedAttributes_Epoxy_GeneratedModel = new BitSet();

  /**
   * Passed to setIcon unchanged; a model that never assigns it binds 0.
   */
  public int icon_Int;

  public boolean removingPoints_Boolean;

  /**
   * Compared with Kotlin Pair.equals, so a new Pair holding the same two values counts as
   * unchanged and skips setHorizontalMargin on a partial bind.
   */
  public Pair<Integer, Integer> horizontalMargin_Pair;

  /**
   * Turned into a string with the view's context only when bound. Equality and hashing use
   * StringAttributeData's own equals and hashCode.
   */
  public StringAttributeData buttonText_StringAttributeData;

  public View.OnClickListener onCloseListener_OnClickListener;

  /**
   * Pushes every attribute onto the view unconditionally; buttonText must be non-null here because
   * toString(context) is called on it.
   */
  @Override
  public void bind(ApplyLoyaltyPaymentButton object) {
    super.bind(object);
    object.setIcon(icon_Int);
    object.setButtonText(buttonText_StringAttributeData.toString(object.getContext()));
    object.setRemovingPoints(removingPoints_Boolean);
    object.setOnCloseListener(onCloseListener_OnClickListener);
    object.setHorizontalMargin(horizontalMargin_Pair);
  }

  /**
   * With a previous model of this type only changed attributes are re-applied, and
   * super.bind(object) is called instead of bind(object) so the rest are not set again. Any other
   * previous model gets the full bind(object).
   */
  @Override
  public void bind(ApplyLoyaltyPaymentButton object, EpoxyModel<?> previousModel) {
    // A null previousModel also fails instanceof, so it takes the full-bind path, as does a model
    // of any other class.
    if (!(previousModel instanceof ApplyLoyaltyPaymentButtonModel_)) {
      bind(object);
      return;
    }
    ApplyLoyaltyPaymentButtonModel_ that = (ApplyLoyaltyPaymentButtonModel_) previousModel;
    super.bind(object);
    if (icon_Int != that.icon_Int) {
      object.setIcon(icon_Int);
    }
    // Both null counts as unchanged. Two different StringAttributeData objects that are equal also
    // skip setButtonText, so the string is not rebuilt from the context.
    if ((buttonText_StringAttributeData != null ? !buttonText_StringAttributeData.equals(that.buttonText_StringAttributeData) : that.buttonText_StringAttributeData != null)) {
      object.setButtonText(buttonText_StringAttributeData.toString(object.getContext()));
    }
    if (removingPoints_Boolean != that.removingPoints_Boolean) {
      object.setRemovingPoints(removingPoints_Boolean);
    }
    // As in equals, the close listener is compared only by null-ness, so setOnCloseListener is called only when the
    // listener is set or cleared.
    if ((onCloseListener_OnClickListener == null) != (that.onCloseListener_OnClickListener == null)) {
      object.setOnCloseListener(onCloseListener_OnClickListener);
    }
    if ((horizontalMargin_Pair != null ? !horizontalMargin_Pair.equals(that.horizontalMargin_Pair) : that.horizontalMargin_Pair != null)) {
      object.setHorizontalMargin(horizontalMargin_Pair);
    }
  }

  /**
   * The view is built in code with full width and content height, which is why getDefaultLayout
   * throws.
   */
  @Override
  public ApplyLoyaltyPaymentButton buildView(ViewGroup parent) {
    ApplyLoyaltyPaymentButton view = new ApplyLoyaltyPaymentButton(parent.getContext());
    // MarginLayoutParams rather than plain LayoutParams, so the view carries margin fields; the
    // width fills the parent and the height follows the content.
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  /**
   * The bound listener runs first; validateStateHasNotChangedSinceAdded follows with the position
   * and a message about the model changing during bind.
   */
  @Override
  public void handlePostBind(ApplyLoyaltyPaymentButton object, int position) {
    OnModelBoundListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> listener = onBoundListener_Epoxy_GeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    // Runs after the listener, so changes that a bound listener makes to this model are caught by
    // the same check.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Runs the same state check before binding; the separate message tells changes made after addTo
   * apart from changes made during bind.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, ApplyLoyaltyPaymentButton object,
      int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Narrows the return type to this class so id calls can be chained with other calls on the model
   * without a cast; EpoxyModel stores the id.
   */
  @Override
  public ApplyLoyaltyPaymentButtonModel_ id(long id) {
    super.id(id);
    return this;
  }

  /**
   * CharSequence form of the same chaining override; a null id is passed on to EpoxyModel as is.
   */
  @Override
  public ApplyLoyaltyPaymentButtonModel_ id(@androidx.annotation.Nullable CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * The listener sees the visibility values before super.onVisibilityChanged does.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ApplyLoyaltyPaymentButton object) {
    OnModelVisibilityChangedListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> listener = onVisibilityChangedListener_Epoxy_GeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  /**
   * Same order as onVisibilityChanged: listener first, then super.onVisibilityStateChanged.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, ApplyLoyaltyPaymentButton object) {
    OnModelVisibilityStateChangedListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> listener = onVisibilityStateChangedListener_Epoxy_GeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * super.unbind runs first, then the unbound listener, then setOnCloseListener receives null where
   * bind(object) passes the close listener.
   */
  @Override
  public void unbind(ApplyLoyaltyPaymentButton object) {
    super.unbind(object);
    OnModelUnboundListener<ApplyLoyaltyPaymentButtonModel_, ApplyLoyaltyPaymentButton> listener = onUnboundListener_Epoxy_GeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    // Clearing the listener keeps a recycled view from invoking this model's close handler after
    // it is unbound.
    object.setOnCloseListener(null);
  }

  /**
   * Throws IllegalStateException when button text was never assigned, after super.addTo and
   * addWithDebugValidation have run.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // Only this bit is tested, so the icon, removing flag, margin and close listener may keep
    // their defaults of 0, false, null and null.
    if (!assignedAttributes_Epoxy_GeneratedModel.get(3)) {
      throw new IllegalStateException("A value is required for setButtonText");
    }
  }

  @Override
  public String toString() {
    // Prints the five attributes followed by EpoxyModel's own toString; the four lifecycle
    // listeners are left out.
    return "ApplyLoyaltyPaymentButtonModel_{"
        + "icon_Int=" + icon_Int
        + ", removingPoints_Boolean=" + removingPoints_Boolean
        + ", horizontalMargin_Pair=" + horizontalMargin_Pair
        + ", buttonText_StringAttributeData=" + buttonText_StringAttributeData
        + ", onCloseListener_OnClickListener=" + onCloseListener_OnClickListener
        + "}"
        + super.toString();
  }

  /**
   * super.equals runs first and covers EpoxyModel's own fields, such as the id. Then listener
   * presence is compared, then each attribute, and the first difference returns false.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ApplyLoyaltyPaymentButtonModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ApplyLoyaltyPaymentButtonModel_ that = (ApplyLoyaltyPaymentButtonModel_) o;
    if ((onBoundListener_Epoxy_GeneratedModel == null) != (that.onBoundListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_Epoxy_GeneratedModel == null) != (that.onUnboundListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityStateChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_Epoxy_GeneratedModel == null) != (that.onVisibilityChangedListener_Epoxy_GeneratedModel == null)) {
      return false;
    }
    if (icon_Int != that.icon_Int) {
      return false;
    }
    if (removingPoints_Boolean != that.removingPoints_Boolean) {
      return false;
    }
    if ((horizontalMargin_Pair != null ? !horizontalMargin_Pair.equals(that.horizontalMargin_Pair) : that.horizontalMargin_Pair != null)) {
      return false;
    }
    if ((buttonText_StringAttributeData != null ? !buttonText_StringAttributeData.equals(that.buttonText_StringAttributeData) : that.buttonText_StringAttributeData != null)) {
      return false;
    }
    if ((onCloseListener_OnClickListener == null) != (that.onCloseListener_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds in the same fields as equals, with listeners by presence only, so equal models hash
   * alike. Each step multiplies by 31 and adds one field, with int overflow wrapping. With
   * super.hashCode() 1, no listeners and icon 7, the four listener steps give 31^4 = 923521 and
   * the icon step gives 28629158.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onBoundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_Epoxy_GeneratedModel != null ? 1 : 0);
    result = 31 * result + icon_Int;
    result = 31 * result + (removingPoints_Boolean ? 1 : 0);
    result = 31 * result + (horizontalMargin_Pair != null ? horizontalMargin_Pair.hashCode() : 0);
    result = 31 * result + (buttonText_StringAttributeData != null ? buttonText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (onCloseListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  /**
   * There is no layout id to return, so code that asks for one fails and views must come from
   * buildView.
   */
  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Always spans the whole row: with a spanCount of 3 the button takes all 3 spans, whatever its
   * position.
   */
  @Override
  public int getSpanSize(int spanCount, int position, int totalSpanCount) {
    return spanCount;
  }

  /**
   * A fixed 0, since there is no layout id to serve as the view type.
   */
  @Override
  public int getViewType() {
    return 0;
  }
}
