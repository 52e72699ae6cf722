/*
 * A callback that takes an EntryBean and writes it into the view model's entry value.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.bean.EntryBean

class SetEntryAction(private val viewModel: ProfileViewModel) : (EntryBean) -> Unit {
    override fun invoke(bean: EntryBean) {
        viewModel._entry.value = bean
    }
}
