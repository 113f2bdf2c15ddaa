package com.scwang.smartrefresh.layout

/** The refresh layout under its 1.x package name. */
typealias SmartRefreshLayout = com.scwang.smart.refresh.layout.SmartRefreshLayout
