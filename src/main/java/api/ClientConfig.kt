package api

/** The API client the app signs in with ("official" unless another is picked). */
object ClientConfig {
    @JvmStatic
    var current: String = "official"
}
