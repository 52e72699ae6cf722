/*
 * Backs a delegated property with a SharedPreferences entry, reading and writing it on each
 * access.
 */
package com.torsaria.support.utils

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A value kept in SharedPreferences under [name]; the type of [default] picks how it is stored.
 */
class Preference<T>(val name: String, private val default: T) : ReadWriteProperty<Any?, T> {

    /**
     * The preferences are looked up on first use, through a provider given this delegate.
     */
    @Suppress("UNCHECKED_CAST")
    private val prefs by lazy(SharedPrefsProvider(this as Preference<Any>))

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Any?, property: KProperty<*>): T = with(prefs) {
        // The default's runtime type picks the getter, so Preference("n", 0) reads an Int; a
        // String or null default falls to getString.
        when (default) {
            is Int -> getInt(name, default)
            is Long -> getLong(name, default)
            is Boolean -> getBoolean(name, default)
            is Float -> getFloat(name, default)
            else -> getString(name, default as String?)
        } as T
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        prefs.edit().apply {
            // Writes branch on the new value's type and are committed with apply, which updates
            // memory at once and disk later.
            when (value) {
                is Int -> putInt(name, value)
                is Long -> putLong(name, value)
                is Boolean -> putBoolean(name, value)
                is Float -> putFloat(name, value)
                else -> putString(name, value as String?)
            }
        }.apply()
    }
}

// The names the modules give this delegate.
typealias PrefDelegate<T> = Preference<T>
typealias PreferenceDelegate<T> = Preference<T>
typealias PreferenceHelper<T> = Preference<T>
typealias ConfigValue<T> = Preference<T>
typealias ConfigJsonStore<T> = Preference<T>
