/*
 * Lists the two server environments, each with the lowercase text sent to the plugin.
 */
package com.zalrero.technician_app.login

@Suppress("SpellCheckingInspection")
enum class FlutterEnvironment(val text: String) {
    DEV("dev"),
    PROD("prod"),
}
