/*
 * Shows a dialog with a server URL and the live result of a health check against it. newInstance
 * stores the URL in the arguments, and onCreate reads it back into url. The view model is created
 * lazily, and its assisted factory receives that url, so url must be set before viewModel is first
 * read in onStart. From then on the view model's url feeds the URL text, and its result drives the
 * progress indicator and the result text and icon.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.server.test

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.core.util.viewBinding
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.feature.settings.databinding.ServerTestDialogFragmentBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(DialogFragment::class)
class ServerTestDialogFragment : Hilt_ServerTestDialogFragment() {

    companion object {
        /**
         * Use this instead of the constructor so the URL survives fragment recreation in the
         * arguments bundle.
         */
        fun newInstance(url: String): ServerTestDialogFragment = ServerTestDialogFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
            }
        }

        // Creates the view model through the assisted factory, passing the fragment's url
        private fun createViewModelFactory(fragment: ServerTestDialogFragment): ViewModelProvider.Factory =
            ViewModelFactory(Provider { fragment.viewModelFactory.create(fragment.url) })
    }

    @Inject
    lateinit var viewModelFactory: ServerTestViewModel.Factory
    private lateinit var url: String

    /**
     * Lazy: it is first read in onStart, after onCreate has set url; reading it earlier would hit
     * the uninitialised lateinit url.
     */
    private val viewModel: ServerTestViewModel by viewModels { createViewModelFactory(this) }
    private val binding by viewBinding(ServerTestDialogFragmentBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Falls back to the text "undefined" when the fragment was built without arguments or
        // without a url entry.
        url = arguments?.getString("url") ?: "undefined"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        ServerTestDialogFragmentBinding.inflate(inflater).root

    override fun onStart() {
        super.onStart()
        binding.closeButton.setOnClickListener(::onCloseClicked)
        // onStart can run several times for one instance, so earlier observers owned by this
        // fragment are removed first; otherwise each restart would add another observer for the
        // same data.
        viewModel.url.removeObservers(this)
        viewModel.result.removeObservers(this)
        viewModel.url.observe(this, ::showUrl)
        viewModel.result.observe(this, ::renderResource)
    }

    private fun onCloseClicked(view: View) = dismiss()

    private fun showUrl(url: String) {
        binding.urlText.text = url
    }

    private fun renderResource(resource: Resource<String>) {
        when (resource) {
            is Resource.Loading -> {
                binding.progress.isVisible = true
                // Invisible rather than gone, so the result view keeps its layout space while
                // loading.
                binding.result.isInvisible = true
            }

            is Resource.Success -> {
                binding.progress.isInvisible = true
                binding.result.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_success),
                    null,
                    null
                )
                binding.result.isVisible = true
                binding.result.text = resource.data
            }

            is Resource.Error<*> -> {
                binding.progress.isInvisible = true
                binding.result.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    ContextCompat.getDrawable(requireActivity(), R.drawable.ic_error),
                    null,
                    null
                )
                binding.result.isVisible = true
                binding.result.text = resource.error.toString()
            }

            // Idle changes nothing, so the views keep whatever state they last showed.
            Resource.Idle -> Unit
        }
    }
}
