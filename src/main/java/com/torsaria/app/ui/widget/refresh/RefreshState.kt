package com.torsaria.app.ui.widget.refresh

/**
 * 下拉刷新状态
 */
enum class RefreshState {
    /**
     * 下拉状态
     */
    PullDownToRefresh,

    /**
     * 刷新状态
     */
    Refreshing,

    /**
     * 可刷新状态
     */
    ReleaseToRefresh
}
