/*
 * Copies a Compose vector tree into an ImageVector.Builder beneath one extra rotation group.
 * rotate opens that outer group, then addNode walks each child recursively. A VectorGroup reopens
 * a group with its own transform and clip values, and a VectorPath is re-added with its fill,
 * stroke and trim attributes. Every addGroup is matched by a clearGroup, so the builder's group
 * stack ends where the call started.
 */
package com.cylara.news.utils

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.VectorGroup
import androidx.compose.ui.graphics.vector.VectorNode
import androidx.compose.ui.graphics.vector.VectorPath

/**
 * Helpers for weather icons drawn as Compose vectors.
 */
object WeatherImageUtils {

    /**
     * Adds the whole tree of [root] to [builder] inside one group rotated by [angle] degrees around
     * ([pivotX], [pivotY]), in viewport units.
     */
    @JvmStatic
    fun rotate(
        builder: ImageVector.Builder,
        root: VectorGroup,
        angle: Float,
        pivotX: Float,
        pivotY: Float
    ) {
        // Only the root's name is reused; its own rotation, scale, translation and clip are
        // replaced by this single rotation.
        builder.addGroup(
            name = root.name,
            rotate = angle,
            pivotX = pivotX,
            pivotY = pivotY
        )
        root.forEach { node -> addNode(builder, node) }
        // Closes the outer group so later additions to the builder are not rotated.
        builder.clearGroup()
    }

    private fun addNode(builder: ImageVector.Builder, node: VectorNode) {
        when (node) {
            is VectorGroup -> {
                builder.addGroup(
                    name = node.name,
                    rotate = node.rotation,
                    pivotX = node.pivotX,
                    pivotY = node.pivotY,
                    scaleX = node.scaleX,
                    scaleY = node.scaleY,
                    translationX = node.translationX,
                    translationY = node.translationY,
                    clipPathData = node.clipPathData
                )
                node.forEach { child -> addNode(builder, child) }
                builder.clearGroup()
            }
            is VectorPath -> builder.addPath(
                pathData = node.pathData,
                pathFillType = node.pathFillType,
                name = node.name,
                fill = node.fill,
                fillAlpha = node.fillAlpha,
                stroke = node.stroke,
                strokeAlpha = node.strokeAlpha,
                strokeLineWidth = node.strokeLineWidth,
                strokeLineCap = node.strokeLineCap,
                strokeLineJoin = node.strokeLineJoin,
                strokeLineMiter = node.strokeLineMiter,
                trimPathStart = node.trimPathStart,
                trimPathEnd = node.trimPathEnd,
                trimPathOffset = node.trimPathOffset
            )
        }
    }
}
