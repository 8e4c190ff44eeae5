/*
 * Carries the same shelf fields as ShelfInput plus shelfId, as a GraphQL input object that Apollo
 * serializes through the marshaller.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class UpdateShelf(
  val storeId: Int,
  val name: String,
  val retailerAisleLocation: String,
  val retailerSideLocation: String,
  val retailerBayLocation: String,
  val bayNumberInversion: Boolean,
  val excludeTopShelf: Boolean,
  val shelfType: ShelfType,
  val shelfId: Int
) : InputType {
  /**
   * Writes the shared fields in the same order and under the same keys as ShelfInput, then adds
   * shelfId last.
   */
  override fun marshaller() = InputFieldMarshaller { writer ->
    writer.writeInt("storeId", storeId)
    writer.writeString("name", name)
    writer.writeString("retailerAisleLocation", retailerAisleLocation)
    writer.writeString("retailerSideLocation", retailerSideLocation)
    writer.writeString("retailerBayLocation", retailerBayLocation)
    writer.writeBoolean("bayNumberInversion", bayNumberInversion)
    writer.writeBoolean("excludeTopShelf", excludeTopShelf)
    // ShelfType is sent as its rawValue string, so OTHERS goes out as Others.
    writer.writeString("shelfType", shelfType.rawValue)
    // shelfId is not range-checked here, so zero or a negative value is written exactly as given.
    writer.writeInt("shelfId", shelfId)
  }
}
