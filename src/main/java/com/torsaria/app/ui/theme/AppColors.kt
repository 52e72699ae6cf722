/*
 * The app's fixed colour palette as Compose Color constants, written as ARGB hex so the first byte
 * after 0x is the alpha.
 */
package com.torsaria.app.ui.theme

import androidx.compose.ui.graphics.Color

object AppColors {
    val Teal        = Color(0xFF03DAC5)
    val White       = Color(0xFFFFFFFF)
    /**
     * The alpha byte makes these translucent white: 0xE6 is 230 of 255, about 90% opaque, and 0xF7
     * in White97 is 247 of 255, about 97%.
     */
    val White90     = Color(0xE6FFFFFF)
    val Gainsboro   = Color(0xFFDFDFDF)
    val White97     = Color(0xF7FFFFFF)
    val WhiteSmoke  = Color(0xFFF5F5F5)
    val PaleGrey    = Color(0xFFF4F4F4)
    /**
     * The scrims are black at set opacities: 0x33 is about 20%, 0x80 in HalfBlack about 50%, 0xB3
     * in ScrimStrong about 70% and 0x1A in ScrimLight about 10%.
     */
    val Scrim       = Color(0x33000000)
    val LightGrey   = Color(0xFFEDEDED)
    val Charcoal    = Color(0xFF353535)
    val HalfBlack   = Color(0x80000000)
    val ScrimStrong = Color(0xB3000000)
    val NearBlack   = Color(0xFF1E1E1E)
    val DarkGrey    = Color(0xFF202020)
    val Smoke       = Color(0xFF5F5F5F)
    val Grey        = Color(0xFF787878)
    val ScrimLight  = Color(0x1A000000)
    val MidGrey     = Color(0xFF888888)
    val Silver      = Color(0xFFC1C1C1)
    val DimGrey     = Color(0xFF666666)
    /**
     * Platinum and Porcelain hold the same values as Gainsboro and PaleGrey, so editing one name
     * leaves the other unchanged.
     */
    val Platinum    = Color(0xFFDFDFDF)
    val Porcelain   = Color(0xFFF4F4F4)
    val Ash         = Color(0xFFC9C9C9)
    val Nobel       = Color(0xFFA3A3A3)
    val Orange      = Color(0xFFFF6819)
    val Blue        = Color(0xFF1890FF)
    val Amber       = Color(0xFFFFD324)
    val Yellow      = Color(0xFFFFE767)
    val Apricot     = Color(0xFFFF881B)
    val RedOrange   = Color(0xFFFF4016)
    /**
     * Text and line roles the screens name: secondary text, dark text, dividers, ring track and
     * the coin highlight, taken from the palette above.
     */
    val Pewter      = Color(0xFF888888)
    /**
     * Each role repeats a hex value instead of referring to its palette entry, so palette edits do
     * not reach these roles.
     */
    val TextPrimary = Color(0xFF353535)
    val TitleText   = Color(0xFF1E1E1E)
    val TextColor   = Color(0xFF353535)
    val SlateGrey   = Color(0xFF666666)
    val Ink         = Color(0xFF202020)
    val PaleSilver  = Color(0xFFEDEDED)
    val LineDivider = Color(0xFFEDEDED)
    val Accent      = Color(0xFFFF6819)
}
