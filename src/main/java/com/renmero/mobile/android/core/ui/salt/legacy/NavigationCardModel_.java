/*
 * Describes one navigation card row for an Epoxy list. Chained setters record the title,
 * description, additional text, alert banner and margin values. buildView creates the
 * NavigationCard in code, and bind copies the recorded values onto it. Each setter calls
 * onMutation first, so values must be set before the model is added to a controller, and
 * handlePreBind and handlePostBind check that the state has not changed since then. equals and
 * hashCode cover the same values, which lets the two-argument bind push only what differs from the
 * previous model.
 */
package com.renmero.mobile.android.core.ui.salt.legacy;

import android.text.Spannable;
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

public class NavigationCardModel_ extends EpoxyModel<NavigationCard>
    implements GeneratedModel<NavigationCard>, NavigationCardModelBuilder {
  /**
   * The four listener fields count in equals and hashCode only by whether they are null, so
   * replacing one non-null listener with another leaves two models equal.
   */
  public OnModelBoundListener<NavigationCardModel_, NavigationCard> boundListener;
  public OnModelUnboundListener<NavigationCardModel_, NavigationCard> unboundListener;
  public OnModelVisibilityStateChangedListener<NavigationCardModel_, NavigationCard> visibilityStateListener;
  public OnModelVisibilityChangedListener<NavigationCardModel_, NavigationCard> visibilityListener;
  /**
   * Records which attributes were explicitly assigned. Only bit 7 is set in this class, by
   * margin(), so bind can tell an unassigned margin (resetMargin) from one assigned as null
   * (setMargin(null)).
   */
  public final BitSet assignedAttributes = new BitSet(14);
  /**
   * Boxed and reference fields start as null, and bind passes them to the card unchanged, so an
   * unset value reaches the NavigationCard setters as null.
   */
  public Spannable titleWithIcon_Spannable = null;
  public Integer cardDescriptionColor_Integer = null;
  public Integer cardDescriptionColorChevron_Integer = null;
  public boolean cardAdditionalTextSpacing_Boolean = false;
  public boolean showAlertBanner_Boolean = false;
  public int alertIconBanner_Int = 0;
  public AlertBanner.Status alertBannerStatus_Status = null;
  public Integer margin_Integer = null;
  /**
   * Each text attribute lives in a StringAttributeData that holds either a CharSequence or a
   * string resource id. It is turned into text with the card's Context only when bind runs.
   */
  public StringAttributeData cardDescription_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData cardDescriptionContentDescription_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData cardAdditionalText_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData cardAdditionalTextContentDescription_StringAttributeData = new StringAttributeData(null);
  public StringAttributeData alertBannerText_StringAttributeData = new StringAttributeData(null);
  /**
   * Cleared on the card in unbind, and compared only by presence in equals, hashCode and the
   * partial bind.
   */
  public View.OnClickListener clickListener_OnClickListener = null;

  @Override
  public int getDefaultLayout() {
    // Always throws, because buildView creates the card in code rather than inflating a layout
    // resource.
    throw new java.lang.UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");}

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public NavigationCardModel_ cardAdditionalText(CharSequence cardAdditionalText)
  {
    // onMutation runs before the field changes in every setter, so a model already added to a
    // controller is rejected before its state is altered.
    onMutation();
    this.cardAdditionalText_StringAttributeData.setValue(cardAdditionalText);
    return this;
  }

  @Override
  public NavigationCardModel_ titleWithIcon(Spannable titleWithIcon)
  {
    onMutation();
    this.titleWithIcon_Spannable  = titleWithIcon;
    return this;
  }

  @Override
  public NavigationCardModel_ margin(Integer margin)
  {
    // The bit is set before storing the value, so margin(null) still counts as assigned and bind
    // calls setMargin(null) instead of resetMargin.
    this.assignedAttributes.set(7);
    onMutation();
    this.margin_Integer  = margin;
    return this;
  }

  @Override
  public NavigationCardModel_ cardDescription(CharSequence cardDescription)
  {
    onMutation();
    // cardDescription and cardDescriptionRes write the same holder, so whichever is called last
    // decides the text.
    this.cardDescription_StringAttributeData.setValue(cardDescription);
    return this;
  }

  @Override
  public NavigationCardModel_ cardAdditionalTextSpacing(boolean cardAdditionalTextSpacing)
  {
    onMutation();
    this.cardAdditionalTextSpacing_Boolean = cardAdditionalTextSpacing;
    return this;
  }

  @Override
  public NavigationCardModel_ cardAdditionalTextContentDescription(CharSequence contentDescription)
  {
    onMutation();
    this.cardAdditionalTextContentDescription_StringAttributeData.setValue(contentDescription);
    return this;
  }

  @Override
  public NavigationCardModel_ alertBannerText(CharSequence alertBannerText)
  {
    onMutation();
    this.alertBannerText_StringAttributeData.setValue(alertBannerText);
    return this;
  }

  @Override
  public NavigationCardModel_ cardDescriptionRes(int cardDescriptionRes)
  {
    onMutation();
    // Stores a string resource id that bind resolves with the card's Context.
    this.cardDescription_StringAttributeData.setValue(cardDescriptionRes);
    return this;
  }

  @Override
  public NavigationCardModel_ alertIconBanner(int icon)
  {
    onMutation();
    this.alertIconBanner_Int = icon;
    return this;
  }

  @Override
  public NavigationCardModel_ alertBannerStatus(AlertBanner.Status status)
  {
    onMutation();
    this.alertBannerStatus_Status = status;
    return this;
  }

  @Override
  public NavigationCardModel_ alertBannerTextRes(int alertBannerTextRes)
  {
    onMutation();
    // Shares its holder with alertBannerText, so the later of the two calls wins.
    this.alertBannerText_StringAttributeData.setValue(alertBannerTextRes);
    return this;
  }

  @Override
  public NavigationCardModel_ showAlertBanner(boolean showAlertBanner)
  {
    onMutation();
    this.showAlertBanner_Boolean = showAlertBanner;
    return this;
  }

  @Override
  public NavigationCardModel_ clickListener(View.OnClickListener clickListener)
  {
    onMutation();
    this.clickListener_OnClickListener = clickListener;
    return this;
  }

  @Override
  public void bind(NavigationCard NavigationCard) {
    // The full bind pushes every attribute, nulls and defaults included, so nothing a recycled
    // card kept from another model survives.
    super.bind(NavigationCard);
    // An unassigned margin calls resetMargin rather than setMargin(null), which is the only reason
    // assignedAttributes exists.
    if (assignedAttributes.get(7)) {
      NavigationCard.setMargin(margin_Integer);
    } else {
      NavigationCard.resetMargin();
    }
    // Each text holder is resolved here with the card's own Context, so a resource id becomes its
    // string only at bind time.
    NavigationCard.setAlertBannerText(alertBannerText_StringAttributeData.toString(NavigationCard.getContext()));
    NavigationCard.setTitleWithIcon(titleWithIcon_Spannable);
    NavigationCard.setAlertIconBanner(alertIconBanner_Int);
    NavigationCard.setCardAdditionalTextContentDescription(cardAdditionalTextContentDescription_StringAttributeData.toString(NavigationCard.getContext()));
    NavigationCard.setCardDescription(cardDescription_StringAttributeData.toString(NavigationCard.getContext()));
    NavigationCard.setCardDescriptionContentDescription(cardDescriptionContentDescription_StringAttributeData.toString(NavigationCard.getContext()));
    NavigationCard.setAlertBannerStatus(alertBannerStatus_Status);
    NavigationCard.setCardAdditionalText(cardAdditionalText_StringAttributeData.toString(NavigationCard.getContext()));
    NavigationCard.setCardDescriptionColorChevron(cardDescriptionColorChevron_Integer);
    NavigationCard.setShowAlertBanner(showAlertBanner_Boolean);
    NavigationCard.setCardAdditionalTextSpacing(cardAdditionalTextSpacing_Boolean);
    NavigationCard.setClickListener(clickListener_OnClickListener);
    NavigationCard.setCardDescriptionColor(cardDescriptionColor_Integer);
  }

  // Only pushes the attributes that differ from the previously bound model.
  @Override
  public void bind(NavigationCard object, EpoxyModel<?> previousModel) {
    // A previous model of another type has nothing to compare against, so the full bind runs
    // instead.
    if (!(previousModel instanceof NavigationCardModel_)) {
      bind(object);
      return;
    }
    NavigationCardModel_ that = (NavigationCardModel_) previousModel;
    super.bind(object);
    // Margin has four cases. This model assigned and the previous assigned with equal values (say
    // 16 and 16) does nothing. Assigned with different values, or assigned after an unassigned
    // previous, calls setMargin. Unassigned after an assigned previous calls resetMargin. Neither
    // assigned does nothing.
    if (assignedAttributes.get(7)) {
      if (that.assignedAttributes.get(7)) {
        if (margin_Integer != null ? !margin_Integer.equals(that.margin_Integer) : that.margin_Integer != null) {
          object.setMargin(margin_Integer);
        }
      } else {
        object.setMargin(margin_Integer);
      }
    } else if (that.assignedAttributes.get(7)) {
      object.resetMargin();
    }
    // Every remaining attribute is compared null-aware with the previous model's value, and its
    // setter is called only when they differ, so an unchanged card skips its setters.
    if (alertBannerText_StringAttributeData != null ? !alertBannerText_StringAttributeData.equals(that.alertBannerText_StringAttributeData) : that.alertBannerText_StringAttributeData != null) {
      object.setAlertBannerText(alertBannerText_StringAttributeData.toString(object.getContext()));
    }
    if (titleWithIcon_Spannable != null ? !titleWithIcon_Spannable.equals(that.titleWithIcon_Spannable) : that.titleWithIcon_Spannable != null) {
      object.setTitleWithIcon(titleWithIcon_Spannable);
    }
    // Primitive attributes are compared directly with !=.
    if (alertIconBanner_Int != that.alertIconBanner_Int) {
      object.setAlertIconBanner(alertIconBanner_Int);
    }
    if (cardAdditionalTextContentDescription_StringAttributeData != null ? !cardAdditionalTextContentDescription_StringAttributeData.equals(that.cardAdditionalTextContentDescription_StringAttributeData) : that.cardAdditionalTextContentDescription_StringAttributeData != null) {
      object.setCardAdditionalTextContentDescription(cardAdditionalTextContentDescription_StringAttributeData.toString(object.getContext()));
    }
    if (cardDescription_StringAttributeData != null ? !cardDescription_StringAttributeData.equals(that.cardDescription_StringAttributeData) : that.cardDescription_StringAttributeData != null) {
      object.setCardDescription(cardDescription_StringAttributeData.toString(object.getContext()));
    }
    if (cardDescriptionContentDescription_StringAttributeData != null ? !cardDescriptionContentDescription_StringAttributeData.equals(that.cardDescriptionContentDescription_StringAttributeData) : that.cardDescriptionContentDescription_StringAttributeData != null) {
      object.setCardDescriptionContentDescription(cardDescriptionContentDescription_StringAttributeData.toString(object.getContext()));
    }
    if (alertBannerStatus_Status != null ? !alertBannerStatus_Status.equals(that.alertBannerStatus_Status) : that.alertBannerStatus_Status != null) {
      object.setAlertBannerStatus(alertBannerStatus_Status);
    }
    if (cardAdditionalText_StringAttributeData != null ? !cardAdditionalText_StringAttributeData.equals(that.cardAdditionalText_StringAttributeData) : that.cardAdditionalText_StringAttributeData != null) {
      object.setCardAdditionalText(cardAdditionalText_StringAttributeData.toString(object.getContext()));
    }
    if (cardDescriptionColorChevron_Integer != null ? !cardDescriptionColorChevron_Integer.equals(that.cardDescriptionColorChevron_Integer) : that.cardDescriptionColorChevron_Integer != null) {
      object.setCardDescriptionColorChevron(cardDescriptionColorChevron_Integer);
    }
    if (showAlertBanner_Boolean != that.showAlertBanner_Boolean) {
      object.setShowAlertBanner(showAlertBanner_Boolean);
    }
    if (cardAdditionalTextSpacing_Boolean != that.cardAdditionalTextSpacing_Boolean) {
      object.setCardAdditionalTextSpacing(cardAdditionalTextSpacing_Boolean);
    }
    // The click listener is pushed only when it changes between null and non-null, matching how
    // equals compares it.
    if ((clickListener_OnClickListener == null) != (that.clickListener_OnClickListener == null)) {
      object.setClickListener(clickListener_OnClickListener);
    }
    if (cardDescriptionColor_Integer != null ? !cardDescriptionColor_Integer.equals(that.cardDescriptionColor_Integer) : that.cardDescriptionColor_Integer != null) {
      object.setCardDescriptionColor(cardDescriptionColor_Integer);
    }
  }

  @Override
  public NavigationCard buildView(ViewGroup parent) {
    // Creates the card with the parent's Context and gives it full width and wrap-content height.
    NavigationCard view = new NavigationCard(parent.getContext());
    view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return view;}

  @Override
  public void handlePostBind(NavigationCard object, int position) {
    // The bound listener runs after bind. The following check then catches any change made to the
    // model during bind or by that listener.
    OnModelBoundListener<NavigationCardModel_, NavigationCard> listener = boundListener;
    if (listener != null) {
      listener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);}

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Returns the whole span count, so in a grid the card fills an entire row unless a span-size
    // override is set.
    return totalSpanCount;
  }

  @Override
  public void handlePreBind(EpoxyViewHolder holder, NavigationCard object, int position) {
    // Compares the model's current state with what was recorded in addTo, catching setters called
    // after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public NavigationCardModel_ id(CharSequence key) {
    // These overrides only narrow the return type, so id calls can be chained with the card
    // setters.
    super.id(key);
    return this;
  }

  @Override
  public NavigationCardModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public NavigationCardModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, NavigationCard object) {
    // The model-specific listener is notified before the base class handles the same event.
    OnModelVisibilityChangedListener<NavigationCardModel_, NavigationCard> listener = visibilityListener;
    if (listener != null) {
      listener.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NavigationCard object) {
    OnModelVisibilityStateChangedListener<NavigationCardModel_, NavigationCard> listener = visibilityStateListener;
    if (listener != null) {
      listener.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public boolean equals(Object o) {
    // Epoxy's diffing uses equals to decide whether a model with the same id needs rebinding, so
    // every bound attribute takes part. super.equals covers the id and base-model state.
    if (this == o) {
      return true;
    }
    if (!(o instanceof NavigationCardModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NavigationCardModel_ that = (NavigationCardModel_) o;
    if ((boundListener == null) != (that.boundListener == null)) {
      return false;
    }
    if ((unboundListener == null) != (that.unboundListener == null)) {
      return false;
    }
    if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) {
      return false;
    }
    if ((visibilityListener == null) != (that.visibilityListener == null)) {
      return false;
    }
    if (titleWithIcon_Spannable  != null ? !titleWithIcon_Spannable .equals(that.titleWithIcon_Spannable ) : that.titleWithIcon_Spannable  != null) {
      return false;
    }
    if (cardDescriptionColor_Integer != null ? !cardDescriptionColor_Integer.equals(that.cardDescriptionColor_Integer) : that.cardDescriptionColor_Integer != null) {
      return false;
    }
    if (cardDescriptionColorChevron_Integer != null ? !cardDescriptionColorChevron_Integer.equals(that.cardDescriptionColorChevron_Integer) : that.cardDescriptionColorChevron_Integer != null) {
      return false;
    }
    if (cardAdditionalTextSpacing_Boolean != that.cardAdditionalTextSpacing_Boolean) {
      return false;
    }
    if (showAlertBanner_Boolean != that.showAlertBanner_Boolean) {
      return false;
    }
    if (alertIconBanner_Int != that.alertIconBanner_Int) {
      return false;
    }
    if (alertBannerStatus_Status != null ? !alertBannerStatus_Status.equals(that.alertBannerStatus_Status) : that.alertBannerStatus_Status != null) {
      return false;
    }
    if (margin_Integer != null ? !margin_Integer.equals(that.margin_Integer) : that.margin_Integer != null) {
      return false;
    }
    if (cardDescription_StringAttributeData != null ? !cardDescription_StringAttributeData.equals(that.cardDescription_StringAttributeData) : that.cardDescription_StringAttributeData != null) {
      return false;
    }
    if (cardDescriptionContentDescription_StringAttributeData != null ? !cardDescriptionContentDescription_StringAttributeData.equals(that.cardDescriptionContentDescription_StringAttributeData) : that.cardDescriptionContentDescription_StringAttributeData != null) {
      return false;
    }
    if (cardAdditionalText_StringAttributeData != null ? !cardAdditionalText_StringAttributeData.equals(that.cardAdditionalText_StringAttributeData) : that.cardAdditionalText_StringAttributeData != null) {
      return false;
    }
    if (cardAdditionalTextContentDescription_StringAttributeData != null ? !cardAdditionalTextContentDescription_StringAttributeData.equals(that.cardAdditionalTextContentDescription_StringAttributeData) : that.cardAdditionalTextContentDescription_StringAttributeData != null) {
      return false;
    }
    if (alertBannerText_StringAttributeData != null ? !alertBannerText_StringAttributeData.equals(that.alertBannerText_StringAttributeData) : that.alertBannerText_StringAttributeData != null) {
      return false;
    }
    return (clickListener_OnClickListener == null) == (that.clickListener_OnClickListener == null);
  }

  @Override
  public int hashCode() {
    // Mirrors equals: listeners add 1 or 0 by presence, and values add their own hash. Example:
    // showAlertBanner true adds 1 at its step, which is then multiplied by 31 in each of the nine
    // later steps, so it shifts the result by 31^9 in wrapping int arithmetic.
    int result = super.hashCode();
    result = 31 * result + (boundListener != null ? 1 : 0);
    result = 31 * result + (unboundListener != null ? 1 : 0);
    result = 31 * result + (visibilityStateListener != null ? 1 : 0);
    result = 31 * result + (visibilityListener != null ? 1 : 0);
    result = 31 * result + (titleWithIcon_Spannable  != null ? titleWithIcon_Spannable .hashCode() : 0);
    result = 31 * result + (cardDescriptionColor_Integer != null ? cardDescriptionColor_Integer.hashCode() : 0);
    result = 31 * result + (cardDescriptionColorChevron_Integer != null ? cardDescriptionColorChevron_Integer.hashCode() : 0);
    result = 31 * result + (cardAdditionalTextSpacing_Boolean ? 1 : 0);
    result = 31 * result + (showAlertBanner_Boolean ? 1 : 0);
    result = 31 * result + alertIconBanner_Int;
    result = 31 * result + (alertBannerStatus_Status != null ? alertBannerStatus_Status.hashCode() : 0);
    result = 31 * result + (margin_Integer != null ? margin_Integer.hashCode() : 0);
    result = 31 * result + (cardDescription_StringAttributeData != null ? cardDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (cardDescriptionContentDescription_StringAttributeData != null ? cardDescriptionContentDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (cardAdditionalText_StringAttributeData != null ? cardAdditionalText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (cardAdditionalTextContentDescription_StringAttributeData != null ? cardAdditionalTextContentDescription_StringAttributeData.hashCode() : 0);
    result = 31 * result + (alertBannerText_StringAttributeData != null ? alertBannerText_StringAttributeData.hashCode() : 0);
    result = 31 * result + (clickListener_OnClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Lists the attribute values and the click listener, but not the four model listeners.
    return "NavigationCardModel_{" +
        "titleWithIcon_Spannable=" + titleWithIcon_Spannable +
        ", cardDescriptionColor_Integer=" + cardDescriptionColor_Integer +
        ", cardDescriptionColorChevron_Integer=" + cardDescriptionColorChevron_Integer +
        ", cardAdditionalTextSpacing_Boolean=" + cardAdditionalTextSpacing_Boolean +
        ", showAlertBanner_Boolean=" + showAlertBanner_Boolean +
        ", alertIconBanner_Int=" + alertIconBanner_Int +
        ", alertBannerStatus_Status=" + alertBannerStatus_Status +
        ", margin_Integer=" + margin_Integer +
        ", cardDescription_StringAttributeData=" + cardDescription_StringAttributeData +
        ", cardDescriptionContentDescription_StringAttributeData=" + cardDescriptionContentDescription_StringAttributeData +
        ", cardAdditionalText_StringAttributeData=" + cardAdditionalText_StringAttributeData +
        ", cardAdditionalTextContentDescription_StringAttributeData=" + cardAdditionalTextContentDescription_StringAttributeData +
        ", alertBannerText_StringAttributeData=" + alertBannerText_StringAttributeData +
        ", clickListener_OnClickListener=" + clickListener_OnClickListener +
        "}" + super.toString();
  }

  @Override
  public void addTo(EpoxyController controller) {
    // super.addTo places the model in the controller. addWithDebugValidation then records its
    // state, so handlePreBind and handlePostBind can detect later changes.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void unbind(NavigationCard object) {
    // The unbound listener is notified before the click listener is cleared. Clearing it keeps a
    // recycled card from calling the old model's handler.
    super.unbind(object);
    OnModelUnboundListener<NavigationCardModel_, NavigationCard> listener = unboundListener;
    if (listener != null) {
      listener.onModelUnbound(this, object);
    }
    object.setClickListener((View.OnClickListener) null);
  }
}
