/*
 * Hosts the navigation graph in one activity and reports screen changes to analytics. onCreate
 * inflates the layout and builds the destination listener. onStart attaches the listener and
 * onStop detaches it, so pages are reported only while the activity is started. lastScreenLabel
 * holds the last reported label, so moving between destinations with the same label sends nothing.
 */
package com.zalrero.technician_app.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.zalrero.technician_app.R
import com.zalrero.technician_app.analytic.AnalyticsReporter
import com.zalrero.technician_app.analytic.mixpanel.MixpanelEvent
import com.zalrero.technician_app.databinding.ActivityMainHostBinding
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

@AndroidEntryPoint
class MainHostActivity : Hilt_MainHostActivity() {

    @Inject
    lateinit var analyticsReporter: AnalyticsReporter

    private lateinit var binding: ActivityMainHostBinding
    private lateinit var onNavigatedListener: NavController.OnDestinationChangedListener
    private lateinit var navController: NavController

    private var lastScreenLabel: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainHostBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Must run before onStart, which uses navController and onNavigatedListener; both are
        // lateinit and would throw if never set.
        setupNavigationListener()
    }

    private fun setupNavigationListener() {
        // The cast throws if the view with this id is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Reports a page change to analytics whenever the destination label changes
        onNavigatedListener =
            NavController.OnDestinationChangedListener { _, destination: NavDestination, _ ->
                Timber.v("MainHostActivity navigate to ${destination.label}")
                // Unlabelled destinations are only logged, and lastScreenLabel keeps its previous
                // value.
                destination.label?.let {
                    if (lastScreenLabel != it.toString()) {
                        lastScreenLabel = it.toString()
                        analyticsReporter.setCurrentPage(lastScreenLabel!!)
                        analyticsReporter.sendEvent(MixpanelEvent.EnterPage())
                    }
                }
            }
    }

    override fun onStart() {
        super.onStart()
        // The Navigation library calls a newly added listener at once with the current
        // destination, so returning from the background resends nothing when the label is
        // unchanged.
        navController.addOnDestinationChangedListener(onNavigatedListener)
    }

    override fun onStop() {
        super.onStop()
        navController.removeOnDestinationChangedListener(onNavigatedListener)
    }
}
