/*
 * Holds one user's account details and project list as immutable values for display.
 */
package com.zalrero.technician_app.model.ui

data class UIUserInfo(
    val userID: Int,
    val email: String,
    val firstName: String,
    val lastname: String,
    val isInternal: Boolean,
    val mobileNumber: String,
    val UIProjects: List<UIProjectInfo>,
    val status: String,
    val userName: String
)
