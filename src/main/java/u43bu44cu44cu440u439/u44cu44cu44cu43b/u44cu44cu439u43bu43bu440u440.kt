package u43bu44cu44cu440u439.u44cu44cu44cu43b

import common.utils.ToastUtils

object u44cu44cu439u43bu43bu440u440 {
    /** Shows a short message. */
    fun лйььр(text: String) = ToastUtils.showToast(text)
}
