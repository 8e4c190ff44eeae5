/*
 * View helpers for visibility, Coil image loading, touch-area growth and debounced clicks. The
 * touch helper installs a TouchDelegate on the parent. The click helper keeps its own last-click
 * time inside each listener.
 */
package com.zalrero.technician_app.utils

import android.graphics.Rect
import android.os.SystemClock
import android.view.TouchDelegate
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.lifecycle.findViewTreeLifecycleOwner
import coil.imageLoader
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.Precision
import coil.size.Scale
import com.zalrero.technician_app.R
import timber.log.Timber

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.invisible() {
    visibility = View.INVISIBLE
}

/**
 * A null URL enqueues nothing, so the view keeps whatever it showed before.
 */
fun ImageView.showImage(imageUrl: String?): Unit {
    imageUrl?.let {
        context.imageLoader.enqueue(
            ImageRequest.Builder(context)
                .data(imageUrl)
                .target(this)
                .apply {
                    // Ties the request to the view tree's lifecycle owner, looked up at call time.
                    lifecycle(findViewTreeLifecycleOwner())
                    // Software bitmaps can be read or drawn on software canvases, which hardware
                    // bitmaps cannot.
                    allowHardware(false)
                    scale(Scale.FILL)
                    // INEXACT lets Coil decode near the target size instead of exactly to it.
                    precision(Precision.INEXACT)
                    placeholder(R.drawable.sensor_image_place_holder)
                    networkCachePolicy(CachePolicy.ENABLED)
                    memoryCachePolicy(CachePolicy.ENABLED)
                }
                .build()
        )
    }

}

/**
 * The default parent cast throws if the view has no ViewGroup parent. A parent holds one delegate,
 * so expanding another child replaces the first.
 */
fun View.expandHitAreaBy(
    left: Int = 0,
    top: Int = 0,
    right: Int = 0,
    bottom: Int = 0,
    parentView: ViewGroup = parent as ViewGroup
) {

    // Posting defers the read until after layout, when the hit rect has real bounds.
    parentView.post {
        val rect = Rect()
        getHitRect(rect)

        // Hit rect (10,10,50,50) with left=8 and right=4 becomes (2,10,54,50).
        rect.left -= left
        rect.top -= top
        rect.right += right
        rect.bottom += bottom

        parentView.touchDelegate = TouchDelegate(rect, this)
    }

}

fun View.setDebounceOnClickListener(debounceTime: Long = 250L, action: (view: View) -> Unit) {
    this.setOnClickListener(object : View.OnClickListener {
        // Each listener keeps its own time. Starting at 0 lets the first click pass.
        private var lastClickTime: Long = 0

        override fun onClick(view: View) {
            // With 250 ms, clicks at 1000 and 1200 leave 200 < 250, so the second is ignored. The
            // early return leaves lastClickTime unchanged.
            if (SystemClock.elapsedRealtime() - lastClickTime < debounceTime) {
                Timber.i("Time not passed will do nothing")
                return
            } else {
                Timber.d("Will perform action")
                action(view)
            }

            // The time is recorded after the action, so the next window starts when the action
            // finishes.
            lastClickTime = SystemClock.elapsedRealtime()
        }
    })
}
