package com.cylara.news.news.detail.article

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylara.news.model.Article

/** One page per article of the detail pager, each given its article as "args_article". */
class ArticleViewPagerAdapter(fragment: Fragment, private val articles: ArrayList<Article>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount() = articles.size

    override fun createFragment(position: Int): Fragment =
        ArticleDetailFragment().apply { arguments = bundleOf("args_article" to articles[position]) }
}
