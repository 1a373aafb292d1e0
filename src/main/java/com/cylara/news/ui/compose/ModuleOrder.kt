package com.cylara.news.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.ParentDataModifier
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/** Puts a forecast module at its place in [configMap] (module name to place), else at [index]. */
fun Modifier.moduleModifier(moduleName: String, index: Int, configMap: HashMap<String, Int>): Modifier =
    this.then(ModuleOrder(configMap[moduleName] ?: index))

private class ModuleOrder(val index: Int) : ParentDataModifier {
    override fun Density.modifyParentData(parentData: Any?): Any = this@ModuleOrder
}

/** Stacks the forecast modules top to bottom in their [moduleModifier] order, 16dp apart. */
@Composable
fun ModuleColumn(content: @Composable () -> Unit) {
    Layout(content) { measurables, constraints ->
        val gap = 16.dp.roundToPx()
        val placeables = measurables.sortedBy { (it.parentData as? ModuleOrder)?.index ?: Int.MAX_VALUE }
            .map { it.measure(constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)) }
            .filter { it.height > 0 }
        val height = placeables.sumOf { it.height } + gap * (placeables.size - 1).coerceAtLeast(0)
        layout(constraints.maxWidth, height) {
            var y = 0
            placeables.forEach { it.placeRelative(0, y); y += it.height + gap }
        }
    }
}
