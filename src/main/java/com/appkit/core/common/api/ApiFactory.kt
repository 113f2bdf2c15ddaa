package com.appkit.core.common.api

typealias ApiFactory = com.jf.calendar.xinhua.api.ApiClient
