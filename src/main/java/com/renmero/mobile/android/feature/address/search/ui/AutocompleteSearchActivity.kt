/*
 * Lets the user type an address query, shows autocomplete suggestions from a repository picked by
 * the launching intent's repository type, and returns the chosen address to the caller. Text edits
 * and editor actions are forwarded to the view model. A single observer of its view state then
 * drives the suggestion list, error view, progress bar and the final result. A successful
 * selection sets RESULT_OK with the selected item and the space-stripped input, then finishes.
 * Back and the toolbar Up button both tell the view model the search was dismissed before
 * finishing. The repository type extra must be present before viewModel is first read, or the
 * activity throws.
 */
package com.renmero.mobile.android.feature.address.search.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.datamodel.address.AutocompleteRepositoryType
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.address.R
import com.renmero.mobile.android.core.util.archcomponents.Event
import com.renmero.mobile.android.feature.address.databinding.AutocompleteSearchActivityBinding
import com.renmero.mobile.android.feature.address.search.data.AutoCompleteRepository
import com.renmero.mobile.android.feature.address.search.data.AutocompleteRepositoryFactory
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint(BaseActivity::class)
class AutocompleteSearchActivity : Hilt_AutocompleteSearchActivity(), PageViewEventProvider {

    companion object {
        /**
         * The first key carries the launch argument. The other two are written only into the
         * result intent when a selection succeeds.
         */
        private const val INTENT_EXTRA_REPOSITORY_TYPE = "_repository_type"
        private const val INTENT_EXTRA_SEARCH_RESULT = "_autocomplete_result"
        private const val INTENT_EXTRA_SEARCH_INPUT = "_autocomplete_input"

        /**
         * Only builds the intent, for callers that launch it themselves. startForResult below
         * launches it at once through startActivityForResult, so the result comes back with the
         * given requestCode.
         */
        fun createIntent(context: Activity, repositoryType: AutocompleteRepositoryType): Intent {
            return Intent(context, AutocompleteSearchActivity::class.java)
                .putExtra(INTENT_EXTRA_REPOSITORY_TYPE, repositoryType)
        }

        fun startForResult(context: Activity, repositoryType: AutocompleteRepositoryType, requestCode: Int) {
            val intent = Intent(context, AutocompleteSearchActivity::class.java)
            intent.putExtra(INTENT_EXTRA_REPOSITORY_TYPE, repositoryType)
            context.startActivityForResult(intent, requestCode)
        }
    }

    @Inject
    lateinit var factory: AutocompleteRepositoryFactory

    @Inject
    lateinit var autoCompleteSearchAdapter: AutoCompleteSearchAdapter

    @Inject
    lateinit var autocompleteViewModelFactory: AutocompleteViewModelFactory

    /**
     * Lazy because the intent is only read on first use, which is when viewModel is built. A
     * missing extra (or missing extras bundle) and a value of another type both throw
     * IllegalArgumentException.
     */
    private val repositoryType: AutocompleteRepositoryType by lazy {
        val key = INTENT_EXTRA_REPOSITORY_TYPE
        when (val value = intent.extras?.get(key)) {
            is AutocompleteRepositoryType -> value
            null -> throw IllegalArgumentException("Key \"$key\" was not found")
            else -> throw IllegalArgumentException(
                "Key \"$key\" was found with a value of a different type: \"$key\" = $value"
            )
        }
    }

    /**
     * ViewModelProvider returns the instance already stored for this activity, for example after
     * rotation. In that case the factory below, and therefore factory.create, is only invoked when
     * no stored view model exists.
     */
    private val viewModel: AutocompleteSearchViewModel by lazy {
        val repository = factory.create(repositoryType)
        val viewModelFactory = createViewModelFactory(repository, repositoryType)
        ViewModelProvider(this, viewModelFactory).get(AutocompleteSearchViewModel::class.java)
    }

    private lateinit var binding: AutocompleteSearchActivityBinding

    override fun getPageViewEvent() = PageViewEvent(PageId.LOOKUP_ADDRESS)

    @SuppressLint("NotifyDataSetChanged")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AutocompleteSearchActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // A tapped suggestion is not returned directly. The view model resolves it, and the
        // outcome arrives later as viewState.selectedAddress.
        autoCompleteSearchAdapter.onItemClickListener = { result -> viewModel.onAddressSelected(result) }
        binding.rvSearchSuggestions.adapter = autoCompleteSearchAdapter

        binding.etSearchField.addTextChangedListener(object : TextWatcher {

            // Every change sends the whole current text, including an empty string after clearing.
            // Pacing of requests is left to the view model, which receives a Duration from its
            // factory.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                viewModel.onSearchTextChanged(s.toString())
                binding.clearButton.visibility = View.VISIBLE
            }

            override fun afterTextChanged(s: Editable) {
                // Do nothing
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Do nothing
            }
        })

        // Any IME action except PREVIOUS resubmits the current text and consumes the event.
        // PREVIOUS returns false so the system handles it.
        binding.etSearchField.setOnEditorActionListener { textView, actionId, _ ->
            when (actionId) {
                EditorInfo.IME_ACTION_PREVIOUS ->
                    false
                else -> {
                    viewModel.onSearchTextChanged(textView.text.toString())
                    binding.clearButton.visibility = View.VISIBLE
                    true
                }
            }
        }

        binding.etSearchField.requestFocus()

        // clear() fires onTextChanged, which sends "" and makes the button visible. Hiding it
        // afterwards is what leaves it gone.
        binding.clearButton.setOnClickListener {
            binding.etSearchField.text.clear()
            binding.clearButton.visibility = View.GONE
        }

        // No result is set on this path, so the caller receives Android's default RESULT_CANCELED.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                viewModel.onSearchDismissed()
                finish()
            }
        })

        viewModel.getViewState().observe(this) { viewState ->
            binding.etSearchField.setHint(viewState.searchHint)

            // Idle and Loading leave the current list untouched. The error payload is cast to
            // CharSequence, so a different payload type throws ClassCastException.
            when (val searchResults = viewState.searchResults) {
                is Resource.Idle,
                is Resource.Loading -> Unit
                is Resource.Error<*> -> binding.autocompleteSearchError.showError(searchResults.error as CharSequence, R.string.ok) {}
                is Resource.Success -> {
                    val searchResultsList = searchResults.data
                    // show empty state search item for empty results list
                    val items = if (searchResultsList.isEmpty()) {
                        // An empty success shows the adapter's single emptyResult item instead of
                        // a blank list.
                        listOf(autoCompleteSearchAdapter.emptyResult)
                    } else {
                        searchResultsList
                    }
                    autoCompleteSearchAdapter.items = items
                    autoCompleteSearchAdapter.notifyDataSetChanged()
                }
            }

            when (val selectedAddress = viewState.selectedAddress) {
                is Resource.Idle,
                is Resource.Loading -> Unit
                is Resource.Success -> {
                    // Only content that getContentIfNotHandled hands back triggers the result, so
                    // the activity does not finish again for the same wrapped value.
                    selectedAddress.data.getContentIfNotHandled()?.let {
                        // Spaces are removed from the typed input, for example "AB1 2CD" becomes
                        // "AB12CD".
                        val searchInput = binding.etSearchField.text.toString().replace(" ", "")
                        val data = Intent()
                            .putExtra(INTENT_EXTRA_SEARCH_RESULT, it)
                            .putExtra(INTENT_EXTRA_SEARCH_INPUT, searchInput)
                        setResult(RESULT_OK, data)
                        finish()
                    }
                }
                is Resource.Error<*> -> {
                    (selectedAddress.error as Event<*>).getContentIfNotHandled()?.let {
                        // A selection error shows a dialog. It is not shown in
                        // autocompleteSearchError, which reacts only to search errors below.
                        AlertDialog.Builder(this)
                            .setMessage(it.toString())
                            .setPositiveButton(R.string.ok, null)
                            .show()
                    }
                }
            }

            // Example: search Success while a selection is Loading shows the progress bar and
            // hides the list. A search Error hides the list and shows the error view, whatever the
            // selection state.
            val isActionLoading = viewState.selectedAddress is Resource.Loading
            val isSearchLoading = viewState.searchResults is Resource.Loading
            val isLoading = isActionLoading || isSearchLoading
            val hasError = viewState.searchResults is Resource.Error<*>
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            binding.autocompleteSearchError.visibility = if (hasError) View.VISIBLE else View.GONE
            binding.rvSearchSuggestions.visibility = if (hasError || isLoading) View.GONE else View.VISIBLE
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Routing Up through the dispatcher runs the same callback as Back, so dismissal is
            // reported once and the activity finishes.
            onBackPressedDispatcher.onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun createViewModelFactory(repository: AutoCompleteRepository, repositoryType: AutocompleteRepositoryType): ViewModelProvider.Factory {
        // The lambda captures the repository created in the viewModel initializer, so every build
        // uses that one repository.
        return ViewModelFactory { createViewModel(repository, repositoryType) }
    }

    private fun createViewModel(
        repository: AutoCompleteRepository,
        repositoryType: AutocompleteRepositoryType
    ): AutocompleteSearchViewModel {
        return autocompleteViewModelFactory.createViewModel(repository, repositoryType)
    }
}
