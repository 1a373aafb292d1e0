package com.cylara.news.news.ui.model.mapper

import androidx.fragment.app.Fragment
import com.cylara.news.model.Article

/** Expands the article a detail screen opens with into the articles its pager pages through. */
interface IArticleMapper {
    fun map(article: Article): ArrayList<Article>

    companion object {
        /** The mapper of [fragment]'s screen: it pages through the opened article alone. */
        operator fun invoke(fragment: Fragment): IArticleMapper = object : IArticleMapper {
            override fun map(article: Article) = arrayListOf(article)
        }
    }
}
