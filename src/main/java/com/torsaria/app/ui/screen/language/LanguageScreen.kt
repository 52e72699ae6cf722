package com.torsaria.app.ui.screen.language

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple.rememberRipple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.TopBar
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.LanguageItem

/**
 * onSelect fires only from the top-bar action, with the currently chosen language; tapping a row
 * only changes the selection.
 */
@Composable
fun LanguageScreen(
    modifier: Modifier,
    onBackPressed: () -> Unit,
    onSelect: (String) -> Unit = {},
) {

    // When the list is empty nothing is drawn, not even the top bar or its back action.
    AuthConfig.getLanguages().takeIf { it.isNotEmpty() }?.let { languages ->
        Box(
            modifier = modifier
                .fillMaxSize()
                .background(AppColors.LightGrey)
        ) {
            Column(verticalArrangement = Arrangement.Top) {
                // A plain local rather than Compose state, so updating it never triggers
                // recomposition. The top-bar action reads whatever value it holds when tapped. It
                // starts at the first entry.
                var curLanguage = languages[0].language
                TopBar(
                    onBackPressed = { onBackPressed() },
                    rightActionContent = {
                        Text(
                            text = AssetsUtil.instance.getString("6e3e156901e1210111985e20d39d2eca"),
                            modifier = modifier
                                .padding(end = 18.dp)
                                .clickable(
                                    interactionSource = MutableInteractionSource(),
                                    indication = rememberRipple(bounded = false),
                                    onClick = { onSelect(curLanguage) }
                                ),
                            color = MaterialTheme.colors.primary
                        )
                    },
                )
                Surface(
                    modifier = modifier
                        .padding(start = 6.dp, top = 10.dp, end = 6.dp)
                        .fillMaxWidth(),
                    shape = RoundedCornerShape(12.dp),
                    color = AppColors.White,
                    elevation = 0.dp,
                ) {
                    // Falls back to the first entry when the current language is not in the list
                    val index = languages.indexOfFirst {
                        // indexOfFirst yields -1 when no entry matches, which coerceAtLeast turns
                        // into 0 so the first row shows as selected.
                        it.language == AuthConfig.referrerC
                    }.also {
                        // On a miss curLanguage is left at the first entry, matching the coerced
                        // index.
                        if (it >= 0) {
                            curLanguage = languages[it].language
                        }
                    }.coerceAtLeast(0)
                    // remember has no key, so the computed index seeds only the first composition;
                    // later recompositions keep the user's choice.
                    val selectIndex = remember { mutableStateOf(index) }
                    LazyColumn {
                        // With 3 entries lastIdx is 2, so only rows 0 and 1 get a divider beneath
                        // them.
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
                            item(
                                content = {
                                    Column {
                                        LanguageRow(item, index, selectIndex) {
                                            // selectIndex drives the check icons, while
                                            // curLanguage is what the top-bar action submits, so
                                            // both must change together.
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
 * A row reports its language through onClick but does not change selectIndex itself; the caller
 * does.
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
            // description is optional; without it the row shows only the title, vertically
            // centred.
            item.description?.let {
                Text(
                    text = it,
                    color = AppColors.Pewter,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W400
                )
            }
        }
        // Reading selectIndex.value here makes every row recompose and swap its icon when the
        // selection moves.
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
