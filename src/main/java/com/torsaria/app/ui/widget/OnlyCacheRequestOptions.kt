/*
 * A function object for Glide that yields RequestOptions which load only from cache when the flag
 * is true.
 */
package com.torsaria.app.ui.widget

import com.bumptech.glide.request.RequestOptions

class OnlyCacheRequestOptions(private val isOnlyFormCache: Boolean) : () -> RequestOptions {
    override fun invoke(): RequestOptions {
        return RequestOptions().onlyRetrieveFromCache(isOnlyFormCache)
    }
}
