package com.torsaria.app.util

import com.torsaria.authentication.bean.VideoRewardBean

/**
 * 无操作奖励回调的默认实现。
 */
internal val NoOpRewardConsumer: (VideoRewardBean) -> Unit = {}
