/*
 * Holds the fixed English labels for buttons and icons that go out as text with analytics events.
 * Only each value is reported, never the constant's name, so renaming a constant leaves the data
 * as it is while editing a value changes it.
 */
package com.zalrero.technician_app.analytic.mixpanel

/**
 * Texts sent with mixpanel events.
 * @see MixpanelEvent
 */
object MixPanelConstsStrings {

    // Button names
    const val flash_icon = "Flash icon"
    const val zoom_button = "Zoom icon"
    const val close_icon = "Close icon"
    const val exit_icon = "Exit icon"
    const val capture_image_icon = "Capture image icon"
    const val capture_image_container = "Capture image container"
    const val capture_image_place_holder = "Capture image place holder"
    const val permission_help_icon = "Permission help icon"
    const val back_icon = "Back icon"
    const val add_left_column = "Add column to the left"
    const val add_right_column = "Add column to the right"
    const val add_new_shelf = "Add new shelf"
    const val delete_column = "Delete column"

}
