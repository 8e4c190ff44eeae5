/*
 * Defines a GraphQL mutation for the Apollo client that sends one `type.UpdateShelf` input as the
 * variable `shelf` and reads back the updated shelf with its devices. `variables` serializes the
 * input into the request. `composeRequestBody` combines it with `QUERY_DOCUMENT` and
 * `OPERATION_ID`. The `parse` overloads feed the response into the nested `Data` → `UpdateShelf` →
 * `Device` readers. Each nested class keeps a `RESPONSE_FIELDS` array whose order and nullability
 * must stay in step with its `invoke` reader, its `marshaller` and the field selection in the
 * query text.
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
import java.io.IOException

data class UpdateShelfMutation(
  val shelf: type.UpdateShelf
) : Mutation<UpdateShelfMutation.Data, UpdateShelfMutation.Data, Operation.Variables> {
  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // The key "shelf" must match the `$shelf` variable in `QUERY_DOCUMENT` and the `variableName`
    // in `Data.RESPONSE_FIELDS`; renaming one without the others breaks the binding.
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      result["shelf"] = this@UpdateShelfMutation.shelf
      return result
    }

    // Writes the input as a nested JSON object under "shelf", delegating its inner fields to the
    // input type's own marshaller.
    override fun marshaller(): InputFieldMarshaller {
      val marshaller: InputFieldMarshaller = object : InputFieldMarshaller {
        override fun marshal(writer: InputFieldWriter) {
          writer.writeObject("shelf", this@UpdateShelfMutation.shelf.marshaller())
        }
      }
      return marshaller
    }

  }

  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  /**
   * Each call builds a new mapper that reads the top-level `Data`; it holds no state, so it can be
   * reused.
   */
  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper { Data.invoke(it) }
  }

  /**
   * The overloads without adapters use `ScalarTypeAdapters.DEFAULT`, which suffices while the
   * response holds only built-in scalars and an enum read as a string.
   */
  @Throws(IOException::class)
  override fun parse(source: BufferedSource): Response<Data> = parse(source,ScalarTypeAdapters.DEFAULT)

  @Throws(IOException::class)
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      SimpleOperationResponseParser.parse(source,this,scalarTypeAdapters)

  @Throws(IOException::class)
  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,ScalarTypeAdapters.DEFAULT)

  /**
   * Copies the bytes into a fresh okio `Buffer` so the `ByteString` path reuses the streaming
   * parser above.
   */
  @Throws(IOException::class)
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> =
      parse(Buffer().write(byteString),scalarTypeAdapters)

  /**
   * Both short forms send the full query text and turn automatic persisted queries off; only the
   * three-argument form lets the caller send the hash alone.
   */
  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(
      operation = this,
      autoPersistQueries = false,
      withQueryDocument = true,
      scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
  )

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString =
      OperationRequestBodyComposer.compose(
          operation = this,
          autoPersistQueries = false,
          withQueryDocument = true,
          scalarTypeAdapters = scalarTypeAdapters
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

  /**
   * `Data` is already the public result type, so no wrapping is needed.
   */
  override fun wrapData(data: Data?): Data? = data
  
  data class Data(
    val updateShelf: UpdateShelf
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], updateShelf.marshaller()) }
    }

    companion object {
      /**
       * The single root field passes its `shelfInput` argument from the operation variable `shelf`
       * rather than from a literal value.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forObject("updateShelf", "updateShelf", mapOf(
            "shelfInput" to mapOf(
              "kind" to "Variable",
              "variableName" to "shelf"
            )
          ), false, null)
      )

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }

      /**
       * The `!!` makes a null or missing `updateShelf` fail with a NullPointerException instead of
       * yielding a `Data` without a shelf.
       */
      operator fun invoke(reader: ResponseReader): Data {
        return Data(
            updateShelf = reader.readObject<UpdateShelf>(RESPONSE_FIELDS[0]) { reader -> UpdateShelf.invoke(reader) }!!)
      }
    }
  }

  data class UpdateShelf(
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
     * Writes the fields in the same index order as `RESPONSE_FIELDS`. Indices 3, 4 and 11 are the
     * only ones declared nullable, and they match the nullable Kotlin types `name`,
     * `retailerAisleLocation` and `devices`.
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
        // The enum is written as its `rawValue` string, which is the form `invoke` reads back
        // through `ShelfType.safeValueOf`.
        writer.writeString(RESPONSE_FIELDS[9], shelfType.rawValue)
        writer.writeInt(RESPONSE_FIELDS[10], sensorsCount)
        // When `devices` is null, the lambda writes no items. A null entry inside the list is
        // passed on as a null object, so the list length is kept.
        writer.writeList(RESPONSE_FIELDS[11], devices) { value, listItemWriter ->
          value?.forEach { device ->
            listItemWriter.writeObject(device?.marshaller())
          }
        }
      }

    companion object {
      /**
       * Index positions here are used directly by both `marshaller` and `invoke`. Inserting a
       * field means shifting every later index in both, and adding it to `QUERY_DOCUMENT`.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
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

      fun Mapper(): ResponseFieldMapper<UpdateShelf> = ResponseFieldMapper { invoke(it) }

      /**
       * Every field flagged non-null is unwrapped with `!!`, so a response missing any of them
       * throws. For example, a null `sensorsCount` throws instead of defaulting to 0.
       */
      operator fun invoke(reader: ResponseReader): UpdateShelf {
        return UpdateShelf(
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
            devices = reader.readList(RESPONSE_FIELDS[11]) { listItemReader -> listItemReader.readObject<Device> { reader -> Device.invoke(reader) } }
        )
      }
    }
  }

  /**
   * The `__typename` default applies only when the class is built directly; `invoke` always takes
   * the value from the response.
   */
  data class Device(
    val __typename: String = "Device",
    val wiFiMacAddress: String
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], wiFiMacAddress)
      }

    companion object {
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
          ResponseField.forString("__typename", "__typename", null, false, null),
          ResponseField.forString("wiFiMacAddress", "wiFiMacAddress", null, false, null)
      )

      fun Mapper(): ResponseFieldMapper<Device> = ResponseFieldMapper { invoke(it) }

      /**
       * Both fields are required, so a device object lacking `wiFiMacAddress` throws rather than
       * producing a partial `Device`.
       */
      operator fun invoke(reader: ResponseReader): Device {
        return Device(
            __typename = reader.readString(RESPONSE_FIELDS[0])!!,
            wiFiMacAddress = reader.readString(RESPONSE_FIELDS[1])!!
        )
      }
    }
  }

  companion object {
    /**
     * Serves as the operation's identifier when a request is sent without the query text, as the
     * three-argument `composeRequestBody` allows.
     */
    const val OPERATION_ID: String =
        "d055900f2f8bba90770e828be7e5a5fafc6daf8ab4906c2c37b98d9604b7e9a4"

    /**
     * Built once when the class loads. The minifier strips the indentation and line breaks before
     * the text is sent. `${'$'}` puts a literal dollar sign into the raw string, where `$shelf`
     * would otherwise be read as a Kotlin template.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        """
        mutation updateShelf(${'$'}shelf: UpdateShelf!) {
          updateShelf(shelfInput :${'$'}shelf) {
            __typename
            shelfId
            storeId
            name
            retailerAisleLocation
            retailerSideLocation
            retailerBayLocation
            bayNumberInversion
            excludeTopShelf
            shelfType
            sensorsCount
            devices {
              __typename
              wiFiMacAddress
            }
          }
        }
        """.trimIndent()
    )

    /**
     * Returns "updateShelf", which matches the operation name declared in `QUERY_DOCUMENT`.
     */
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "updateShelf"
    }
  }
}
