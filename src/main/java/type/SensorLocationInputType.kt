/*
 * Holds a sensor's location as a GraphQL input object, which Apollo serializes by calling the
 * marshaller.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class SensorLocationInputType(
  val macAddress: String,
  val pointOfView: String,
  val horizontal: Int,
  val vertical: Int
) : InputType {
  /**
   * Writes each of the four properties under a key of the same name, the two strings first and
   * then the two integers.
   */
  override fun marshaller() = InputFieldMarshaller { writer ->
    writer.writeString("macAddress", macAddress)
    writer.writeString("pointOfView", pointOfView)
    writer.writeInt("horizontal", horizontal)
    writer.writeInt("vertical", vertical)
  }
}
