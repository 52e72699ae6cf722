package com.torsaria.app.util

/**
 * 无操作回调的默认实现。
 */
internal val NoOpAction = {}
