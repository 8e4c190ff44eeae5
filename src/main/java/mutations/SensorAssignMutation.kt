/*
 * Defines one GraphQL mutation for the Apollo runtime. Its three constructor values become the
 * variables of the sensorsV2Assign call in QUERY_DOCUMENT, and the JSON reply becomes a Data
 * object holding one shelf record with its device list. composeRequestBody builds the request from
 * the query text, variables and name exposed through the Operation methods. Every parse overload
 * ends in SimpleOperationResponseParser, which uses responseFieldMapper, so Data, SensorsV2Assign
 * and Device are read top-down by their companion invoke functions. Each nested type has a
 * RESPONSE_FIELDS array whose positions are shared by its reader and its marshaller, so the two
 * must change together.
 */
package mutations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ShelfType

/**
 * The three constructor values are the only input. Being a data class, two instances with equal
 * values compare equal.
 */
data class SensorAssignMutation(val pov: String, val shelfID: Int, val wifiMacAddress: String) :
  Mutation<SensorAssignMutation.Data, SensorAssignMutation.Data, Operation.Variables> {
  /**
   * Marked transient, so Java serialization skips this field. It holds no copies and reads the
   * enclosing properties each time it is called.
   */
  @Transient
  private val variables = object : Operation.Variables() {
    // Keys here are the variable names declared in QUERY_DOCUMENT, including the capital D in
    // shelfID, not the argument names.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["pov"] = pov
      result["shelfID"] = shelfID
      result["wifiMacAddress"] = wifiMacAddress
      return result
    }

    // Writes the same three variables, using the types the query declares: String!, Int!, String!.
    override fun marshaller(): InputFieldMarshaller = object : InputFieldMarshaller {
      override fun marshal(writer: InputFieldWriter) {
        writer.writeString("pov", pov)
        writer.writeInt("shelfID", shelfID)
        writer.writeString("wifiMacAddress", wifiMacAddress)
      }
    }

  }

  /**
   * Returns the fixed identifier held in the companion object. It is not derived from
   * QUERY_DOCUMENT at run time.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Entry point the parser uses for the reply's data object. It delegates to Data.invoke, which
   * reads nested objects in turn.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {
    Data(it)
  }

  /**
   * The mutation's data type and its wrapped type are the same Data class, so the value passes
   * through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into a fresh okio Buffer so the BufferedSource overload does the actual
   * parsing.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
      Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  /**
   * Both single-argument overloads fall back to ScalarTypeAdapters.DEFAULT and end in the
   * two-argument source parser.
   */
  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  /**
   * Sends the full query text and turns automatic persisted queries off.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = false,
        withQueryDocument = true,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  override fun composeRequestBody(): ByteString {
    return composeRequestBody(ScalarTypeAdapters.DEFAULT)
  }

  /**
   * Gives the caller control over both flags. For example, passing false for withQueryDocument
   * leaves the query text out of the body.
   */
  override fun composeRequestBody(
      autoPersistQueries: Boolean,
      withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString {
    return OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )
  }

  /**
   * Mirrors the selection set of sensorsV2Assign. Only name, retailerAisleLocation and devices are
   * nullable, matching the true flags at positions 3, 4 and 11 of RESPONSE_FIELDS. The "Shelf"
   * default applies only when built by hand; invoke always passes the value it reads.
   */
  data class SensorsV2Assign(
    val __typename: String = "Shelf",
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
    val devices: List<Device?>?
  ) {
    /**
     * Writes fields in RESPONSE_FIELDS order, turning the object back into response form.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this.shelfId)
      writer.writeInt(RESPONSE_FIELDS[2], this.storeId)
      writer.writeString(RESPONSE_FIELDS[3], this.name)
      writer.writeString(RESPONSE_FIELDS[4], this.retailerAisleLocation)
      writer.writeString(RESPONSE_FIELDS[5], this.retailerSideLocation)
      writer.writeString(RESPONSE_FIELDS[6], this.retailerBayLocation)
      writer.writeBoolean(RESPONSE_FIELDS[7], this.bayNumberInversion)
      writer.writeBoolean(RESPONSE_FIELDS[8], this.excludeTopShelf)
      // The enum goes out as its rawValue string, the reverse of the safeValueOf conversion in
      // invoke.
      writer.writeString(RESPONSE_FIELDS[9], this.shelfType.rawValue)
      writer.writeInt(RESPONSE_FIELDS[10], this.sensorsCount)
      // Null entries in the list are passed to writeObject as null rather than skipped.
      writer.writeList(RESPONSE_FIELDS[11], this.devices) { value, listItemWriter ->
        value?.forEach { value -> listItemWriter.writeObject(value?.marshaller()) }
      }
    }
    companion object {
      /**
       * Each !! throws a NullPointerException when a field marked non-null in RESPONSE_FIELDS
       * comes back null or missing. Fields declared nullable are read without it.
       */
      operator fun invoke(reader: ResponseReader): SensorsV2Assign {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val shelfId = reader.readInt(RESPONSE_FIELDS[1])!!
        val storeId = reader.readInt(RESPONSE_FIELDS[2])!!
        val name = reader.readString(RESPONSE_FIELDS[3])
        val retailerAisleLocation = reader.readString(RESPONSE_FIELDS[4])
        val retailerSideLocation = reader.readString(RESPONSE_FIELDS[5])!!
        val retailerBayLocation = reader.readString(RESPONSE_FIELDS[6])!!
        val bayNumberInversion = reader.readBoolean(RESPONSE_FIELDS[7])!!
        val excludeTopShelf = reader.readBoolean(RESPONSE_FIELDS[8])!!
        // The raw string is read with !! first, so a null shelfType fails before any enum lookup.
        val shelfType = ShelfType.safeValueOf(reader.readString(RESPONSE_FIELDS[9])!!)
        val sensorsCount = reader.readInt(RESPONSE_FIELDS[10])!!
        // Each list element is read as a Device object. The whole list may be null because the
        // field is optional.
        val devices = reader.readList<Device>(RESPONSE_FIELDS[11]) { listItemReader ->
          listItemReader.readObject<Device> {
            reader -> Device(reader)
          }
        }
        return SensorsV2Assign(__typename, shelfId, storeId, name, retailerAisleLocation,
            retailerSideLocation, retailerBayLocation, bayNumberInversion, excludeTopShelf,
            shelfType, sensorsCount, devices)
      }

      fun Mapper(): ResponseFieldMapper<SensorsV2Assign> = ResponseFieldMapper { SensorsV2Assign(it) }

      /**
       * Position in this array is the link between invoke and marshaller. Inserting or reordering
       * an entry shifts every later index in both.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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
    }
  }

  /**
   * One entry of the devices list. Both fields are required, so invoke throws if either is null.
   */
  data class Device(
    val __typename: String = "Device",
    val wiFiMacAddress: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeString(RESPONSE_FIELDS[0], this.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this.wiFiMacAddress)
    }
    companion object {
      operator fun invoke(reader: ResponseReader): Device {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val wiFiMacAddress = reader.readString(RESPONSE_FIELDS[1])!!
        return Device(__typename, wiFiMacAddress)
      }

      fun Mapper(): ResponseFieldMapper<Device> = ResponseFieldMapper { Device(it) }

      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("wiFiMacAddress", "wiFiMacAddress", null, false, null)
      )
    }
  }

  /**
   * Root of the reply. It holds exactly one required sensorsV2Assign object.
   */
  data class Data(
    val sensorsV2Assign: SensorsV2Assign
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
      writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this.sensorsV2Assign.marshaller())
    }
    companion object {
      /**
       * The !! below makes a null sensorsV2Assign (for example, a reply that carries only errors
       * for that field) throw instead of producing a Data.
       */
      operator fun invoke(reader: ResponseReader): Data {
        val sensorsV2Assign = reader.readObject<SensorsV2Assign>(RESPONSE_FIELDS[0]) {
          reader -> SensorsV2Assign(reader)
        }!!
        return Data(sensorsV2Assign)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { Data(it) }

      /**
       * The argument map ties each field argument to a query variable. For example, the argument
       * shelfId is filled from the variable shelfID, matching the mutation text.
       */
      val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        ResponseField.forObject(
            "sensorsV2Assign",
            "sensorsV2Assign", mapOf<String, Any>(
            "pov" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "pov"
            ),
            "shelfId" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "shelfID"
            ),
            "wifiMacAddress" to mapOf<String, Any>(
                "kind" to "Variable",
                "variableName" to "wifiMacAddress"
            )
        ), false, null
        )
      )
    }
  }

  companion object {
    /**
     * Fixed identifier returned by operationId(). It is kept separately from the query text.
     */
    const val OPERATION_ID: String =
        "5383266e6293a1ae3df929040e02810352aa5d533b69147284f1c1a02bc895b5"

    /**
     * trimMargin strips the leading bars, ${'$'} yields a literal dollar sign inside the raw
     * string, and the minifier then compacts the text. The selection set must match the fields
     * each RESPONSE_FIELDS array reads.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
        |mutation sensorAssign(${'$'}pov:String!, ${'$'}shelfID: Int!, ${'$'}wifiMacAddress: String!) {
        |  sensorsV2Assign(pov:${'$'}pov, shelfId:${'$'}shelfID, wifiMacAddress:${'$'}wifiMacAddress) {
        |    __typename
        |    shelfId
        |    storeId
        |    name
        |    retailerAisleLocation
        |    retailerSideLocation
        |    retailerBayLocation
        |    bayNumberInversion
        |    excludeTopShelf
        |    shelfType
        |    sensorsCount
        |    devices {
        |      __typename
        |      wiFiMacAddress
        |    }
        |  }
        |}
      """.trimMargin()
    )

    /**
     * Returns sensorAssign, the same name the mutation declares in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "sensorAssign"
    }
  }
}
