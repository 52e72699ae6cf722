/*
 * Activity that shows the Compose share sheet and performs the share picked there. createIntent
 * and newIntent pack the urls, style and callback name into extras, and onCreate reads the urls
 * into state. share sends the link to Facebook or Messenger through their dialogs, to the system
 * chooser, or to an installed app by package. The chooser and package paths call onShared at once,
 * while the dialog paths pass it to their callbacks. onShared reports the outcome through
 * ActionController and finishes.
 */
package com.torsaria.app.component

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModelProvider
import com.facebook.CallbackManager
import com.facebook.share.model.ShareLinkContent
import com.facebook.share.widget.MessageDialog
import com.facebook.share.widget.ShareDialog
import com.torsaria.app.ui.screen.share.ShareViewModel
import com.torsaria.authentication.web.ActionController
import com.torsaria.support.share.FacebookShareCallback
import com.torsaria.support.share.MessengerShareCallback
import com.torsaria.support.share.ShareHelper
import com.torsaria.support.share.ShareTarget as SharePlatform
import com.torsaria.app.ui.screen.share.ShareDialog as ShareSheet

/**
 * The share sheet: shares a url to the picked target and answers a page waiting on its share call.
 */
class ShareDialogActivity : BaseComposeActivity() {

    val shareUrl: MutableState<String> = mutableStateOf("")

    val fbShareUrl: MutableState<String> = mutableStateOf("")

    /**
     * Lazy because intent is only available once the activity exists; the style extra gives the
     * value, and 0 when it is absent.
     */
    val shareSource: Int by lazy { intent.getIntExtra("style", 0) }

    /**
     * One manager per activity; both dialog paths register their callbacks on it.
     */
    private val callbackManager = CallbackManager.Factory.create()

    companion object {
        @JvmStatic
        fun createIntent(context: Context, url: String, icon: String, shareStyle: Int, content: String?, callbackFunction: String?): Intent {
            val intent = Intent(context, ShareDialogActivity::class.java)
            intent.putExtra("url", url)
            intent.putExtra("icon", icon)
            intent.putExtra("style", shareStyle)
            intent.putExtra("content", content)
            intent.putExtra("callback", callbackFunction)
            return intent
        }

        @JvmStatic
        fun newIntent(context: Context, url: String, fburl: String, shareStyle: Int, content: String?, callbackFunction: String?): Intent {
            // Same as createIntent with an empty icon, plus a separate Facebook url.
            return createIntent(context, url, "", shareStyle, content, callbackFunction).putExtra("fburl", fburl)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        shareUrl.value = intent.getStringExtra("url").orEmpty()
        // Without a Facebook url the plain one is shared there too.
        fbShareUrl.value = intent.getStringExtra("fburl").takeUnless { it.isNullOrBlank() } ?: shareUrl.value
        // ViewModelProvider(this) keeps one ShareViewModel across configuration changes.
        val viewModel = ViewModelProvider(this)[ShareViewModel::class.java]
        setContent {
            ComposeContent { ShareSheet(viewModel, ShareAction(this), ShareDialogDismissAction(this)) }
        }
    }

    fun share(platform: SharePlatform, url: String, fburl: String, source: Int) {
        // Facebook and Messenger share fburl, and the other targets share url; the source argument
        // is not read.
        when (platform) {
            SharePlatform.Facebook -> ShareDialog(this).run {
                // The callback is registered before show so the dialog's result can reach
                // onShared.
                registerCallback(callbackManager, FacebookShareCallback(::onShared))
                show(ShareLinkContent.Builder().setContentUrl(Uri.parse(fburl)).build())
            }
            SharePlatform.Messenger -> MessageDialog(this).run {
                registerCallback(callbackManager, MessengerShareCallback(::onShared))
                show(ShareLinkContent.Builder().setContentUrl(Uri.parse(fburl)).build())
            }
            SharePlatform.System -> {
                val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, url)
                startActivity(Intent.createChooser(send, null))
                // The chooser sends no result back here, so opening it counts as success and the
                // activity finishes at once.
                onShared(true)
            }
            else -> {
                val helper = ShareHelper.Holder.instance
                // && skips sending when the app is missing, so that case reports failure without
                // trying.
                onShared(helper.isAppInstalled(this, platform) && helper.sendTextToPackage(this, url, helper.getPackageName(platform)))
            }
        }
    }

    /**
     * Every outcome finishes the activity, so the sheet closes after a single share attempt.
     */
    private fun onShared(success: Boolean) {
        ActionController.shareState(if (success) ActionController.ActionCode.SUCCESS else ActionController.ActionCode.FAIL)
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarding the result to callbackManager is what lets the Facebook and Messenger
        // callbacks fire and reach onShared.
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }
}
