/*
 * Packages a shelf's store id, name, retailer aisle, side and bay locations, two flags and type as
 * a GraphQL input object, which Apollo serializes by calling the marshaller.
 */
package type

import com.apollographql.apollo.api.InputType
import com.apollographql.apollo.api.internal.InputFieldMarshaller

data class ShelfInput(
  val storeId: Int,
  val name: String,
  val retailerAisleLocation: String,
  val retailerSideLocation: String,
  val retailerBayLocation: String,
  val bayNumberInversion: Boolean,
  val excludeTopShelf: Boolean,
  val shelfType: ShelfType
) : InputType {
  /**
   * Every property is written under a key matching its name, and none is skipped because none is
   * nullable.
   */
  override fun marshaller() = InputFieldMarshaller { writer ->
    writer.writeInt("storeId", storeId)
    writer.writeString("name", name)
    writer.writeString("retailerAisleLocation", retailerAisleLocation)
    writer.writeString("retailerSideLocation", retailerSideLocation)
    writer.writeString("retailerBayLocation", retailerBayLocation)
    writer.writeBoolean("bayNumberInversion", bayNumberInversion)
    writer.writeBoolean("excludeTopShelf", excludeTopShelf)
    // The enum goes out as its raw string, so PROMOTION is sent as Promotion and UNKNOWN__ as the
    // literal UNKNOWN__.
    writer.writeString("shelfType", shelfType.rawValue)
  }
}
