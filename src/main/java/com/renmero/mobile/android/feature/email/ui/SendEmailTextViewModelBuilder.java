/*
 * Builder calls for the send-email text model: text sets only the model id, while sendEmailText,
 * which is required, and clickListener set what the view shows.
 */
package com.renmero.mobile.android.feature.email.ui;

import android.view.View;

import com.airbnb.epoxy.EpoxyBuildScope;

@EpoxyBuildScope
public interface SendEmailTextViewModelBuilder {
  SendEmailTextViewModelBuilder text(CharSequence text);

  SendEmailTextViewModelBuilder clickListener(View.OnClickListener clickListener);

  SendEmailTextViewModelBuilder sendEmailText(CharSequence sendEmailText);
}
