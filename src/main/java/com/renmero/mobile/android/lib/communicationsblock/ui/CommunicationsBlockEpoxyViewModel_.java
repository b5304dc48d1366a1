/*
 * Epoxy model for CommunicationsBlockEpoxyView. It stores the block's image, colours, text,
 * alignment, content description and click callback, and pushes them onto a view built in code at
 * full width and wrapped height. Every setter calls onMutation first, and addTo enforces the
 * required content description. bind either applies every value or, given a previous model of this
 * class, only those that differ. equals and hashCode cover all values but compare listeners only
 * by presence, and Epoxy's diffing relies on them to decide what to rebind.
 */
package com.renmero.mobile.android.lib.communicationsblock.ui;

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
import com.renmero.mobile.android.core.common.domain.model.bannerimage.BannerImage;
import com.renmero.mobile.android.core.common.domain.model.communicationsblock.CommunicationsBlock;
import com.renmero.mobile.android.core.common.ui.widget.SafeAreaImageView;

import java.util.BitSet;

public class CommunicationsBlockEpoxyViewModel_ extends EpoxyModel<CommunicationsBlockEpoxyView> implements GeneratedModel<CommunicationsBlockEpoxyView>, CommunicationsBlockEpoxyViewModelBuilder {
  /**
   * Called in handlePostBind after the view is bound; equals and hashCode see only whether it is
   * set.
   */
  public OnModelBoundListener<CommunicationsBlockEpoxyViewModel_, CommunicationsBlockEpoxyView> onModelBoundListener;

  /**
   * Called from unbind before the click callback is cleared from the view.
   */
  public OnModelUnboundListener<CommunicationsBlockEpoxyViewModel_, CommunicationsBlockEpoxyView> onModelUnboundListener;

  /**
   * Notified before the superclass visibility-state handling runs.
   */
  public OnModelVisibilityStateChangedListener<CommunicationsBlockEpoxyViewModel_, CommunicationsBlockEpoxyView> onModelVisibilityStateChangedListener;

  /**
   * Notified before the superclass visibility handling runs, with the visible percentages and
   * pixel sizes.
   */
  public OnModelVisibilityChangedListener<CommunicationsBlockEpoxyViewModel_, CommunicationsBlockEpoxyView> onModelVisibilityChangedListener;

  // Tracks which required attributes have been set; bit 6 is contentDescription.
  public final BitSet assignedAttributes = new BitSet(8);

  public BannerImage image_BannerImage = null;

  /**
   * The int colours default to 0, so an unset colour is still bound as 0 by the full bind.
   */
  public int backgroundColor_Int = 0;

  public CommunicationsBlock.Text textContent_Text = null;

  public int ctaColor_Int = 0;

  public int textColor_Int = 0;

  public SafeAreaImageView.ImageAlignment alignment_ImageAlignment = null;

  /**
   * Starts non-null; its value becomes a String only at bind time, using the view's Context.
   */
  public StringAttributeData contentDescription_StringAttributeData = new StringAttributeData();

  public View.OnClickListener callback_OnClickListener = null;

  /**
   * Always spans every column, so in a grid the block takes a full row; e.g. with totalSpanCount 2
   * it returns 2 for any position.
   */
  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  /**
   * A fixed 0 rather than a layout id, as the view comes from buildView rather than a layout
   * resource.
   */
  @Override
  public int getViewType() {
    return 0;
  }

  /**
   * Overridden only to narrow the return type so id calls chain with this model's setters.
   */
  @Override
  public CommunicationsBlockEpoxyViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  /**
   * Builder-interface entry point; it delegates to id(CharSequence), so both paths set the same
   * id.
   */
  @Override
  public CommunicationsBlockEpoxyViewModelBuilder withId(CharSequence id) {
    return id(id);
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ clickListener(
      View.OnClickListener clickListener) {
    // onMutation comes before the field changes on every setter, so Epoxy can flag an edit to a
    // model it already holds.
    this.onMutation();
    this.callback_OnClickListener = clickListener;
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ contentDescription(CharSequence contentDescription) {
    // The bit is set before the null check, so a null argument also sets it even though the call
    // then throws.
    this.onMutation();
    // Marks the required attribute as given; addTo checks this bit.
    this.assignedAttributes.set(6);
    // On null the stored text keeps its previous value.
    if (contentDescription == null) {
      throw new IllegalArgumentException("contentDescription cannot be null");
    }
    // Stores the CharSequence; turning it into a String waits until bind.
    this.contentDescription_StringAttributeData.setValue(contentDescription);
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ ctaColor(int ctaColor) {
    this.onMutation();
    this.ctaColor_Int = ctaColor;
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ image(BannerImage image) {
    this.onMutation();
    this.image_BannerImage = image;
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ backgroundColor(int backgroundColor) {
    this.onMutation();
    this.backgroundColor_Int = backgroundColor;
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ textContent(CommunicationsBlock.Text textContent) {
    this.onMutation();
    this.textContent_Text = textContent;
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ textColor(int textColor) {
    this.onMutation();
    this.textColor_Int = textColor;
    return this;
  }

  @Override
  public CommunicationsBlockEpoxyViewModel_ alignment(SafeAreaImageView.ImageAlignment alignment) {
    this.onMutation();
    this.alignment_ImageAlignment = alignment;
    return this;
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo hands the model to the controller and addWithDebugValidation records its state
    // for the later checks, so a missing contentDescription throws only after both have run.
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(6)) {
      throw new IllegalStateException("A value is required for contentDescription");
    }
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, CommunicationsBlockEpoxyView object, int position) {
    // Throws if the model's state differs from what was recorded at addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CommunicationsBlockEpoxyView object, int position) {
    // The bound listener runs before the second check, so a listener that edits the model is
    // caught by it.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, CommunicationsBlockEpoxyView object) {
    if (onModelVisibilityStateChangedListener != null) {
      onModelVisibilityStateChangedListener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CommunicationsBlockEpoxyView object) {
    if (onModelVisibilityChangedListener != null) {
      onModelVisibilityChangedListener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void bind(CommunicationsBlockEpoxyView object) {
    // Full bind pushes every value, nulls and zero colours included, so a reused view keeps
    // nothing from the model it showed before.
    super.bind(object);
    object.image(image_BannerImage);
    object.backgroundColor(backgroundColor_Int);
    object.ctaColor(ctaColor_Int);
    // The description is resolved with the view's own Context.
    object.contentDescription(contentDescription_StringAttributeData.toString(object.getContext()));
    object.setTextContent(textContent_Text);
    // unbind later sets this callback back to null.
    object.callback(callback_OnClickListener);
    object.alignment(alignment_ImageAlignment);
    object.textColor(textColor_Int);
  }

  @Override
  public void bind(CommunicationsBlockEpoxyView object, EpoxyModel previousModel) {
    // A previous model of another class, or null, gives nothing to diff against, so everything is
    // bound.
    if (!(previousModel instanceof CommunicationsBlockEpoxyViewModel_)) {
      bind(object);
      return;
    }
    CommunicationsBlockEpoxyViewModel_ that = (CommunicationsBlockEpoxyViewModel_) previousModel;
    // From here each value is pushed only if it differs from the previous model; e.g. if only
    // textColor_Int went from 0 to 5, only textColor is called.
    super.bind(object);
    if ((image_BannerImage == null ? that.image_BannerImage != null : !image_BannerImage.equals(that.image_BannerImage))) {
      object.image(image_BannerImage);
    }
    if (backgroundColor_Int != that.backgroundColor_Int) {
      object.backgroundColor(backgroundColor_Int);
    }
    if (ctaColor_Int != that.ctaColor_Int) {
      object.ctaColor(ctaColor_Int);
    }
    if ((contentDescription_StringAttributeData == null ? that.contentDescription_StringAttributeData != null : !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData))) {
      object.contentDescription(contentDescription_StringAttributeData.toString(object.getContext()));
    }
    if ((textContent_Text == null ? that.textContent_Text != null : !textContent_Text.equals(that.textContent_Text))) {
      object.setTextContent(textContent_Text);
    }
    // Compared by presence only: swapping one non-null listener for another leaves the earlier
    // listener on the view, while going from null to set, or back, updates it.
    if ((callback_OnClickListener == null) != (that.callback_OnClickListener == null)) {
      object.callback(callback_OnClickListener);
    }
    if ((alignment_ImageAlignment == null ? that.alignment_ImageAlignment != null : !alignment_ImageAlignment.equals(that.alignment_ImageAlignment))) {
      object.alignment(alignment_ImageAlignment);
    }
    if (textColor_Int != that.textColor_Int) {
      object.textColor(textColor_Int);
    }
  }

  @Override
  public CommunicationsBlockEpoxyView buildView(ViewGroup parent) {
    // The view takes the parent's Context and MarginLayoutParams, full width and wrapped height.
    CommunicationsBlockEpoxyView view = new CommunicationsBlockEpoxyView(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;
  }

  @Override
  public void unbind(CommunicationsBlockEpoxyView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Clearing the callback keeps a recycled view from firing this model's click listener; the
    // unbound listener has already run.
    object.callback(null);
  }

  /**
   * Checks super state, the presence of all four listeners and all eight value fields, in a
   * different order from bind.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof CommunicationsBlockEpoxyViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CommunicationsBlockEpoxyViewModel_ that = (CommunicationsBlockEpoxyViewModel_) o;
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener == null) != (that.onModelVisibilityStateChangedListener == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener == null) != (that.onModelVisibilityChangedListener == null)) {
      return false;
    }
    if ((image_BannerImage == null ? that.image_BannerImage != null : !image_BannerImage.equals(that.image_BannerImage))) {
      return false;
    }
    if (backgroundColor_Int != that.backgroundColor_Int) {
      return false;
    }
    if ((textContent_Text == null ? that.textContent_Text != null : !textContent_Text.equals(that.textContent_Text))) {
      return false;
    }
    if (ctaColor_Int != that.ctaColor_Int) {
      return false;
    }
    if (textColor_Int != that.textColor_Int) {
      return false;
    }
    if ((alignment_ImageAlignment == null ? that.alignment_ImageAlignment != null : !alignment_ImageAlignment.equals(that.alignment_ImageAlignment))) {
      return false;
    }
    if ((contentDescription_StringAttributeData == null ? that.contentDescription_StringAttributeData != null : !contentDescription_StringAttributeData.equals(that.contentDescription_StringAttributeData))) {
      return false;
    }
    if ((callback_OnClickListener == null) != (that.callback_OnClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals: listeners add 1 or 0, objects their hashCode or 0, ints their value; e.g.
    // with result r and a bound listener set, the next step gives 31 * r + 1.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener != null ? 1 : 0);
    result = 31 * result + (image_BannerImage != null ? image_BannerImage.hashCode() : 0);
    result = 31 * result + backgroundColor_Int;
    result = 31 * result + (textContent_Text != null ? textContent_Text.hashCode() : 0);
    result = 31 * result + ctaColor_Int;
    result = 31 * result + textColor_Int;
    result = 31 * result + (alignment_ImageAlignment != null ? alignment_ImageAlignment.hashCode() : 0);
    result = 31 * result + (contentDescription_StringAttributeData != null ? contentDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (callback_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Leaves out the four listener fields and appends the superclass string after the closing
    // brace.
    return "CommunicationsBlockEpoxyViewModel_{"
        + "image_BannerImage=" + image_BannerImage
        + ", backgroundColor_Int=" + backgroundColor_Int
        + ", textContent_Text=" + textContent_Text
        + ", ctaColor_Int=" + ctaColor_Int
        + ", textColor_Int=" + textColor_Int
        + ", alignment_ImageAlignment=" + alignment_ImageAlignment
        + ", contentDescription_StringAttributeData=" + contentDescription_StringAttributeData
        + ", callback_OnClickListener=" + callback_OnClickListener
        + "}" + super.toString();
  }

  @Override
  protected int getDefaultLayout() {
    // With the view built by buildView, any request for a layout resource throws.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }
}
