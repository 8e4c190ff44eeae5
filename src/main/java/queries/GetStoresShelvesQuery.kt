/*
 * Defines a GraphQL query that fetches one store's shelves, with each shelf's devices, for a given
 * storeId, and maps the response into nested immutable data classes. The caller builds the query
 * with a store id. The variables object exposes that id as a value map and writes it through a
 * marshaller as the ID custom scalar. Request bodies come from OperationRequestBodyComposer.
 * SimpleOperationResponseParser calls responseFieldMapper, which builds Data, then GetStore, Shelf
 * and Device in turn. Each nested class keeps a RESPONSE_FIELDS array that its reader and its
 * marshaller index alike, so index i must name the same field in both.
 */
package queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ResponseField.Companion.forBoolean
import com.apollographql.apollo.api.ResponseField.Companion.forCustomType
import com.apollographql.apollo.api.ResponseField.Companion.forEnum
import com.apollographql.apollo.api.ResponseField.Companion.forInt
import com.apollographql.apollo.api.ResponseField.Companion.forList
import com.apollographql.apollo.api.ResponseField.Companion.forObject
import com.apollographql.apollo.api.ResponseField.Companion.forString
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

import type.CustomType
import type.ShelfType

/**
 * storeId is the only constructor property, so equals and hashCode of two queries compare only the
 * store id; the variables object below is a body property and takes no part in them.
 */
data class GetStoresShelvesQuery(
  val storeId: String
) : Query<GetStoresShelvesQuery.Data, GetStoresShelvesQuery.Data, Operation.Variables> {
  /**
   * Returns the same constant for every instance, whatever storeId holds.
   */
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Builds a fresh map on each call, e.g. storeId "42" gives {"storeId": "42"}.
    override fun valueMap(): Map<String, Any?> = mutableMapOf<String, Any?>().apply {
      put("storeId", storeId)
    }

    // Writes storeId as CustomType.ID, so the ScalarTypeAdapters passed to composeRequestBody
    // decide how the id is encoded in the request.
    override fun marshaller(): InputFieldMarshaller = InputFieldMarshaller.invoke { writer ->
      writer.writeCustom("storeId", CustomType.ID, this@GetStoresShelvesQuery.storeId)
    }
  }

  override fun variables(): Operation.Variables = variables

  /**
   * The data type and the wrapped type are both Data, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data

  /**
   * Each call returns a new mapper that builds the root Data from the reader given by the parser.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
    Data(responseReader)
  }

  /**
   * Every other parse overload ends here: the ByteString forms copy the bytes into an okio Buffer,
   * and the forms without adapters pass ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source,
      this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString), scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the one without arguments both disable automatic persisted queries and
   * always include the full query document.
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

  /**
   * Lets the caller set both flags that the two overloads above fix at false and true.
   */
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

  /**
   * The __typename default applies only when code constructs a Device directly; invoke always
   * passes the value read from the response.
   */
  data class Device(
    val __typename: String = "Device",
    val wiFiMacAddress: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Device.__typename)
      writer.writeString(RESPONSE_FIELDS[1], this@Device.wiFiMacAddress)
    }

    companion object {
      /**
       * The false fourth argument marks both fields as non-optional, which is why invoke asserts
       * them with !!.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        forString("__typename", "__typename", null, false, null),
        forString("wiFiMacAddress", "wiFiMacAddress", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): Device {
        // A missing or null value throws NullPointerException here and aborts the whole parse.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val wiFiMacAddress = reader.readString(RESPONSE_FIELDS[1])!!
        return Device(__typename, wiFiMacAddress)
      }

      fun Mapper(): ResponseFieldMapper<Device> = ResponseFieldMapper.invoke { responseReader ->
        Device.invoke(responseReader)
      }
    }
  }

  /**
   * name, retailerAisleLocation and devices are nullable, matching the true optional flags at
   * indexes 3, 4 and 11; each entry in devices may also be null.
   */
  data class Shelf(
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
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@Shelf.__typename)
      writer.writeInt(RESPONSE_FIELDS[1], this@Shelf.shelfId)
      writer.writeInt(RESPONSE_FIELDS[2], this@Shelf.storeId)
      writer.writeString(RESPONSE_FIELDS[3], this@Shelf.name)
      writer.writeString(RESPONSE_FIELDS[4], this@Shelf.retailerAisleLocation)
      writer.writeString(RESPONSE_FIELDS[5], this@Shelf.retailerSideLocation)
      writer.writeString(RESPONSE_FIELDS[6], this@Shelf.retailerBayLocation)
      writer.writeBoolean(RESPONSE_FIELDS[7], this@Shelf.bayNumberInversion)
      writer.writeBoolean(RESPONSE_FIELDS[8], this@Shelf.excludeTopShelf)
      // The enum is written as its rawValue string, the inverse of the safeValueOf call in invoke.
      writer.writeString(RESPONSE_FIELDS[9], this@Shelf.shelfType.rawValue)
      writer.writeInt(RESPONSE_FIELDS[10], this@Shelf.sensorsCount)
      // A null devices list skips forEach, and a null entry passes a null marshaller to
      // writeObject.
      writer.writeList(RESPONSE_FIELDS[11], this@Shelf.devices) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value?.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        forString("__typename", "__typename", null, false, null),
        forInt("shelfId", "shelfId", null, false, null),
        forInt("storeId", "storeId", null, false, null),
        forString("name", "name", null, true, null),
        forString("retailerAisleLocation", "retailerAisleLocation", null, true, null),
        forString("retailerSideLocation", "retailerSideLocation", null, false, null),
        forString("retailerBayLocation", "retailerBayLocation", null, false, null),
        forBoolean("bayNumberInversion", "bayNumberInversion", null, false, null),
        forBoolean("excludeTopShelf", "excludeTopShelf", null, false, null),
        forEnum("shelfType", "shelfType", null, false, null),
        forInt("sensorsCount", "sensorsCount", null, false, null),
        forList("devices", "devices", null, true, null)
      )

      operator fun invoke(reader: ResponseReader): Shelf {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        val shelfId = reader.readInt(RESPONSE_FIELDS[1])!!
        val storeId = reader.readInt(RESPONSE_FIELDS[2])!!
        val name = reader.readString(RESPONSE_FIELDS[3])
        val retailerAisleLocation = reader.readString(RESPONSE_FIELDS[4])
        val retailerSideLocation = reader.readString(RESPONSE_FIELDS[5])!!
        val retailerBayLocation = reader.readString(RESPONSE_FIELDS[6])!!
        val bayNumberInversion = reader.readBoolean(RESPONSE_FIELDS[7])!!
        val excludeTopShelf = reader.readBoolean(RESPONSE_FIELDS[8])!!
        // The enum arrives as its raw string and is converted by ShelfType.safeValueOf; a null
        // string fails at !! before that conversion runs.
        val shelfType = reader.readString(RESPONSE_FIELDS[9])!!.let {
          ShelfType.safeValueOf(it)
        }

        val sensorsCount = reader.readInt(RESPONSE_FIELDS[10])!!
        // There is no !! here, so a missing list stays null and each item keeps its own
        // nullability.
        val devices = reader.readList(RESPONSE_FIELDS[11]) { listItemReader ->
          listItemReader.readObject<Device> { reader ->
            Device.invoke(reader)
          }
        }

        // Arguments are positional and must follow the constructor order, with __typename first.
        return Shelf(__typename, shelfId, storeId, name, retailerAisleLocation, retailerSideLocation,
            retailerBayLocation, bayNumberInversion, excludeTopShelf, shelfType, sensorsCount, devices)
      }

      fun Mapper(): ResponseFieldMapper<Shelf> = ResponseFieldMapper.invoke { responseReader ->
        Shelf.invoke(responseReader)
      }
    }
  }

  /**
   * Holds the fetched store. Its shelves list is non-nullable and its elements are non-null,
   * unlike Shelf.devices.
   */
  data class GetStore(
    val __typename: String = "Store",
    val id: String,
    val shelves: List<Shelf>
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeString(RESPONSE_FIELDS[0], this@GetStore.__typename)
      // The cast is needed because writeCustom takes a CustomTypeField while the array is typed as
      // ResponseField; index 1 is built with forCustomType, so the cast holds.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@GetStore.id)
      // Shelves are non-null, so each entry's marshaller is called directly, without a safe call.
      writer.writeList(RESPONSE_FIELDS[2], this@GetStore.shelves) { value, listItemWriter ->
        value?.forEach { value ->
          listItemWriter.writeObject(value.marshaller())
        }
      }
    }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        forString("__typename", "__typename", null, false, null),
        forCustomType("id", "id", null, false, CustomType.ID, null),
        forList("shelves", "shelves", null, false, null)
      )

      operator fun invoke(reader: ResponseReader): GetStore {
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // Reads id through the ID custom type, the same type the query variable uses, and asserts
        // that it is present.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        // The !! and map { it!! } turn List<Shelf?>? into List<Shelf>: a null list throws, and so
        // does any null entry, e.g. [shelf, null].
        val shelves = reader.readList(RESPONSE_FIELDS[2]) { listItemReader ->
          listItemReader.readObject<Shelf> { reader ->
            Shelf.invoke(reader)
          }
        }!!.map { it!! }

        return GetStore(__typename, id, shelves)
      }

      fun Mapper(): ResponseFieldMapper<GetStore> = ResponseFieldMapper.invoke { responseReader ->
        GetStore.invoke(responseReader)
      }
    }
  }

  /**
   * Root of the response. The parser builds it through Mapper or responseFieldMapper, and it holds
   * the single getStore field.
   */
  data class Data(
    val getStore: GetStore
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller.invoke { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], this@Data.getStore.marshaller())
    }

    companion object {
      /**
       * The arguments map binds getStore's storeId argument to the storeId variable, mirroring
       * getStore(storeId: $storeId) in QUERY_DOCUMENT.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
        forObject("getStore", "getStore", mapOf<String, Any>("storeId" to mapOf<String,
            Any>("kind" to "Variable", "variableName" to "storeId")), false, null)
      )

      operator fun invoke(reader: ResponseReader): Data {
        // A null getStore in the response throws here, so Data never holds a null store.
        val getStore = reader.readObject<GetStore>(RESPONSE_FIELDS[0]) { reader ->
          GetStore.invoke(reader)
        }!!

        return Data(getStore)
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper.invoke { responseReader ->
        Data.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String = "d00448b59d44786a268b65096cd4b76da8922a450a9fd427273fc7e7eed0443a"

    /**
     * ${'$'} yields a literal $ inside the raw string, where a bare $ would start a template.
     * trimMargin strips everything up to each | and then the minifier compacts the text. The
     * selected field names must match the RESPONSE_FIELDS entries above.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
      """
      |query getStoresShelves(${'$'}storeId :ID!) {
      |  getStore(storeId : ${'$'}storeId) {
      |    __typename
      |    id
      |    shelves {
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
     * Returns the name declared after the query keyword in QUERY_DOCUMENT.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getStoresShelves"
    }
  }
}
