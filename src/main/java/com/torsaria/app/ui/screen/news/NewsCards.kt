/*
 * Renders news feed entries as Compose cards. NewsItem is the entry point: it picks a card from
 * itemType and template, wraps it in a clickable white surface and draws a divider along the
 * bottom edge. Each card has a fixed height and 14dp/13dp padding, with NewsTitle placed above a
 * weighted spacer that pushes NewsFooter to the bottom. Images come from NewsBean.imgList through
 * NetworkImage, and cards check the list size before indexing it. Item type 10 instead renders a
 * horizontal row of short videos.
 */
package com.torsaria.app.ui.screen.news

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.NetworkImage
import com.torsaria.app.util.AssetsUtil
import com.torsaria.app.util.TimeAgoFormatter

/**
 * 新闻标题组件
 * 显示新闻标题，默认最多2行，超出显示省略号，字体大小18sp
 */
@Composable
fun NewsTitle(title: String, modifier: Modifier, maxLines: Int = 2) {
    // A lineHeight of 1.3em at 18sp gives about 23.4sp per line, so the default two lines take
    // roughly 47sp.
    Text(
        title,
        modifier,
        color = Color(0xFF151515),
        fontSize = 18.sp,
        fontWeight = FontWeight.W400,
        lineHeight = 1.3.em,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
    )
}

/**
 * 大图卡片
 * 顶部显示一张横向大图，图片高度194dp，占据卡片大部分空间
 * 下方显示新闻标题（最多2行）和底部元信息
 */
@Composable
fun NewsLargeImageItem(news: NewsBean) {
    // A 306dp height minus 28dp of vertical padding leaves 278dp for the 194dp image, the 8dp gap,
    // the title and the footer.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(306.dp)
            .padding(vertical = 14.dp, horizontal = 13.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The guard keeps imgList[0] from throwing on an empty list; without an image the title
        // moves to the top of the card.
        if (news.imgList.isNotEmpty()) {
            NetworkImage(
                Modifier
                    .height(194.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(2.dp)),
                url = news.imgList[0],
            )
        }
        Spacer(Modifier.height(8.dp))
        NewsTitle(news.title, Modifier)
        // The weighted spacer takes up whatever height is left, so the footer stays at the bottom
        // whether the title uses one line or two.
        Spacer(Modifier.weight(1f))
        NewsFooter(news)// 底部元信息
    }
}

/**
 * 左图右文卡片
 * 左侧显示新闻标题（最多3行）+底部元信息
 * 右侧固定宽度132dp显示图片，没有图片时不显示整张卡片
 */
@Composable
fun NewsSideImageItem(news: NewsBean) {
    // With no images this emits nothing at all. NewsItem only reaches here with a non-empty list,
    // but any other caller gets an empty slot.
    if (news.imgList.isNotEmpty()) {
        Row(
            modifier = Modifier
                .height(138.dp)
                .padding(vertical = 14.dp, horizontal = 13.dp),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives the text column all the width left over after the fixed 132dp
            // image.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Top
            ) {
                // The side layout allows three title lines, and the end padding keeps the text
                // 16dp away from the image.
                NewsTitle(news.title, modifier = Modifier.padding(end = 16.dp, bottom = 8.dp), 3)
                Spacer(Modifier.weight(1f))
                NewsFooter(news)
            }
            NetworkImage(
                Modifier
                    .width(132.dp)
                    .height(94.dp)
                    .clip(RoundedCornerShape(2.dp))
                    .align(Alignment.CenterVertically), url = news.imgList[0]
            )
        }
    }
}

/**
 * 多图卡片（三图水平排列）
 * 图片在上方三等分布局，新闻标题在下（最多2行）
 * 使用weight(1f)确保图片均匀分布
 */
@Composable
fun NewsThreeImageItem(news: NewsBean) {
    Column(
        modifier = Modifier
            .height(198.dp)
            .fillMaxWidth()
            .padding(vertical = 14.dp, horizontal = 13.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // At least three images are required. With fewer, the whole image row is skipped rather
        // than partly filled. With more, take(3) below drops the extras.
        if (news.imgList.size >= 3) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(86.dp)
                    .clip(RoundedCornerShape(2.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The gaps at index 1 give the order image, 2dp, image, 2dp, image. Each image has
                // weight 1f, so a 334dp inner width gives each image 110dp.
                news.imgList.take(3).forEachIndexed { index, image ->
                    // 中间图片两侧添加间距
                    if (index == 1) {
                        Spacer(Modifier
                            .fillMaxHeight()
                            .width(2.dp))
                    }
                    NetworkImage(
                        Modifier
                            .fillMaxWidth()
                            .weight(1f)  // 平均分配空间
                            .height(86.dp),
                        url = image
                    )
                    if (index == 1) {
                        Spacer(Modifier
                            .fillMaxHeight()
                            .width(2.dp))
                    }
                }
            }
        }
        Spacer(Modifier.height(8.dp))
        NewsTitle(news.title, Modifier)
        Spacer(Modifier.weight(1f))
        NewsFooter(news)
    }
}

/**
 * 视频卡片
 * 顶部显示新闻图片，中间叠加播放图标
 * 下方显示新闻标题和底部元信息
 */
@Composable
fun NewsVideoItem(news: NewsBean) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(322.dp)
            .padding(vertical = 14.dp, horizontal = 13.dp),
        verticalArrangement = Arrangement.Top
    ) {
        // The clip rounds the image and the overlay together. Children draw in order, so the icon
        // lands on top of the image.
        Box(
            Modifier
                .height(210.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(2.dp))
        ) {
            if (news.imgList.isNotEmpty()) {
                NetworkImage(
                    Modifier.fillMaxSize(),
                    url = news.imgList[0]
                )
            }
            // The 32dp play icon is centred and is drawn even when there is no image.
            CachedBitmapImage(
                Modifier
                    .size(32.dp)
                    .align(Alignment.Center),
                key = "d99079cfc61f042d5254dcf94bec2497.png"
            )
        }
        Spacer(Modifier.height(8.dp))
        NewsTitle(news.title, Modifier)
        Spacer(Modifier.weight(1f))
        NewsFooter(news)
    }
}

/**
 * 新闻底部元信息组件
 * 显示描述和发布时间，使用灰色小字体
 * 调试信息非空白时额外显示
 */
@Composable
fun NewsFooter(news: NewsBean) {
    Row(
        Modifier.padding(top = 6.dp),
        verticalAlignment = Alignment.Bottom
    ) {
        // A null fdesc becomes an empty string, so the separator and time still follow it.
        Text(
            news.fdesc ?: "",
            color = AppColors.Pewter,
            fontSize = 14.sp,
            maxLines = 1
        )
        if (news.showPubTime) {
            Text(
                "·",
                modifier = Modifier.padding(horizontal = 4.dp),
                color = AppColors.Pewter,
                fontSize = 14.sp,
                maxLines = 1,
            )
            // weight(1f) lets the time text fill the remaining row width, which pushes any debug
            // text to the row end. When showPubTime is false there is no weighted child, and the
            // debug text follows the description directly.
            Text(
                TimeAgoFormatter.formatTimeAgo(news.pubUtc),
                modifier = Modifier
                    .weight(1f),
                color = AppColors.Pewter,
                fontSize = 14.sp,
                maxLines = 1
            )
        }

        // Debug text appears only when it contains non-whitespace characters.
        if (news.algDebugStr.isNotBlank()) {
            Text(
                news.algDebugStr,
                color = Color.Red
            )
        }
    }
}
    @Composable
    fun RecommendShortVideos(news: NewsBean) {
        // A null list is treated as empty, leaving only the heading and an empty row.
        val data = news.recommendShortVideos ?: emptyList()
        val context = LocalContext.current
        Column(
            modifier = Modifier.padding(top = 16.dp, start = 10.dp, end = 10.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.Top
        ) {
            Text(
                AssetsUtil.getString("3a9d76f4c6f06bb4e37d153634e4cb42"),
                color = Color.Black,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            Spacer(modifier = Modifier.height(12.dp))
            LazyRow {
                // isLastItem marks the last entry that has a cover, and entries without one are
                // ignored. For example, with covers at indexes 0, 1 and 3 out of 4, only index 3
                // is flagged.
                data.forEachIndexed { index, model ->
                    val isLastItem = data.indexOfLast { it.videoDesc?.cover != null } == index
                    // 没有封面的视频不显示
                    val cover = model.videoDesc?.cover
                    if (cover != null) {
                        item {
                            // NewsItemContent returns a function that is invoked here with the
                            // LazyItemScope receiver of item.
                            NewsItemContent(cover, model, isLastItem, context)(this)
                        }
                    }
                }
            }
        }
    }

/**
 * 新闻列表项
 * 按 itemType 与 template 选择卡片样式
 */
@Composable
fun NewsItem(
    news: NewsBean,
    onNewsClick: (NewsBean) -> Unit,
) {
    // Type 10 renders the video row. Because 10 is neither 0 nor 5, the check below then returns,
    // so no surface or divider is added.
    if (news.itemType == 10) {
        RecommendShortVideos(news)
    }

    // Only item types 0 and 5 go on to render a card. Any other value ends here.
    if (news.itemType != 0 && news.itemType != 5) {
        return
    }
    val context = LocalContext.current
    Surface(
        modifier = Modifier.fillMaxWidth(),
        color = AppColors.White,
        elevation = 0.dp
    ) {
        Box(
            modifier = Modifier.clickable {
                onNewsClick(news)
            }
        ) {
            // An empty imgList forces the text card whatever the template is, so the image cards
            // never receive an empty list from this path.
            if (news.imgList.isEmpty()) {
                NewsTextItem(news) // 文字卡片
            } else {
                // A template outside these five values, such as 104, renders no card, only the
                // divider.
                when (news.template) {
                    100 -> NewsTextItem(news)
                    101 -> NewsSideImageItem(news)
                    102 -> NewsThreeImageItem(news)
                    103 -> NewsLargeImageItem(news)
                    105 -> NewsVideoItem(news)
                }
            }
            // Declared after the card inside the Box, the 1dp line draws over the card's bottom
            // edge.
            Spacer(
                Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .background(Color(0xFFEDEDED)) // Line颜色
            )
        }
    }
}

/**
 * 纯文字卡片
 * 用于没有图片的新闻文章
 * 显示新闻标题和底部元信息
 */
@Composable
fun NewsTextItem(news: NewsBean) {
    // The fixed 104dp height leaves 76dp inside the padding for the title and footer.
    Column(
        modifier = Modifier
            .height(104.dp)
            .padding(vertical = 14.dp, horizontal = 13.dp),
        verticalArrangement = Arrangement.Top
    ) {
        NewsTitle(news.title, Modifier)
        Spacer(Modifier.weight(1f))
        NewsFooter(news)
    }
}
