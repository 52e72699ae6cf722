/*
 * Handles a click on one language row: it ignores its String argument, marks this row's index as
 * selected and stores the row's language in the shared lang reference.
 */
package com.torsaria.app.ui.screen.language

import androidx.compose.runtime.MutableState
import com.torsaria.authentication.bean.LanguageItem
import kotlin.jvm.internal.Ref

internal class LanguageItemAction constructor(
    private val selectedState: MutableState<Int>,
    private val index: Int,
    private val lang: Ref.ObjectRef<String>,
    private val item: LanguageItem,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        selectedState.value = index
        lang.element = item.language
    }
}
