/*
 * Defines a GraphQL mutation for the Apollo client that sends one ShelfInput as the variable
 * "shelf" and reads back the created shelf with its devices. To send, composeRequestBody hands
 * this operation to OperationRequestBodyComposer, which takes the query text from QUERY_DOCUMENT
 * and the variables from the private variables object. To receive, every parse overload ends in
 * SimpleOperationResponseParser, which reads through responseFieldMapper into Data, then
 * CreateNewShelf, then Device. Each nested type keeps one private RESPONSE_FIELDS array, which
 * both its reader (invoke) and its marshaller index by position. That array has to stay in step
 * with the fields selected in QUERY_DOCUMENT.
 */
package mutations

import com.apollographql.apollo.api.Mutation
import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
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
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.ShelfInput
import type.ShelfType

/**
 * Holds only the input; as a data class, two instances built from equal ShelfInput values are
 * equal. The variables object below reads shelf from the enclosing instance.
 */
data class CreateNewShelfMutation(
  val shelf: ShelfInput
) : Mutation<CreateNewShelfMutation.Data, CreateNewShelfMutation.Data, Operation.Variables> {
  override fun queryDocument(): String = QUERY_DOCUMENT

  /**
   * Returns the same variables object on every call, not a new one.
   */
  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * The other parse overloads all delegate here. ByteString input is wrapped in an okio Buffer,
   * and when no adapters are given, ScalarTypeAdapters.DEFAULT is used.
   */
  @Suppress("LocalVariableName","UNCHECKED_CAST")
  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  @Suppress("LocalVariableName","UNCHECKED_CAST")
  override fun parse(byteString: ByteString,
      scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  @Suppress("LocalVariableName","UNCHECKED_CAST")
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters .DEFAULT)

  @Suppress("LocalVariableName","UNCHECKED_CAST")
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters .DEFAULT)

  /**
   * This overload and the no-argument one always include the query document and never ask for
   * auto-persisted queries. Only the three-argument overload lets the caller choose both flags.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(
    autoPersistQueries: Boolean,
    withQueryDocument: Boolean,
    scalarTypeAdapters: ScalarTypeAdapters
  ): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = autoPersistQueries,
      withQueryDocument = withQueryDocument,
      scalarTypeAdapters = scalarTypeAdapters
  )

  override fun operationId(): String = OPERATION_ID

  /**
   * The raw data type and the wrapped data type are both Data here, so the value is passed through
   * unchanged, null included.
   */
  override fun wrapData(data: Data?): Data? = data

  data class Device(
    val __typename: String = "Device",
    /**
     * WiFi Mac Address
     */
    val wiFiMacAddress: String
  ) {
    /**
     * Writes fields by position in RESPONSE_FIELDS, the same positions invoke reads. Adding or
     * reordering a field means updating the array, the marshaller and invoke together.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeString(RESPONSE_FIELDS[1], wiFiMacAddress)
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forString("wiFiMacAddress", "wiFiMacAddress", null, false, null)
      )

      /**
       * Both fields are declared non-null in RESPONSE_FIELDS, so !! throws NullPointerException if
       * the reader returns null for either one.
       */
      operator fun invoke(reader: ResponseReader): Device = Device(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        wiFiMacAddress = reader.readString(RESPONSE_FIELDS[1])!!
      )

      fun Mapper(): ResponseFieldMapper<Device> = ResponseFieldMapper { reader ->
        Device(reader)
      }
    }
  }

  data class CreateNewShelf(
    val __typename: String = "Shelf",
    val shelfId: Int,
    /**
     * Store Id
     */
    val storeId: Int,
    /**
     * Shelf Name
     */
    val name: String?,
    /**
     * Aisle Number
     */
    val retailerAisleLocation: String?,
    /**
     * Side Of The Aisle
     */
    val retailerSideLocation: String,
    /**
     * Bay Number
     */
    val retailerBayLocation: String,
    /**
     * Inverting the bay numbers
     */
    val bayNumberInversion: Boolean,
    /**
     * Exclude top shelf
     */
    val excludeTopShelf: Boolean,
    /**
     * Type of the shelf
     */
    val shelfType: ShelfType,
    /**
     * Total number of sensors for a shelf
     */
    val sensorsCount: Int,
    /**
     *  Devices
     */
    val devices: List<Device?>?
  ) {
    /**
     * name and retailerAisleLocation may be written as null. shelfType is written as its rawValue
     * string, which is the form invoke reads back.
     */
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeInt(RESPONSE_FIELDS[1], shelfId)
      writer.writeInt(RESPONSE_FIELDS[2], storeId)
      writer.writeString(RESPONSE_FIELDS[3], name)
      writer.writeString(RESPONSE_FIELDS[4], retailerAisleLocation)
      writer.writeString(RESPONSE_FIELDS[5], retailerSideLocation)
      writer.writeString(RESPONSE_FIELDS[6], retailerBayLocation)
      writer.writeBoolean(RESPONSE_FIELDS[7], bayNumberInversion)
      writer.writeBoolean(RESPONSE_FIELDS[8], excludeTopShelf)
      writer.writeString(RESPONSE_FIELDS[9], shelfType.rawValue)
      writer.writeInt(RESPONSE_FIELDS[10], sensorsCount)
      // A null devices list is passed straight to writeList. A null entry inside the list becomes
      // writeObject(null), so list positions are kept.
      writer.writeList(RESPONSE_FIELDS[11], devices) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it?.marshaller()) }
      }
    }

    companion object {
      /**
       * The fourth argument marks a field as nullable. It is true only for name,
       * retailerAisleLocation and devices, matching the three nullable properties. Indices 0 to 11
       * are the positions used by the marshaller and invoke.
       */
      private val RESPONSE_FIELDS = arrayOf(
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

      /**
       * Every non-null property is read with !!, so a missing required value throws instead of
       * being defaulted. Only name, retailerAisleLocation and devices are left as read.
       */
      operator fun invoke(reader: ResponseReader): CreateNewShelf = CreateNewShelf(
        __typename = reader.readString(RESPONSE_FIELDS[0])!!,
        shelfId = reader.readInt(RESPONSE_FIELDS[1])!!,
        storeId = reader.readInt(RESPONSE_FIELDS[2])!!,
        name = reader.readString(RESPONSE_FIELDS[3]),
        retailerAisleLocation = reader.readString(RESPONSE_FIELDS[4]),
        retailerSideLocation = reader.readString(RESPONSE_FIELDS[5])!!,
        retailerBayLocation = reader.readString(RESPONSE_FIELDS[6])!!,
        bayNumberInversion = reader.readBoolean(RESPONSE_FIELDS[7])!!,
        excludeTopShelf = reader.readBoolean(RESPONSE_FIELDS[8])!!,
        shelfType = ShelfType.safeValueOf(reader.readString(RESPONSE_FIELDS[9])!!),
        sensorsCount = reader.readInt(RESPONSE_FIELDS[10])!!,
        devices = reader.readList<Device>(RESPONSE_FIELDS[11]) { listItemReader ->
          listItemReader.readObject<Device> { reader ->
            Device(reader)
          }
        }
      )

      fun Mapper(): ResponseFieldMapper<CreateNewShelf> = ResponseFieldMapper { reader ->
        CreateNewShelf(reader)
      }
    }
  }

  /**
   * Root of the response: the single createNewShelf field returned by the mutation.
   */
  data class Data(
    val createNewShelf: CreateNewShelf
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], createNewShelf.marshaller())
    }

    companion object {
      /**
       * The arguments map tells the reader that the "shelf" argument takes its value from the
       * operation variable named "shelf". That name must match the key in valueMap and the $shelf
       * parameter in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject("createNewShelf", "createNewShelf", mapOf<String,
            Any>("shelf" to mapOf<String, Any>("kind" to "Variable", "variableName" to "shelf")),
            false, null)
      )

      /**
       * The field is declared non-null, so a null createNewShelf object makes !! throw during
       * parsing.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
        createNewShelf = reader.readObject<CreateNewShelf>(RESPONSE_FIELDS[0]) { reader ->
          CreateNewShelf(reader)
        }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }

  @Transient
  private val variables = object : Operation.Variables() {
    // Builds a new map on each call and stores the ShelfInput object itself under "shelf".
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["shelf"] = this@CreateNewShelfMutation.shelf
      return result
    }

    // Serializes the input for the request body through ShelfInput's own marshaller, under the
    // same "shelf" key that valueMap uses.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller { writer ->
      writer.writeObject("shelf", this@CreateNewShelfMutation.shelf.marshaller())
    }
  }

  companion object {
    /**
     * Returned unchanged by operationId().
     */
    const val OPERATION_ID: String =
        "0d5b0375e330cba30ee3e039b281e86f59d35e72e8a49ff3986759ab506a9270"

    /**
     * ${'$'} produces a literal $ inside the raw string, because a bare $ there would start a
     * Kotlin template. trimMargin removes each line's | prefix before the text is minified. Every
     * object selects __typename, matching the first entry of each RESPONSE_FIELDS array.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
          """
          |mutation createNewShelf(${'$'}shelf: ShelfInput!) {
          |  createNewShelf(shelf :${'$'}shelf) {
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
     * The name "createNewShelf" matches the operation name declared in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "createNewShelf"
    }
  }
}
