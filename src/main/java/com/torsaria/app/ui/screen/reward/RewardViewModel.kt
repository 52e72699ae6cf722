/*
 * Holds one observable Compose boolean, dialogVisible, which starts false.
 */
package com.torsaria.app.ui.screen.reward

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel

internal class RewardViewModel : ViewModel() {
    val dialogVisible = mutableStateOf(false)
}
