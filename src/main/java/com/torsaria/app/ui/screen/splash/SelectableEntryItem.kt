/*
 * Draws one key/value entry as a lazy-list row: a checkbox, a small gap and the key as text, then
 * a gap below. Rows built with the same first and current states act as a single choice, since a
 * box shows as checked only when its key equals first.
 */
package com.torsaria.app.ui.screen.splash

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SelectableEntryItem constructor(
    private val entry: Map.Entry<String, String>,
    private val first: MutableState<String>,
    private val current: MutableState<String>,
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // Tapping writes both states together, so current holds the value of the key in first;
            // tapping a box that is already checked selects it again rather than clearing it.
            Checkbox(
                checked = entry.key == first.value,
                onCheckedChange = {
                    first.value = entry.key
                    current.value = entry.value
                },
            )
            Spacer(modifier = Modifier.width(6.dp))
            Text(text = entry.key)
        }
        Spacer(modifier = Modifier.height(6.dp))
    }
}
