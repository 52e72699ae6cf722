/*
 * Draws a full-screen, half-transparent scrim with the share targets in a white list at its
 * bottom. A tap on the scrim goes to a handler that is given both onDismiss and the local visible
 * flag. A pick on a target row goes through ShareTypeSelectedAction to onSelect.
 */
package com.torsaria.app.ui.screen.share

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.support.share.ShareTarget as ShareType

/**
 * The share sheet: the targets of the view model at the bottom, a tap outside dismisses it.
 */
@Composable
fun ShareDialog(viewModel: ShareViewModel, onSelect: (ShareType) -> Unit, onDismiss: () -> Unit) {
    val visible = remember { mutableStateOf(true) }
    // Once the flag is false the dialog draws nothing, even while the caller still composes it.
    if (!visible.value) return
    Box(
        modifier = Modifier.fillMaxSize().background(Color(0x80000000)).clickable(onClick = HideOnDismissAction(onDismiss, visible)),
        contentAlignment = Alignment.BottomCenter
    ) {
        // One row builder serves every index; it gets the list itself as well as the view model.
        val item = ShareTypeItem(viewModel.shareTypes, ShareTypeSelectedAction(onSelect), viewModel)
        LazyColumn(modifier = Modifier.fillMaxWidth().background(Color.White)) {
            items(viewModel.shareTypes.size) { i -> with(item) { invoke(i) } }
        }
    }
}

@Composable
fun ShareIconImage(label: String, icon: String) {
    // A 40 dp cached icon, then the label 12 dp to its right, both centred vertically.
    Row(verticalAlignment = Alignment.CenterVertically) {
        CachedBitmapImage(Modifier.size(40.dp), icon)
        Text(text = label, modifier = Modifier.padding(start = 12.dp))
    }
}
