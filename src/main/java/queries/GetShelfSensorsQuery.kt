/*
 * Defines a GraphQL query, run through Apollo, that fetches the sensors of one shelf by its
 * integer id, along with typed classes that read and write the reply. The query object supplies
 * Apollo with its minified document, its name, a fixed operation id and a variables object holding
 * shelfId. Apollo composes the request body from these. On a reply, parse sends the response
 * through responseFieldMapper to build Data. Data reads a list of GetShelfSensor, and each sensor
 * reads its nested Shelf and Device through their own invoke operators. Every class keeps a
 * RESPONSE_FIELDS array, and the index each reader and marshaller uses must match its position
 * there.
 */
package queries

import com.apollographql.apollo.api.Operation
import com.apollographql.apollo.api.OperationName
import com.apollographql.apollo.api.Query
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
import java.io.IOException
import okio.Buffer
import okio.BufferedSource
import okio.ByteString

/**
 * As a data class, two queries with the same shelfId are equal and hash alike; shelfId is the only
 * request variable.
 */
data class GetShelfSensorsQuery(
	val shelfId: Int
) : Query<GetShelfSensorsQuery.Data, GetShelfSensorsQuery.Data, Operation.Variables> {
	/**
	 * Kept out of Java serialization of the query object.
	 */
	@Transient
	private val variables: Operation.Variables = object:Operation.Variables() {
		// Builds a fresh map on each call with the single key "shelfId"; for example, shelfId = 7
		// yields {shelfId=7}.
		override fun valueMap(): Map<String, Any> {
			val result = mutableMapOf<String, Any>()
			result["shelfId"] = shelfId
			return result
		}

		override fun marshaller(): InputFieldMarshaller {
			// Captures the enclosing query so the marshaller reads the outer shelfId rather than a
			// member of the anonymous Variables object.
			val _this = this@GetShelfSensorsQuery

			return object:InputFieldMarshaller {
				@Throws(IOException::class)
				override fun marshal(writer: InputFieldWriter) {
					// Written as an Int to match the Int! type that the document declares for the
					// shelfId variable.
					writer.writeInt("shelfId", _this.shelfId)
				}

			}
		}

	}

	override fun queryDocument(): String = QUERY_DOCUMENT

	override fun variables(): Operation.Variables = variables

	override fun name(): OperationName = OPERATION_NAME

	/**
	 * Returns a new mapper on each call, which builds Data directly from the reader.
	 */
	override fun responseFieldMapper(): ResponseFieldMapper<Data> = object:
			ResponseFieldMapper<Data> {
		override fun map(responseReader: ResponseReader) = Data(responseReader)
	}

	/**
	 * The ByteString overloads wrap the bytes in an okio Buffer and delegate here; the
	 * one-argument overloads pass ScalarTypeAdapters.DEFAULT. Every path ends in
	 * SimpleOperationResponseParser.
	 */
	@Throws(IOException::class)
	override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString, scalarTypeAdapters: ScalarTypeAdapters):
			Response<Data> = parse(Buffer().write(byteString), scalarTypeAdapters)

	@Throws(IOException::class)
	override fun parse(source: BufferedSource): Response<Data> = parse(source,
	ScalarTypeAdapters.DEFAULT)

	@Throws(IOException::class)
	override fun parse(byteString: ByteString): Response<Data> = parse(byteString,
	ScalarTypeAdapters.DEFAULT)

	/**
	 * This form and the no-argument form always send the full query document with automatic
	 * persisted queries turned off; only the three-argument form lets the caller choose both
	 * flags.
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
	 * Returns data unchanged, because Data is both the raw and the wrapped type in this query's
	 * type parameters.
	 */
	override fun wrapData(data: Data?) = data

	companion object {
		/**
		 * Fixed id returned by operationId() and available to request composition.
		 */
		const val OPERATION_ID: String =
				"1f2241df8f74744ab926402776134633d833088d33ea95ca78ed564d8ad36585"

		/**
		 * Minified once when the companion is initialised; each ${'$'} yields a literal dollar
		 * sign, which GraphQL variables need inside a Kotlin raw string.
		 */
		val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
			"""
			query getShelfSensors(${'$'}shelfId : Int!) {
			  getShelfSensors(shelfId : ${'$'}shelfId) {
			    __typename
			    horizontal
			    vertical
			    pointOfView
			    name
			    lastCaptureImageUrl
			    shelf {
			      __typename
			      name
			      shelfId
			    }
			    device {
			      __typename
			      serialNumber
			      wiFiMacAddress
			    }
			  }
			}
			""".trimIndent()
		)

		val OPERATION_NAME: OperationName = object : OperationName {
			override fun name(): String = "getShelfSensors"
		}
	}

	data class Data(
		val getShelfSensors: List<GetShelfSensor>
	) : Operation.Data {
		override fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
			// Writes each sensor as a nested object through that sensor's own marshaller; a null
			// list writes no items.
			it.writeList(RESPONSE_FIELDS[0], getShelfSensors) { value, listItemWriter ->
						value?.forEach { listItemWriter.writeObject(it.marshaller()) }
					}
		}

		companion object {
			/**
			 * Declares the one root field, non-nullable, with its shelfId argument bound to the
			 * query variable of the same name.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forList("getShelfSensors", "getShelfSensors", mapOf(
						"shelfId" to mapOf(
							"kind" to "Variable",
							"variableName" to "shelfId"
						)
					), false, null)
				)

			fun Mapper(): ResponseFieldMapper<Data> = object : ResponseFieldMapper<Data> {
				override fun map(responseReader: ResponseReader) = Data(responseReader)
			}

			/**
			 * Both !! operators mean that a null list, or a null element anywhere in it, throws
			 * NullPointerException instead of producing Data.
			 */
			operator fun invoke(reader: ResponseReader): Data = reader.run {
				Data(
					getShelfSensors = readList(RESPONSE_FIELDS[0]){ reader ->
						reader.readObject<GetShelfSensor> { GetShelfSensor(it) }
					}!!.map { it!! }
				)
			}

		}

	}

	/**
	 * __typename defaults to "Sensor" only when the class is built by hand; invoke always takes it
	 * from the response.
	 */
	data class GetShelfSensor(
		val __typename: String = "Sensor",
		val horizontal: Int?,
		val vertical: Int?,
		val pointOfView: String?,
		val name: String?,
		val lastCaptureImageUrl: String?,
		val shelf: Shelf?,
		val device: Device
	) {
		/**
		 * Writes the fields in RESPONSE_FIELDS order; a null shelf is written as a null object,
		 * while device is always marshalled.
		 */
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
					this@GetShelfSensor.run { 
						it.writeString(RESPONSE_FIELDS[0], __typename)
						it.writeInt(RESPONSE_FIELDS[1], horizontal)
						it.writeInt(RESPONSE_FIELDS[2], vertical)
						it.writeString(RESPONSE_FIELDS[3], pointOfView)
						it.writeString(RESPONSE_FIELDS[4], name)
						it.writeString(RESPONSE_FIELDS[5], lastCaptureImageUrl)
						it.writeObject(RESPONSE_FIELDS[6], shelf?.marshaller())
						it.writeObject(RESPONSE_FIELDS[7], device.marshaller())
					}
				}

		companion object {
			/**
			 * The nullable flags match the Kotlin property types: true from horizontal through
			 * shelf, false for __typename and device.
			 */
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forInt("horizontal", "horizontal", null, true, null),
					ResponseField.forInt("vertical", "vertical", null, true, null),
					ResponseField.forString("pointOfView", "pointOfView", null, true, null),
					ResponseField.forString("name", "name", null, true, null),
					ResponseField.forString("lastCaptureImageUrl", "lastCaptureImageUrl", null,
							true, null),
					ResponseField.forObject("shelf", "shelf", null, true, null),
					ResponseField.forObject("device", "device", null, false, null)
				)

			fun Mapper(): ResponseFieldMapper<GetShelfSensor> = object : ResponseFieldMapper<GetShelfSensor> {
				override fun map(responseReader: ResponseReader) = GetShelfSensor(responseReader)
			}

			/**
			 * Only __typename and device are forced with !!, so a missing device fails the parse,
			 * while a null horizontal simply gives horizontal = null.
			 */
			operator fun invoke(reader: ResponseReader): GetShelfSensor = reader.run {
				GetShelfSensor(
					__typename = readString(RESPONSE_FIELDS[0])!!,
					horizontal = readInt(RESPONSE_FIELDS[1]),
					vertical = readInt(RESPONSE_FIELDS[2]),
					pointOfView = readString(RESPONSE_FIELDS[3]),
					name = readString(RESPONSE_FIELDS[4]),
					lastCaptureImageUrl = readString(RESPONSE_FIELDS[5]),
					shelf = readObject<Shelf>(RESPONSE_FIELDS[6]) { Shelf(it) },
					device = readObject<Device>(RESPONSE_FIELDS[7]) { Device(it) }!!
				)
			}

		}

	}

	/**
	 * Every property except the defaulted __typename is a non-null String, and the reader enforces
	 * this.
	 */
	data class Device(
		val __typename: String = "Device",
		val serialNumber: String,
		val wiFiMacAddress: String
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
					this@Device.run { 
						it.writeString(RESPONSE_FIELDS[0], __typename)
						it.writeString(RESPONSE_FIELDS[1], serialNumber)
						it.writeString(RESPONSE_FIELDS[2], wiFiMacAddress)
					}
				}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forString("serialNumber", "serialNumber", null, false, null),
					ResponseField.forString("wiFiMacAddress", "wiFiMacAddress", null, false,
							null)
				)

			fun Mapper(): ResponseFieldMapper<Device> = object : ResponseFieldMapper<Device> {
				override fun map(responseReader: ResponseReader) = Device(responseReader)
			}

			/**
			 * Each of the three reads uses !!, so a null serialNumber or wiFiMacAddress throws and
			 * aborts the whole response.
			 */
			operator fun invoke(reader: ResponseReader): Device = reader.run {
				Device(
					__typename = readString(RESPONSE_FIELDS[0])!!,
					serialNumber = readString(RESPONSE_FIELDS[1])!!,
					wiFiMacAddress = readString(RESPONSE_FIELDS[2])!!
				)
			}

		}

	}

	/**
	 * shelfId is required and name is optional, matching the nullable flags in RESPONSE_FIELDS
	 * below.
	 */
	data class Shelf(
		val __typename: String = "Shelf",
		val name: String?,
		val shelfId: Int
	) {
		fun marshaller(): ResponseFieldMarshaller = ResponseFieldMarshaller {
					this@Shelf.run { 
						it.writeString(RESPONSE_FIELDS[0], __typename)
						it.writeString(RESPONSE_FIELDS[1], name)
						it.writeInt(RESPONSE_FIELDS[2], shelfId)
					}
				}

		companion object {
			private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf(
					ResponseField.forString("__typename", "__typename", null, false, null),
					ResponseField.forString("name", "name", null, true, null),
					ResponseField.forInt("shelfId", "shelfId", null, false, null)
				)

			fun Mapper(): ResponseFieldMapper<Shelf> = object : ResponseFieldMapper<Shelf> {
				override fun map(responseReader: ResponseReader) = Shelf(responseReader)
			}

			/**
			 * readInt returns a nullable Int, so !! turns a null shelfId into a
			 * NullPointerException; a null name is kept as null.
			 */
			operator fun invoke(reader: ResponseReader): Shelf = reader.run {
				Shelf(
					__typename = readString(RESPONSE_FIELDS[0])!!,
					name = readString(RESPONSE_FIELDS[1]),
					shelfId = readInt(RESPONSE_FIELDS[2])!!
				)
			}

		}

	}

}
