/*
 * Builds the navigation directions that lead away from the choose-project screen. One is a local
 * action to the store chooser that carries the selected project. The other two are global actions
 * handed to NavGraphDirections. The local action packs its project into a Bundle under
 * "project_info", choosing Parcelable or Serializable by checking UIProjectInfo's class at run
 * time.
 */
package com.zalrero.technician_app.ui.chooseProject

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.zalrero.technician_app.NavGraphDirections
import com.zalrero.technician_app.R
import com.zalrero.technician_app.model.ui.UIProjectInfo
import com.zalrero.technician_app.model.ui.UIStoreInfo
import java.io.Serializable

/**
 * The constructor is private, so directions are created only through the companion functions.
 */
class ChooseProjectFragmentDirections private constructor() {
  private data class ActionChooseProjectFragmentToChooseStore(
    public val projectInfo: UIProjectInfo
  ) : NavDirections {
    public override val actionId: Int = R.id.action_chooseProjectFragment_to_ChooseStore

    public override val arguments: Bundle
      @Suppress("CAST_NEVER_SUCCEEDS")
      get() {
        val result = Bundle()
        // Parcelable is checked first, so a type that implements both is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(UIProjectInfo::class.java)) {
          result.putParcelable("project_info", this.projectInfo as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(UIProjectInfo::class.java)) {
          result.putSerializable("project_info", this.projectInfo as Serializable)
        } else {
          throw UnsupportedOperationException("${UIProjectInfo::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    /**
     * isDissmis defaults to true, so callers can pass only storeInfo, by name.
     */
    public fun actionGlobalPermissionsFragment(isDissmis: Boolean = true, storeInfo: UIStoreInfo):
        NavDirections =
      NavGraphDirections.actionGlobalPermissionsFragment(isDissmis, storeInfo)

    public fun actionGlobalScanQRFragment(storeInfo: UIStoreInfo): NavDirections =
      NavGraphDirections.actionGlobalScanQRFragment(storeInfo)

    public fun actionChooseProjectFragmentToChooseStore(projectInfo: UIProjectInfo): NavDirections =
        ActionChooseProjectFragmentToChooseStore(projectInfo)
  }
}
