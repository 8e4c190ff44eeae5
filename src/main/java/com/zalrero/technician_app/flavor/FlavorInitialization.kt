/*
 * Offers two setup hooks, one taking an OkHttp builder and one a Context; neither changes
 * anything, the second only logs.
 */
package com.zalrero.technician_app.flavor

import android.content.Context
import okhttp3.OkHttpClient
import timber.log.Timber

object FlavorInitialization {

    fun additionalAddToOkHttpClient(it: OkHttpClient.Builder) {
        //without adding anything at the moment
    }

    fun flavorInitialization(context: Context) {
        Timber.d("Will initialize release components")


    }
}
