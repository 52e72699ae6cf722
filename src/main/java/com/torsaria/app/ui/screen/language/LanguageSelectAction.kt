/*
 * Confirms a choice by passing the language last stored in the shared reference to onSelect at
 * call time.
 */
package com.torsaria.app.ui.screen.language

import kotlin.jvm.internal.Ref

internal class LanguageSelectAction constructor(
    private val onSelect: (language: String) -> Unit,
    private val language: Ref.ObjectRef<String>,
) : Function0<Unit> {
    override fun invoke() {
        onSelect(language.element)
    }
}
