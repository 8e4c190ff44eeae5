/*
 * Describes one GraphQL query that fetches a single store's Wi-Fi and network settings by store ID
 * for the Apollo runtime. When a request body is composed, GetStoreQuery supplies the minified
 * query text, the operation ID and the storeId variable. On the way back, the response parser
 * calls responseFieldMapper, which builds Data, and Data reads the nested GetStore object field by
 * field. Each class reads and writes its RESPONSE_FIELDS array by position, so that array, its
 * invoke reader, its marshaller and the query text must keep their fields in the same order.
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

import okio.Buffer
import okio.BufferedSource
import okio.ByteString

import type.CustomType

/**
 * Equality and hashing come only from storeId, because the variables object is declared in the
 * body rather than in the constructor.
 */
data class GetStoreQuery(val storeId: String) : Query<GetStoreQuery.Data, GetStoreQuery.Data, Operation.Variables> {

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    override fun valueMap(): Map<String, Any?> {
      val result = mutableMapOf<String, Any?>()
      // The value is read from storeId on each call. The key must match the $storeId name used in
      // the query text and in the getStore field's argument map.
      result["storeId"] = storeId
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      // Writes storeId as the ID custom type, so any adapter registered for that scalar in
      // ScalarTypeAdapters can encode it.
      return InputFieldMarshaller { writer ->
        writer.writeCustom("storeId", CustomType.ID, storeId)
      }
    }
  }

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun variables(): Operation.Variables = variables

  override fun name(): OperationName = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = object :
      ResponseFieldMapper<Data> {
    override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
  }

  /**
   * The three other parse overloads all end here: they wrap a ByteString in a Buffer and fall back
   * to ScalarTypeAdapters.DEFAULT.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = parse(Buffer().write(byteString) as BufferedSource, scalarTypeAdapters)

  override fun parse(source: BufferedSource): Response<Data> = parse(source, ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

  /**
   * Both shorter overloads compose the body without automatic persisted queries and with the full
   * query document included.
   */
  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)

  override fun composeRequestBody(): ByteString = OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean,
      scalarTypeAdapters: ScalarTypeAdapters): ByteString = OperationRequestBodyComposer.compose(this,
      autoPersistQueries, withQueryDocument, scalarTypeAdapters)

  override fun operationId(): String = OPERATION_ID

  /**
   * The raw and wrapped data types are the same here, so the data passes through unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  data class GetStore(
    val __typename: String = "Store",
    val id: String,
    val wifiMode: Int?,
    val wifiSsid: String?,
    val wifiPassword: String?,
    val nucIp: String?,
    val wifiUser: String?
  ) {
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      // The cast is needed because writeCustom takes a CustomTypeField, which is what
      // forCustomType builds at index 1.
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeInt(RESPONSE_FIELDS[2], wifiMode)
      writer.writeString(RESPONSE_FIELDS[3], wifiSsid)
      writer.writeString(RESPONSE_FIELDS[4], wifiPassword)
      writer.writeString(RESPONSE_FIELDS[5], nucIp)
      writer.writeString(RESPONSE_FIELDS[6], wifiUser)
    }

    companion object {
      /**
       * Only __typename and id are marked non-null (false). The other five fields may be absent,
       * which matches the nullable properties.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false,
            null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID,
            null),
        ResponseField.forInt("wifiMode", "wifiMode", null, true, null),
        ResponseField.forString("wifiSsid", "wifiSsid", null, true, null),
        ResponseField.forString("wifiPassword", "wifiPassword", null, true,
            null),
        ResponseField.forString("nucIp", "nucIp", null, true, null),
        ResponseField.forString("wifiUser", "wifiUser", null, true, null)
      )

      /**
       * The !! on __typename and id throws a NullPointerException if the response lacks either
       * value. The remaining fields simply stay null when they are missing.
       */
      operator fun invoke(reader: ResponseReader): GetStore = GetStore(
          __typename = reader.readString(RESPONSE_FIELDS[0])!!,
          id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
          wifiMode = reader.readInt(RESPONSE_FIELDS[2]),
          wifiSsid = reader.readString(RESPONSE_FIELDS[3]),
          wifiPassword = reader.readString(RESPONSE_FIELDS[4]),
          nucIp = reader.readString(RESPONSE_FIELDS[5]),
          wifiUser = reader.readString(RESPONSE_FIELDS[6])
      )

      fun Mapper(): ResponseFieldMapper<GetStore> = object : ResponseFieldMapper<GetStore> {
        override fun map(responseReader: ResponseReader): GetStore = GetStore.invoke(responseReader)
      }
    }
  }

  data class Data(
    val getStore: GetStore
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeObject(RESPONSE_FIELDS[0], getStore.marshaller())
    }

    companion object {
      /**
       * The argument map says that getStore's storeId argument comes from the operation variable
       * storeId rather than from a literal value.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forObject(
            "getStore",
            "getStore",
            mapOf(
                "storeId" to mapOf(
                    "kind" to "Variable",
                "variableName" to "storeId"
                )
            ),
            false,
            null
        )
      )

      /**
       * The lambda parses the nested object through GetStore.invoke. The trailing !! throws if
       * getStore comes back null, a case the non-null flag above also rules out.
       */
      operator fun invoke(reader: ResponseReader): Data = Data(
          getStore = reader.readObject<GetStore>(RESPONSE_FIELDS[0]) { reader ->
        GetStore(reader)
      }!!
      )

      fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
        override fun map(responseReader: ResponseReader): Data = Data.invoke(responseReader)
      }
    }
  }

  companion object {
    const val OPERATION_ID: String =
        "fe7062409b4eecd5bfa551a3db33ba616f1b065e24b9edf88d679baa34b72e98"

    /**
     * The text is minified once, when the companion object is initialised. Its field list must
     * stay in step with both RESPONSE_FIELDS arrays.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
        "query getStore(\$storeId :ID!) {\n" +
            "  getStore(storeId : \$storeId) {\n" +
                "    __typename\n" +
            "    id\n" +
            "    wifiMode\n" +
            "    wifiSsid\n" +
            "    wifiPassword\n" +
            "    nucIp\n" +
            "    wifiUser\n" +
            "  }\n" +
            "}"
    )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getStore"
    }
  }
}
