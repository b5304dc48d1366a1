/*
 * Describes one full-width EmptyOrErrorStateView row for an Epoxy list. Setters record the icon,
 * texts, margins and click listeners, buildView creates the view in code, and bind copies the
 * recorded values onto it. A BitSet records which optional setters ran: bit 3 for the margin and
 * bit 6 for the title, while bit 5 guards the vertical margin. bind uses these bits to choose
 * between an explicit value and the view's default. The two-argument bind rebinds only what
 * differs from the previous model, handlePostBind finishes with afterPropsSet, and addTo rejects a
 * model whose title was never set.
 */
package com.renmero.mobile.android.core.ui.salt.legacy.emptystate;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.StringAttributeData;
import com.renmero.mobile.android.core.ui.salt.legacy.emptystate.model.EmptyOrErrorScreenVerticalPadding;

import java.util.BitSet;

public class EmptyOrErrorStateViewModel_ extends EpoxyModel<EmptyOrErrorStateView> implements GeneratedModel<EmptyOrErrorStateView>, EmptyOrErrorStateViewModelBuilder {
  /**
   * Optional hooks called from handlePostBind, unbind and the two visibility callbacks; equals and
   * hashCode look only at whether each one is null.
   */
  public OnModelBoundListener<EmptyOrErrorStateViewModel_, EmptyOrErrorStateView> onModelBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener<EmptyOrErrorStateViewModel_, EmptyOrErrorStateView> onModelUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener<EmptyOrErrorStateViewModel_, EmptyOrErrorStateView> onModelVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener<EmptyOrErrorStateViewModel_, EmptyOrErrorStateView> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Records which properties were set explicitly. It is sized for 10 bits; bits 3, 5 and 6 are
   * read in this class. It takes no part in equals or hashCode.
   */
  public final BitSet setAttributes = new BitSet(10);

  /**
   * Nullable values passed straight to the view's setters; a null value is forwarded as is.
   */
  @Nullable
  public Integer icon_Integer = null;

  @Nullable
  public Integer buttonText_Integer = null;

  @Nullable
  public Integer secondButtonText_Integer = null;

  /**
   * Applied only when bit 3 is set. With bit 3 set, a null value is still passed to applyMargin
   * rather than falling back to applyDefaultMargin.
   */
  @Nullable
  public Integer margin_Integer = null;

  /**
   * Defaults to 0 and is passed to applyExistingTopMargin on every full bind, with no set bit
   * involved.
   */
  public int existingTopMargin_Int = 0;

  /**
   * Required title; setTitle and setTitleRes both mark bit 6, which addTo checks.
   */
  public StringAttributeData title_StringAttributeData = new StringAttributeData();

  /**
   * Content starts from a null CharSequence and can be replaced by text or by a string resource.
   */
  public StringAttributeData content_StringAttributeData = new StringAttributeData((CharSequence) null);

  /**
   * Button listeners; both are cleared from the view in unbind.
   */
  @Nullable
  public View.OnClickListener buttonClickListener_OnClickListener = null;

  @Nullable
  public View.OnClickListener secondButtonClickListener_OnClickListener = null;

  /**
   * Applied only when bit 5 is set; otherwise bind calls applyDefaultVerticalMargin.
   */
  @Nullable
  public EmptyOrErrorScreenVerticalPadding verticalMargin_EmptyOrErrorScreenVerticalPadding;

  public EmptyOrErrorStateViewModel_() {
  }

  /**
   * Takes every span, so in a two-column grid the row covers both columns.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * Full bind: used on a first bind, or when the previous model is of another class. Every
   * property is pushed, and for the margin and the vertical margin the set bits choose between the
   * explicit value and the default.
   */
  @Override
  public void bind(@NonNull EmptyOrErrorStateView object) {
    super.bind(object);
    object.setIcon(icon_Integer);
    object.setButtonText(buttonText_Integer);
    if (setAttributes.get(3)) {
      object.applyMargin(margin_Integer);
    } else {
      object.applyDefaultMargin();
    }
    object.setContent(content_StringAttributeData.toString(object.getContext()));
    object.setButtonClickListener(buttonClickListener_OnClickListener);
    if (setAttributes.get(5)) {
      object.applyVerticalMargin(verticalMargin_EmptyOrErrorScreenVerticalPadding);
    } else {
      object.applyDefaultVerticalMargin();
    }
    object.setSecondButtonText(secondButtonText_Integer);
    object.setTitle(title_StringAttributeData.toString(object.getContext()));
    object.applyExistingTopMargin(existingTopMargin_Int);
    object.setSecondButtonClickListener(secondButtonClickListener_OnClickListener);
  }

  /**
   * Rebinds only the properties that changed. For the optional margins, the bits of both models
   * matter. Set now but not before: the value is applied. Set before but not now: the default is
   * restored. Set in both: the value is applied only when it differs.
   */
  @Override
  public void bind(@NonNull EmptyOrErrorStateView object, @NonNull EpoxyModel model) {
    if (!(model instanceof EmptyOrErrorStateViewModel_)) {
      bind(object);
      return;
    }
    EmptyOrErrorStateViewModel_ that = (EmptyOrErrorStateViewModel_) model;
    super.bind(object);
    // Nullable Integers are compared with equals, and two nulls count as equal.
    if (icon_Integer != null ? !icon_Integer.equals(that.icon_Integer) : that.icon_Integer != null) {
      object.setIcon(icon_Integer);
    }
    if (buttonText_Integer != null ? !buttonText_Integer.equals(that.buttonText_Integer) : that.buttonText_Integer != null) {
      object.setButtonText(buttonText_Integer);
    }
    // Example: the previous model had setMargin(16) and this one never called setMargin. Bit 3 is
    // clear here but set there, so applyDefaultMargin runs.
    if (setAttributes.get(3)) {
      if (that.setAttributes.get(3)) {
        if (margin_Integer != null ? !margin_Integer.equals(that.margin_Integer) : that.margin_Integer != null) {
          object.applyMargin(margin_Integer);
        }
      } else {
        object.applyMargin(margin_Integer);
      }
    } else if (that.setAttributes.get(3)) {
      object.applyDefaultMargin();
    }
    if (content_StringAttributeData != null ? !content_StringAttributeData.equals(that.content_StringAttributeData) : that.content_StringAttributeData != null) {
      object.setContent(content_StringAttributeData.toString(object.getContext()));
    }
    // Listeners are compared only by whether they are null, so swapping one non-null listener for
    // another does not call setButtonClickListener here.
    if ((buttonClickListener_OnClickListener == null) != (that.buttonClickListener_OnClickListener == null)) {
      object.setButtonClickListener(buttonClickListener_OnClickListener);
    }
    if (setAttributes.get(5)) {
      if (that.setAttributes.get(5)) {
        if (verticalMargin_EmptyOrErrorScreenVerticalPadding != null ? !verticalMargin_EmptyOrErrorScreenVerticalPadding.equals(that.verticalMargin_EmptyOrErrorScreenVerticalPadding) : that.verticalMargin_EmptyOrErrorScreenVerticalPadding != null) {
          object.applyVerticalMargin(verticalMargin_EmptyOrErrorScreenVerticalPadding);
        }
      } else {
        object.applyVerticalMargin(verticalMargin_EmptyOrErrorScreenVerticalPadding);
      }
    } else if (that.setAttributes.get(5)) {
      object.applyDefaultVerticalMargin();
    }
    if (secondButtonText_Integer != null ? !secondButtonText_Integer.equals(that.secondButtonText_Integer) : that.secondButtonText_Integer != null) {
      object.setSecondButtonText(secondButtonText_Integer);
    }
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      object.setTitle(title_StringAttributeData.toString(object.getContext()));
    }
    // Compared as a plain int; a change from 0 to 8 calls applyExistingTopMargin(8).
    if (existingTopMargin_Int != that.existingTopMargin_Int) {
      object.applyExistingTopMargin(existingTopMargin_Int);
    }
    if ((secondButtonClickListener_OnClickListener == null) != (that.secondButtonClickListener_OnClickListener == null)) {
      object.setSecondButtonClickListener(secondButtonClickListener_OnClickListener);
    }
  }

  /**
   * The view is built in code with full width and content height, which is why getDefaultLayout
   * throws instead of returning a resource.
   */
  @Override
  public EmptyOrErrorStateView buildView(@NonNull ViewGroup parent) {
    EmptyOrErrorStateView v = new EmptyOrErrorStateView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public int getDefaultLayout() {
      throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  /**
   * Like the other property setters, calls onMutation before writing, which lets the base class
   * react to a change made after the model was added, and returns this for chaining.
   */
  @Override
  public EmptyOrErrorStateViewModel_ setButtonClickListener(
      @Nullable View.OnClickListener buttonClickListener) {
    this.onMutation();
    buttonClickListener_OnClickListener = buttonClickListener;
    return this;
  }

  @Override
  public EmptyOrErrorStateViewModel_ setButtonText(@Nullable Integer buttonText) {
    this.onMutation();
    this.buttonText_Integer = buttonText;
    return this;
  }

  /**
   * Sets the model id from text through id(CharSequence) and returns this; it does not call
   * onMutation itself.
   */
  @Override
  public EmptyOrErrorStateViewModelBuilder setIdText(@Nullable CharSequence idText) {
    id(idText);
    return this;
  }

  /**
   * Stores a string resource, which is resolved to text only at bind time against the view's
   * Context.
   */
  @Override
  public EmptyOrErrorStateViewModel_ setContentRes(@StringRes int content_StringRes) {
    this.onMutation();
    this.content_StringAttributeData.setValue(content_StringRes);
    return this;
  }

  @Override
  public EmptyOrErrorStateViewModel_ setContent(CharSequence content) {
    this.onMutation();
    this.content_StringAttributeData.setValue(content);
    return this;
  }

  @Override
  public EmptyOrErrorStateViewModel_ setExistingTopMargin(int existingTopMargin) {
    this.onMutation();
    this.existingTopMargin_Int = existingTopMargin;
    return this;
  }

  /**
   * afterPropsSet runs last, after the bound listener and after the check that bind left the model
   * unchanged.
   */
  @Override
  public void handlePostBind(EmptyOrErrorStateView object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    object.afterPropsSet();
  }

  /**
   * Before binding, reports a model that was changed after it was added to the controller.
   */
  @Override
  public void handlePreBind(EpoxyViewHolder holder, EmptyOrErrorStateView object, int position) {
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
  public EmptyOrErrorStateViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @SuppressWarnings("unchecked")
  @Override
  public EmptyOrErrorStateViewModel_ id(@Nullable CharSequence idString) {
    super.id(idString);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, @NonNull EmptyOrErrorStateView object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int state, @NonNull EmptyOrErrorStateView object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, state);
    }
    super.onVisibilityStateChanged(state, object);
  }

  /**
   * Passes the callback to the base spanSizeOverride and returns this for chaining.
   */
  @Override
  public EmptyOrErrorStateViewModel_ setSpanSizeOverride(
      @Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * Marks bit 6 so that addTo accepts the model, then stores the resource for resolution at bind
   * time.
   */
  @Override
  public EmptyOrErrorStateViewModel_ setTitleRes(@StringRes int title_StringRes) {
    this.onMutation();
    this.setAttributes.set(6);
    this.title_StringAttributeData.setValue(title_StringRes);
    return this;
  }

  /**
   * Marks bit 6, then rejects a null title with IllegalArgumentException before storing it.
   */
  @Override
  public EmptyOrErrorStateViewModel_ setTitle(CharSequence title) {
    this.onMutation();
    this.setAttributes.set(6);
    if (title == null) {
        throw new IllegalArgumentException("title cannot be null");
    }
    this.title_StringAttributeData.setValue(title);
    return this;
  }

  /**
   * Clears both button listeners so that a recycled view holds neither callback after this model
   * leaves it.
   */
  @Override
  public void unbind(@NonNull EmptyOrErrorStateView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    object.setButtonClickListener(null);
    object.setSecondButtonClickListener(null);
  }

  @Override
  public EmptyOrErrorStateViewModel_ setIcon(@Nullable Integer icon) {
    this.onMutation();
    this.icon_Integer = icon;
    return this;
  }

  /**
   * Compares every stored property. Listeners count only by being null or not, as in hashCode.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof EmptyOrErrorStateViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    EmptyOrErrorStateViewModel_ that = (EmptyOrErrorStateViewModel_) o;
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
    if (icon_Integer != null ? !icon_Integer.equals(that.icon_Integer) : that.icon_Integer != null) {
      return false;
    }
    if (buttonText_Integer != null ? !buttonText_Integer.equals(that.buttonText_Integer) : that.buttonText_Integer != null) {
      return false;
    }
    if (secondButtonText_Integer != null ? !secondButtonText_Integer.equals(that.secondButtonText_Integer) : that.secondButtonText_Integer != null) {
      return false;
    }
    if (margin_Integer != null ? !margin_Integer.equals(that.margin_Integer) : that.margin_Integer != null) {
      return false;
    }
    if (existingTopMargin_Int != that.existingTopMargin_Int) {
      return false;
    }
    if (verticalMargin_EmptyOrErrorScreenVerticalPadding != null ? !verticalMargin_EmptyOrErrorScreenVerticalPadding.equals(that.verticalMargin_EmptyOrErrorScreenVerticalPadding) : that.verticalMargin_EmptyOrErrorScreenVerticalPadding != null) {
      return false;
    }
    if (title_StringAttributeData != null ? !title_StringAttributeData.equals(that.title_StringAttributeData) : that.title_StringAttributeData != null) {
      return false;
    }
    if (content_StringAttributeData != null ? !content_StringAttributeData.equals(that.content_StringAttributeData) : that.content_StringAttributeData != null) {
      return false;
    }
    if ((buttonClickListener_OnClickListener == null) != (that.buttonClickListener_OnClickListener == null)) {
      return false;
    }
    if ((secondButtonClickListener_OnClickListener == null) != (that.secondButtonClickListener_OnClickListener == null)) {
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
    result = 31 * result + (icon_Integer != null ? icon_Integer.hashCode() : 0);
    result = 31 * result + (buttonText_Integer != null ? buttonText_Integer.hashCode() : 0);
    result = 31 * result + (secondButtonText_Integer != null ? secondButtonText_Integer.hashCode() : 0);
    result = 31 * result + (margin_Integer != null ? margin_Integer.hashCode() : 0);
    result = 31 * result + existingTopMargin_Int;
    result = 31 * result + (verticalMargin_EmptyOrErrorScreenVerticalPadding != null ? verticalMargin_EmptyOrErrorScreenVerticalPadding.hashCode() : 0);
    result = 31 * result + (title_StringAttributeData != null ? title_StringAttributeData.hashCode() : 0);
    result = 31 * result + (content_StringAttributeData != null ? content_StringAttributeData.hashCode() : 0);
    result = 31 * result + (buttonClickListener_OnClickListener != null ? 1 : 0);
    result = 31 * result + (secondButtonClickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  /**
   * Marks bit 3 even when margin is null, so bind then calls applyMargin(null) instead of
   * applyDefaultMargin.
   */
  @Override
  public EmptyOrErrorStateViewModel_ setMargin(@Nullable Integer margin) {
    this.setAttributes.set(3);
    this.onMutation();
    this.margin_Integer = margin;
    return this;
  }

  @Override
  public String toString() {
    return "EmptyOrErrorStateViewModel_{icon_Integer=" + icon_Integer
         + ", buttonText_Integer=" + buttonText_Integer
         + ", secondButtonText_Integer=" + secondButtonText_Integer
         + ", margin_Integer=" + margin_Integer
         + ", existingTopMargin_Int=" + existingTopMargin_Int
         + ", verticalMargin_EmptyOrErrorScreenVerticalPadding=" + verticalMargin_EmptyOrErrorScreenVerticalPadding
         + ", title_StringAttributeData=" + title_StringAttributeData
         + ", content_StringAttributeData=" + content_StringAttributeData
         + ", buttonClickListener_OnClickListener=" + buttonClickListener_OnClickListener
         + ", secondButtonClickListener_OnClickListener=" + secondButtonClickListener_OnClickListener
        + "}" + super.toString();
  }

  /**
   * Adds the model to the controller and runs the base class's debug validation. It then throws
   * IllegalStateException if neither setTitle nor setTitleRes ever ran.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!setAttributes.get(6)) {
      throw new IllegalStateException("A value is required for setTitle");
    }
  }
}
