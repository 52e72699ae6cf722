/*
 * Holds one reusable composable lambda for lazy list items, which either jumps to the end of its
 * group when the composer can skip or emits SpacerPathHelper.verticalSpacer with an argument of
 * 10.
 */
package com.torsaria.app.ui.screen.recommend

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.filled.SpacerPathHelper
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier

object RecommendComposables {
    @Suppress("UNCHECKED_CAST")
    var itemComposable: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -985531624,
            false,
        ) { _: LazyItemScope, composer: Composer, changed: Int ->
            // Skip when nothing relevant changed since the last composition.
            if (((changed and 0x51) xor 0x10) == 0 && composer.skipping) {
                // Jumping to the group end leaves the content from the last composition in place
                // instead of emitting it again.
                composer.skipToGroupEnd()
            } else {
                SpacerPathHelper.verticalSpacer(10, Modifier, composer, 6)
            }
        } as Function3<LazyItemScope, Composer, Int, Unit>
}
