/*
 * Requests the profile entry through the repository, and on success dispatches a SetEntryAction
 * bound to this view model.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.repository.GetEntryContinuation

/**
 * 获取入口。
 */
suspend fun ProfileViewModel.getProfileEntry() {
    repository.request(
        { onSuccess(SetEntryAction(this@getProfileEntry)) },
        GetEntryContinuation(repository, null)
    )
}
