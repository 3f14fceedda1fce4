package settings

/** The app's author in its about info: [email] the e-mail link, [page] the author's page. */
class AuthorLinks(@JvmField val email: String, @JvmField val page: String)
