/*
 * When invoked, turns the loading flag on at once, then a coroutine in the supplied scope waits
 * three seconds, turns it off and shows a short toast with a string from AssetsUtil.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import android.widget.Toast
import androidx.compose.runtime.MutableState
import com.torsaria.app.util.AssetsUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LoadingClickAction(
    val scope: CoroutineScope,
    val state: MutableState<Boolean>,
    val context: Context
) : () -> Unit {
    override fun invoke() {
        // Set before launching, so the loading state shows during the whole delay.
        state.setBooleanState(true)
        context.also { context ->
            // Keeps the loading state for three seconds, then hides it and shows a toast.
            scope.launch {
                // If the scope is cancelled here, the flag stays true and no toast appears.
                delay(3000)
                state.setBooleanState(false)
                Toast.makeText(
                    context,
                    AssetsUtil.getString("f0303d39f629e91fc43b213515f95001"),
                    Toast.LENGTH_SHORT
                )
                    .show()
            }
        }
    }
}
