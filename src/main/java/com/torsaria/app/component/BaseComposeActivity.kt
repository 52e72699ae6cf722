/*
 * Base activity for Compose screens: onCreate styles the status bar, and subclasses render through
 * ComposeContent, which wraps their UI in AppTheme and the window-insets provider so insets can be
 * read inside.
 */
package com.torsaria.app.component

import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.theme.AppTheme
import com.google.accompanist.insets.ProvideWindowInsets

abstract class BaseComposeActivity : AppCompatActivity() {

    /**
     * Read lazily from the launching intent on first access and cached; null when the extra is
     * absent.
     */
    val launchSource: String? by lazy {
        intent.getStringExtra("launch_source")
    }

    @ExperimentalAnimationApi
    @Composable
    fun ComposeContent(content: @Composable (Modifier) -> Unit) {
        AppTheme {
            ProvideWindowInsets {
                content(Modifier)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A status bar colour only applies when the window draws system bar backgrounds and is not
        // translucent, so both flags are set first.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.statusBarColor = Color.GRAY;
    }


}
