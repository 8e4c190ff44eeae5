/*
 * Lists the reasons a choose-store error action can carry.
 */
package com.zalrero.technician_app.ui.choosestore

enum class ChooseStoreActionError() {
    NoProjects,
    Exception
}
