package settings

/** The app's version in its about info: [text] the text to copy, [link] its page. */
class VersionInfo(@JvmField val text: String, @JvmField val link: String)
