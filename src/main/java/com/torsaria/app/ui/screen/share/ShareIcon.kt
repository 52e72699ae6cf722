/*
 * Composable that picks a lookup key and an icon file name for one share target and hands both to
 * ShareIconImage.
 */
package com.torsaria.app.ui.screen.share

import androidx.compose.runtime.Composable
import com.torsaria.app.util.AssetsUtil
import com.torsaria.support.share.ShareTarget as ShareType

@Composable
fun ShareIcon(viewModel: ShareViewModel, platform: ShareType) {
    var tokenkey = ""
    var iconsrc = ""
    // Each branch sets both values together, so the key and the icon for a target must be kept in
    // step when a target is added or changed.
    when (platform) {
        ShareType.WhatsApp -> {
            tokenkey = "f015c0349518e5d5dec1d8b6fddd40a1"
            iconsrc = "2f9557eb8782ba093ff04ed4ce3e0e79.png"
        }
        ShareType.Messenger -> {
            tokenkey = "91c66bbab25aba0d38521ca27fc890bc"
            iconsrc = "48672c9ca5c7172ab1023d86cede0b1f.png"
        }
        ShareType.Line -> {
            tokenkey = "fa95d48436a5fb92550ebbf6d47b2015"
            iconsrc = "65c0baf6e3dcdec4a7ac9368f0605d21.png"
        }
        ShareType.Facebook -> {
            tokenkey = "5c829749f94dd86c751ce9832a8201f3"
            iconsrc = "11bbfbc218450adb2b01692d8df3b740.png"
        }
        ShareType.Telegram -> {
            tokenkey = "4d3debd1f68cb0de0011b9645873abca"
            iconsrc = "ae2bd904ec80aa054fceee0c311bcf26.png"
        }
        ShareType.Instagram -> {
            tokenkey = "d0a19f258dce2fb49ebc9531ee1803f8"
            iconsrc = "c3ee8bd9d71a7637009f4d9ed916d428.png"
        }
        ShareType.System -> {
            tokenkey = "72b249c43a005b83949ad28edfcf1cd8"
            iconsrc = "eea3821df8ee1c4b4bb154f76413abf5.png"
        }
    }
    // Only the key goes through AssetsUtil.getString before rendering; the icon file name reaches
    // ShareIconImage unchanged.
    ShareIconImage(AssetsUtil.getString(tokenkey), iconsrc)
}
