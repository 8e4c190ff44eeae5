/*
 * Defines the Apollo GraphQL query getSensorInfo, which looks up one sensor by a MAC address or
 * serial number and a point of view, and maps the JSON reply onto nested data classes: Data, then
 * GetSensor, then Shelf, then a list of Device. The two constructor values become the request
 * variables through the variables object. composeRequestBody sends them together with
 * QUERY_DOCUMENT. On the way back, every parse overload ends in SimpleOperationResponseParser,
 * which calls responseFieldMapper and then each nested invoke in turn. Each class reads and writes
 * its fields by index into its own RESPONSE_FIELDS array, so the array, the reader and the
 * marshaller must stay in the same order.
 */
package queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ShelfType

/**
 * Both arguments are non-null strings. As a data class, two queries with equal arguments are equal
 * and hash alike.
 */
data class GetSensorInfoQuery(val deviceMacOrSerial: String,
               val pov: String)
    : Query<GetSensorInfoQuery.Data, GetSensorInfoQuery.Data, Operation.Variables> {

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Built once per query instance and captures the constructor values. The kotlin.jvm.Transient
   * annotation keeps it out of Java serialization of the query.
   */
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any> {
      // These keys must match the $deviceMacOrSerial and $pov names declared in QUERY_DOCUMENT,
      // because the document refers to the variables only by these names.
      val result = mutableMapOf<String, Any>()
      result["deviceMacOrSerial"] = deviceMacOrSerial
      result["pov"] = pov
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writes the same two values as valueMap does; a variable added to one of them has to be
      // added to the other as well.
      return InputFieldMarshaller.invoke { writer ->
        writer.writeString("deviceMacOrSerial", deviceMacOrSerial)
        writer.writeString("pov", pov)
      }
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * Data is used both as the raw and the wrapped type, so the parsed value is passed through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Root mapping step used during parsing: the reader positioned at the response's data object is
   * turned into a Data instance.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // Every parse overload ends here; Apollo's parser reads the JSON body and applies
    // responseFieldMapper to build the Response.
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    // The ByteString is copied into an okio Buffer so that byte input uses the same stream-based
    // path as a source.
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> {
    // Without explicit adapters, the library's default scalar handling is used.
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // Passing false then true disables automatic persisted queries and includes the full query
    // text, matching the parameter order of the three-argument overload below.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(autoPersistQueries: Boolean,
                                  withQueryDocument: Boolean,
                                  scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * Top-level result holding the single non-null getSensor field.
   */
  data class Data(val getSensor: GetSensor) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeObject(RESPONSE_FIELDS[0], this@Data.getSensor.marshaller())
      }
    }

    companion object {
      /**
       * The argument map ties GraphQL arguments to query variables: the field's
       * wiFiMacAddressOrSerialNumber argument receives the deviceMacOrSerial variable, and pov
       * receives pov. The false marks getSensor as non-nullable.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(
                      ResponseField.forObject("getSensor", "getSensor", mutableMapOf<String, Any>(
                              "pov" to mutableMapOf<String, Any>(
                                      "kind" to "Variable",
                                      "variableName" to "pov"),
                              "wiFiMacAddressOrSerialNumber" to mutableMapOf<String, Any>(
                                      "kind" to "Variable",
                                      "variableName" to "deviceMacOrSerial")),
                              false,
                              null)
                      )

      operator fun invoke(reader: ResponseReader): Data {
        // If the response carries a null getSensor, the !! throws a NullPointerException while
        // parsing instead of producing a Data with a null sensor.
        return Data(reader.readObject<GetSensor>(RESPONSE_FIELDS[0]) { reader ->
          GetSensor(reader)
        }!!)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { Data(it) }
    }
  }

  /**
   * Only __typename is required here; every other field may be null, including the whole shelf.
   */
  data class GetSensor(val __typename: String = "Sensor",
                       val horizontal: Int?,
                       val vertical: Int?,
                       val pointOfView: String?,
                       val name: String?,
                       val shelf: Shelf?) {
    /**
     * Writes the fields in the same index order used for reading. A null shelf is written as a
     * null object.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], horizontal)
        writer.writeInt(RESPONSE_FIELDS[2], vertical)
        writer.writeString(RESPONSE_FIELDS[3], pointOfView)
        writer.writeString(RESPONSE_FIELDS[4], name)
        writer.writeObject(RESPONSE_FIELDS[5], this@GetSensor.shelf?.marshaller())
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(
                      ResponseField.forString("__typename", "__typename", null, false, null),
                      ResponseField.forInt("horizontal", "horizontal", null, true, null),
                      ResponseField.forInt("vertical", "vertical", null, true, null),
                      ResponseField.forString("pointOfView", "pointOfView", null, true, null),
                      ResponseField.forString("name", "name", null, true, null),
                      ResponseField.forObject("shelf", "shelf", null, true, null)
                      )

      /**
       * The constructor arguments are positional and must follow the RESPONSE_FIELDS indices. For
       * example, swapping indices 1 and 2 would still compile, since both are Int?, but it would
       * exchange horizontal and vertical.
       */
      operator fun invoke(reader: ResponseReader): GetSensor {
        return GetSensor(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readInt(RESPONSE_FIELDS[1]),
                reader.readInt(RESPONSE_FIELDS[2]),
                reader.readString(RESPONSE_FIELDS[3]),
                reader.readString(RESPONSE_FIELDS[4]),
                reader.readObject<Shelf>(RESPONSE_FIELDS[5]) { reader ->
                  Shelf(reader)
                }
                )
      }

      fun Mapper(): ResponseFieldMapper<GetSensor> = ResponseFieldMapper.invoke { GetSensor(it) }
    }
  }

  /**
   * Most shelf fields are declared non-null, so a null for any of them in the response makes the
   * matching !! in invoke throw during parsing.
   */
  data class Shelf(val __typename: String = "Shelf",
                   val shelfId: Int,
                   val storeId: Int,
                   val name: String?,
                   val retailerAisleLocation: String?,
                   val retailerSideLocation: String,
                   val retailerBayLocation: String,
                   val bayNumberInversion: Boolean,
                   val excludeTopShelf: Boolean,
                   val shelfType: ShelfType,
                   val sensorsCount: Int,
                   val devices: kotlin.collections.List<Device?>?) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeInt(RESPONSE_FIELDS[1], shelfId)
        writer.writeInt(RESPONSE_FIELDS[2], storeId)
        writer.writeString(RESPONSE_FIELDS[3], name)
        writer.writeString(RESPONSE_FIELDS[4], retailerAisleLocation)
        writer.writeString(RESPONSE_FIELDS[5], retailerSideLocation)
        writer.writeString(RESPONSE_FIELDS[6], retailerBayLocation)
        writer.writeBoolean(RESPONSE_FIELDS[7], bayNumberInversion)
        writer.writeBoolean(RESPONSE_FIELDS[8], excludeTopShelf)
        // The enum is sent back as its raw string, the same form that invoke reads at index 9.
        writer.writeString(RESPONSE_FIELDS[9], shelfType.rawValue)
        writer.writeInt(RESPONSE_FIELDS[10], sensorsCount)
        // A null devices list is handed to writeList as null. Each null entry inside the list is
        // written as a null object, keeping the positions of the items.
        writer.writeList(RESPONSE_FIELDS[11], this@Shelf.devices) { items, listItemWriter ->
          items?.forEach { listItem ->
            listItemWriter.writeObject(listItem?.marshaller())
          }
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(
                      ResponseField.forString("__typename", "__typename", null, false, null),
                      ResponseField.forInt("shelfId", "shelfId", null, false, null),
                      ResponseField.forInt("storeId", "storeId", null, false, null),
                      ResponseField.forString("name", "name", null, true, null),
                      ResponseField.forString("retailerAisleLocation", "retailerAisleLocation", null, true, null),
                      ResponseField.forString("retailerSideLocation", "retailerSideLocation", null, false, null),
                      ResponseField.forString("retailerBayLocation", "retailerBayLocation", null, false, null),
                      ResponseField.forBoolean("bayNumberInversion", "bayNumberInversion", null, false, null),
                      ResponseField.forBoolean("excludeTopShelf", "excludeTopShelf", null, false, null),
                      ResponseField.forEnum("shelfType", "shelfType", null, false, null),
                      ResponseField.forInt("sensorsCount", "sensorsCount", null, false, null),
                      ResponseField.forList("devices", "devices", null, true, null)
                      )

      operator fun invoke(reader: ResponseReader): Shelf {
        return Shelf(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readInt(RESPONSE_FIELDS[1])!!,
                reader.readInt(RESPONSE_FIELDS[2])!!,
                reader.readString(RESPONSE_FIELDS[3]),
                reader.readString(RESPONSE_FIELDS[4]),
                reader.readString(RESPONSE_FIELDS[5])!!,
                reader.readString(RESPONSE_FIELDS[6])!!,
                reader.readBoolean(RESPONSE_FIELDS[7])!!,
                reader.readBoolean(RESPONSE_FIELDS[8])!!,
                ShelfType.safeValueOf(reader.readString(RESPONSE_FIELDS[9])!!),
                reader.readInt(RESPONSE_FIELDS[10])!!,
                reader.readList<Device>(RESPONSE_FIELDS[11]) { reader ->
                  reader.readObject<Device> { reader ->
                    Device(reader)
                  }
                }
                )
      }

      fun Mapper(): ResponseFieldMapper<Shelf> = ResponseFieldMapper.invoke { Shelf(it) }
    }
  }

  /**
   * Minimal device entry: the type name and a required wiFiMacAddress.
   */
  data class Device(val __typename: String = "Device",
                    val wiFiMacAddress: String) {
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller.invoke { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], wiFiMacAddress)
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> =
              arrayOf(
                      ResponseField.forString("__typename", "__typename", null, false, null),
                      ResponseField.forString("wiFiMacAddress", "wiFiMacAddress", null, false, null)
                      )

      /**
       * Both fields are non-null in the schema, so a null for either one throws at the !!.
       */
      operator fun invoke(reader: ResponseReader): Device {
        return Device(
                reader.readString(RESPONSE_FIELDS[0])!!,
                reader.readString(RESPONSE_FIELDS[1])!!
        )
      }

      fun Mapper(): ResponseFieldMapper<Device> = ResponseFieldMapper.invoke { Device(it) }
    }
  }

  companion object {
    /**
     * A fixed identifier returned by operationId(). It is not computed from QUERY_DOCUMENT here,
     * so editing the document does not change it.
     */
    const val OPERATION_ID: String =
            "94388e43d146e9d0cf5c83f6a352bddff2675b0bdd3ae086570cf5db6c382f4c"

    /**
     * ${'$'} puts a literal dollar sign into the raw string, and trimMargin strips the leading |
     * margins. The text is then minified once, when the companion object is initialized.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
            |query getSensorInfo(${'$'}deviceMacOrSerial: String!, ${'$'}pov: String!) {
            |  getSensor(pov: ${'$'}pov, wiFiMacAddressOrSerialNumber :${'$'}deviceMacOrSerial) {
            |    __typename
            |    horizontal
            |    vertical
            |    pointOfView
            |    name
            |    shelf {
            |      __typename
            |      shelfId
            |      storeId
            |      name
            |      retailerAisleLocation
            |      retailerSideLocation
            |      retailerBayLocation
            |      bayNumberInversion
            |      excludeTopShelf
            |      shelfType
            |      sensorsCount
            |      devices {
            |        __typename
            |        wiFiMacAddress
            |      }
            |    }
            |  }
            |}
            """.trimMargin()
    )

    /**
     * The name returned here matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "getSensorInfo"
      }
    }
  }
}
