/*
 * Holds the mutable values of a feedback screen as public vars with defaults; nothing here reads
 * or checks them, so callers may set them in any order.
 */
package app.feedback.model

class FeedbackState {

    var isLoading: Boolean = false
    var hasError: Boolean = false
    var isSelected: Boolean = false
    var index: Int = 0
    var title: String = ""
    var startTime: Long? = 0
    var endTime: Long? = 0
    var isVisible: Boolean = true
    var count: Int? = 0

    /**
     * Time parts are kept as two-digit strings.
     */
    var hour: String = "09"
    var minute: String = "00"
    var date: String = ""

    var priority: Int? = 0
    var level: Int? = 0

    var message: String = ""
    var content: String = ""

    var page: Int? = 0
    var size: Int? = 0

    var name: String = ""
    var email: String = ""

    var colorName: String = "monthbg_color_1"
    var code: String = ""

    var updateTime: Long? = 0

}
