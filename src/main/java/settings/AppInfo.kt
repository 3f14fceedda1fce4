package settings

import com.google.android.gms.internal.ads.f30
import com.google.android.gms.internal.ads.tg_2

/** What the about screen tells of the app: where to reach its makers. */
class AppInfo(val contacts: Contacts) {
    class Contacts(
        val author: tg_2,
        val site: String,
        val telegram: String,
        val donate: String,
        val vk: String,
        val version: f30,
        val translators: String,
        val github: String,
    )
}
