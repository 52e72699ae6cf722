package com.torsaria.app.ui.screen.share

import androidx.lifecycle.ViewModel
import com.torsaria.authentication.AuthConfig
import com.torsaria.support.share.ShareTarget as ShareType

class ShareViewModel: ViewModel() {
    var shareTypes = mutableListOf<ShareType>()
    init {
        val items = AuthConfig.itemsState.value as List<String>
        for (item in items) {
            // Case-insensitive match on ShareType.value. Unknown entries are dropped, and a
            // repeated entry adds that type twice.
            ShareType.values().firstOrNull { it.value.equals(item, ignoreCase = true) }?.let { shareTypes.add( it) }
        }
        // Fall back to every share type when the configuration names none we know
        if (shareTypes.isEmpty()) {
            shareTypes = ShareType.values().toMutableList()
        }
    }
}
