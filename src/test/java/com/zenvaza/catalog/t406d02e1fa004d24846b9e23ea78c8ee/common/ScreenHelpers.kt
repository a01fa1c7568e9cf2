package com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.common

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec.EXACTLY
import android.view.View.MeasureSpec.makeMeasureSpec
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.zenvaza.catalog.t406d02e1fa004d24846b9e23ea78c8ee.StubServerTest
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

// Hosts a tab fragment alone, as MainActivity's container does
fun <F : Fragment> host(fragment: F): F = fragment.also {
    Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        .supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
}

// Lays the list out tall enough for every row and gives row i
fun RecyclerView.row(i: Int): View {
    measure(makeMeasureSpec(1080, EXACTLY), makeMeasureSpec(30000, EXACTLY))
    layout(0, 0, 1080, 30000)
    return layoutManager!!.findViewByPosition(i) ?: error("no row $i")
}

fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

fun View.tap() = check(performClick()) { "not clickable" }

// Waits for a dialog of that class to show and gives the newest one
inline fun <reified D : Dialog> StubServerTest.dialog(): D {
    waitUntil(D::class.java.simpleName) { ShadowDialog.getShownDialogs().any { it is D && it.isShowing } }
    return ShadowDialog.getShownDialogs().filterIsInstance<D>().last { it.isShowing }
}

// The screen this one started last (launch it with Robolectric.buildActivity(cls, intent).setup())
fun Activity.started(): Intent = shadowOf(this).nextStartedActivity ?: error("nothing started")

// Lets the main looper's clock run on (animations, delayed posts)
fun later(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
