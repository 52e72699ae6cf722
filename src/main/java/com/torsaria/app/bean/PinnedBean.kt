package com.torsaria.app.bean

/** Slides pinned above a channel's feed. */
data class PinnedBean(val slides: List<Slide>? = null, val aspectRatio: Float = 0f)
