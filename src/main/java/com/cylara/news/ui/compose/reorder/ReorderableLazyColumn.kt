/*
 * Two public drag-to-reorder lists both hand their work to DragList. They differ only in whether
 * dragging is on and in what the drop callback receives. DragList keeps, in remembered state, the
 * current index of the row being dragged and how far it is drawn from its slot. A long press picks
 * the row under the finger. Each drag step adds to that distance, and when the row's middle
 * crosses another visible row, the item moves in the SnapshotStateList and the distance is
 * corrected so the row stays under the finger. Drop reports the final index; cancel only resets.
 */
package com.cylara.news.ui.compose.reorder

import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.zIndex

/**
 * A LazyColumn whose rows move by long-press and drag while [isReorderEnabled]: the dragged row
 * swaps places in [items] with each row it crosses; [onMove] gets the index it was dropped at.
 */
@Composable
fun <T> ReorderableLazyColumn(
    items: SnapshotStateList<T>,
    key: (Int, T) -> Any,
    isReorderEnabled: MutableState<Boolean>,
    onMove: (Int) -> Unit,
    content: @Composable (index: Int, item: T, isDragging: Boolean) -> Unit,
) = DragList(items, key, Arrangement.Top, isReorderEnabled.value, { onMove(it) }, content)

/** The same list always reorderable; [onMove] gets the whole new order after each drop. */
@Composable
fun <T> ReorderableLazyColumn(
    items: SnapshotStateList<T>,
    key: (Int, T) -> Any,
    verticalArrangement: Arrangement.Vertical,
    onMove: (List<T>) -> Unit,
    content: @Composable (T) -> Unit,
) = DragList(items, key, verticalArrangement, true, { onMove(items.toList()) }) { _, item, _ -> content(item) }

/**
 * dragged is the row's index in items, not its key, and it follows the row on every move. When
 * enabled is false the list gets no gesture handler at all, so rows cannot be moved.
 */
@Composable
private fun <T> DragList(
    items: SnapshotStateList<T>,
    key: (Int, T) -> Any,
    verticalArrangement: Arrangement.Vertical,
    enabled: Boolean,
    onDrop: (Int) -> Unit,
    content: @Composable (Int, T, Boolean) -> Unit,
) {
    // Shared by LazyColumn and the gesture code, which hit-tests rows through its layoutInfo.
    val state = rememberLazyListState()
    // Null means no drag. It also stays null when the long press lands in a gap between rows, such
    // as arrangement spacing, because itemAt finds no row there; such a drag then moves nothing
    // and its drop reports nothing.
    var dragged by remember { mutableStateOf<Int?>(null) }
    // The vertical pixels the dragged row is drawn away from its laid-out slot.
    var offset by remember { mutableFloatStateOf(0f) }
    // pointerInput is keyed on the list instance, so the handler restarts only when a different
    // list is passed, not when items move.
    LazyColumn(
        state = state,
        verticalArrangement = verticalArrangement,
        modifier = if (!enabled) Modifier else Modifier.pointerInput(items) {
            // Dragging starts only after a long press, so an ordinary swipe still scrolls the
            // list.
            detectDragGesturesAfterLongPress(
                onDragStart = { point -> dragged = state.itemAt(point.y); offset = 0f },
                onDrag = { change, amount ->
                    change.consume()
                    offset += amount.y
                    val from = dragged ?: return@detectDragGesturesAfterLongPress
                    val info = state.layoutInfo.visibleItemsInfo.firstOrNull { it.index == from } ?: return@detectDragGesturesAfterLongPress
                    val target = state.itemAt(info.offset + info.size / 2 + offset)
                    if (target != null && target != from) {
                        // Moves the item from its old index to the target. Example: with A, B, C
                        // and A dragged down past B's middle, target is 1; removeAt(0) leaves B,
                        // C, and add(1, A) gives B, A, C.
                        items.add(target, items.removeAt(from))
                        // The row's slot jumps to the target's slot, and layoutInfo here still
                        // shows the old layout. Adding the old slot offset minus the target's
                        // offset keeps the drawn position. Example: slot 0 at offset 0, target
                        // slot at 100, offset 60: 60 + (0 - 100) = -40, drawn at 100 - 40 = 60 as
                        // before.
                        offset += (info.offset - (state.layoutInfo.visibleItemsInfo.first { it.index == target }.offset))
                        // Later steps measure from the row's new slot, and that row is the one
                        // drawn raised.
                        dragged = target
                    }
                },
                onDragEnd = { dragged?.let(onDrop); dragged = null; offset = 0f },
                onDragCancel = { dragged = null; offset = 0f },
            )
        },
    ) {
        // Rows are keyed with the caller's function, so each row's composition stays with its item
        // as items move.
        itemsIndexed(items, key = { index, item -> key(index, item) }) { index, item ->
            val isDragging = index == dragged
            // zIndex draws the dragged row over the rows it overlaps. translationY moves only the
            // drawing, so the other rows keep their places until a move.
            androidx.compose.foundation.layout.Box(
                Modifier.zIndex(if (isDragging) 1f else 0f).graphicsLayer { translationY = if (isDragging) offset else 0f },
            ) { content(index, item, isDragging) }
        }
    }
}

/** The index of the row at [y] pixels from the list's top, or null. */
private fun LazyListState.itemAt(y: Float): Int? =
    layoutInfo.visibleItemsInfo.firstOrNull { y.toInt() in it.offset until it.offset + it.size }?.index
