package com.zalrero.technician_app.ui.deviceconfig.wizardscreens.pair

import com.zalrero.technician_app.ui.deviceconfig.wizardscreens.BaseWizardScreenFragment

/**
 * Base of the pair screen: the wizard screen base, which brings analyticsReporter and
 * showRequiredDialogs.
 */
abstract class AbstractFragment(layoutID: Int) : BaseWizardScreenFragment(layoutID)
