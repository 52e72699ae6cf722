/*
 * Lets the user pick the app language from AuthConfig.multiLanguages in two layouts. The first is
 * a list screen whose top-bar action reports the chosen code through onSelect. The second is a
 * two-column card grid whose button writes the choice into AuthConfig, reloads AssetsUtil strings
 * and calls the view model's getConfig. In both, the selection is a MutableState<Int> index passed
 * down to each row or card, which compares it with its own index to choose an icon or colors.
 * Click handlers update that index together with a remembered language string, and the confirming
 * action reads only the string.
 */
package com.torsaria.app.ui.screen.language

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel

import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.CircularLoading
import com.torsaria.app.ui.widget.TopBar
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.LanguageItem

/**
 * List variant of the screen: it never writes AuthConfig itself and only hands the chosen language
 * code to onSelect when the top-bar action is tapped.
 */
@Composable
fun LanguageScreen(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    onSelect: (String) -> Unit = {},
) {

    // Nothing is drawn when the list is empty, which also guarantees that languages[0] below has
    // an element.
    AuthConfig.multiLanguages.takeIf { it.isNotEmpty() }?.let { languages ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.LightGrey)
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                // Remembered state read only inside the click handler, so updating it never
                // triggers recomposition. The top-bar action reads whatever value it holds when
                // tapped. It starts at the first entry.
                var curLanguage by remember { mutableStateOf(languages[0].language) }
                // Back and confirm both live in the top bar; the trailing text sends curLanguage,
                // not the highlighted index, so the two must be updated together.
                TopBar(
                    onBackClick = { onBackPressed() },
                    trailing = {
                        Text(
                            text = AssetsUtil.getString("6e3e156901e1210111985e20d39d2eca"),
                            modifier = modifier
                                .padding(end = 18.dp)
                                .clickable(
                                    interactionSource = remember { MutableInteractionSource() },
                                    indication = ripple(bounded = false),
                                    onClick = { onSelect(curLanguage) }
                                ),
                            color = MaterialTheme.colors.primary
                        )
                    },
                )
                // White rounded card that hosts the scrolling list of language rows.
                Surface(
                    modifier = modifier
                        .padding(start = 6.dp, top = 10.dp, end = 6.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = AppColors.White,
                    elevation = 0.dp,
                ) {
                    // Falls back to the first entry when the current language is not in the list
                    val index = remember { languages.indexOfFirst {
                        // Compares each entry's language code with the current
                        // AuthConfig.appLanguage; for example, a match at the third entry gives
                        // index 2.
                        it.language == AuthConfig.appLanguage
                    }.also {
                        // On a match, curLanguage is aligned with the highlighted row, so
                        // confirming without tapping a row sends the current language rather than
                        // the first one.
                        if (it >= 0) {
                            curLanguage = languages[it].language
                        }
                    }.coerceAtLeast(0) }
                    // Shared with every LanguageRow so each can compare its own index against it;
                    // this is separate from curLanguage.
                    val selectIndex = remember { mutableStateOf(index) }
                    LazyColumn {
                        // With 3 languages lastIdx is 2, so dividers appear after rows 0 and 1 but
                        // not after the final row.
                        val lastIdx = languages.size - 1
                        languages.forEachIndexed { index, item ->
                            val divider: @Composable ColumnScope.() -> Unit = {
                                if (index != lastIdx) {
                                    Divider(
                                        modifier = Modifier.padding(start = 12.dp, end = 12.dp),
                                        thickness = 0.dp,
                                        color = AppColors.LineDivider,
                                    )
                                }
                            }
                            // Each language is one lazy item holding its row and the divider below
                            // it, so they scroll and recycle together.
                            item(
                                content = {
                                    Column {
                                        LanguageRow(item, index, selectIndex) {
                                            // Both pieces of state change on a tap: the index
                                            // moves the selected icon, and curLanguage becomes
                                            // what the top-bar action will send.
                                            selectIndex.value = index
                                            curLanguage = it
                                        }
                                        divider()
                                    }
                                }
                            )
                        }
                    }
                }

            }
        }
    }
}

/**
 * One full-width 72 dp row with the title, an optional description and a selection icon; it only
 * reports taps and leaves updating the selection to the caller.
 */
@Composable
fun LanguageRow(
    item: LanguageItem,
    index: Int,
    selectIndex: MutableState<Int>,
    onClick: (language: String) -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(height = 72.dp)
            .clickable(
                interactionSource = MutableInteractionSource(),
                indication = null
            ) {
                // Passes this row's language code, so the caller never has to look it up by index.
                onClick.invoke(item.language)
            }
            .padding(start = 12.dp, end = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = item.title,
                color = AppColors.TitleText,
                fontSize = 17.sp,
                fontWeight = FontWeight.W500
            )
            // Rows without a description show just the title, still vertically centred within the
            // fixed height.
            item.description?.let {
                Text(
                    text = it,
                    color = AppColors.Pewter,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
        // Reading selectIndex.value here makes the row recompose when the selection moves,
        // switching between the two image names given to CachedBitmapImage.
        val base64 =
            if (index == selectIndex.value) {
                "2d94e54e9a815cf1fdab747a0e3feee7.png"
            } else {
                "fbaa683b4b1b27034fb493409cec3096.png"
            }
        CachedBitmapImage(
            Modifier.size(16.dp),
            base64,
        )
    }
}

// Primary color (with the given alpha) for the selected index, otherwise the default color.
@Composable
fun itemBackgroundColor(
    index: Int,
    selectIndex: MutableState<Int>,
    defaultColor: Color,
    alpha: Float = 1f
) = if (index == selectIndex.value) MaterialTheme.colors.primary.copy(alpha = alpha) else defaultColor

/**
 * Fixed-size 152 by 74 dp card whose border, background tint and text colors all come from
 * itemBackgroundColor, so selection is shown only through color.
 */
@Composable
fun LanguageItemCard(
    languageItem: LanguageItem,
    index: Int,
    selectIndex: MutableState<Int>,
    onClick: () -> Unit
) {
    // The border uses full-alpha primary when selected and white otherwise, so unselected cards
    // appear to have no border.
    Card(
        shape = RoundedCornerShape(12),
        contentColor = Color.White,
        border = BorderStroke(1.dp, itemBackgroundColor(index, selectIndex, Color.White)),
        modifier = Modifier
            .clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = onClick)
            .padding(10.dp)
            .width(152.dp)
            .height(74.dp),
        elevation = 10.dp
    ) {
        // The same helper at alpha 0.1 gives the selected card a faint primary background while
        // unselected cards stay white.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(itemBackgroundColor(index, selectIndex, Color.White, 0.1f))
                .padding(start = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start
        ) {
            // Title is kept to one unwrapped line at 80% width and ellipsized, so long names do
            // not change the card height.
            Text(
                languageItem.title,
                Modifier.fillMaxWidth(0.8f),
                itemBackgroundColor(index, selectIndex, AppColors.TextPrimary),
                fontSize = 17.sp,
                fontWeight = FontWeight.W500,
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1
            )
            val description = languageItem.description
            // The description line is optional and styled like the title, with the same ellipsis
            // rule and a muted color when unselected.
            if (description != null) {
                Text(
                    description,
                    Modifier.fillMaxWidth(0.8f).padding(top = 2.dp),
                    itemBackgroundColor(index, selectIndex, AppColors.Pewter),
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }
        }
    }
}

/**
 * Lays out items in rows of two inside a vertical scroll and reports taps through onSelect with
 * the language code; the highlight starts on the first card.
 */
@Composable
fun LanguageGrid(items: List<LanguageItem>, onSelect: (String) -> Unit) {
    val selectIndex = remember { mutableStateOf(0) }
    Column(
        modifier = Modifier
            .padding(bottom = 60.dp)
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top
    ) {
        val itemNums = items.size
        // Rounds up: 5 items give (5 + 1) / 2 = 3 rows, and the last row has one empty slot.
        val rowNum = (itemNums + 1) / 2
        val columnNum = 2
        for (i in 0 until rowNum) {
            Row(
                Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                for (j in 0 until columnNum) {
                    // Fills rows left to right: row 2, column 0 is index 4; column 1 would be
                    // index 5, which is past 5 items and goes to the else branch.
                    val index = i * columnNum + j
                    if (index < itemNums) {
                        val languageItem = items[index]
                        // Each card gets an equal half of the row, and propagateMinConstraints
                        // passes that minimum size through to the card.
                        Box(modifier = Modifier.weight(1f, true), propagateMinConstraints = true) {
                            LanguageItemCard(languageItem, index, selectIndex) {
                                // Updates the highlight first, then reports the code so the parent
                                // can store the pending choice.
                                selectIndex.value = index
                                onSelect(languageItem.language)
                            }
                        }
                    } else {
                        // Only with more than two items does the spacer keep a lone last card at
                        // half width; with a single item no spacer is added, so that card takes
                        // the whole row.
                        if (itemNums > 2) Spacer(Modifier.weight(1f, true))
                    }
                }
            }
        }
    }
}

@Composable
fun LanguageChangeState(vm: LanguageViewModel, onChangeDone: () -> Unit) {
    vm.run {
        // Shows the spinner while loading, and onChangeDone runs once after loaded becomes
        // true.
        if (loading.value) CircularLoading()
        // Keyed on Unit, the effect does not restart on recomposition while loaded stays true.
        if (loaded.value) LaunchedEffect(Unit) { onChangeDone() }
    }
}

/**
 * Grid variant of the screen: the choice is applied only when the bottom button is pressed, and
 * completion is signalled through onChangeDone.
 */
@Composable
fun LanguageScreen(modifier: Modifier = Modifier, onChangeDone: () -> Unit = {}) {
    val vm: LanguageViewModel = hiltViewModel()
    // An empty language list becomes null, so the screen draws nothing.
    val items: List<LanguageItem>? = AuthConfig.multiLanguages.ifEmpty { null }
    if (items != null)
        Box(modifier.padding(start = 24.dp, end = 24.dp, top = 60.dp).fillMaxSize()) {
            // Starts at the first item, matching LanguageGrid's initial highlight at index 0, so
            // pressing the button without a tap applies the first language.
            var selectedLanguage: String by remember { mutableStateOf(items[0].language) }
            Column(modifier.fillMaxSize(), verticalArrangement = Arrangement.Top) {
                val title: String = AssetsUtil.getString("eb6610bc0d8f34c38a8991bcec327b35")
                Text(title, color = Color.Black, fontSize = 27.sp, fontWeight = FontWeight.W700)
                Spacer(Modifier.height(30.dp))
                Text(
                    AssetsUtil.getString("22934c81889f684f38713f440a374c28"),
                    color = AppColors.TextPrimary,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W500
                )
                Spacer(Modifier.height(60.dp))
                LanguageGrid(items) {
                    selectedLanguage = it
                }
            }
            // Stores the choice as both the manual and the current app language and reloads
            // AssetsUtil for it before getConfig. LanguageChangeState then shows the spinner and
            // calls onChangeDone from the view model's loading and loaded flags.
            Button(
                onClick = {
                    AuthConfig.manualLanguage = selectedLanguage
                    AuthConfig.appLanguage = selectedLanguage
                    AssetsUtil.initLanguage(selectedLanguage)
                    vm.getConfig()
                },
                shape = RoundedCornerShape(50),
                modifier = Modifier.padding(top = 8.dp, bottom = 24.dp).fillMaxWidth().height(44.dp).align(Alignment.BottomCenter),
                elevation = null,
                colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary),
                content = LanguageButtonHolder.buttonTextContent
            )
            // Placed last in the Box, so its spinner draws above the grid and the button.
            LanguageChangeState(vm, onChangeDone)
        }
}
