/*
 * Draws a full-width, pill-shaped button that holds a small circular icon, looked up by key, and
 * one bold line of text. Weighted spacers center the text in the space to the right of the icon.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage

@Composable
fun SocialLoginButton(
    icon: String,
    text: String,
    onClick: () -> Unit = NoOpAction) {

    // Corners at 50 percent of the 44dp height make both ends fully round.
    val shape = RoundedCornerShape(50)
    val colors = ButtonDefaults.buttonColors(
        backgroundColor = AppColors.LightGrey
    )

    // The padding comes before fillMaxWidth, so the button fills the width left after the 24dp
    // side margins, with 24dp below it.
    Button(
        modifier = Modifier
            .padding(start = 24.dp, end = 24.dp, bottom = 24.dp)
            .fillMaxWidth()
            .height(44.dp),
        onClick = onClick,
        shape = shape,
        colors = colors) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The icon string is passed as the image key and is never shown as text.
                CachedBitmapImage(
                    modifier = Modifier
                        .padding(start = 16.dp)
                        .size(24.dp)
                        .clip(CircleShape),
                    key = icon)
                // This spacer and the one after the text each have weight 1, so they split the
                // leftover width equally and center the text.
                Spacer(modifier = Modifier.weight(1f))
                // A title too long for the row is cut to one line that ends with an ellipsis.
                Text(
                    text = text,
                    modifier = Modifier.padding(start = 2.dp),
                    color = Color.Black,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.Bold,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Spacer(modifier = Modifier.weight(1f))
            }
    }
}
