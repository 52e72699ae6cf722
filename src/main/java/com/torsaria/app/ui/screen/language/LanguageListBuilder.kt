package com.torsaria.app.ui.screen.language

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import com.torsaria.authentication.bean.LanguageItem
import kotlin.jvm.internal.Ref

/**
 * Builds the language list content inside a LazyColumn.
 *
 * Adds one item per entry of [languages], each rendered by [LanguageItemsContent].
 *
 * @property languages The list of language options.
 * @property selectedIndex State integer for the currently selected index,
 *   forwarded to [LanguageItemsContent].
 * @property selectedValue Reference holding the currently selected value,
 *   forwarded to [LanguageItemsContent].
 */
class LanguageListBuilder(
    private val languages: List<LanguageItem>,
    private val selectedIndex: MutableState<Int>,
    private val selectedValue: Ref.ObjectRef<String>
) : (LazyListScope) -> Unit
{
    override fun invoke(scope: LazyListScope)
    {
        // One row per language, so an empty list adds no rows. A single LanguageItemsContent
        // serves every row with the same selectedIndex state and selectedValue ref, so all rows
        // share one selection.
        scope.items(
            count = languages.size,
            itemContent = LanguageItemsContent(
                languages = languages,
                selectedState = selectedIndex,
                lang = selectedValue
            )
        )
    }
}
