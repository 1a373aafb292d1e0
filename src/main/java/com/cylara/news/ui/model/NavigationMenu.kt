package com.cylara.news.ui.model

/**
 * One row of the discover menus: a section (isSection) or one of its sub-menu rows. [link] is the
 * deep link or web address the row opens.
 */
data class NavigationMenu(
    val title: String?,
    val link: String?,
    val subItems: List<NavigationMenu>? = null,
    val isSection: Boolean = true,
    var isExpanded: Boolean = false,
)
