/*
 * Shows a vlog screen: the news item from the intent is sent to VlogViewModel as a SetVlog event,
 * then Compose content is rendered with this activity. Focus(true) is sent on resume and
 * Focus(false) on pause and on stop, each before the superclass call.
 */
package com.torsaria.app.component

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.animation.ExperimentalAnimationApi
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.screen.vlog.VlogViewModel
import com.torsaria.app.ui.screen.vlog.VlogViewModel.ViewEvent.Focus
import com.torsaria.app.ui.screen.vlog.VlogViewModel.ViewEvent.SetVlog

@ExperimentalAnimationApi
class VlogActivity : InjectableActivity() {

    /**
     * Read lazily from the "vlog" extra; when it is absent, no SetVlog event is sent.
     */
    private val newsBean: NewsBean? by lazy { intent.getParcelableExtra<NewsBean>("vlog") }
    val viewModel by viewModels<VlogViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs on every onCreate, so a recreated activity sends SetVlog again to the view model
        // that is kept.
        newsBean?.let { viewModel.onEvent(SetVlog(it)) }

        setContent {
            ComposeContent {
                VlogContent(it, this@VlogActivity)
            }
        }
    }

    override fun onResume() {
        viewModel.onEvent(Focus(true))
        super.onResume()
    }

    override fun onPause() {
        viewModel.onEvent(Focus(false))
        super.onPause()
    }

    override fun onStop() {
        viewModel.onEvent(Focus(false))
        super.onStop()
    }
}
