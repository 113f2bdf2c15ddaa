/*
 * Version details parsed from UpdateBean.configValue; any field may be absent, so all of them are
 * nullable.
 */
package com.jf.calendar.xinhua.bean

class UpdateInfoBean(val versionId: String?, val versionBody: String?, val downloadUrl: String?, val mustUpdate: Boolean?)
