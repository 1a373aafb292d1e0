package com.cylara.news.news

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.cylara.news.model.Article

/** Opens [article] in the article screen (DetailActivity, started by name as the deep links do). */
fun Context.openArticleDetail(article: Article) {
    startActivity(
        Intent().setComponent(ComponentName(this, "com.cylara.news.news.detail.DetailActivity")).putExtra("article", article)
    )
}
