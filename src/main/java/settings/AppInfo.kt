package settings

/** What the about screen tells of the app: where to reach its makers. */
class AppInfo(val contacts: Contacts) {
    class Contacts(
        val author: AuthorLinks,
        val site: String,
        val telegram: String,
        val donate: String,
        val vk: String,
        val version: VersionInfo,
        val translators: String,
        val github: String,
    )
}
