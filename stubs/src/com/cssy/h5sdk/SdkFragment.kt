// Stand-in for the H5 task SDK's earn-tab fragment: a plain stand-in that lets the project's code run.
// It shows an empty page and records (and logs) the events the app sends to the page.
package com.cssy.h5sdk

import android.util.Log
import androidx.fragment.app.Fragment
import org.json.JSONObject

class SdkFragment : Fragment() {
    // Each event with its payload as sent.
    val events = mutableListOf<Pair<String, String>>()

    fun emitToH5(event: String, payload: JSONObject) {
        events += event to payload.toString()
        Log.d("SdkFragment", "emitToH5 $event $payload")
    }
}
