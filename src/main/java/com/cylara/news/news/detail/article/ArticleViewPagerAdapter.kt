package com.cylara.news.news.detail.article

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.cylara.news.model.Article
import com.cylara.news.news.detail.video.VideoDetailFragment

/** One page per article of the detail pager (a video gets the video page), each given its article as "args_article". */
class ArticleViewPagerAdapter(fragment: Fragment, private val articles: ArrayList<Article>) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount() = articles.size

    override fun createFragment(position: Int): Fragment =
        (if (articles[position].kind == "VIDEO") VideoDetailFragment() else ArticleDetailFragment())
            .apply { arguments = bundleOf("args_article" to articles[position]) }
}
