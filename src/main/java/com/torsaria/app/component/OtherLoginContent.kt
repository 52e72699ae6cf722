/*
 * Builds the alternative-login page as a column with a top bar above MobileLoginScreen. The bar's
 * title depends on the view model's source value, and its back button finishes the activity.
 */
package com.torsaria.app.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.profile.MobileLoginScreen
import com.torsaria.app.ui.screen.profile.MobileViewModel
import com.torsaria.app.ui.widget.PageTitle
import com.torsaria.app.ui.widget.TopBar
import com.torsaria.app.util.AssetsUtil

/**
 * 其他登录方式页面组件
 *
 * 提供替代登录方式的完整界面：
 * - 标题栏：显示返回按钮和页面标题
 * - 登录屏幕：手机号登录界面
 *
 * @property activity OtherLoginActivity实例，用于关闭页面
 * @property viewModel MobileViewModel实例，提供页面来源
 */
class OtherLoginContent(
    private val activity: OtherLoginActivity,
    private val viewModel: MobileViewModel
) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title text is looked up by key through AssetsUtil for three sources:
            // launch_bind, launch_bind_modify and launch_login. Any other source value gives an
            // empty title, so the bar then shows a blank PageTitle.
            TopBar(
                center = {
                    // 标题按页面来源选择
                    val source = viewModel.source.value
                    val title = when (source) {
                        "launch_bind" -> AssetsUtil.getString("c496be52d2eff3196b1a63336f8c0a7d")
                        "launch_bind_modify" -> AssetsUtil.getString("52360577d2bf71fd5c1e5e4ef3944342")
                        "launch_login" -> AssetsUtil.getString("15e0a8d913f09ef5c4bae61267ee8406")
                        else -> ""
                    }
                    PageTitle(title)
                },
                onBackClick = {
                    activity.finish()
                }
            )

            // The caller's modifier is applied only to the login screen, not to the enclosing
            // column or the top bar.
            MobileLoginScreen(modifier = modifier)
        }
    }
}
