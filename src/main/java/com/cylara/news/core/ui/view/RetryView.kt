package com.cylara.news.core.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.nbcuni.telemundostations.puertorico.R

/**
 * Shown in place of content that failed to load: a short message and a retry button. The screen
 * hides it and starts loading again in the listener given to [setListener].
 */
class RetryView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val messageView = TextView(context).apply {
        setText(R.string.retry_view_message)
        gravity = Gravity.CENTER
    }

    private val retryButton = Button(context).apply {
        setText(R.string.retry)
    }

    /**
     * The view's parts under the names a layout binding would give them.
     */
    class Binding(val root: RetryView, val errorMessage: TextView, val retryButton: Button)

    val binding = Binding(this, messageView, retryButton)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        addView(messageView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(retryButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }

    /**
     * [listener] runs on each tap of the retry button; a later call replaces it.
     */
    fun setListener(listener: () -> Unit) {
        retryButton.setOnClickListener { listener() }
    }
}
