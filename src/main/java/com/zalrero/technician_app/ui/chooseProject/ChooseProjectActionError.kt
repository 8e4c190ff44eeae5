/*
 * Reasons for a project-selection error: no projects, or an exception.
 */
package com.zalrero.technician_app.ui.chooseProject

enum class ChooseProjectActionError {
    NoProjects, Exception
}
