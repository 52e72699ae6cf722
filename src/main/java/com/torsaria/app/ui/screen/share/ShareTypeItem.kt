/*
 * Renders one row of a lazy list: it reads the share target at index i and shows its icon as a
 * clickable Material ListItem that passes that target to onSelect.
 */
package com.torsaria.app.ui.screen.share

import androidx.compose.foundation.clickable
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ListItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.support.share.ShareTarget as ShareType

class ShareTypeItem(
    private val types: List<ShareType>,
    private val onSelect: (ShareType) -> Unit,
    private val viewModel: ShareViewModel,
) {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    operator fun LazyItemScope.invoke(i: Int) {
        // An index past the end of types throws IndexOutOfBoundsException.
        val shareType = types[i]
        ListItem(modifier = Modifier.clickable { onSelect(shareType) }, text = { ShareIcon(viewModel, shareType) })
    }
}
