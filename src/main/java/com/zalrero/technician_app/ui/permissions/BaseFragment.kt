/*
 * Fragment base that inflates the layout passed to its constructor and carries a field-injected
 * analytics reporter.
 */
package com.zalrero.technician_app.ui.permissions

import androidx.fragment.app.Fragment

import com.zalrero.technician_app.analytic.AnalyticsReporter

import javax.inject.Inject

abstract class BaseFragment(layoutID: Int): Fragment(layoutID) {
    @Inject
    lateinit var analyticsReporter: AnalyticsReporter
}
