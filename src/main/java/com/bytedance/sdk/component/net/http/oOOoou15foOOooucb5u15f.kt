/*
 * Implements Firebase's ComponentContainer so that object and set lookups go through its provider
 * lookups, leaving those providers and the other abstract members to subclasses.
 */
package com.bytedance.sdk.component.net.http

import com.google.firebase.components.ComponentContainer
import java.util.concurrent.ExecutorService
import kotlin.reflect.jvm.internal.impl.descriptors.oOooou11aoOooou44eu11a

public abstract class oOOoou15foOOooucb5u15f : ComponentContainer {
    override fun <T> get(interfaceClass: Class<T>): T? {
        // Returns null when getProvider returns null, instead of calling get on a missing
        // provider.
        return getProvider(interfaceClass)?.get()
    }
    
    override fun <T> setOf(interfaceClass: Class<T>): Set<T> {
        // Unlike get, this has no null check, so setOfProvider must return a provider.
        return setOfProvider(interfaceClass).get()
    }
    
    abstract fun O00ooťO00ooӂť(): Int
    
    abstract fun O0O0oŦO0O0oࢼŦ(descriptor: oOooou11aoOooou44eu11a)
    
    abstract fun `O0o00ŬO0o00̹Ŭ`(
        first: oOooou11aoOooou44eu11a, second: oOooou11aoOooou44eu11a)
    
    /**
     * Sets [overridden] as the overridden descriptors of [member].
     */
    open fun O0o0oůO0o0oͻů(
        member: oOooou11aoOooou44eu11a,
        overridden: Collection<*>,
    ) {
        member.`oOO00ǚoOO00ྰǚ`(overridden)
    }
    
    abstract fun O0Oo0ũO0Oo0ಒũ(): List<*>

    abstract fun O0OooūO0Oooېū(): List<*>
    
    abstract fun O0OOoŨO0OOoચŨ(): ExecutorService
}
