/*
 * Body of the update POST; each field stays null until set.
 */
package com.jf.calendar.xinhua.bean

class UpdateRequest {
    var appSource: String? = null
    var channelName: String? = null
    var configKey: String? = null
}
