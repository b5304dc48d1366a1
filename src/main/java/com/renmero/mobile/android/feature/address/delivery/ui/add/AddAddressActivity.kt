/*
 * Screen where the user confirms an address candidate, adds apartment and notes details, and saves
 * it through AddAddressViewModel. The caller supplies a display name and candidate id as extras.
 * Tapping the address field opens a search whose result replaces the candidate. Saving either
 * submits at once or first asks for login, and a login result or a true login status then submits.
 * A successful save returns the DeliveryAddress to the caller under "_address_result" and closes
 * the screen; a failure shows a dialog, and field errors appear under their inputs.
 */
package com.renmero.mobile.android.feature.address.delivery.ui.add

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import com.lokalise.sdk.LokaliseResources
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.common.domain.model.DeliveryAddress
import com.renmero.mobile.android.core.common.login.AuthenticationLauncher
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.hideKeyboard
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.feature.address.databinding.AddressBookAddAddressBinding
import com.renmero.mobile.android.feature.address.delivery.domain.model.AddressError
import com.renmero.mobile.android.feature.address.delivery.ui.AddAddressViewModel
import com.renmero.mobile.android.feature.address.search.ui.AutocompleteSearchActivity
import com.renmero.mobile.android.lib.address.ui.model.AutoCompleteResult
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AddAddressActivity : Hilt_AddAddressActivity(), PageViewEventProvider {
  /**
   * Assigned in onCreate; every other method reads it, so none may run before onCreate.
   */
  lateinit var binding: AddressBookAddAddressBinding

  @Inject
  lateinit var loginLauncher: AuthenticationLauncher

  private val viewModel by viewModels<AddAddressViewModel>()

  /**
   * Stays null until a search result sets it or submitAddress reads it from the intent; once set,
   * it wins over the launch extra.
   */
  private var candidateId: String? = null

  /**
   *  To get the address data from the fields then add the address.
   */
  private fun submitAddress() {
    // The intent is read only while no search result has set the id, so a picked suggestion takes
    // precedence over the launch value.
    if (candidateId == null) {
      val extra = intent.extras?.get("_candidate_id")
      // A missing key just leaves null, but a value of another type throws instead of being
      // ignored.
      if (extra != null && extra !is String) {
        throw IllegalArgumentException(
            "Key \"_candidate_id\" was found with a value of a different type: \"_candidate_id\" = $extra"
        )
      }
      candidateId = extra as String?
    }

    // With no id from either source nothing is sent and the save press has no visible effect.
    candidateId?.let {
      viewModel.addAddress(
          candidateId = it,
          addressLine2 = binding.apartmentNumberEditField.text.toString(),
          addressLine3 = binding.notesEditField.text.toString(),
          postcode = null,
      )
    }
  }

  private fun displayErrorMessage(errorText: String) {
    AlertDialog.Builder(this@AddAddressActivity)
        .setMessage(errorText)
        .setPositiveButton(R.string.add_address_error_dialog_button, null)
        .show()
  }

  /**
   * Loading and Idle are ignored. Success assumes the data is a DeliveryAddress and Error assumes
   * a String message; other types throw ClassCastException.
   */
  private fun handleResult(result: Resource<Any?>) {
    when (result) {
      is Resource.Loading -> Unit
      is Resource.Success -> {
        val address = result.data as DeliveryAddress
        val returnIntent = Intent()
        returnIntent.putExtra("_address_result", address)
        // The result is set before finish so the caller receives RESULT_OK with the address.
        setResult(Activity.RESULT_OK, returnIntent)
        finish()
      }
      is Resource.Error<*> -> displayErrorMessage(result.error as String)
      is Resource.Idle -> Unit
    }
  }

  /**
   * Each error is routed by its field key, and keys without a case are skipped. For example, field
   * "notes" puts its message under the notes input.
   */
  private fun showFieldErrors(errorList: List<AddressError>) {

    for (error in errorList) {
      when (error.field) {
        "additionalAddressDetail" -> binding.addAddressDetailsInfo.error = error.message
        "notes" -> binding.notesTextField.error = error.message
        "nickname" -> binding.nameTextField.error = error.message
      }
    }
  }

  override fun getPageViewEvent(): PageViewEvent = PageViewEvent(pageId = PageId.ADD_ADDRESS)

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Both codes match those passed in this file: the search start in onCreate and the login
    // launch in showExitConfirmation.
    if (requestCode == 85) {
      if (resultCode == RESULT_OK && data != null && data.hasExtra("_autocomplete_result")) {
        val autoCompleteResult = data.getSerializableExtra("_autocomplete_result") as AutoCompleteResult

        binding.autocompleteTextField.autocompleteTextView.setText(autoCompleteResult.nameValue)
        // The next submit uses this id instead of the one the screen was launched with.
        candidateId = autoCompleteResult.idValue
      }
    } else if (requestCode == 61) {
      if (resultCode == RESULT_OK && data != null) {
        (candidateId ?: intent.getStringExtra("_candidate_id"))?.let {
          viewModel.addAddress(
              candidateId = it,
              addressLine2 = binding.apartmentNumberEditField.text.toString(),
              addressLine3 = binding.notesEditField.text.toString(),
              postcode = null,
          )
        }
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    val inflater = layoutInflater
    binding = AddressBookAddAddressBinding.inflate(inflater)
    val view = binding.root
    setContentView(view)

    val toolbarTitle = getString(R.string.add_address_title)
    setupToolbarWithAnimation(this, toolbarTitle, false)

    // The extra details block is shown only in the international flow.
    binding.addAddressDetailsInfo.visibility =
      if (viewModel.isInternationalAddressFlow()) View.VISIBLE else View.GONE

    val addressNameView = binding.autocompleteTextField.autocompleteTextView
    val addressName = intent.extras?.get("_address_name")
    // Same type check as the candidate id: a wrong type throws, while absence leaves the field
    // empty.
    if (addressName != null && addressName !is CharSequence) {
      throw IllegalArgumentException(
          "Key \"_address_name\" was found with a value of a different type: \"_address_name\" = $addressName"
      )
    }
    addressNameView.text = addressName as CharSequence?

    // Open the address search when the address field is tapped.
    binding.autocompleteTextField.root.setOnClickListener {
      AutocompleteSearchActivity.startForResult(
          this,
          AutocompleteRepositoryType.ADDRESSES,
          85,
      )
      // The secondary page view is tracked as soon as the search starts, whatever the user later
      // picks.
      viewModel.trackSecondaryPageView()
    }

    lifecycle.addObserver(viewModel)

    // LiveData hands its latest value to a new observer, so any true status triggers a submit.
    viewModel.loginStatusLiveData.observe(this) { isLoggedIn -> if (isLoggedIn) submitAddress() }

    viewModel.formErrorEvent.observe(this) { errorList ->
      showFieldErrors(errorList)
    }

    // Submit the form, or ask the user to log in first.
    binding.saveAddressButton.setOnButtonClickListener {
      // When this is true the login prompt is shown first; otherwise the form is sent at once.
      if (viewModel.isReAuthEnabled()) {
        // Shows the login prompt; the address is sent only after login succeeds.
        showExitConfirmation()
      } else {
        submitAddress()
      }
    }
    // observe result from add address api
    viewModel.resourceLiveData.observe(this) { result -> handleResult(result) }
  }

  /**
   * The positive button starts either the view model's re-authentication or the login screen with
   * code 61; the negative button only dismisses.
   */
  private fun showExitConfirmation() {
    hideKeyboard()

    AlertDialog.Builder(this).setMessage(R.string.add_address_login_dialog_message)
        .setPositiveButton(R.string.add_address_login_dialog_positive) { _, _ ->
          if (viewModel.isNewAuthEnabled()) {
            viewModel.reAuthenticate()
          } else {
            loginLauncher.launchLogin(this, 61)
          }
          viewModel.trackReauth()
        }.setNegativeButton(R.string.add_address_login_dialog_negative, null).show()
    // Runs whenever the prompt is shown, before and regardless of which button is pressed.
    viewModel.trackFieldsMissing()
  }

  /**
   * Initialize the contents of the Activity's standard options menu.
   */
  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    // Inflate the menu; this adds items to the action bar if it is present.
    menuInflater.inflate(R.menu.add_address_menu, menu)
    (resources as LokaliseResources).translateToolbarMenuItems(binding.includeToolbar.toolbar)
    // The cast throws if resources are not LokaliseResources; translation runs after inflation so
    // the menu items already exist.
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
    R.id.add_address_close -> {
      // No result is set, so the caller receives RESULT_CANCELED.
      finish()
      true
    }

    else -> super.onOptionsItemSelected(item)
  }

  companion object {

    /**
     * Builds the same extras as startForResult for callers that launch the screen themselves.
     */
    fun createIntent(name: String, candidateId: String, context: Activity) = Intent(context, AddAddressActivity::class.java)
        .putExtra("_address_name", name)
        .putExtra("_candidate_id", candidateId)

    fun startForResult(name: String, candidateId: String, context: Activity, requestCode: Int) {
      val intent = Intent(context, AddAddressActivity::class.java)
      intent.putExtra("_address_name", name)
      intent.putExtra("_candidate_id", candidateId)
      // The saved address returns in the caller's onActivityResult under this request code.
      context.startActivityForResult(intent, requestCode)
    }
  }
}
