/*
 * Lists enterprise Wi-Fi authentication protocols with their integer security codes.
 */
package com.zalrero.technician_app.model.enums

enum class EnterpriseAuthProtocol(val securityType: Int) {
    PEAP_MSCHAP(1)
}
