package com.cylara.news.news.ui.atoms

import android.view.View
import com.cylara.news.news.ui.model.UpNextViewModel

/** A tap on an up-next row: tells the holder's listener which item (the row's tag) was chosen. */
class ViewHolderClickListener(private val holder: UpNextAccordionView.UpNextViewHolder) : View.OnClickListener {
    override fun onClick(v: View) {
        (v.tag as? UpNextViewModel)?.let { holder.clickListener.onUpNextItemClick(it) }
    }
}
