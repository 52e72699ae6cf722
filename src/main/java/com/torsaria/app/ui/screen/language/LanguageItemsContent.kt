/*
 * Renders the language list entry at a given index. It puts a divider before every row except the
 * first, then a LanguageItemRow whose click action shares selectedState and lang with the other
 * rows.
 */
package com.torsaria.app.ui.screen.language

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import com.torsaria.app.ui.screen.profile.Divider
import com.torsaria.authentication.bean.LanguageItem
import kotlin.jvm.internal.Ref

internal class LanguageItemsContent constructor(
    private val languages: List<LanguageItem>,
    private val selectedState: MutableState<Int>,
    private val lang: Ref.ObjectRef<String>,
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        // Bits 0x0e describe item and bits 0x70 describe index. When a slot is still unset, it is
        // filled from composer.changed, with 4 or 32 meaning changed and 2 or 16 meaning
        // unchanged.
        if ((changed and 0xe) == 0) changed =
            (if (composer.changed(item)) 4 else 2) or changed
        if ((changed and 0x70) == 0) changed =
            changed or if (composer.changed(index)) 32 else 16
        // The masked bits must equal 0x92, which needs item and index both marked unchanged (2 and
        // 16), and the composer must be skipping. Only then is the row left as it was.
        if ((changed and 0x2db xor 0x92) == 0 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val language = languages[index]
            if (index != 0) Divider(composer, 0)
            LanguageItemRow(
                language,
                index,
                selectedState,
                LanguageItemAction(selectedState, index, lang, language),
                composer,
                (changed and 0x70) or 0x188
            )
        }
    }
}
