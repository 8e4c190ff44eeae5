/*
 * A picture subscription result: an error message or picture URL, each nullable.
 */
package com.zalrero.technician_app.model

sealed class SubscribePictureResponse {
    class Error(val error: String?) : SubscribePictureResponse()
    class PictureUrl(val pictureUrl: String?): SubscribePictureResponse()
}
