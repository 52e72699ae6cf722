/*
 * Lists the share destinations, each with a lowercase string key; System carries the key "other".
 */
package com.torsaria.support.share

enum class ShareTarget(val value:String){
    WhatsApp(value = "whatsapp"),
    Messenger(value = "messenger"),
    Line(value = "line"),
    Facebook(value = "facebook"),
    Telegram(value = "telegram"),
    Instagram(value = "instagram"),
    System(value = "other")
}
