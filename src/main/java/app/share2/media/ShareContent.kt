package app.share2.media

/**
 * The text under a shared card: one per platform, and default where a platform has none.
 */
class ShareContent {
    var default: String? = null
    var weChat: String? = null
    var weChatCircle: String? = null
    var qq: String? = null
    var qZONE: String? = null
    var sina: String? = null
}
