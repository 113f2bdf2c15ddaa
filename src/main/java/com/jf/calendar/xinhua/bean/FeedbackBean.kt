/*
 * Body of the feedback POST; feedbackType starts at 1, and the other fields stay null unless set.
 */
package com.jf.calendar.xinhua.bean

class FeedbackBean {
    var appSource: String? = null
    var appVersion: String? = null
    var deviceId: String? = null
    var content: String? = null
    var contactInformation: String? = null
    var feedbackType: Int = 1
}
