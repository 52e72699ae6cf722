package com.torsaria.authentication

/**
 * 將字串轉交給 callback
 * @param callback (String) -> Unit
 */
internal class ResultCallback(
    private val callback: (String?) -> Unit
) : (String?) -> Unit {
    /**
     * Passes the value through unchanged, including empty strings.
     */
    override fun invoke(value: String?) {
        callback(value)
    }
}
