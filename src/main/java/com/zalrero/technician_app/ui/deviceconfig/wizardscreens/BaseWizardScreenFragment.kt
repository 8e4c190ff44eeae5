/*
 * Abstract base for wizard screens; it passes its layout resource ID straight to the permissions
 * fragment base.
 */
package com.zalrero.technician_app.ui.deviceconfig.wizardscreens

import com.zalrero.technician_app.ui.permissions.BasePermissionsFragment

abstract class BaseWizardScreenFragment(layoutID: Int) : BasePermissionsFragment (layoutID)
