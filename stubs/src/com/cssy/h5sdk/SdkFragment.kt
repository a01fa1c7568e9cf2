// Stand-in for the H5 task SDK's earn-tab fragment: a plain stand-in that lets the project's code run.
// Its page is one button that asks the host for a reward ad, as the page's bridge does; it records (and logs)
// the events the app sends to the page.
package com.cssy.h5sdk

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import org.json.JSONObject

class SdkFragment : Fragment() {
    // Each event with its payload as sent.
    val events = mutableListOf<Pair<String, String>>()

    // The host's reward-ad entry: (activityType, payload).
    var onRewardRequest: ((String, JSONObject) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        Button(inflater.context).apply {
            text = "看广告领奖励"
            setOnClickListener { onRewardRequest?.invoke("task", JSONObject().put("taskId", "1")) }
        }

    fun emitToH5(event: String, payload: JSONObject) {
        events += event to payload.toString()
        Log.d("SdkFragment", "emitToH5 $event $payload")
    }
}
