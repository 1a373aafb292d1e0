package com.cylara.news.ui

import android.view.ViewGroup
import androidx.fragment.app.DialogFragment

/** Makes the dialog's window fill the screen (call once the window exists, from onStart). */
fun setFullscreen(dialogFragment: DialogFragment) {
    dialogFragment.dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
}
