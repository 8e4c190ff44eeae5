/*
 * Defines a GraphQL query that fetches one project by name, with its server URL and its list of
 * stores, and maps the JSON response into typed Kotlin objects. The query object supplies three
 * things to OperationRequestBodyComposer, which builds the request body: the minified document,
 * the single projectName variable and the operation name. Responses go through
 * SimpleOperationResponseParser, which uses responseFieldMapper to build Data; Data then builds
 * GetProject and each Store from their RESPONSE_FIELDS arrays. Each nested class can also write
 * itself back out through a marshaller that visits the same fields in the same index order used
 * for reading.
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
 * The only primary-constructor property is projectName, so data-class equality and hashCode treat
 * two queries for the same project as equal.
 */
@Suppress("UNCHECKED_CAST")
data class GetProjectQuery(val projectName: String) :
        Query<GetProjectQuery.Data, GetProjectQuery.Data, Operation.Variables> {

    @Transient
    private val variables = object : Operation.Variables() {
        // Builds a fresh map on each call holding only projectName; for example,
        // GetProjectQuery("acme") yields {projectName=acme}.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["projectName"] = projectName
            return result
        }

        override fun marshaller(): InputFieldMarshaller {

            // Writes projectName with writeCustom under CustomType.ID rather than as a plain
            // string, in line with the ID! type declared for the variable in QUERY_DOCUMENT.
            return InputFieldMarshaller { writer ->
                writer.writeCustom("projectName", CustomType.ID, this@GetProjectQuery.projectName)
            }


        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    /**
     * The lambda delegates to Data.invoke, which reads the nested objects field by field.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> =
            ResponseFieldMapper { Data(it) }

    /**
     * All four parse overloads funnel into this one. ByteString input is first written into an
     * okio Buffer, and overloads without adapters pass ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    /**
     * The three composeRequestBody overloads differ only in their defaults. The first two always
     * include the query document and never ask for automatic persisted queries, while the third
     * lets the caller choose both flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this@GetProjectQuery,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this@GetProjectQuery,
                autoPersistQueries = false,
                withQueryDocument = true,
                scalarTypeAdapters = ScalarTypeAdapters.DEFAULT
        )

    }

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(
                operation = this@GetProjectQuery,
                autoPersistQueries = autoPersistQueries,
                withQueryDocument = withQueryDocument,
                scalarTypeAdapters = scalarTypeAdapters
        )
    }


    /**
     * Data is returned unchanged as the wrapped result, since both type parameters of Query are
     * Data.
     */
    override fun wrapData(data: Data?) = data


    /**
     * Returns the constant OPERATION_ID, which does not depend on projectName, so every instance
     * reports the same id.
     */
    override fun operationId(): String = OPERATION_ID

    /**
     * Root of the response, holding the single non-null getProject object.
     */
    data class Data(val getProject: GetProject) : Operation.Data {

        /**
         * Writes getProject back under its response field and delegates the nested object to
         * GetProject.marshaller.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeObject(Data.RESPONSE_FIELDS[0], this@Data.getProject.marshaller())
        }

        companion object {
            /**
             * The argument map binds the server-side projectName argument to the query variable of
             * the same name, mirroring getProject(projectName: $projectName) in the document. The
             * false argument declares the field non-null.
             */
            private val RESPONSE_FIELDS = arrayOf(

                    ResponseField.forObject("getProject", "getProject",
                            mapOf("projectName" to mapOf(
                                    "kind" to "Variable", "variableName" to "projectName")), false, null)
            )

            /**
             * The !! throws a NullPointerException if the reader yields null for getProject, so a
             * response without that object fails here instead of producing Data.
             */
            operator fun invoke(reader: ResponseReader) = Data(
                    getProject = reader.readObject<GetProject>(RESPONSE_FIELDS[0]) { GetProject(it) }!!
            )

            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper { invoke(it) }
        }

    }

    /**
     * The "Project" default for __typename applies only when an instance is built by hand;
     * instances read from a response take whatever string the server sent.
     */
    data class GetProject(
            val __typename: String = "Project",
            val serverUrl: String,
            val name: String,
            val stores: List<Store>
    ) {
        /**
         * Fields are written in RESPONSE_FIELDS order. The stores list is written item by item
         * through each Store's marshaller, and the null-safe call covers the nullable list
         * parameter of the writeList callback.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->

            writer.writeString(GetProject.RESPONSE_FIELDS[0], this@GetProject.__typename)
            writer.writeString(GetProject.RESPONSE_FIELDS[1], this@GetProject.serverUrl)
            writer.writeString(GetProject.RESPONSE_FIELDS[2], this@GetProject.name)
            writer.writeList(
                    GetProject.RESPONSE_FIELDS[3],
                    this@GetProject.stores
            ) { list, listItemWriter ->
                list?.forEach { store -> listItemWriter.writeObject(store.marshaller()) }
            }

        }

        companion object {
            /**
             * All four fields are declared non-null through the false argument, which the !! calls
             * in invoke rely on.
             */
            private val RESPONSE_FIELDS = arrayOf(

                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("serverUrl", "serverUrl", null, false, null),
                    ResponseField.forString("name", "name", null, false, null),
                    ResponseField.forList("stores", "stores", null, false, null))

            /**
             * Arguments are positional and must follow the constructor order __typename,
             * serverUrl, name, stores. The final map with !! throws if any list entry is null, so
             * a stores array containing null fails rather than yielding a shorter list; an empty
             * array gives an empty list.
             */
            operator fun invoke(reader: ResponseReader) = GetProject(
                    reader.readString(GetProject.RESPONSE_FIELDS[0])!!,
                    reader.readString(GetProject.RESPONSE_FIELDS[1])!!,
                    reader.readString(GetProject.RESPONSE_FIELDS[2])!!,
                    reader.readList<Store>(GetProject.RESPONSE_FIELDS[3]) { listItem ->
                        listItem.readObject<Store> { Store(it) }
                    }!!.map { it!! }
            )


            /**
             * Equivalent to calling GetProject(reader) directly.
             */
            fun Mapper() = ResponseFieldMapper { response -> invoke(response) }
        }
    }

    /**
     * Every property except __typename is nullable, so a store with missing details still parses,
     * and wifiMode is the only integer property.
     */
    data class Store(
            val __typename: String = "Store",
            val shortName: String?,
            val address1: String?,
            val address2: String?,
            val city: String?,
            val nucIp: String?,
            val wifiMode: Int?,
            val wifiSsid: String?,
            val wifiUser: String?,
            val wifiPassword: String?
    ) {


        /**
         * Index order here must match RESPONSE_FIELDS and invoke. Index 6 is the only writeInt
         * call, for wifiMode; writing it as a string would not match its Int field type.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->

            writer.writeString(Store.RESPONSE_FIELDS[0], this@Store.__typename)
            writer.writeString(Store.RESPONSE_FIELDS[1], this@Store.shortName)
            writer.writeString(Store.RESPONSE_FIELDS[2], this@Store.address1)
            writer.writeString(Store.RESPONSE_FIELDS[3], this@Store.address2)
            writer.writeString(Store.RESPONSE_FIELDS[4], this@Store.city)
            writer.writeString(Store.RESPONSE_FIELDS[5], this@Store.nucIp)
            writer.writeInt(Store.RESPONSE_FIELDS[6], this@Store.wifiMode)
            writer.writeString(Store.RESPONSE_FIELDS[7], this@Store.wifiSsid)
            writer.writeString(Store.RESPONSE_FIELDS[8], this@Store.wifiUser)
            writer.writeString(Store.RESPONSE_FIELDS[9], this@Store.wifiPassword)
        }

        companion object {
            /**
             * Only __typename is declared non-null; the true argument on the other nine marks them
             * optional, matching the nullable properties.
             */
            private val RESPONSE_FIELDS = arrayOf(

                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("shortName", "shortName", null, true, null),
                    ResponseField.forString("address1", "address1", null, true, null),
                    ResponseField.forString("address2", "address2", null, true, null),
                    ResponseField.forString("city", "city", null, true, null),
                    ResponseField.forString("nucIp", "nucIp", null, true, null),
                    ResponseField.forInt("wifiMode", "wifiMode", null, true, null),
                    ResponseField.forString("wifiSsid", "wifiSsid", null, true, null),
                    ResponseField.forString("wifiUser", "wifiUser", null, true, null),
                    ResponseField.forString("wifiPassword", "wifiPassword", null, true, null))

            /**
             * Only __typename uses !!, so a store missing it throws, while any other absent field
             * simply becomes null.
             */
            operator fun invoke(reader: ResponseReader) = Store(
                    reader.readString(Store.RESPONSE_FIELDS[0])!!,
                    reader.readString(Store.RESPONSE_FIELDS[1]),
                    reader.readString(Store.RESPONSE_FIELDS[2]),
                    reader.readString(Store.RESPONSE_FIELDS[3]),
                    reader.readString(Store.RESPONSE_FIELDS[4]),
                    reader.readString(Store.RESPONSE_FIELDS[5]),
                    reader.readInt(Store.RESPONSE_FIELDS[6]),
                    reader.readString(Store.RESPONSE_FIELDS[7]),
                    reader.readString(Store.RESPONSE_FIELDS[8]),
                    reader.readString(Store.RESPONSE_FIELDS[9])
            )

            /**
             * Equivalent to calling Store(reader) directly.
             */
            fun Mapper(): ResponseFieldMapper<Store> = ResponseFieldMapper { response ->
                invoke(
                        response
                )
            }
        }
    }

    companion object {

        /**
         * Returned by name(); the string matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {

            override fun name(): String = "getProject"
        }

        /**
         * The document is minified once, when the companion loads, and ${"$"} produces a literal
         * dollar sign for the GraphQL variable inside the raw string. Its selection set must stay
         * in step with the three RESPONSE_FIELDS arrays, because responses are read only through
         * those fields.
         */
        val QUERY_DOCUMENT = QueryDocumentMinifier.minify(
                """
            query getProject(${"$"}projectName: ID!) {
              getProject(projectName : ${"$"}projectName) {
                __typename
                serverUrl
                name
                stores {
                  __typename
                  shortName
                  address1
                  address2
                  city
                  nucIp
                  wifiMode
                  wifiSsid
                  wifiUser
                  wifiPassword
                }
              }
            }
            """.trimIndent())

        /**
         * Declared const, so it is a compile-time string shared by every instance.
         */
        const val OPERATION_ID = "0dfc6fc6cf05e4d4fc3465116913ddc72e357fb7c0503346cfbfcaf729dd1e2d"

    }
}
