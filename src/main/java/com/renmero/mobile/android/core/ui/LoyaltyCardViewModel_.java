/*
 * Epoxy list model for a LoyaltyCardView built in code at full width and content height, holding a
 * horizontal margin Pair and a loyalty message. bind hands the Pair to setHorizontalMargins and
 * resolves the message with the view's Context for setLabel. A bind given a previous model of this
 * class reapplies each of the two only when it differs. Neither attribute is required, so addTo
 * only registers the model; equals and hashCode cover both values and the presence of listeners.
 */
package com.renmero.mobile.android.core.ui;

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

import kotlin.Pair;

public class LoyaltyCardViewModel_ extends EpoxyModel<LoyaltyCardView> implements GeneratedModel<LoyaltyCardView>, LoyaltyCardViewModelBuilder {
  /**
   * Optional callbacks run only when non-null; equality looks at whether each is set, not at the
   * instance.
   */
  public OnModelBoundListener onModelBoundListener;
  public OnModelUnboundListener onModelUnboundListener;
  public OnModelVisibilityStateChangedListener onModelVisibilityStateChangedListener;
  public OnModelVisibilityChangedListener onModelVisibilityChangedListener;
  /**
   * Starts as null and reaches setHorizontalMargins as is, null included; comparisons use
   * Pair.equals, which checks both components.
   */
  public Pair cardHorizontalMargin = null;
  /**
   * Message kept unresolved until bind; setLoyaltyMessage fills it, null allowed.
   */
  public StringAttributeData loyaltyMessage = new StringAttributeData(null);

  @Override
  public int getViewType() {
    // 0 rather than a layout id, as buildView constructs the view.
    return 0;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Whole row in a grid; with 4 columns it returns 4.
    return totalSpanCount;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, LoyaltyCardView view, int position) {
    // Fails if the state differs from what was recorded when the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public LoyaltyCardViewModel_ id(long id) {
    // Narrows the return type so chained calls keep this model's setters.
    super.id(id);
    return this;
  }

  @Override
  public LoyaltyCardViewModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, LoyaltyCardView view) {
    OnModelVisibilityStateChangedListener listener = this.onModelVisibilityStateChangedListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, view, visibilityState);
    }

    super.onVisibilityStateChanged(visibilityState, view);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoyaltyCardView view) {
    OnModelVisibilityChangedListener listener = this.onModelVisibilityChangedListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, view, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }

    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
  }

  @Override
  public void unbind(LoyaltyCardView view) {
    // Only notifies the listener; nothing is detached from the view.
    super.unbind(view);
    OnModelUnboundListener listener = this.onModelUnboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, view);
    }

  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public LoyaltyCardView buildView(ViewGroup parent) {
    LoyaltyCardView view = new LoyaltyCardView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void bind(LoyaltyCardView view) {
    super.bind(view);
    // Sets both attributes unconditionally, for a first bind or when no comparable previous model
    // exists.
    view.setHorizontalMargins(this.cardHorizontalMargin);
    view.setLabel(this.loyaltyMessage.toString(view.getContext()));
  }

  @Override
  public void bind(LoyaltyCardView view, EpoxyModel previousModel) {
    // A null or other-class previous model gives nothing to diff, so a full bind runs.
    if (!(previousModel instanceof LoyaltyCardViewModel_)) {
      this.bind(view);
    } else {
      LoyaltyCardViewModel_ that = (LoyaltyCardViewModel_)previousModel;
      // Superclass bind only, so each attribute below is pushed just when it changed.
      super.bind(view);
      // Pair compares by component, so a new Pair holding the same two values, e.g. (8, 8) against
      // (8, 8), causes no call.
      Pair margins = this.cardHorizontalMargin;
      if (margins != null) {
        if (!margins.equals(that.cardHorizontalMargin)) {
          view.setHorizontalMargins(this.cardHorizontalMargin);
        }
      } else if (that.cardHorizontalMargin != null) {
        view.setHorizontalMargins(this.cardHorizontalMargin);
      }

      // The message is resolved with the view's Context only when the stored data differs; the
      // returns merely end the method.
      StringAttributeData message = this.loyaltyMessage;
      StringAttributeData previousMessage = that.loyaltyMessage;
      if (message != null) {
        if (!message.equals(previousMessage)) {
          view.setLabel(this.loyaltyMessage.toString(view.getContext()));
          return;
        }
      } else if (previousMessage != null) {
        view.setLabel(this.loyaltyMessage.toString(view.getContext()));
        return;
      }

    }
  }

  @Override
  public String toString() {
    return "LoyaltyCardViewModel_{cardHorizontalMargin_Pair=" + this.cardHorizontalMargin + ", loyaltyMessage_StringAttributeData=" + this.loyaltyMessage + "}" + super.toString();
  }

  @Override
  public LoyaltyCardViewModel_ setLoyaltyMessage(CharSequence loyaltyMessage) {
    // onMutation runs before the write so Epoxy can report a change made after the model was
    // added.
    this.onMutation();
    this.loyaltyMessage.setValue(loyaltyMessage);
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the current hash for the pre- and post-bind checks; no attribute is required, so
    // nothing else is verified.
    this.addWithDebugValidation(controller);
  }

  @Override
  public void handlePostBind(LoyaltyCardView view, int position) {
    // Listener first, then the change check, so a mutation the listener makes is reported too.
    OnModelBoundListener listener = this.onModelBoundListener;
    if (listener != null) {
      listener.onModelBound(this, view, position);
    }

    this.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LoyaltyCardViewModelBuilder withId(CharSequence id) {
    // Delegates to id(CharSequence) so both routes set the same id.
    return this.id(id);
  }

  @Override
  public boolean equals(Object other) {
    if (other == this) {
      return true;
    } else if (!(other instanceof LoyaltyCardViewModel_)) {
      return false;
    } else if (!super.equals(other)) {
      return false;
    } else {
      LoyaltyCardViewModel_ that = (LoyaltyCardViewModel_)other;
      // Listeners compared by presence only: different non-null listeners with equal data still
      // make the models equal.
      if (this.onModelBoundListener == null != (that.onModelBoundListener == null)) {
        return false;
      } else if (this.onModelUnboundListener == null != (that.onModelUnboundListener == null)) {
        return false;
      } else if (this.onModelVisibilityStateChangedListener == null != (that.onModelVisibilityStateChangedListener == null)) {
        return false;
      } else if (this.onModelVisibilityChangedListener == null != (that.onModelVisibilityChangedListener == null)) {
        return false;
      } else {
        // Null-safe comparison of the margin Pair, then of the message data.
        Pair margins = this.cardHorizontalMargin;
        if (margins != null) {
          if (!margins.equals(that.cardHorizontalMargin)) {
            return false;
          }
        } else if (that.cardHorizontalMargin != null) {
          return false;
        }

        StringAttributeData message = this.loyaltyMessage;
        StringAttributeData otherMessage = that.loyaltyMessage;
        if (message != null) {
          if (!message.equals(otherMessage)) {
            return false;
          }
        } else if (otherMessage != null) {
          return false;
        }

        return true;
      }
    }
  }

  @Override
  public int hashCode() {
    // Follows equals field by field with multiplier 31, so equal models always hash alike; a set
    // listener adds 1, an absent one 0.
    int result = super.hashCode();
    result = result * 31 + (this.onModelBoundListener != null ? 1 : 0);
    result = result * 31 + (this.onModelUnboundListener != null ? 1 : 0);
    result = result * 31 + (this.onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = result * 31 + (this.onModelVisibilityChangedListener == null ? 0 : 1);
    Pair margins = this.cardHorizontalMargin;
    result = result * 31 + (margins != null ? margins.hashCode() : 0);
    StringAttributeData message = this.loyaltyMessage;
    result = result * 31 + (message != null ? message.hashCode() : 0);
    return result;
  }
}
