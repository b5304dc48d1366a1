/*
 * Shows a list of topic strings in a RecyclerView and reports taps back to the listener given in
 * the constructor. Each row is one inflated view used as a TextView: bindTopic writes the topic
 * into it, and a click reads that same text back out. Items are supplied through ListAdapter's
 * list submission. DiffCallback matches rows purely by text equality.
 */
package com.renmero.mobile.android.feature.settings.ui.developer.push

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.renmero.mobile.android.feature.settings.R

class PushNotificationTopicListAdapter(private val onTopicClickListener: OnTopicClickListener) :
    ListAdapter<CharSequence, PushNotificationTopicListAdapter.ViewHolder>(PushNotificationTopicListAdapter.DiffCallback()) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val topic = getItem(position)
        holder.bindTopic(topic)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The listener is attached once, when the row view is created, and reads the text only at
        // click time. A recycled row therefore reports the topic it is currently showing, not the
        // one it was created for.
        val itemView = inflater.inflate(R.layout.g, parent, false).apply {
            setOnClickListener { dispatchTopicClick(this) }
        }
        return ViewHolder(itemView)
    }

    private fun dispatchTopicClick(view: View) {
        // The layout's root view must be a TextView, which bindTopic also relies on.
        with(view as TextView) {
            onTopicClickListener.onTopicClick(text)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<CharSequence>() {

        /**
         * A topic carries nothing beyond its text, so equal items always have equal contents. A
         * changed topic is therefore seen as a removal plus an insertion, never as a rebind.
         */
        override fun areContentsTheSame(oldItem: CharSequence, newItem: CharSequence) =
            areItemsTheSame(oldItem, newItem)

        override fun areItemsTheSame(oldItem: CharSequence, newItem: CharSequence) =
            oldItem == newItem
    }

    interface OnTopicClickListener {

        fun onTopicClick(topic: CharSequence)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindTopic(topic: CharSequence) {
            with(itemView as TextView) {
                text = topic
            }
        }
    }
}
