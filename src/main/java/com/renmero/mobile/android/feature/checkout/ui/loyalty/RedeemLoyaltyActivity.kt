/*
 * Runs the loyalty redemption screen for one order, started for a result with an OrderReference
 * extra that is passed to the view model's factory. The activity observes the view model's
 * Resource state and shows a loading view, an error toast or the rendered content. The redeem
 * button forwards to the view model, and a state carrying a finish event returns RESULT_OK and
 * closes the screen. The view model is created lazily, and its first access is in onCreate after
 * super.onCreate, where Hilt has already injected viewModelFactory.
 */
package com.renmero.mobile.android.feature.checkout.ui.loyalty

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.Toast
import androidx.activity.viewModels
import androidx.lifecycle.ViewModelProvider
import com.renmero.mobile.android.core.common.activity.BaseActivity
import com.renmero.mobile.android.core.common.reference.OrderReference
import com.renmero.mobile.android.core.injection.ViewModelFactory
import com.renmero.mobile.android.core.service.analytics.PageId
import com.renmero.mobile.android.core.util.archcomponents.Resource
import com.renmero.mobile.android.feature.checkout.model.loyalty.RedeemLoyaltyViewModel
import com.renmero.mobile.android.feature.checkout.model.loyalty.RedeemLoyaltyViewState
import com.renmero.mobile.android.feature.loyalty.R
import com.renmero.mobile.android.feature.loyalty.databinding.ActivityLoyaltyRedeemBinding
import com.renmero.mobile.android.service.analytics.events.PageViewEvent
import com.renmero.mobile.android.service.analytics.pagevieeventutil.PageViewEventProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import javax.inject.Provider

@AndroidEntryPoint(BaseActivity::class)
class RedeemLoyaltyActivity : Hilt_RedeemLoyaltyActivity(), PageViewEventProvider {

    companion object {
        /**
         * The caller receives requestCode back in onActivityResult; RESULT_OK is set only when the
         * state's finish event fires.
         */
        fun start(from: Activity, requestCode: Int, orderReference: OrderReference) {
            val intent = Intent(from, RedeemLoyaltyActivity::class.java)
            intent.putExtra("ORDER_REFERENCE", orderReference)
            from.startActivityForResult(intent, requestCode)
        }
    }

    @Inject
    lateinit var viewModelFactory: RedeemLoyaltyViewModel.Factory

    /**
     * This block runs only on the first access to viewModel, and it throws if the ORDER_REFERENCE
     * extra is missing.
     */
    private val viewModel by viewModels<RedeemLoyaltyViewModel> {
        createViewModelFactory(requireNotNull(intent.getParcelableExtra<OrderReference>("ORDER_REFERENCE")))
    }

    private lateinit var binding: ActivityLoyaltyRedeemBinding

    override fun getPageViewEvent() = PageViewEvent(PageId.APPLY_LOYALTY)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoyaltyRedeemBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupToolbar(
            container = this,
            toolbarTitle = getString(R.string.redeem_loyalty_title),
            setHomeAsUpEnabled = true,
        )
        // The screen cannot work without an order reference
        requireNotNull(intent.getParcelableExtra<OrderReference>("ORDER_REFERENCE"))
        viewModel.state().observe(this, ::handleResource)
        setupListeners()
    }

    private fun setupListeners() {
        // A click goes through onRetryClick, which asks the view model to redeem.
        binding.redeemButton.setOnButtonClickListener(::onRetryClick)
    }

    private fun onRetryClick(view: View) {
        viewModel.onRedeemClick()
    }

    /**
     * Idle changes nothing, so the views keep whatever visibility they already have.
     */
    private fun handleResource(resource: Resource<RedeemLoyaltyViewState>) = when (resource) {
        is Resource.Loading -> showLoading()
        is Resource.Error<*> -> {
            // The error payload is used as a String. Only the loading view is hidden, so the other
            // containers keep their current visibility.
            val errorMessage = resource.error as String
            binding.loadingView.setVisibility(View.GONE)
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show()
        }
        is Resource.Success -> renderState(resource.data)
        is Resource.Idle -> {}
    }

    private fun renderState(data: RedeemLoyaltyViewState) {
        // Comparing with true makes a null result count the same as false, which renders the
        // content instead of finishing.
        if (data.finishEvent.consume() == true) {
            finishWithResult()
        } else {
            showContent()
            binding.redeemButton.setButtonEnabled(!data.isButtonDisabled)
            binding.summaryText.text = data.summary
            // The alert is shown only when alertMessage is non-null.
            binding.loyaltyRedeemAlert.visibility = if (data.alertMessage == null) View.GONE else View.VISIBLE
            binding.loyaltyRedeemAlert.setMessage(data.alertMessage)
            // Progress is shown only when progress is non-null and has a label; a null progress or
            // a null label falls through to showDiscount. showProgress returns Unit, which is
            // non-null, so the run branch never also executes.
            data.progress?.takeIf { it.label != null }?.let {
                showProgress(it)
            } ?: run {
                showDiscount(data.orderDiscount)
            }
            binding.redeemButton.setButtonEnabled(!data.isButtonDisabled)
        }
    }

    private fun finishWithResult() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun showLoading() {
        binding.loadingView.setVisibility(View.VISIBLE)
        binding.contentContainer.setVisibility(View.GONE)
        binding.orderDiscountContainer.setVisibility(View.GONE)
        binding.footer.setVisibility(View.GONE)
        binding.progressBar.setVisibility(View.GONE)
    }

    private fun showContent() {
        binding.loadingView.setVisibility(View.GONE)

        binding.contentContainer.setVisibility(View.VISIBLE)
        binding.orderDiscountContainer.setVisibility(View.VISIBLE)
        binding.footer.setVisibility(View.VISIBLE)
    }

    private fun showProgress(
        progress: RedeemLoyaltyViewState.Progress,
    ) {
        binding.orderDiscountContainer.setVisibility(View.GONE)
        // The percent must be above zero; with a percent of 0 both the text and the bar are
        // hidden, even when a label exists.
        if (hasProgress(progress)) {
            binding.progressText.visibility = View.VISIBLE
            animateProgress(progress.percent)
            binding.progressText.text = progress.label
        } else {
            binding.progressText.setVisibility(View.GONE)
            binding.progressBar.setVisibility(View.GONE)
        }
        // renderState sets the button state again after this call, so isButtonDisabled decides the
        // final state.
        binding.redeemButton.setButtonEnabled(true)
    }

    private fun hasProgress(
        progress: RedeemLoyaltyViewState.Progress,
    ) = progress.percent > 0

    private fun animateProgress(currentProgress: Int) {
        binding.progressBar.setVisibility(View.VISIBLE)

        // Each render restarts the bar at 0 and animates it linearly over 800 ms through the
        // "progress" property; for example, a percent of 40 animates the bar from 0 to 40.
        val animator = ObjectAnimator.ofInt(binding.progressBar, "progress", 0, currentProgress)
        animator.duration = 800
        animator.interpolator = LinearInterpolator()
        animator.start()
    }

    /**
     * Hides both progress views so that only the discount text shows in their place.
     */
    private fun showDiscount(orderDiscount: String) {
        binding.progressText.visibility = View.GONE
        binding.progressBar.visibility = View.GONE
        binding.orderDiscountContainer.visibility = View.VISIBLE
        binding.orderDiscountText.text = orderDiscount
    }

    private fun createViewModelFactory(orderReference: OrderReference): ViewModelProvider.Factory {
        // Wraps the injected factory's create call, bound to this order reference, in a Provider
        // for the generic ViewModelFactory.
        return ViewModelFactory(Provider { viewModelFactory.create(orderReference) })
    }
}
