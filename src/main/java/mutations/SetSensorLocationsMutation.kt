/*
 * Sends a GraphQL mutation that submits a list of sensor location inputs and reads back the stored
 * locations. The constructor's list feeds the variables object, which exposes it both as a plain
 * map and through a marshaller that writes each input object into a "locations" list. The request
 * body composer combines those variables with the minified query document. On the way back, the
 * response parser uses Data.Mapper, which reads the "setLocations" list and builds one SetLocation
 * per item through its companion invoke. Each RESPONSE_FIELDS array is read by index, so its order
 * must match the writer and reader calls that use it.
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
import type.SensorLocationInputType

data class SetSensorLocationsMutation(
    val locations: List<SensorLocationInputType>
) : Mutation<SetSensorLocationsMutation.Data, SetSensorLocationsMutation.Data, Operation.Variables> {
    /**
     * The backing field is marked transient, and since it is not a constructor property, the data
     * class's equals, hashCode and toString ignore it. The anonymous object reads locations from
     * the enclosing instance, so both views below see the same list.
     */
    @Transient private val variables: Operation.Variables = object : Operation.Variables() {
        // A fresh map is built on each call with the single key "locations", which must match the
        // $locations variable declared in QUERY_DOCUMENT.
        override fun valueMap(): Map<String, Any> {
            val result = mutableMapOf<String, Any>()
            result["locations"] = this@SetSensorLocationsMutation.locations
            return result

        }

            // Items are written in list order, each through its own marshaller.
            override fun marshaller(): InputFieldMarshaller {
                return InputFieldMarshaller {
                    writer ->
                    writer.writeList("locations") { listItemWriter ->
                        for(location in locations){
                            listItemWriter.writeObject(location.marshaller())}
                        }
                }
            }
        }


    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = variables

    override fun name(): OperationName = OPERATION_NAME

    override fun responseFieldMapper(): ResponseFieldMapper<Data> = Data.Mapper()

    /**
     * All parse overloads end here, so every response is handled by SimpleOperationResponseParser
     * using this operation's responseFieldMapper.
     */
    override fun parse(source: BufferedSource,
                       scalarTypeAdapters: ScalarTypeAdapters): Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

    /**
     * The bytes are copied into a new okio Buffer so the source-based overload can read them.
     */
    override fun parse(byteString: ByteString,
                       scalarTypeAdapters: ScalarTypeAdapters): Response<Data>  = parse(Buffer().write(byteString), scalarTypeAdapters)

    /**
     * Overloads without adapters fall back to ScalarTypeAdapters.DEFAULT.
     */
    override fun parse(source: BufferedSource): Response<Data>  = parse(source, ScalarTypeAdapters.DEFAULT)

    override fun parse(byteString: ByteString): Response<Data> = parse(byteString, ScalarTypeAdapters.DEFAULT)

    /**
     * The overloads with no flags always include the full query text and never ask for automatic
     * persisted queries.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString  = OperationRequestBodyComposer.compose(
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
     * Only this overload lets the caller turn on persisted queries or leave out the query
     * document.
     */
    override fun composeRequestBody(autoPersistQueries: Boolean,
                                    withQueryDocument: Boolean,
                                    scalarTypeAdapters: ScalarTypeAdapters): ByteString  = OperationRequestBodyComposer.compose(
        operation = this,
        autoPersistQueries = autoPersistQueries,
        withQueryDocument = withQueryDocument,
        scalarTypeAdapters = scalarTypeAdapters
    )

    override fun operationId(): String = OPERATION_ID

    /**
     * Data and wrapped data are the same type here, so the value passes through unchanged.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * One item of the returned list; __typename defaults to "SensorLocationObjectType" when built
     * directly.
     */
    data class SetLocation(
        val __typename: String = "SensorLocationObjectType",
        val macAddress: String,
        val pointOfView: String,
        val vertical: Int,
        val horizontal: Int
    ) {
        /**
         * Fields are written in the same order and with the same field definitions that invoke
         * reads, so a marshalled object can be read back unchanged.
         */
        fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeString(RESPONSE_FIELDS[0], __typename)
            writer.writeString(RESPONSE_FIELDS[1], macAddress)
            writer.writeString(RESPONSE_FIELDS[2], pointOfView)
            writer.writeInt(RESPONSE_FIELDS[3], vertical)
            writer.writeInt(RESPONSE_FIELDS[4], horizontal)
        }

        companion object {
                    /**
                     * All five fields are declared non-null, with no arguments and no conditions.
                     */
                    private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                            ResponseField.forString("__typename", "__typename",
                                    null, false, null),
                            ResponseField.forString("macAddress", "macAddress",
                                    null, false, null),
                            ResponseField.forString("pointOfView", "pointOfView",
                                    null, false, null),
                            ResponseField.forInt("vertical", "vertical",
                                    null, false, null),
                            ResponseField.forInt("horizontal", "horizontal",
                                    null, false, null)
                        )

            /**
             * Each read is forced with !!, so a missing or null field in the response throws
             * NullPointerException instead of yielding a partial object.
             */
            operator fun invoke(reader: ResponseReader): SetLocation {
                val __typename = reader.readString(RESPONSE_FIELDS[0])!!
                val macAddress = reader.readString(RESPONSE_FIELDS[1])!!
                val pointOfView = reader.readString(RESPONSE_FIELDS[2])!!
                val vertical = reader.readInt(RESPONSE_FIELDS[3])!!
                val horizontal = reader.readInt(RESPONSE_FIELDS[4])!!
                return SetLocation(__typename = __typename,macAddress = macAddress,pointOfView = pointOfView,vertical = vertical,horizontal = horizontal)
            }

            fun Mapper(): ResponseFieldMapper<SetLocation> = ResponseFieldMapper { reader -> invoke(reader) }
        }
    }


    data class Data(
        val setLocations: List<SetLocation>
    ) : Operation.Data {
        /**
         * setLocations itself is never null; the safe call only satisfies the callback's nullable
         * parameter.
         */
        override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller { writer ->
            writer.writeList(RESPONSE_FIELDS[0], setLocations) {
                    value, listItemWriter ->
                    value?.forEach { location ->
                        listItemWriter.writeObject(location.marshaller())
                    }
            }
        }

        companion object {
            /**
             * The arguments map records that setLocations takes its "locations" argument from the
             * operation variable of the same name.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
                ResponseField.forList(
                    "setLocations", "setLocations",
                    mapOf<String, Any>("locations" to mapOf<String, Any>("kind" to "Variable","variableName" to "locations")),
                    false, null)
            )

            /**
             * readList returns a nullable list of nullable items; the !! and map { it!! } turn it
             * into List<SetLocation>, throwing if the list or any item is null. A response with
             * two objects under setLocations yields a list of two SetLocation values.
             */
            operator fun invoke(reader: ResponseReader): Data {
                val setLocations = reader.readList(RESPONSE_FIELDS[0]) {listItemReader ->
                    listItemReader.readObject{
                        reader -> SetLocation(reader)
                    }
                }!!.map { it!! }
                return Data(setLocations = setLocations)
            }
            fun Mapper(): ResponseFieldMapper<Data> = ResponseFieldMapper {reader -> invoke(reader)}
        }
    }


    companion object {
        /**
         * Returned by operationId() as the identifier for this exact query text.
         */
        const val OPERATION_ID: String = "86188e20207c8f6103f8b9a43c122cac2288d52fac74ab85e570139c5048cf88"
        /**
         * Minified once when the companion is initialized; ${'$'} puts a literal dollar sign in
         * the text so Kotlin does not treat $locations as a template, and trimMargin strips the
         * leading | markers.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("""
        |mutation setSensorLocations(${'$'}locations: [SensorLocationInputType!]!) {
        |  setLocations(locations: ${'$'}locations) {
        |    __typename
        |    macAddress
        |    pointOfView
        |    vertical
        |    horizontal
        |  }
        |}
        """.trimMargin())
        /**
         * The name returned here matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "setSensorLocations"
        }
    }
}
