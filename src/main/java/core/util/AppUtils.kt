package core.util

typealias AppUtils = common.utils.AppUtils
