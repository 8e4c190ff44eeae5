/*
 * Extends a ConstraintLayout Group so that every referenced view also takes the group's enabled
 * state, and setting that state pushes it to the members at once.
 */
package com.zalrero.technician_app.customView

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group

class CustomGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : Group(context, attrs, defStyleAttr) {

    override fun applyLayoutFeatures(container: ConstraintLayout) {

        super.applyLayoutFeatures(container)

        // mIds holds the referenced view ids; only the first mCount entries are valid.
        for (index in 0 until mCount) {
            val view = container.getViewById(mIds[index])
            view.isEnabled = isEnabled
        }
    }

    override fun setEnabled(enabled: Boolean) {

        super.setEnabled(enabled)

        applyLayoutFeatures()
    }
}
