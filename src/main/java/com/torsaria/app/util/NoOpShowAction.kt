package com.torsaria.app.util

/**
 * 无操作展示回调的默认实现。
 */
internal val NoOpShowAction = {}
