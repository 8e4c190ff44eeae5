/*
 * Defines a GraphQL subscription for the Apollo client. Given a MAC address and a port number
 * string, it asks the server for the latest image capture and parses the reply into typed Kotlin
 * objects. The two constructor values feed the variables object, which hands them out both as a
 * map and as marshalled string inputs. The query document binds them to the server's
 * wifiMacAddress and pov arguments. Replies go through SimpleOperationResponseParser, which uses
 * responseFieldMapper to build Data, and Data in turn reads the nested GetLastCaptureImages
 * object.
 */
package subscriptions

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Response
import com.apollographql.apollo.api.ResponseField
import com.apollographql.apollo.api.ScalarTypeAdapters
import com.apollographql.apollo.api.Subscription
import com.apollographql.apollo.api.internal.InputFieldMarshaller
import com.apollographql.apollo.api.internal.InputFieldWriter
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

import type.CustomType

data class GetLastCaptureImagesSubscription(val macAddress: String, val portNumber: String) : Subscription<GetLastCaptureImagesSubscription.Data, GetLastCaptureImagesSubscription.Data, Operation.Variables> {
    /**
     * Derived entirely from the two constructor properties, so it is kept out of Java
     * serialization.
     */
    @Transient
    private val variables: Operation.Variables = object : Operation.Variables() {
        // Keys are the variable names declared in the query document ($macAddress, $portNumber),
        // not the server argument names they are bound to.
        override fun valueMap(): Map<String, Any> {
            return mutableMapOf<String, Any>().apply {
                this["macAddress"] = macAddress
                this["portNumber"] = portNumber
            }
        }

        override fun marshaller(): InputFieldMarshaller {
            return object : InputFieldMarshaller {
                @Throws(IOException::class)
                override fun marshal(writer: InputFieldWriter) {
                    // Both values are written as plain strings to match the String! declarations
                    // in the query document.
                    writer.writeString("macAddress", macAddress)
                    writer.writeString("portNumber", portNumber)
                }
            }
        }
    }

    override fun operationId(): String = OPERATION_ID

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Data is used for both the response data and the wrapped type, so nothing needs converting
     * here.
     */
    override fun wrapData(data: Data?): Data? = data

    override fun variables(): Operation.Variables = variables

    /**
     * Delegates to the Data companion's invoke operator, the same path as Data.Mapper().
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper { responseReader -> Data(responseReader) }
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        // Copies the bytes into an okio Buffer so they can be read as a BufferedSource, then
        // reuses the overload above.
        return parse(Buffer().write(byteString), scalarTypeAdapters)
    }

    @Throws(IOException::class)
    override fun parse(source: BufferedSource): Response<Data> {
        return parse(source, ScalarTypeAdapters.DEFAULT)
    }

    @Throws(IOException::class)
    override fun parse(byteString: ByteString): Response<Data> {
        return parse(byteString, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        // Passes false for autoPersistQueries and true for withQueryDocument, the same order as
        // the three-argument overload, so the full query text is sent.
        return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
    }

    override fun composeRequestBody(
            autoPersistQueries: Boolean,
            withQueryDocument: Boolean,
            scalarTypeAdapters: ScalarTypeAdapters
    ): ByteString {
        return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
    }

    data class Data(val getLastCaptureImages: GetLastCaptureImages) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeObject(RESPONSE_FIELDS[0], getLastCaptureImages.marshaller())
            }
        }

        companion object {
            /**
             * The argument map binds the server argument wifiMacAddress to the variable macAddress
             * and pov to portNumber. The false marks the field as non-optional.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forObject("getLastCaptureImages", "getLastCaptureImages", mapOf<String, Any>(
                            "wifiMacAddress" to mapOf("kind" to "Variable", "variableName" to "macAddress"),
                            "pov" to mapOf("kind" to "Variable", "variableName" to "portNumber")
                    ), false, null

                    )
            )

            /**
             * The !! throws a NullPointerException if the reply holds no getLastCaptureImages
             * object.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                        reader.readObject<GetLastCaptureImages>(RESPONSE_FIELDS[0]) { reader -> GetLastCaptureImages(reader) }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return ResponseFieldMapper { responseReader -> Data(responseReader) }
            }
        }
    }

    /**
     * __typename defaults to the server type name, so callers building one by hand can leave it
     * out.
     */
    data class GetLastCaptureImages(
            val __typename: String = "ImageCapture",
            val imageUrl: String,
            val captureDate: Any,
            val pointOfView: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return ResponseFieldMarshaller { writer ->
                writer.writeString(RESPONSE_FIELDS[0], __typename)
                writer.writeString(RESPONSE_FIELDS[1], imageUrl)
                // The cast is needed because the array is typed as plain ResponseField.
                // writeCustom then serializes captureDate through the scalar adapter for DATETIME.
                writer.writeCustom(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField, captureDate)
                writer.writeString(RESPONSE_FIELDS[3], pointOfView)
            }
        }

        companion object {
            /**
             * The index order here must match the indexes used in marshaller() and invoke();
             * reordering entries would pair values with the wrong fields.
             */
            private val RESPONSE_FIELDS = arrayOf(
                    ResponseField.forString("__typename", "__typename", null, false, null),
                    ResponseField.forString("imageUrl", "imageUrl", null, false, null),
                    ResponseField.forCustomType("captureDate", "captureDate", null, false, CustomType.DATETIME, null),
                    ResponseField.forString("pointOfView", "pointOfView", null, false, null)
            )

            /**
             * Fields are read by position into the constructor. Any null or absent value fails at
             * its !!. captureDate comes back as whatever the registered DATETIME adapter produces.
             */
            operator fun invoke(reader: ResponseReader): GetLastCaptureImages {
                return GetLastCaptureImages(
                        reader.readString(RESPONSE_FIELDS[0])!!,
                        reader.readString(RESPONSE_FIELDS[1])!!,
                        reader.readCustomType<Any>(RESPONSE_FIELDS[2] as ResponseField.CustomTypeField)!!,
                        reader.readString(RESPONSE_FIELDS[3])!!
                )
            }

            fun Mapper(): ResponseFieldMapper<GetLastCaptureImages> {
                return ResponseFieldMapper { responseReader -> invoke(responseReader) }
            }
        }
    }

    companion object {
        const val OPERATION_ID = "3ad38f3315b6c19ef46928972b1fbc72cdccd1846afd5038b64e55dff16ef5b5"
        /**
         * The \$ escapes keep a literal dollar sign in the Kotlin string, so the variables reach
         * the GraphQL text intact. The minifier then collapses the layout whitespace.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
                "subscription getLastCaptureImages(\$macAddress: String!, \$portNumber: String!) {\n" +
                        "  getLastCaptureImages(wifiMacAddress: \$macAddress, pov: \$portNumber) {\n" +
                        "    __typename\n" +
                        "    imageUrl\n" +
                        "    captureDate\n" +
                        "    pointOfView\n" +
                        "  }\n" +
                        "}"
        )

        /**
         * Must match the operation name declared in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String {
                return "getLastCaptureImages"
            }
        }
    }
}
