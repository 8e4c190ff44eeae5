/*
 * Defines a GraphQL query that takes no variables and fetches every store's type name, id, name,
 * city and two address lines. Parsing hands the response to Apollo's parser, which reads it
 * through responseFieldMapper into Data. Data reads the getStores list and builds each item with
 * GetStore's reader. Each class's marshaller writes its fields back in the order of that class's
 * RESPONSE_FIELDS array. Unless the caller passes other flags, request bodies carry the full query
 * text and do not use automatic persisted queries.
 */
package queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.internal.OperationRequestBodyComposer
import com.apollographql.apollo.api.internal.QueryDocumentMinifier
import com.apollographql.apollo.api.internal.ResponseFieldMapper
import com.apollographql.apollo.api.internal.ResponseFieldMarshaller
import com.apollographql.apollo.api.internal.ResponseReader
import com.apollographql.apollo.api.internal.ResponseWriter
import com.apollographql.apollo.api.internal.SimpleOperationResponseParser
import okio.Buffer
import okio.BufferedSource
import okio.ByteString
import type.CustomType

class GetStoresQuery : Query<GetStoresQuery.Data, GetStoresQuery.Data, Operation.Variables> {
  override fun operationId(): String = OPERATION_ID

  override fun queryDocument(): String = QUERY_DOCUMENT

  override fun name(): OperationName = OPERATION_NAME

  override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

  override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

  /**
   * Data is both the raw and the wrapped result type, so the parsed value passes through
   * unchanged.
   */
  override fun wrapData(data: Data?): Data? = data

  override fun parse(
    source: BufferedSource,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

  /**
   * Copies the bytes into an okio Buffer so that ByteString input goes through the same
   * BufferedSource parser.
   */
  override fun parse(
    byteString: ByteString,
    scalarTypeAdapters: ScalarTypeAdapters
  ): Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

  /**
   * Both single-argument parse overloads use the default scalar adapters, so the ID custom type is
   * read with no project-specific adapter.
   */
  override fun parse(source: BufferedSource): Response<Data> = parse(source,
      ScalarTypeAdapters.DEFAULT)

  override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
      ScalarTypeAdapters.DEFAULT)

  /**
   * This overload and the no-argument one always send the whole document text, with persisted
   * queries off.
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
   * Lets the caller choose between sending the document text and using the persisted-query path.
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
   * The default for __typename applies only to instances built by hand, because the reader always
   * passes the value from the response.
   */
  data class GetStore(
    val __typename: String = "Store",
    val id: String,
    val name: String,
    val city: String?,
    val address1: String?,
    val address2: String?
  ) {
    // Indexes follow RESPONSE_FIELDS, so reordering that array changes which field each value is
    // written under.
    fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeString(RESPONSE_FIELDS[0], __typename)
      writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, id)
      writer.writeString(RESPONSE_FIELDS[2], name)
      writer.writeString(RESPONSE_FIELDS[3], city)
      writer.writeString(RESPONSE_FIELDS[4], address1)
      writer.writeString(RESPONSE_FIELDS[5], address2)
    }

    companion object {
      /**
       * The fourth argument marks nullability: __typename, id and name are required, while city
       * and both address lines may be null.
       */
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forString("__typename", "__typename", null, false, null),
        ResponseField.forCustomType("id", "id", null, false, CustomType.ID, null),
        ResponseField.forString("name", "name", null, false, null),
        ResponseField.forString("city", "city", null, true, null),
        ResponseField.forString("address1", "address1", null, true, null),
        ResponseField.forString("address2", "address2", null, true, null)
      )
      operator fun invoke(reader: ResponseReader): GetStore {
        // The !! throws if a required field is missing or null, so a store with no id or name
        // fails the whole parse.
        val __typename = reader.readString(RESPONSE_FIELDS[0])!!
        // The id is read as the ID custom scalar through the adapters and is typed as String.
        val id = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!
        val name = reader.readString(RESPONSE_FIELDS[2])!!
        // Optional fields stay null when the response omits them.
        val city = reader.readString(RESPONSE_FIELDS[3])
        val address1 = reader.readString(RESPONSE_FIELDS[4])
        val address2 = reader.readString(RESPONSE_FIELDS[5])
        return GetStore(
          __typename = __typename,
          id = id,
          name = name,
          city = city,
          address1 = address1,
          address2 = address2
        )
      }

      fun Mapper(): ResponseFieldMapper<GetStore> = ResponseFieldMapper { reader ->
        GetStore(reader)
      }
    }
  }

  data class Data(
    val getStores: List<GetStore>
  ) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
      writer.writeList(RESPONSE_FIELDS[0], getStores) { value, listItemWriter ->
        value?.forEach { listItemWriter.writeObject(it.marshaller()) }
      }
    }

    companion object {
      private val RESPONSE_FIELDS = arrayOf(
        ResponseField.forList("getStores", "getStores", null, false, null)
      )
      operator fun invoke(reader: ResponseReader): Data {
        // Each list element is read as an object and built by GetStore. The !! on the list and on
        // each element makes a null list or a null store throw. An empty array gives an empty
        // getStores list.
        val getStores = reader.readList<GetStore>(RESPONSE_FIELDS[0]) { reader ->
          reader.readObject<GetStore> { reader ->
            GetStore.invoke(reader)
          }
        }!!.map { it!! }
        return Data(
          getStores = getStores
        )
      }

      fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { reader ->
        Data(reader)
      }
    }
  }

  companion object {
    /**
     * operationId returns this fixed identifier.
     */
    const val OPERATION_ID: String = "a9ce84607b5e57e5e48a38afcf5f12e556230aa3cbf872b974c25c3eea669259"

    /**
     * Minified once when the companion is initialised. Its selected fields must match the
     * RESPONSE_FIELDS names so that the reader finds each one.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |query getStores {
        |  getStores {
        |    __typename
        |    id
        |    name
        |    city
        |    address1
        |    address2
        |  }
        |}
        """.trimMargin()
      )

    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String = "getStores"
    }
  }
}
