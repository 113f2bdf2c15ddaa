package core.common.base.base.dialog.agreement

import com.jf.calendar.xinhua.api.ApiClient
import com.jf.calendar.xinhua.app.ZSBMyApplication
import com.jf.calendar.xinhua.bean.UpdateRequest
import kotlinx.coroutines.CoroutineScope
import org.json.JSONObject
import shared.ext.channelName
import shared.ext.saveAgreementUrl
import kotlin.coroutines.Continuation

/**
 * For channels whose agreement pages are not built in: reads their addresses from the app's own
 * server's config record "agreement_url_info" and keeps each under its key.
 */
class LoadAgreementUrls(completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val request = UpdateRequest().apply {
            appSource = "xhrl"
            channelName = channelName(ZSBMyApplication.context)
            configKey = "agreement_url_info"
        }
        val config = runCatching { ApiClient(1).create().fetchUpdate(request).data.configValue }.getOrNull() ?: return
        val urls = JSONObject(config)
        for (key in listOf("privacy_agreement", "user_agreement", "sdk_list_agreement", "detailed_list_agreement")) {
            urls.optString(key).takeIf { it.isNotEmpty() }?.let { saveAgreementUrl(key, it) }
        }
    }
}
