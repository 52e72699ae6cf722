/*
 * Renders account-binding rows for a profile screen, one for each login type listed in
 * AuthConfig.stringItems, in a fixed order: mobile, Facebook, Google, Line. Each row is drawn by
 * bindOptionRow with a title and status text fetched from AssetsUtil by key, and each is followed
 * by a Divider. The mobile row starts OtherLoginActivity itself. The three social rows pass taps
 * to the caller's callbacks, and only while their AuthConfig flag is false.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.component.OtherLoginActivity
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.MirroredImage
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig

@Composable
fun socialBindButtons(
    onFbBindClick: () -> Unit,
    onGoogleBindClick: () -> Unit,
    onLineBindClick: () -> Unit,
    onMobileBindClick: () -> Unit
) {
    // Each check is an exact string match against this list, and a type that is absent hides its
    // row and divider entirely.
    val availableLoginTypes = AuthConfig.stringItems

    val enableMobileBind = availableLoginTypes.contains("mobile_phone")
    val enableFbBind = availableLoginTypes.contains("facebook")
    val enableGoogleBind = availableLoginTypes.contains("google")
    val enableLineBind = availableLoginTypes.contains("line")

    val context = LocalContext.current

    // Mobile Bind Button
    if (enableMobileBind) {
        var number = ""
        // Shows the stored value when it has any non-whitespace text; otherwise it shows a
        // fallback string from AssetsUtil.
        if (!AuthConfig.appVersionState.value.isBlank()) {
            number = AuthConfig.appVersionState.value
        } else {
            number = "${AssetsUtil.getString("39c3a313f71fe3038b505f8dad2057af")}"
        }
        // A tap opens OtherLoginActivity with "launch_bind", and FLAG_ACTIVITY_NEW_TASK lets
        // startActivity work even when the composition context is not an Activity.
        bindOptionRow(
            title = "${AssetsUtil.getString("b239f325b0d7b0bb4d100ddc6a30ed01")}",
            content = number,
            onClick = {
                val intent = OtherLoginActivity.createIntent(context, "launch_bind")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        )
        Divider()
    }

    // Facebook Bind Button
    if (enableFbBind) {
        // The Facebook row's status comes from mobilePhoneState: true picks one AssetsUtil string,
        // and false picks the same fallback the mobile row uses.
        val state = AuthConfig.mobilePhoneState.value

        val text =
            if (state) {
                "${AssetsUtil.getString("ea472914a048fed357cae14e63ad522f")}"
            } else {
                "${AssetsUtil.getString("39c3a313f71fe3038b505f8dad2057af")}"
            }

        // The flag is read again when the row is tapped rather than reusing state, so
        // onFbBindClick fires only while the current value is false, and once it is true taps do
        // nothing.
        bindOptionRow(
            title = "${AssetsUtil.getString("85dd7397a7c9336da1265fb8323e6194")}",
            content = text,
            onClick = {
                if (!AuthConfig.mobilePhoneState.value) {
                    onFbBindClick()
                }
            }
        )
        Divider()
    }

    // Google Bind Button
    if (enableGoogleBind) {
        // This uses the same pattern as the Facebook row, driven by networkOperatorState for both
        // the status text and the click guard.
        val state = AuthConfig.networkOperatorState.value

        val text =
            if (state) {
                "${AssetsUtil.getString("ea472914a048fed357cae14e63ad522f")}"
            } else {
                "${AssetsUtil.getString("39c3a313f71fe3038b505f8dad2057af")}"
            }

        bindOptionRow(
            title = "${AssetsUtil.getString("f83d425bcdb27180fcf78f3758f2abf2")}",
            content = text,
            onClick = {
                if (!AuthConfig.networkOperatorState.value) {
                    onGoogleBindClick()
                }
            }
        )
        Divider()
    }

    // Line Bind Button
    if (enableLineBind) {
        // This uses the same pattern again, driven by networkOperatorNameState for both the status
        // text and the guard on onLineBindClick.
        val state = AuthConfig.networkOperatorNameState.value

        val text =
            if (state) {
                "${AssetsUtil.getString("ea472914a048fed357cae14e63ad522f")}"
            } else {
                "${AssetsUtil.getString("39c3a313f71fe3038b505f8dad2057af")}"
            }

        bindOptionRow(
            title = "${AssetsUtil.getString("57a1c68c9ce3da31fe07764c2ebbb352")}",
            content = text,
            onClick = {
                if (!AuthConfig.networkOperatorNameState.value) {
                    onLineBindClick()
                }
            }
        )
        Divider()
    }
}

@Composable
fun bindOptionRow(
    title: String,
    content: String,
    onClick: () -> Unit
) {
    // The row has a fixed height of 50dp and is clickable across its full width, and because
    // clickable comes before padding, the touch area includes the 10dp side insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width left over, which pushes the status text and the
        // trailing image to the end of the row.
        Text(
            modifier = Modifier
                .weight(1f),
            text = title,
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )

        Text(
            text = content,
            color = AppColors.Grey,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )

        // The trailing image is 16dp, loaded by asset key, and set 12dp after the status text.
        MirroredImage(
            modifier = Modifier
                .padding(start = 12.dp)
                .size(16.dp),
            key = "d7aaefe63eb51b89735107c758796537.png"
        )
    }
}
