/*
 * Runs a first-launch guide with two stages: a three-page swipeable intro, then a login prompt.
 * GuidePager owns a remembered flag that decides which stage is shown. It passes that flag, the
 * pager state and a coroutine scope to GuideNextAction, the click handler of each page's Next
 * button. FirstLoginGuide reads its state from a Hilt-provided GuideVm. It calls its exit callback
 * when that state's isShowLoginGuide turns false or when the bottom text is tapped, and GuidePager
 * forwards that exit to its own onClose.
 */
package com.torsaria.app.ui.screen.guide

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.BoxLayout
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.util.AssetsUtil
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.launch

@Composable
fun FirstLoginGuide(exit: () -> Unit){
    // Scoped by Hilt to the current navigation or activity owner, so recompositions of this screen
    // share the same GuideVm instance.
    val vm = hiltViewModel<GuideVm>();
    val s = vm.viewState.value;
    val context= LocalContext.current;

    // The effect restarts only when the isGiftBoxVisible() result differs from the previous
    // composition's key. The selectedTab == 1 check happens inside, so a tab change alone does not
    // re-trigger it. The work is launched in viewModelScope with the view model's
    // exceptionHandler, so it keeps running if this composable leaves composition.
    LaunchedEffect(AppConfigRepository.isGiftBoxVisible()){
        if(AppConfigRepository.selectedTab==1 && AppConfigRepository.isGiftBoxVisible()){
            vm.viewModelScope.launch (vm.exceptionHandler){ FirstLoginRewardAction(vm)(this); }
        }
    }

    // Keyed on the flag, so exit is invoked once each time the flag
    // becomes false, not on every recomposition.
    LaunchedEffect(s.isShowLoginGuide){ if(!s.isShowLoginGuide){ exit.invoke(); } }

     // Content is a top-aligned, horizontally centred white column inside the shared BoxLayout
     // wrapper.
     BoxLayout {
         Column(Modifier
             .fillMaxSize()
             .background(Color.White),verticalArrangement=Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){
             Spacer(Modifier.height(50.dp))
             Text(AssetsUtil.getString("cd8e92e133bda64b9190ebad18495094"), fontSize = 32.sp,
                 fontWeight = FontWeight.Bold
             )
            Spacer(Modifier.height(20.dp))
             // Square box whose background image stretches to fill it with FillBounds. The
             // icon-and-text row is drawn over it at the top centre.
             Box(modifier=Modifier.fillMaxWidth().aspectRatio(1f),Alignment.TopCenter){
                 CachedBitmapImage(Modifier.fillMaxWidth().aspectRatio(1f),"7370ceba88cb2146f88ce8e3dc310e86.png", ContentScale.FillBounds)

                 Row(verticalAlignment = Alignment.CenterVertically){
                     CachedBitmapImage(Modifier,"15d1c4724f82aa4076de445e4d5694c7.png")
                     Spacer(Modifier.width(5.dp))
                     // Displays whatever string getNewsJson() returns, as-is, in large bold pink
                     // text.
                     Text(AppConfigRepository.getNewsJson(), color = Color(0xFFFF3F6D) , fontSize = 34.sp,
                         fontWeight = FontWeight.Bold
                     )
                 }
             }

            Spacer(Modifier.height(40.dp))
             // StartLoginAction(context) is the click handler. RoundedCornerShape(50) means 50
             // percent corners, which gives a 44dp-high pill shape.
             Button(StartLoginAction(context),Modifier.fillMaxWidth().height(44.dp).padding(start=18.dp,end=18.dp), elevation = null, shape = RoundedCornerShape(50),
                 colors = ButtonDefaults.buttonColors(backgroundColor = MaterialTheme.colors.primary)){
                 Text("Log in", color = Color.White)
             }
             Spacer(Modifier.height(30.dp))
             // Tapping this text calls exit directly, without going through the view model's
             // isShowLoginGuide state.
             Text(AssetsUtil.getString("b5937256a476ed2225dc1ab66b7e43c9"),color = Color.Black,fontSize = 16.sp,modifier=Modifier.clickable { exit.invoke() },
                 fontWeight = FontWeight.Medium)

         }
     }

}
@Composable
fun GuidePager(onClose:()->Unit){

    val pagerState = rememberPagerState()
    val coroutineScope = rememberCoroutineScope()
    // images, titles, desc and drawable are parallel lists indexed by the pager's page. Each must
    // hold at least as many entries as the pager count of 3, or indexing throws.
    val images = listOf(
        "5c7af618635cf386d00eb43eb0121f65.png",
        "567894a18915614e1f083c5d4eeb4125.png",
        "7560b72c16bb961f9241bf697a4acbb0.png"
    )
    val titles = listOf(
        AssetsUtil.getString("f99fd12c02c0c6dfd4332b4f05c46fa0"),
        AssetsUtil.getString("cbb4a3c8e0cd03287169b5ea2cad1238"),
        AssetsUtil.getString("d574454c15ed6184e64d164acac1377e")
    )
    val desc = listOf(
        AssetsUtil.getString("ae1220ca6287941e5de7e693bde5578e"),
        AssetsUtil.getString("1ad709276c399b7b265e27b9bf9548c4"),
        AssetsUtil.getString("1266ba5d40ca584871148028798f387c")
    )

    val drawable = listOf(
        "2273e7ca2fb34ecdc974acc416648531.png",
        "2101508baa3eed20ff7a1cd07d973a40.png",
        "8cca65cce023d152b43e3c3dad0a49ee.png"
    )

    // Once set, the login guide replaces the pager
    val showLoginGuide = remember { mutableStateOf(false) }

    // While the flag is false the pager is shown; once it is true the pager is replaced by
    // FirstLoginGuide, whose exit calls onClose.
    if(!showLoginGuide.value){
        HorizontalPager(count = 3,Modifier.fillMaxWidth(),pagerState){ page->
            Box(modifier = Modifier.fillMaxSize()) {

                Column(Modifier.fillMaxSize(),verticalArrangement=Arrangement.Top, horizontalAlignment = Alignment.CenterHorizontally){

                    // aspectRatio(0.9f) makes the image height width / 0.9. For example, a
                    // 360dp-wide screen minus 104dp of side padding gives 256dp wide and about
                    // 284dp tall.
                    CachedBitmapImage(Modifier.padding(start = 52.dp, top = 58.dp, end = 52.dp).fillMaxWidth().aspectRatio(0.9f),images[page], ContentScale.FillWidth)
                    Spacer(Modifier.height(40.dp))
                    Text( titles[page], modifier = Modifier.padding(start = 20.dp, end=20.dp ), color = Color.Black, fontSize = 28.sp,
                        fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
                    Spacer(Modifier.height(4.dp))
                    Text( desc[page], modifier = Modifier.padding(start = 20.dp, end=20.dp ), color = Color(0xFF787878), fontSize = 16.sp,textAlign = TextAlign.Center)
                }
                // Each page builds its own handler with that page's index, so the action knows
                // which page its button sits on.
                Button(GuideNextAction(
                    images,
                    page,
                    coroutineScope,
                    showLoginGuide,
                    pagerState
                ),Modifier.align(Alignment.BottomCenter).padding(start=18.dp,end=18.dp,bottom=120.dp).fillMaxWidth().height(44.dp), elevation = null, shape = RoundedCornerShape(50), border=BorderStroke(1.dp, MaterialTheme.colors.primary),
                    colors = ButtonDefaults.buttonColors(backgroundColor = Color.White)){
                    Text("Next", color = MaterialTheme.colors.primary)
                }
                // The page-indicator image sits 60dp above the bottom, below the Next button,
                // which is offset 120dp from the bottom.
                CachedBitmapImage(Modifier.align(Alignment.BottomCenter).padding(bottom = 60.dp).width(64.dp).height(12.dp),drawable[page])
            }
        }
    }
    else FirstLoginGuide { onClose.invoke() };
}
