/*
 * A developer dialog for subscribing to and unsubscribing from push topics by name. The user types
 * a topic or taps one in the list, which fills the input. The submit button toggles that topic
 * through PublicPushModuleApi and records the result in PreferenceStore's topic set. Store and
 * push work runs on the io scheduler and view updates on the ui scheduler. Every subscription is
 * tracked in one CompositeDisposable that is disposed in onDestroyView. After each change, the
 * list, status text and button label are recomputed from the stored set.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.push

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.core.common.datamodel.preference.PreferenceStore
import com.renmero.mobile.android.core.util.rx.AppSchedulers
import com.renmero.mobile.android.feature.settings.R
import com.renmero.mobile.android.service.push.PublicPushModuleApi
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

@AndroidEntryPoint(DialogFragment::class)
internal class PushNotificationTestingDialogFragment : Hilt_PushNotificationTestingDialogFragment(), PushNotificationTopicListAdapter.OnTopicClickListener {

  @Inject
  lateinit var appSchedulers: AppSchedulers

  @Inject
  lateinit var preferenceStore: PreferenceStore

  @Inject
  lateinit var pushModuleApi: PublicPushModuleApi

  private var rootView: View? = null
  /**
   * Holds both refresh and toggle subscriptions, so onDestroyView can cancel any still in flight.
   */
  private val disposables = CompositeDisposable()

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val layoutInflater = context?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    val view = layoutInflater.inflate(R.layout.c, null)

    with(view) {
      findViewById<RecyclerView?>(R.id.l)?.apply {
        adapter = PushNotificationTopicListAdapter(this@PushNotificationTestingDialogFragment)
        layoutManager = LinearLayoutManager(context)
      }

      findViewById<TextView?>(R.id.j)?.addTextChangedListener(
        object : TextWatcher {
          override fun afterTextChanged(s: Editable?) {
            // Every edit, including the programmatic ones from onTopicClick and
            // clearInputAndHideKeyboard, re-evaluates the button state.
            this@PushNotificationTestingDialogFragment.updateSubmitButton()
          }

          override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
          }

          override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
          }
        }
      )

      findViewById<View?>(R.id.k)?.setOnClickListener {
        getInputTopic()?.let { topic -> toggleTopic(topic) }
      }
    }

    // rootView must be set before refreshTopics and updateSubmitButton. Both find their views
    // through it and do nothing while it is null.
    rootView = view
    refreshTopics()
    updateSubmitButton()
    return AlertDialog.Builder(requireContext())
      .setView(rootView)
      .setTitle(R.string.E)
      .create()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    disposables.dispose()
    rootView = null
  }

  /**
   * Fills the input with the tapped topic. The text watcher then switches the button label to
   * match that topic.
   */
  override fun onTopicClick(topic: CharSequence) {
    rootView?.findViewById<EditText?>(R.id.j)?.setText(topic, TextView.BufferType.EDITABLE)
  }

  /**
   * Whitespace-only input gives null, but other input is not trimmed, so " news" and "news" count
   * as different topics.
   */
  private fun getInputTopic(): String? =
    rootView?.findViewById<TextView?>(R.id.j)?.text?.takeUnless { it.isBlank() }?.toString()

  private fun updateSubmitButton() {
    rootView?.findViewById<TextView>(R.id.k)?.let { submitButton ->
      val topic = getInputTopic()
      // When there is no topic, the button is disabled and faded to 0.1 alpha. The label tells
      // apart empty input, a topic already in the stored set, and a new one.
      submitButton.isEnabled = topic != null
      submitButton.alpha = if (submitButton.isEnabled) 1f else 0.1f
      submitButton.text = when {
        topic == null -> getText(R.string.K)
        preferenceStore.pushTopics().contains(topic) -> getText(R.string.L)
        else -> getText(R.string.G)
      }
    }
  }

  private fun refreshTopics(): Boolean =
    disposables.add(
      Single.create<Set<String>> { emitter ->
        emitter.onSuccess(preferenceStore.pushTopics())
      }
        .subscribeOn(appSchedulers.io())
        .observeOn(appSchedulers.ui())
        .subscribe { topics ->
          val topicsSet = topics ?: setOf()
          // A null emission falls back to an empty set. The status line fills R.string.H with one
          // of two strings, chosen by whether any topics are stored.
          rootView?.findViewById<RecyclerView>(R.id.l)?.run {
            (adapter as? PushNotificationTopicListAdapter)?.submitList(topicsSet.toList())
          }
          rootView?.findViewById<TextView>(R.id.i)?.apply {
            text = getString(
              R.string.H,
              getText(if (topicsSet.isNotEmpty()) R.string.J else R.string.I)
            )
          }
        }
    )

  /**
   * Membership in the stored set decides the direction. The push call runs before the store
   * update, so if it throws, the set is left unchanged and the message is shown as a toast.
   * doOnSubscribe sits above subscribeOn and so runs on the io thread, which is why clearing the
   * input is posted to rootView.
   */
  private fun toggleTopic(topic: String) =
    Completable.create { emitter ->
      try {
        if (preferenceStore.pushTopics().contains(topic)) {
          pushModuleApi.unsubscribeFromTopic(topic)
          preferenceStore.setPushTopics(preferenceStore.pushTopics().minus(topic))
        } else {
          pushModuleApi.subscribeToTopic(topic)
          preferenceStore.setPushTopics(preferenceStore.pushTopics().plus(topic))
        }
      } catch (e: Exception) {
        emitter.onError(e)
        return@create
      }
      emitter.onComplete()
    }
      .doOnSubscribe { rootView?.post { clearInputAndHideKeyboard() } }
      .subscribeOn(appSchedulers.io())
      .observeOn(appSchedulers.ui())
      .subscribe(
        {
          // Success recomputes both the list and the label from the updated set.
          refreshTopics()
          updateSubmitButton()
        },
        { e ->
          Toast.makeText(context, e.message, Toast.LENGTH_LONG).show()
        }
      ).also { disposables.add(it) }

  private fun clearInputAndHideKeyboard() =
    rootView?.findViewById<EditText>(R.id.j)?.apply {
      text?.clear()
      // Focus moves to the root, off the EditText, before the keyboard is hidden with the root's
      // window token.
      this@PushNotificationTestingDialogFragment.rootView?.requestFocus()
      val inputMethodManager =
        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
      inputMethodManager.hideSoftInputFromWindow(this@PushNotificationTestingDialogFragment.rootView?.windowToken, 0)
    }
}
