/*
 * Bridges a callback into a suspended coroutine: a non-null map resumes the continuation with that
 * map, and a null map fails it.
 */
package com.torsaria.authentication.senior

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class InitCallback(val continuation: Continuation<Map<String,Any?>>) : (Map<String,Any?>?) -> Unit {
    override fun invoke(map: Map<String,Any?>?) {
        if (map!= null){
            continuation.resume(map)
        } else{
            // A null map makes the suspended caller throw an Exception with message init_af_error.
            continuation.resumeWithException(Exception("init_af_error"))
        }
    }
}
