/*
 * Holds the values for one legal footer view and writes them into it when the model binds. Each
 * setter calls onMutation and then records a header text, one of two HTML strings, or a click
 * callback. The one-argument bind copies all four onto the view. The two-argument bind compares
 * against the previously bound model and calls only the setters whose values differ. equals and
 * hashCode use the same fields, but callbacks and listeners count only by whether they are null.
 */
package com.renmero.mobile.android.feature.home.ui.epoxy;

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

import kotlin.jvm.functions.Function1;

/**
 * Model for HomeLegalFooterEpoxyView. redirectUrlCallback must be set through
 * setOnLinkClickListener; addTo throws if it is missing. The other attributes may stay null.
 */
public class HomeLegalFooterEpoxyViewModel_ extends EpoxyModel<HomeLegalFooterEpoxyView>
    implements GeneratedModel<HomeLegalFooterEpoxyView>, HomeLegalFooterEpoxyViewModelBuilder {
  // Bit 0 marks that the required redirectUrlCallback has been set.
  public final BitSet requiredFlags = new BitSet(4);

  /**
   * Listeners run from handlePostBind, unbind and the two visibility callbacks. equals and
   * hashCode look only at whether each is null, so replacing one non-null listener with another
   * leaves the model equal.
   */
  public OnModelBoundListener onBoundListener_epoxyGeneratedModel;

  public OnModelUnboundListener onUnboundListener_epoxyGeneratedModel;

  public OnModelVisibilityStateChangedListener onVisibilityStateChangedListener_epoxyGeneratedModel;

  public OnModelVisibilityChangedListener onVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Set by setFooterLinkUrl and handed to setHtmlDataForItemOne; null is kept and passed through
   * as is.
   */
  public String htmlDataForItemOne_String = null;

  /**
   * Set by setFooterLinkText and handed to setHtmlDataForItemTwo.
   */
  public String htmlDataForItemTwo_String = null;

  /**
   * Starts as a StringAttributeData holding null and is filled in place by setFooterText. Its text
   * is resolved with the view's context at bind time, not when it is set.
   */
  public StringAttributeData homeLegalFooterHeader_StringAttributeData = new StringAttributeData(null);

  /**
   * Passed to setLinkClickListener. The builder assigns it only through setOnLinkClickListener,
   * and that setter rejects null.
   */
  public Function1 redirectUrlCallback;

  @Override
  public void bind(HomeLegalFooterEpoxyView object) {
    super.bind(object);
    object.setHtmlDataForItemOne(htmlDataForItemOne_String);
    object.setFooterTitle(homeLegalFooterHeader_StringAttributeData.toString(object.getContext()));
    object.setLinkClickListener(redirectUrlCallback);
    object.setHtmlDataForItemTwo(htmlDataForItemTwo_String);
  }

  @Override
  public void bind(HomeLegalFooterEpoxyView object,
                 EpoxyModel previousModel) {
    // A previous model of a different class gives nothing to compare against, so every attribute
    // is written through the full bind.
    if (!(previousModel instanceof HomeLegalFooterEpoxyViewModel_)) {
      bind(object);
      return;
    }
    HomeLegalFooterEpoxyViewModel_ that = (HomeLegalFooterEpoxyViewModel_) previousModel;
    // super.bind runs on this path too, before any attribute is compared.
    super.bind(object);
    // Strings are compared null-safely with equals. "a" against "a" writes nothing, while "a"
    // against null, or null against "b", calls the setter.
    if ((htmlDataForItemOne_String != null ? !htmlDataForItemOne_String.equals(that.htmlDataForItemOne_String) : that.htmlDataForItemOne_String != null)) {
      object.setHtmlDataForItemOne(htmlDataForItemOne_String);
    }
    if ((homeLegalFooterHeader_StringAttributeData != null ? !homeLegalFooterHeader_StringAttributeData.equals(that.homeLegalFooterHeader_StringAttributeData) : that.homeLegalFooterHeader_StringAttributeData != null)) {
      object.setFooterTitle(homeLegalFooterHeader_StringAttributeData.toString(object.getContext()));
    }
    // Only a change between null and non-null rewires the listener. A different non-null callback
    // on the new model is not passed to the view on this path.
    if ((redirectUrlCallback == null) != (that.redirectUrlCallback == null)) {
      object.setLinkClickListener(redirectUrlCallback);
    }
    if ((htmlDataForItemTwo_String != null ? !htmlDataForItemTwo_String.equals(that.htmlDataForItemTwo_String) : that.htmlDataForItemTwo_String != null)) {
      object.setHtmlDataForItemTwo(htmlDataForItemTwo_String);
    }
  }

  @Override
  public HomeLegalFooterEpoxyView buildView(ViewGroup parent) {
    // The view is built in code from the parent's context, with full-width, wrap-content
    // MarginLayoutParams; no layout resource is inflated.
    HomeLegalFooterEpoxyView v = new HomeLegalFooterEpoxyView(parent.getContext());
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  @SuppressWarnings({ "unchecked", "rawtypes" })
  public void handlePostBind(HomeLegalFooterEpoxyView object, int position) {
    // The bound listener runs before the validateStateHasNotChangedSinceAdded check, so that check
    // also sees anything the listener changed.
    OnModelBoundListener listener = onBoundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, HomeLegalFooterEpoxyView object,
                 int position) {
    // Runs before the attribute setters, so a model changed after being added fails here before
    // any value reaches the view.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }


  @Override
  public HomeLegalFooterEpoxyViewModel_ setFooterText(CharSequence footerText) {
    // Every setter here calls onMutation before writing, so whatever EpoxyModel checks there sees
    // the model as it was before the change.
    onMutation();
    // The CharSequence goes into the existing StringAttributeData object instead of replacing it,
    // so this setter never makes the field null.
    this.homeLegalFooterHeader_StringAttributeData.setValue(footerText);
    return this;
  }

  @Override
  public HomeLegalFooterEpoxyViewModel_ setFooterLinkUrl(String htmlDataForItemOne) {
    onMutation();
    // setFooterLinkUrl writes the item-one HTML field, which bind passes to setHtmlDataForItemOne.
    this.htmlDataForItemOne_String = htmlDataForItemOne;
    return this;
  }

  @Override
  public HomeLegalFooterEpoxyViewModel_ setFooterLinkText(String htmlDataForItemTwo) {
    onMutation();
    // setFooterLinkText writes the item-two HTML field, which bind passes to
    // setHtmlDataForItemTwo.
    this.htmlDataForItemTwo_String = htmlDataForItemTwo;
    return this;
  }

  @Override
  public HomeLegalFooterEpoxyViewModel_ id(long id) {
    // Delegates to EpoxyModel and returns this as the concrete model so builder calls can be
    // chained.
    super.id(id);
    return this;
  }

  @Override
  public HomeLegalFooterEpoxyViewModel_ id(CharSequence data) {
    super.id(data);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof HomeLegalFooterEpoxyViewModel_)) {
      return false;
    }
    // EpoxyModel's own comparison runs before any field of this class is examined.
    if (!super.equals(o)) {
      return false;
    }
    HomeLegalFooterEpoxyViewModel_ that = (HomeLegalFooterEpoxyViewModel_) o;
    // Listeners and the callback count only by null-ness, matching hashCode, which adds 1 or 0 for
    // each.
    if ((onBoundListener_epoxyGeneratedModel == null) != (that.onBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onUnboundListener_epoxyGeneratedModel == null) != (that.onUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((redirectUrlCallback == null) != (that.redirectUrlCallback == null)) {
      return false;
    }
    // The two HTML strings and the header are compared by value. Two models with the same text and
    // any non-null callbacks are equal.
    if ((htmlDataForItemOne_String != null ? !htmlDataForItemOne_String.equals(that.htmlDataForItemOne_String) : that.htmlDataForItemOne_String != null)) {
      return false;
    }
    if ((htmlDataForItemTwo_String != null ? !htmlDataForItemTwo_String.equals(that.htmlDataForItemTwo_String) : that.htmlDataForItemTwo_String != null)) {
      return false;
    }
    if ((homeLegalFooterHeader_StringAttributeData != null ? !homeLegalFooterHeader_StringAttributeData.equals(that.homeLegalFooterHeader_StringAttributeData) : that.homeLegalFooterHeader_StringAttributeData != null)) {
      return false;
    }
    return true;
  }

  @Override
  public void onVisibilityChanged(float percentX, float percentY, int visibleWidth, int visibleHeight,
                 HomeLegalFooterEpoxyView object) {
    // The model's listener gets the event before EpoxyModel's own onVisibilityChanged runs.
    OnModelVisibilityChangedListener listener = onVisibilityChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentX, percentY, visibleWidth, visibleHeight);
    }
    super.onVisibilityChanged(percentX, percentY, visibleWidth, visibleHeight, object);
  }

  @Override
  public HomeLegalFooterEpoxyViewModel_ setVisibilityStateListener(
      OnModelVisibilityStateChangedListener visibilityStateChangedListener) {
    onMutation();
    // Unlike setOnLinkClickListener, this setter accepts null, which clears the listener.
    this.onVisibilityStateChangedListener_epoxyGeneratedModel = visibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HomeLegalFooterEpoxyView object) {
    OnModelVisibilityStateChangedListener listener = onVisibilityStateChangedListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public int getDefaultLayout() {
    // This model has no layout resource because buildView builds the view in code. Calling
    // getDefaultLayout always throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public int getViewType() {
    // Returns 0 rather than a layout id, because getDefaultLayout has none.
    return 0;
  }

  @Override
  public int getSpanSize(int width, int height, int position) {
    // Returning the full span count gives the footer a whole grid row; in a 3-span grid it takes
    // all 3.
    return width;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Each listener adds only 1 or 0 before the next multiply by 31. Swapping one non-null
    // callback for another therefore leaves the hash unchanged, in step with equals.
    result = 31 * result + (onBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (redirectUrlCallback != null ? 1 : 0);
    result = 31 * result + (htmlDataForItemOne_String != null ? htmlDataForItemOne_String.hashCode() : 0);
    result = 31 * result + (htmlDataForItemTwo_String != null ? htmlDataForItemTwo_String.hashCode() : 0);
    result = 31 * result + (homeLegalFooterHeader_StringAttributeData != null ? homeLegalFooterHeader_StringAttributeData.hashCode() : 0);
    return result;
  }

  @Override
  public HomeLegalFooterEpoxyViewModel_ setOnLinkClickListener(Function1 redirectUrlCallback) {
    // The null check comes before any state changes, so a rejected call leaves requiredFlags and
    // the callback as they were.
    if (redirectUrlCallback == null) {
      throw new IllegalArgumentException("redirectUrlCallback cannot be null");
    }
    // addTo tests this bit, and no method here clears it once set.
    this.requiredFlags.set(0);
    onMutation();
    this.redirectUrlCallback = redirectUrlCallback;
    return this;
  }

  @Override
  public void unbind(HomeLegalFooterEpoxyView object) {
    // EpoxyModel unbinds first and the listener is told afterwards, the reverse of the order in
    // handlePostBind and the visibility methods.
    super.unbind(object);
    OnModelUnboundListener listener = onUnboundListener_epoxyGeneratedModel;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    // The required check runs only after super.addTo and addWithDebugValidation have been called.
    if (!requiredFlags.get(0)) {
      // Reached only when setOnLinkClickListener was never called on this model. Because that
      // setter rejects null, the builder cannot clear the callback later.
      throw new IllegalStateException("A value is required for redirectUrlCallback");
    }
  }

  @Override
  public String toString() {
    // The callback and listeners are left out; only the three text values and EpoxyModel's own
    // string appear.
    return "HomeLegalFooterEpoxyViewModel_{"
        + "htmlDataForItemOne_String=" + htmlDataForItemOne_String
        + ", htmlDataForItemTwo_String=" + htmlDataForItemTwo_String
        + ", homeLegalFooterHeader_StringAttributeData=" + homeLegalFooterHeader_StringAttributeData
        + "}"
        + super.toString();
  }
}
