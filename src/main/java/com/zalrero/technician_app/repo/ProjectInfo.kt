/*
 * Pairs a project name with its server base URL as one immutable value.
 */
package com.zalrero.technician_app.repo

internal data class ProjectInfo(val projectName: String, val baseUrl: String)
