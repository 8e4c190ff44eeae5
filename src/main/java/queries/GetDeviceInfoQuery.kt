/*
 * Defines a GraphQL query that fetches one device by a single string, sent as the variable
 * deviceMacOrSerial and bound to the wiFiMacAddressOrSerialNumber argument of getDevice. Outbound,
 * composeRequestBody passes this query, its variables and the minified QUERY_DOCUMENT to
 * OperationRequestBodyComposer. Inbound, each parse overload ends in
 * SimpleOperationResponseParser, which builds Data and then GetDevice by reading fields in
 * RESPONSE_FIELDS order. The marshallers write the same fields back with the same arrays, so the
 * query text, the field arrays and the constructors must change together.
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

/**
 * Equality and hashing use only deviceMacOrSerial, since the variables property is declared
 * outside the constructor.
 */
data class GetDeviceInfoQuery(val deviceMacOrSerial: String) : Query<GetDeviceInfoQuery.Data, GetDeviceInfoQuery.Data, Operation.Variables> {


  /**
   * Every field is non-null, so the response must supply all six values for a GetDevice to be
   * built.
   */
  data class GetDevice(
    val __typename: String = "Device",
    val type: String,
    val bluetoothPinCode: Int,
    val wiFiMacAddress: String,
    val bluetoothMacAddress: String,
    val serialNumber: String
  ) {
    /**
     * Each write uses the RESPONSE_FIELDS entry at the same index its reader uses, so reordering
     * the array without updating both sides mismatches names and values.
     */
    fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer ->
        writer.writeString(RESPONSE_FIELDS[0], __typename)
        writer.writeString(RESPONSE_FIELDS[1], type)
        writer.writeInt(RESPONSE_FIELDS[2], bluetoothPinCode)
        writer.writeString(RESPONSE_FIELDS[3], wiFiMacAddress)
        writer.writeString(RESPONSE_FIELDS[4], bluetoothMacAddress)
        writer.writeString(RESPONSE_FIELDS[5], serialNumber)
      }
    }

    companion object {
      /**
       * In each entry the same name serves as response and field name, with no arguments and no
       * conditions; false marks the field as not optional.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forString("__typename", "__typename", null, false, null), ResponseField.forString("type", "type", null, false, null), ResponseField.forInt("bluetoothPinCode", "bluetoothPinCode", null, false, null), ResponseField.forString("wiFiMacAddress", "wiFiMacAddress", null, false, null), ResponseField.forString("bluetoothMacAddress", "bluetoothMacAddress", null, false, null), ResponseField.forString("serialNumber", "serialNumber", null, false, null))
      operator fun invoke(reader: ResponseReader): GetDevice {
        // The !! after each read throws a NullPointerException when the response carries null for
        // that field, so one missing value fails the whole parse.
        return GetDevice(__typename = reader.readString(RESPONSE_FIELDS[0])!!, type = reader.readString(RESPONSE_FIELDS[1])!!, bluetoothPinCode = reader.readInt(RESPONSE_FIELDS[2])!!, wiFiMacAddress = reader.readString(RESPONSE_FIELDS[3])!!, bluetoothMacAddress = reader.readString(RESPONSE_FIELDS[4])!!, serialNumber = reader.readString(RESPONSE_FIELDS[5])!!)
      }

      /**
       * Wraps invoke as a ResponseFieldMapper for callers that need that interface.
       */
      fun Mapper(): ResponseFieldMapper<GetDevice> {
        return ResponseFieldMapper<GetDevice> { responseReader -> invoke(responseReader) }
      }
    }
  }

  data class Data(val getDevice: GetDevice) : Operation.Data {
    override fun marshaller(): ResponseFieldMarshaller {
      return ResponseFieldMarshaller { writer -> writer.writeObject(RESPONSE_FIELDS[0], getDevice.marshaller()) }
    }

    companion object {
      /**
       * The argument map does not hold a literal value: it tells the reader to resolve
       * wiFiMacAddressOrSerialNumber from the variable named deviceMacOrSerial.
       */
      private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(ResponseField.forObject("getDevice", "getDevice", mapOf("wiFiMacAddressOrSerialNumber" to mapOf("kind" to "Variable", "variableName" to "deviceMacOrSerial")), false, null))
      operator fun invoke(reader: ResponseReader): Data {
        // readObject gives the lambda a reader scoped to the nested getDevice object; a null
        // getDevice throws here, so a Data never holds a missing device.
        return Data(getDevice = reader.readObject(RESPONSE_FIELDS[0], { reader -> GetDevice(reader) })!!)
      }

      fun Mapper(): ResponseFieldMapper<Data> {
        return ResponseFieldMapper<Data> { responseReader -> invoke(responseReader) }
      }
    }
  }

  /**
   * Returns the same string as OPERATION_ID.
   */
  override fun operationId(): String {
    return "a2e7553f25bbe2631db0ef38fa3e9b6a59883b9da251ef03ee4667d6f72f7e32"
  }

  override fun queryDocument(): String {
    return QUERY_DOCUMENT
  }

  @Transient
  private val variables: Operation.Variables = object : Operation.Variables() {
    // Returns a fresh map on each call, so callers can change it without affecting the query.
    override fun valueMap(): Map<String, Any> {
      val result = mutableMapOf<String, Any>()
      result["deviceMacOrSerial"] = this@GetDeviceInfoQuery.deviceMacOrSerial
      return result
    }

    override fun marshaller(): InputFieldMarshaller {
      return InputFieldMarshaller {  writer ->
        writer.writeString("deviceMacOrSerial", this@GetDeviceInfoQuery.deviceMacOrSerial)
      }
    }
  }

  override fun variables(): Operation.Variables {
    return variables
  }

  /**
   * Every other parse overload funnels into this one.
   */
  override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
  }

  /**
   * Copies the bytes into a new okio Buffer so they can be read as a BufferedSource.
   */
  override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
    return parse(Buffer().write(byteString), scalarTypeAdapters)
  }

  override fun parse(source: BufferedSource): Response<Data> {
    return parse(source, ScalarTypeAdapters.DEFAULT)
  }

  override fun parse(byteString: ByteString): Response<Data> {
    return parse(byteString, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    // false turns off automatic persisted queries and true includes the full query document in the
    // body.
    return OperationRequestBodyComposer.compose(this, false, true, scalarTypeAdapters)
  }

  override fun composeRequestBody(): ByteString {
    return OperationRequestBodyComposer.compose(this, false, true, ScalarTypeAdapters.DEFAULT)
  }

  override fun composeRequestBody(autoPersistQueries: Boolean, withQueryDocument: Boolean, scalarTypeAdapters: ScalarTypeAdapters): ByteString {
    return OperationRequestBodyComposer.compose(this, autoPersistQueries, withQueryDocument, scalarTypeAdapters)
  }

  /**
   * Returns data unchanged, because the operation's data type and its wrapped type are both Data.
   */
  override fun wrapData(data: Data?): Data? {
    return data
  }

  override fun name(): OperationName  = OPERATION_NAME

  override fun responseFieldMapper(): ResponseFieldMapper<Data> {
    return ResponseFieldMapper<Data> { responseReader -> Data(responseReader) }
  }

  companion object {
    /**
     * The dollar signs are escaped so Kotlin keeps them as GraphQL variable markers instead of
     * string templates; minify removes the layout whitespace.
     */
    val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify("query getDeviceInfo(\$deviceMacOrSerial: String!) {\n" +
      "  getDevice(wiFiMacAddressOrSerialNumber : \$deviceMacOrSerial) {\n" +
      "    __typename\n" +
      "    type\n" +
      "    bluetoothPinCode\n" +
      "    wiFiMacAddress\n" +
      "    bluetoothMacAddress\n" +
      "    serialNumber\n" +
      "  }\n" +
      "}")
    const val OPERATION_ID = "a2e7553f25bbe2631db0ef38fa3e9b6a59883b9da251ef03ee4667d6f72f7e32"
    val OPERATION_NAME: OperationName = object : OperationName {
      override fun name(): String {
        return "getDeviceInfo"
      }
    }
  }
}
