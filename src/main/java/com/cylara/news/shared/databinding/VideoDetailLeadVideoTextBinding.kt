/*
 * Binds video_detail_lead_video_text into the fields a to h in constructor order, and offers named
 * getters that return the same views for Kotlin callers. inflate creates the layout and calls
 * bind, which casts the root and fetches the seven children through requireView, so none of them
 * is nullable.
 */
package com.cylara.news.shared.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/video_detail_lead_video_text, in the shape the app's hand-bound callers use. */
class VideoDetailLeadVideoTextBinding(root: ConstraintLayout, title: TextView, eyebrow: TextView, saveButton: ImageView, leadDivider: View, playButton: ImageView, summary: TextView, timestamp: TextView) : ViewBinding {
    @JvmField val a: ConstraintLayout = root
    @JvmField val b: TextView = title
    @JvmField val c: TextView = eyebrow
    @JvmField val d: ImageView = saveButton
    @JvmField val e: View = leadDivider
    @JvmField val f: ImageView = playButton
    @JvmField val g: TextView = summary
    @JvmField val h: TextView = timestamp
    /**
     * Each named property reads its one-letter field on every access, so both names always give
     * the same view. leadDivider has no named getter and is reachable only as e.
     */
    val title get() = b
    val eyebrow get() = c
    val saveButton get() = d
    val playButton get() = f
    val summary get() = g
    val timestamp get() = h

    override fun getRoot(): ConstraintLayout = a

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): VideoDetailLeadVideoTextBinding {
            val root = inflater.inflate(R.layout.video_detail_lead_video_text, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        /**
         * The fields are assigned by position, so this argument order must match the
         * constructor's.
         */
        @JvmStatic
        fun bind(root: View) = VideoDetailLeadVideoTextBinding(root as ConstraintLayout, requireView(root, R.id.title), requireView(root, R.id.eyebrow), requireView(root, R.id.saveButton), requireView(root, R.id.leadDivider), requireView(root, R.id.playButton), requireView(root, R.id.summary), requireView(root, R.id.timestamp))
    }
}
