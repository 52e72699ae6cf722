/*
 * Builds the card sections of the profile screen from entry data and view-model state.
 * ShortcutGrid lays shortcut entries out four per row and draws each with ShortcutItem.
 * ActivitiesCard stacks the items of "list"-style activities through ActivityItem. ProfileSection
 * and OfferCard each read ProfileViewState from a Hilt-provided ProfileViewModel, and both draw
 * nothing when AuthConfig.loaded is true. Each composable returns before emitting any layout when
 * its source list is null or empty, so an absent section takes no space. openLink sends a link
 * through RouteUtil only when AuthSdk reports a token, and otherwise opens the login activity.
 */
package com.torsaria.app.ui.screen.profile

import android.annotation.SuppressLint
import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.*
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.bean.EntryBean
import com.torsaria.app.bean.EntryItem
import com.torsaria.app.component.LoginActivity
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.MirroredImage
import com.torsaria.app.ui.widget.NetworkImage
import com.torsaria.app.util.AssetsUtil
import com.torsaria.app.util.RouteUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk

/**
 * Renders shortcuts in a white card, four per row, each wrapped in a click action built from the
 * current context and its item.
 */
@Composable
fun ShortcutGrid(profileEntry: EntryBean) {
    val context: Context = LocalContext.current
    val list = profileEntry.shortcuts
    // A null or empty shortcut list leaves no card behind, not even its padding.
    if (list.isNullOrEmpty()) {
        return
    }
    val itemSize = list.size
    // four shortcuts per row
    val rowSize = (itemSize + 3) / 4
    Card(
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color.White,
        elevation = 0.dp,
        modifier = Modifier.padding(start = 6.dp, top = 10.dp, end = 6.dp)
    ) {
        Column(verticalArrangement = Arrangement.Top, modifier = Modifier.padding(top = 12.dp, bottom = 2.dp)) {
            for (i in 0 until rowSize) {
                Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                    for (k in 0 until 4) {
                        // Maps row i and column k to a flat index, so row 1 column 2 reads
                        // list[6].
                        val index = i * 4 + k
                        if (index < itemSize) {
                            val item = list[index]
                            // Each filled cell takes weight 1, so cells in a row split its width
                            // evenly.
                            Box(
                                modifier = Modifier.weight(1f, true),
                                contentAlignment = Alignment.TopStart,
                                propagateMinConstraints = true
                            ) {
                                ShortcutItem(item = item, onClick = OpenEntryUrlAction(context, item))
                            }
                        } else if (itemSize > 4) {
                            Spacer(modifier = Modifier.weight(1f, true))
                        }
                    }
                }
            }
        }
    }
}

/**
 * Shows the items of each "list"-style activity as stacked rows inside one white card.
 */
@Composable
fun ActivitiesCard(profileEntry: EntryBean) {
    val context: Context = LocalContext.current
    val list = profileEntry.activities
    if (list.isNullOrEmpty()) {
        return
    }
    Card(
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color.White,
        elevation = 0.dp,
        modifier = Modifier.padding(start = 6.dp, top = 10.dp, end = 6.dp)
    ) {
        Column(verticalArrangement = Arrangement.Top) {
        for (activity in list) {
            // Activities with any other style, including a null style, are skipped, so they add
            // nothing to the card.
            if (activity.style != "list") {
                continue
            }
            // An activity with null items is also skipped rather than drawing an empty column.
            val items = activity.items ?: continue
            Column(verticalArrangement = Arrangement.Top) {
                items.forEachIndexed { i, item ->
                    if (i != 0) {
                        Divider()
                    }
                    ActivityItem(item = item, onClick = OpenEntryLinkAction(context, item))
                }
            }
        }
        }
    }
}

/**
 * Null, empty or whitespace-only links are ignored.
 */
fun openLink(context: Context, link: String?) {
    if (link.isNullOrBlank()) {
        return
    }
    // Without a token the user is sent to the login screen instead. The link is not kept, so after
    // logging in the user must tap again.
    if (AuthSdk.getInstance().hasToken()) {
        RouteUtil.routeTo(context, link)
    } else {
        val intent = LoginActivity.createIntent(context)
        context.startActivity(intent)
    }
}

/**
 * Lists offers from the view state, each with an icon, a two-line title and a coin amount, and
 * opens the tapped offer through OpenOfferItemAction.
 */
@Composable
fun ProfileSection() {
    if (AuthConfig.loaded) {
        return
    }
    val viewModel: ProfileViewModel = hiltViewModel()
    val state: ProfileViewState = viewModel.viewState
    val context: Context = LocalContext.current
    val offers = state.offerList
    // A null or empty offer list shows nothing. The view model is still obtained first, so it
    // exists even when no card is drawn.
    if (offers.isNullOrEmpty()) {
        return
    }
    Card(
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color.White,
        elevation = 0.dp,
        modifier = Modifier
            .padding(start = 6.dp, top = 16.dp, end = 6.dp)
            .wrapContentHeight()
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(start = 6.dp, top = 16.dp, end = 6.dp, bottom = 16.dp)
                .fillMaxSize()
        ) {
            offers.forEachIndexed { index, offer ->
                // thin separator between offers
                if (index > 0) {
                    // Padding comes before the background, so the grey line is inset 17dp from
                    // each side rather than spanning the full width.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(1.dp)
                            .padding(start = 17.dp, end = 17.dp)
                            .background(Color(0xFFF3F3F3))
                    )
                }
                // Remembered per offer index, so each row keeps its own interaction source across
                // recompositions.
                val interactionSource = remember { MutableInteractionSource() }
                // The 12dp padding comes before clickable, so only the inner 44dp-high area
                // responds to taps. indication = null means a tap shows no ripple.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(68.dp)
                        .padding(
                            start = 12.dp,
                            top = 12.dp,
                            end = 12.dp,
                            bottom = 12.dp,
                        )
                        .clickable(
                            onClick = OpenOfferItemAction(context, offer),
                            interactionSource = interactionSource,
                            indication = null,
                        ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    NetworkImage(
                        url = offer.icon ?: "",
                        modifier = Modifier
                            .size(40.dp)
                            .clip(RoundedCornerShape(4.dp)),
                        scale = ContentScale.FillBounds,
                    )
                    Spacer(modifier = Modifier.width(14.dp))
                    // A fixed 148x40dp box holds at most two lines at 14sp; longer titles end in
                    // an ellipsis.
                    Text(
                        text = offer.title ?: "",
                        modifier = Modifier.size(148.dp, 40.dp),
                        color = Color(0xFF151515),
                        fontSize = 14.sp,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                    )
                    // This weighted spacer pushes the coin badge to the row's end, whatever the
                    // title width.
                    Spacer(modifier = Modifier.weight(1f, true))
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(6.dp))
                            .size(116.dp, 32.dp)
                            .background(Color(0xFFFFF2E8)),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        CachedBitmapImage(
                            key = "214a5335da53a37bc5dde43afdc5e18f.png",
                            modifier = Modifier.size(16.dp),
                            scale = ContentScale.FillBounds,
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The coin value is shown with a leading plus sign, so 30 reads "+30".
                        Text(
                            text = "+${offer.coin}",
                            color = Color(0xFFFF3E13),
                            fontSize = 14.sp,
                        )
                    }
                }
            }
        }
    }
}

@SuppressLint("UnrememberedMutableState")
@Composable
fun OfferCard() {
    if (AuthConfig.loaded) {
        return
    }
    val viewModel: ProfileViewModel = hiltViewModel()
    val state: ProfileViewState = viewModel.viewState
    val context: Context = LocalContext.current
    // Whether a non-blank login token exists decides between showing the counters and a
    // placeholder.
    val loggedIn = mutableStateOf(!AuthConfig.loginToken.isNullOrBlank())
    val loginToken2 = AuthConfig.loginToken
    // refresh the login flag whenever the token changes
    LaunchedEffect(loginToken2) {
        loggedIn.value = !AuthConfig.loginToken.isNullOrBlank()
    }
    // The card height is fixed at 141dp, so the header row and counter row must fit it; the
    // weighted spacer below takes up whatever height remains.
    Card(
        shape = RoundedCornerShape(12.dp),
        backgroundColor = Color.White,
        elevation = 0.dp,
        modifier = Modifier
            .padding(start = 6.dp, top = 16.dp, end = 6.dp)
            .height(141.dp),
    ) {
        val interactionSource = remember { MutableInteractionSource() }
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .padding(start = 6.dp, top = 16.dp, end = 6.dp, bottom = 16.dp)
                .fillMaxSize()
                .clickable(
                    onClick = OpenOfferwallAction(context),
                    interactionSource = interactionSource,
                    indication = null,
                ),
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(21.dp),
            ) {
                Text(
                    text = AssetsUtil.getString("e58cb59781380b7b55d4495c50404300"),
                    color = Color(0xFF202020),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                )
                Spacer(modifier = Modifier.weight(1f, true))
                // The background image fills this fixed 107x21dp box, and the offerwall title from
                // the loaded app config is centred over it. A missing offerwall section gives an
                // empty title.
                Box(
                    modifier = Modifier
                        .width(107.dp)
                        .height(21.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    MirroredImage(
                        key = "379e059f38fce814ca2a1db6bfae987c.png",
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds,
                    )
                    Text(
                        text = AppConfigRepository.loadConfig().offerwall?.offerwall_title ?: "",
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                    )
                }
                Spacer(modifier = Modifier.width(4.dp))
                MirroredImage(
                    key = "d7aaefe63eb51b89735107c758796537.png",
                    modifier = Modifier.size(10.dp),
                    scale = ContentScale.FillBounds,
                )
            }
            Spacer(modifier = Modifier.weight(1f, true))
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(72.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Left tile: a 169dp-wide background image with label and counter text laid over
                // it, inset 20dp from the start.
                Box(
                    modifier = Modifier
                        .width(169.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    CachedBitmapImage(
                        key = "d4eacecaa37c7d84b536e0bb280f5402.png",
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds,
                    )
                    Column(
                        verticalArrangement = Arrangement.Center,
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 12.dp,
                            end = 0.dp,
                            bottom = 12.dp,
                        ),
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Text(
                                text = AssetsUtil.getString("a19255dfb5cbb5bd7f89a04ac1d1639a"),
                                color = Color(0xFFB16452),
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                            )
                            Spacer(modifier = Modifier.width(8.dp))
                            CachedBitmapImage(
                                key = "51d4b47ffc9e16fdd22fd61bb670c503.png",
                                modifier = Modifier.size(8.dp, 12.dp),
                                scale = ContentScale.FillBounds,
                            )
                        }
                        // A logged-out user sees "_" instead of a number, so no count is shown
                        // before login.
                        Text(
                            text = if (loggedIn.value) "${state.progressNum}" else "_",
                            color = Color(0xFF741500),
                            fontSize = 22.sp,
                        )
                    }
                }
                // The weighted spacer between the two fixed 169dp tiles pushes them to opposite
                // edges of the row.
                Spacer(modifier = Modifier.weight(1f, true))
                Box(
                    modifier = Modifier
                        .width(169.dp)
                        .fillMaxHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    CachedBitmapImage(
                        key = "afbab5a758d8d2b86a45ef4a1211496e.png",
                        modifier = Modifier.fillMaxSize(),
                        scale = ContentScale.FillBounds,
                    )
                    Column(
                        verticalArrangement = Arrangement.Center,
                        modifier = Modifier.padding(
                            start = 20.dp,
                            top = 12.dp,
                            end = 0.dp,
                            bottom = 12.dp,
                        ),
                    ) {
                        Text(
                            text = AssetsUtil.getString("7a39fe0a618c2b99062363533640f2d1"),
                            color = Color(0xFFCA9939),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                        // Same rule as the left tile: the finish count appears only while logged
                        // in.
                        Text(
                            text = if (loggedIn.value) "${state.finishNum}" else "_",
                            color = Color(0xFF795000),
                            fontSize = 22.sp,
                        )
                    }
                }
            }
        }
    }
}

@Composable
fun ShortcutItem(item: EntryItem, onClick: () -> Unit) {
    // A fixed 97dp height keeps every cell in a grid row the same height, whether its title takes
    // one line or two.
    Column(modifier = Modifier.height(97.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Box(contentAlignment = Alignment.TopStart) {
            Column(verticalArrangement = Arrangement.Top) {
                // Shifts the icon down 5dp so that the badge, drawn at the box's top edge,
                // overlaps the icon's upper corner.
                Spacer(modifier = Modifier.height(5.dp))
                val interactionSource = remember { MutableInteractionSource() }
                // Only the icon is clickable, with a bounded ripple. The badge and the title don't
                // respond to taps.
                NetworkImage(
                    url = item.icon ?: "",
                    modifier = Modifier
                        .size(53.dp)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(false),
                            onClick = onClick,
                        ),
                )
            }
            val badge = item.badge
            // A null or blank badge is skipped, so no empty orange pill is drawn.
            if (!badge.isNullOrBlank()) {
                // The 60dp box is wider than the 53dp icon. Aligned TopEnd, the 29dp badge spans
                // 31 to 60dp, so it sticks 7dp past the icon's right edge.
                Box(modifier = Modifier.width(60.dp), contentAlignment = Alignment.TopEnd) {
                    Text(
                        text = badge,
                        modifier = Modifier
                            .width(29.dp)
                            .background(AppColors.Orange, RoundedCornerShape(50)),
                        color = AppColors.White,
                        fontSize = 10.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
        // Takes 80 percent of the cell width and at most two lines, ending in an ellipsis.
        Text(
            text = item.title ?: "",
            modifier = Modifier
                .fillMaxWidth(0.8f)
                .padding(top = 8.dp),
            color = Color.Black,
            fontSize = 10.sp,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.W500,
        )
    }
}

@Composable
fun ActivityItem(item: EntryItem, onClick: () -> Unit) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(start = 16.dp, top = 15.dp, end = 16.dp, bottom = 15.dp),
    ) {
        NetworkImage(
            url = item.icon ?: "",
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(8.dp)),
        )
        // Weight 1 lets the text column take the leftover width, which keeps the arrow at the
        // row's end however long the text is.
        Column(
            verticalArrangement = Arrangement.Top,
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, end = 12.dp),
        ) {
            // Title and subtitle are each held to one line with an ellipsis, so every row keeps
            // the same height.
            Text(
                text = item.title ?: "",
                color = AppColors.NearBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight.W700,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            Text(
                text = item.subtitle ?: "",
                color = AppColors.Grey,
                fontSize = 12.sp,
                fontWeight = FontWeight.W500,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
        MirroredImage(
            key = "d7aaefe63eb51b89735107c758796537.png",
            modifier = Modifier.size(16.dp),
        )
    }
}
