/*
 * Builds the profile tab as one vertically scrolling Compose column that starts below the top
 * system bar inset. ProfileScreen gets its ProfileViewModel from Hilt and starts the user-info and
 * offer requests once. It then stacks the account area, the grid, the offer and profile sections,
 * the activities card and a settings card, in that order. viewModel.entry is shared by the grid,
 * the activities card and the feedback menu item. InfoRow, MenuItem and Divider give the rows one
 * height and one inset.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.NetworkImage
import com.torsaria.app.ui.widget.MirroredImage
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthSdk
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues
import kotlinx.coroutines.launch

/**
 * Content is unweighted, so it is measured first at its natural width and stays at the row's end.
 * The title has weight 1f, so it only gets the width that is left over.
 */
@Composable
internal fun InfoRow(modifier: Modifier = Modifier, title: String, content: String) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(50.dp)
            .padding(start = 10.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        Text(
            content,
            color = AppColors.Grey,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal
        )
    }
}

@Composable
internal fun UserInfoCard() {
    // The bean is read once for each composition of this card. If account is null, both the avatar
    // and the nickname fall back to an empty string.
    val userBean = AuthSdk.getInstance().getUserBean()
    // RoundedCornerShape(12) is twelve percent of the card's shorter side. The 42dp avatar with
    // 15dp padding on each side makes the row 72dp tall, so the corner radius is about 8.6dp.
    Card(
        modifier = Modifier.padding(start = 6.dp, top = 10.dp, end = 6.dp),
        shape = RoundedCornerShape(12),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The image is clipped after its size is set, so the circle is exactly the 42dp
            // square. The padding lies outside that square.
            NetworkImage(
                Modifier
                    .padding(15.dp)
                    .size(42.dp)
                    .clip(CircleShape), userBean.account?.avatar ?: ""
            )
            Text(
                userBean.account?.nickname ?: "",
                modifier = Modifier.weight(1f),
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold
            )
        }
    }
}

/**
 * Gives a tappable row of the same size as InfoRow, with the title on the left and a fixed 16dp
 * image on the right.
 */
@Composable
internal fun MenuItem(title: String, onClick: () -> Unit) {
    // clickable comes before padding, so the whole 50dp row takes taps, including the 10dp side
    // insets.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(50.dp)
            .clickable(onClick = onClick)
            .padding(start = 10.dp, end = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(
            title,
            modifier = Modifier.weight(1f),
            color = Color.Black,
            fontSize = 17.sp,
            fontWeight = FontWeight.Bold
        )
        MirroredImage(Modifier.size(16.dp), "d7aaefe63eb51b89735107c758796537.png")
    }
}

@ExperimentalAnimationApi
@Composable
fun ProfileScreen(modifier: Modifier = Modifier) {
    // The background comes before the inset padding, so the grey fill also covers the area under
    // the status bar. Scrolling is applied after the padding, so the content scrolls below the
    // inset rather than behind it. The padding is wrapped in composed because
    // rememberInsetsPaddingValues has to run inside a composition.
    Column(
        modifier = modifier
            .background(AppColors.LightGrey)
            // Pads only the top edge by the system bar insets
            .composed {
                padding(
                    rememberInsetsPaddingValues(
                        LocalWindowInsets.current.systemBars,
                        applyTop = true
                    )
                )
            }
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val viewModel = hiltViewModel<ProfileViewModel>()
        // User info is requested only when a token is present. Offer info below is requested
        // whether or not the user is signed in. Both run once as the screen is shown, not again
        // on each recomposition.
        LaunchedEffect(Unit) {
            if (AuthSdk.getInstance().hasToken()) {
                // Both jobs run in viewModelScope, not in the effect's own scope. They keep
                // running if the screen leaves composition and stop only when the view model is
                // cleared. The token is checked just once, so signing in while this screen stays
                // composed does not fetch user info here.
                viewModel.viewModelScope.launch {
                    viewModel.getUserInfo()
                }
            }
            viewModel.viewModelScope.launch {
                viewModel.getOfferInfo()
            }
        }
        val context = LocalContext.current
        // The config flag alone decides between the account card and the sign-in card. The token
        // state is not checked here.
        if (AppConfigRepository.isGiftBoxVisible()) {
            UserInfoCard()
        } else {
            LogoutSection()
        }
        ShortcutGrid(viewModel.entry)
        OfferCard()
        ProfileSection()
        ActivitiesCard(viewModel.entry)
        Card(
            modifier = Modifier.padding(start = 6.dp, top = 10.dp, end = 6.dp, bottom = 10.dp),
            shape = RoundedCornerShape(12),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            Column {
                Spacer(Modifier.fillMaxWidth().height(10.dp))
                MenuItem(AssetsUtil.getString("60b52a854ed223cf9247643d7bc93d7e"), OpenSettingsAction(context))
                // When feedback or its url is null, only the settings item appears, without a
                // divider. Otherwise a divider and a second item open that url.
                viewModel.entry.feedback?.url?.let {
                    Divider()
                    MenuItem(AssetsUtil.getString("8fc8c0fa89c978d88fd0481e1aac725d"), OpenUrlAction(context, it))
                }
                Spacer(Modifier.fillMaxWidth().height(10.dp))
            }
        }
    }
}

@Composable
internal fun Divider() {
    // padding comes before background, so the Silver fill is inset by 10dp on each side and stays
    // 0.4dp tall.
    Spacer(
        Modifier
            .fillMaxWidth()
            .height(0.4.dp)
            .padding(start = 10.dp, end = 10.dp)
            .background(AppColors.Silver)
    )
}

@Composable
internal fun LogoutSection() {
    val context = LocalContext.current
    Card(
        modifier = Modifier.padding(start = 6.dp, top = 10.dp, end = 6.dp, bottom = 0.dp),
        shape = RoundedCornerShape(12),
        backgroundColor = Color.White,
        elevation = 0.dp
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.fillMaxWidth().height(16.dp))
            Text(
                text = AssetsUtil.getString("785efd75b751c2b3780d962f935df8f7"),
                color = Color.Black,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            Spacer(Modifier.fillMaxWidth().height(20.dp))
            // RoundedCornerShape(50) gives half of the 44dp height, so the corners have a 22dp
            // radius and the button has round ends. The 18dp padding sits inside the button's
            // modifier, so it narrows the drawn button and its touch area. elevation = null
            // removes the button's shadow.
            Button(
                onClick = OpenLoginAction(context),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(44.dp)
                    .padding(start = 18.dp, end = 18.dp),
                elevation = null,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary
                )
            ) {
                Text(
                    text = AssetsUtil.getString("ab432a89877e606322c58dcd3ea85961"),
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1,
                    fontWeight = FontWeight.Bold,
                    color = Color.White
                )
            }
            Spacer(Modifier.fillMaxWidth().height(16.dp))
        }
    }
}
