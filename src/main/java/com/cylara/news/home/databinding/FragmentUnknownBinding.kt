/*
 * Binds the unknown-content layout, whose root is itself a single TextView, so the binding makes
 * no child lookups. inflate builds the view and bind casts it.
 */
package com.cylara.news.home.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.nbcuni.telemundostations.puertorico.R

/** View binding of layout/fragment_unknown. */
class FragmentUnknownBinding(private val rootView: TextView) : ViewBinding {

    /**
     * message is the root itself, so setting its text changes the layout's only view.
     */
    @JvmField val message: TextView = rootView

    override fun getRoot(): TextView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentUnknownBinding {
            val root = inflater.inflate(R.layout.fragment_unknown, parent, false)
            if (attachToParent) parent!!.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(root: View) = FragmentUnknownBinding(root as TextView)
    }
}
