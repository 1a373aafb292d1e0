package com.cylara.news.news

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.cylara.news.model.Article

/**
 * Opens [article] in the article screen (DetailActivity, started by name as the deep links do), or a
 * gallery in the gallery screen.
 */
fun Context.openArticleDetail(article: Article) {
    startActivity(
        if (article.kind == "GALLERY") {
            Intent().setComponent(ComponentName(this, "com.cylara.news.gallery.GalleryActivity")).putExtra("args_article", article)
        } else {
            Intent().setComponent(ComponentName(this, "com.cylara.news.news.detail.DetailActivity")).putExtra("article", article)
        }
    )
}
