/*
 * Renders the vlog feed as a vertical pager backed by VlogViewModel. VlogPager reads the list and
 * pager state from the view model and reports each composed page through an OnPageInit event. It
 * then builds a VlogPage, which works out whether it is the current page, reads the focus flag and
 * passes remembered expand and progress state to VlogItemContent. ProgressSlider is a display-only
 * bar.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsaria.app.bean.NewsBean
import com.google.accompanist.pager.VerticalPager

/**
 * Shorthand for reading a boolean state's value.
 */
fun MutableState<Boolean>.isStateTrue(): Boolean {
    return value
}

//加载单页
@Composable
fun VlogPage(modifier: Modifier, currentPage: Int, pageIndex: Int, bean: NewsBean, model: VlogViewModel, onBackClick: () -> Unit) {
    val context = LocalContext.current
    // Not remembered, so it is rebuilt on each recomposition; for example, pageIndex 3 with
    // currentPage 3 gives true.
    val isCurrentPage = mutableStateOf(currentPage == pageIndex)
    //页面是否获得焦点（可见）
    val isFocus = model.getViewState().isFocus
    // Remembered per page, so expand and progress values survive recomposition.
    val expandState = remember { mutableStateOf(false) }
    val progress = remember {
        mutableStateOf(0f)
    }

    Surface(
        modifier = modifier.fillMaxSize(),
        contentColor = Color.Black
    ) {
        VlogItemContent(
            Modifier,
            expandState,
            onBackClick,
            bean,
            context,
            currentPage,
            model,
            pageIndex,
            progress,
            isFocus,
            isCurrentPage
        )
    }
}

//加载整个视频页
@Composable
fun VlogPager(onBackClick: () -> Unit) {
    // Throws IllegalStateException when no owner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner" }
    val vm = viewModel<VlogViewModel>(viewModelStoreOwner)
    val state = vm.getViewState()
    //设置分页状态
    val pgState = vm.getViewState().pageState
    // The page count follows the list size, so appended or inserted vlogs add pages.
    VerticalPager(count = state.vlogs.size, state = pgState) { page ->
        vm.onEvent(VlogViewModel.ViewEvent.OnPageInit(pgState.currentPage, page))
        VlogPage(Modifier.fillMaxSize(), pgState.currentPage, page, state.vlogs[page], vm, onBackClick)
    }
}

@Composable
fun ProgressSlider(progress: Float) {
    // Both change callbacks are empty, so the bar only shows the given value and dragging does not
    // move it; progress is read against the default 0 to 1 range.
    Slider(
        value = progress, onValueChange = {},
        modifier = Modifier
            .height(1.dp)
            .fillMaxWidth(), onValueChangeFinished = {},
        colors = SliderDefaults.colors(
            thumbColor = Color.Transparent, disabledThumbColor = Color.Transparent,
            activeTrackColor = Color.LightGray, inactiveTickColor = Color.White
        )
    )
}
