/*
 * Reacts to interactions from the code field: on a focus event, if vm.isAgreed() is true and the
 * phone state is not empty, it sets the view model's source to a fixed stored string.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.runtime.MutableState
import com.torsaria.app.util.AssetsUtil
import kotlinx.coroutines.flow.FlowCollector

class PhoneFocusCollector(
    private val vm: MobileViewModel,
    private val phone: MutableState<String>
) :
    FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        // Kotlin's infix and evaluates all three operands. Every non-focus interaction, such as
        // unfocus or press, is ignored.
        if ((value is FocusInteraction.Focus) and vm.isAgreed() and phone.value.isNotEmpty()) {
            vm.setSource(AssetsUtil.getString("28fa3eac7fb89af37777921a41c19e60"))
        }
    }
}
