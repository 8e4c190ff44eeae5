/*
 * Describes a GraphQL query with no variables that fetches the current user and that user's
 * projects, and converts the server's JSON reply into typed Kotlin objects and back. Requests go
 * out through composeRequestBody, which hands this operation to OperationRequestBodyComposer.
 * Replies come in through the parse overloads, which all end in SimpleOperationResponseParser, and
 * that parser builds Data through responseFieldMapper. Data reads its single getMyUser object,
 * GetMyUser reads its scalars and a list of Project, and each class's marshaller writes the same
 * fields back in the same order. Each class looks up a private RESPONSE_FIELDS array by position,
 * so its reads, its writes and the array must stay aligned.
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

/**
 * Data serves as both the raw and the wrapped result type, since wrapData passes data straight
 * through; the query takes no arguments, so the variables type is the generic Operation.Variables.
 */
class GetUserQuery : Query<GetUserQuery.Data, GetUserQuery.Data, Operation.Variables> {

    companion object {
        /**
         * Fixed identifier reported by operationId(); nothing here derives it from QUERY_DOCUMENT,
         * so editing the document leaves it unchanged.
         */
        const val OPERATION_ID: String = "70f8c8e21f2b883c2887293088e923bd229acc7e267c3d38eba28f8372454439"

        /**
         * Minified once, when the companion is initialised; trimMargin first strips each line up
         * to its '|', so source indentation never reaches the minifier. The fields selected here
         * must match the RESPONSE_FIELDS arrays below name for name, because readers look values
         * up by those names.
         */
        val QUERY_DOCUMENT: String = QueryDocumentMinifier.minify(
            """
        |query getUser {
        |  getMyUser {
        |    __typename
        |    userId
        |    email
        |    firstName
        |    lastName
        |    mobileNumber
        |    userName
        |    status
        |    projects {
        |      __typename
        |      cloudProvider
        |      displayName
        |      name
        |      serverUrl
        |    }
        |  }
        |}
        """.trimMargin()
        )

        /**
         * Matches the operation name written in QUERY_DOCUMENT.
         */
        val OPERATION_NAME: OperationName = object : OperationName {
            override fun name(): String = "getUser"
        }
    }

    override fun queryDocument(): String = QUERY_DOCUMENT

    override fun variables(): Operation.Variables = Operation.EMPTY_VARIABLES

    override fun name(): OperationName = OPERATION_NAME

    /**
     * Called by the response parser to turn the top-level data object into Data; each call builds
     * a new mapper, but the mapper holds no state.
     */
    override fun responseFieldMapper(): ResponseFieldMapper<Data> {
        return object : ResponseFieldMapper<Data> {
            override fun map(responseReader: ResponseReader): Data = Data(responseReader)
        }
    }

    /**
     * The other three parse overloads all end here, so a change to parsing behaviour belongs in
     * this one.
     */
    override fun parse(source: BufferedSource, scalarTypeAdapters: ScalarTypeAdapters): Response<Data> {
        return SimpleOperationResponseParser.parse(source, this, scalarTypeAdapters)
    }

    /**
     * Copies the bytes into a fresh okio Buffer so that they can be read as a BufferedSource.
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

    /**
     * Always sends the full document and never requests automatic persisted queries; only the
     * three-argument overload lets a caller change those two flags.
     */
    override fun composeRequestBody(scalarTypeAdapters: ScalarTypeAdapters): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
            autoPersistQueries = false,
            withQueryDocument = true,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun composeRequestBody(): ByteString {
        return OperationRequestBodyComposer.compose(
            operation = this,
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
            operation = this,
            autoPersistQueries = autoPersistQueries,
            withQueryDocument = withQueryDocument,
            scalarTypeAdapters = scalarTypeAdapters
        )
    }

    override fun operationId(): String = OPERATION_ID

    /**
     * Identity: the wrapped type is Data itself, and a null reply stays null.
     */
    override fun wrapData(data: Data?): Data? = data

    /**
     * One entry of the user's projects list. __typename defaults to "Project" only for objects
     * built in code; objects read from a reply take whatever value the server sent, and only
     * displayName may be null.
     */
    data class Project(
        val __typename: String = "Project",
        val cloudProvider: String,
        val displayName: String?,
        val name: String,
        val serverUrl: String
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], this@Project.__typename)
                    writer.writeString(RESPONSE_FIELDS[1], this@Project.cloudProvider)
                    writer.writeString(RESPONSE_FIELDS[2], this@Project.displayName)
                    writer.writeString(RESPONSE_FIELDS[3], this@Project.name)
                    writer.writeString(RESPONSE_FIELDS[4], this@Project.serverUrl)
                }
            }
        }

        companion object {
            /**
             * The fourth argument of forString is the optional flag, and it is true only for
             * displayName, matching the one nullable property. marshal and invoke use these
             * positions, so reordering the array without updating them would swap values between
             * fields.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forString("cloudProvider", "cloudProvider", null, false, null),
                ResponseField.forString("displayName", "displayName", null, true, null),
                ResponseField.forString("name", "name", null, false, null),
                ResponseField.forString("serverUrl", "serverUrl", null, false, null)
            )

            /**
             * Reads every field through its descriptor; the !! on each required field turns a
             * missing or null value in the reply into a NullPointerException thrown from here, so
             * no partial Project is ever returned.
             */
            operator fun invoke(reader: ResponseReader): Project {
                return Project(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    cloudProvider = reader.readString(RESPONSE_FIELDS[1])!!,
                    displayName = reader.readString(RESPONSE_FIELDS[2]),
                    name = reader.readString(RESPONSE_FIELDS[3])!!,
                    serverUrl = reader.readString(RESPONSE_FIELDS[4])!!
                )
            }

            /**
             * Wraps invoke in a ResponseFieldMapper for callers that need the interface rather
             * than the companion call.
             */
            fun Mapper(): ResponseFieldMapper<Project> {
                return object : ResponseFieldMapper<Project> {
                    override fun map(responseReader: ResponseReader): Project = Project(responseReader)
                }
            }
        }
    }

    /**
     * The current user from getMyUser: email, the name fields and mobileNumber are optional, while
     * projects is a non-null list of non-null entries.
     */
    data class GetMyUser(
        val __typename: String = "MyUser",
        val userId: String,
        val email: String?,
        val firstName: String?,
        val lastName: String?,
        val mobileNumber: String?,
        val userName: String,
        val status: String,
        val projects: List<Project>
    ) {
        fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    writer.writeString(RESPONSE_FIELDS[0], this@GetMyUser.__typename)
                    // userId is declared with the ID custom scalar, so it goes through writeCustom
                    // and the writer's scalar adapters instead of writeString; the cast holds only
                    // while index 1 is built with forCustomType.
                    writer.writeCustom(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField, this@GetMyUser.userId)
                    writer.writeString(RESPONSE_FIELDS[2], this@GetMyUser.email)
                    writer.writeString(RESPONSE_FIELDS[3], this@GetMyUser.firstName)
                    writer.writeString(RESPONSE_FIELDS[4], this@GetMyUser.lastName)
                    writer.writeString(RESPONSE_FIELDS[5], this@GetMyUser.mobileNumber)
                    writer.writeString(RESPONSE_FIELDS[6], this@GetMyUser.userName)
                    writer.writeString(RESPONSE_FIELDS[7], this@GetMyUser.status)
                    // Each Project is written as a nested object through its own marshaller, so
                    // the Project field order applies inside the list; if the callback receives a
                    // null list, it writes no items.
                    writer.writeList(RESPONSE_FIELDS[8], this@GetMyUser.projects) { list, listItemWriter ->
                        list?.forEach { element ->
                            listItemWriter.writeObject(element.marshaller())
                        }
                    }
                }
            }
        }

        companion object {
            /**
             * Index 1 is the only custom-type field, so userId must use the custom-type read and
             * write calls with a cast; index 8 is the projects list, and all the other fields are
             * plain strings.
             */
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forString("__typename", "__typename", null, false, null),
                ResponseField.forCustomType("userId", "userId", null, false, CustomType.ID, null),
                ResponseField.forString("email", "email", null, true, null),
                ResponseField.forString("firstName", "firstName", null, true, null),
                ResponseField.forString("lastName", "lastName", null, true, null),
                ResponseField.forString("mobileNumber", "mobileNumber", null, true, null),
                ResponseField.forString("userName", "userName", null, false, null),
                ResponseField.forString("status", "status", null, false, null),
                ResponseField.forList("projects", "projects", null, false, null)
            )

            /**
             * Builds the user field by field, turning each list item's object reader into a
             * Project. Example: a reply with two project objects yields a list of two Projects,
             * while a null list, or a null entry such as [obj, null], throws at the !! or at map {
             * it!! }.
             */
            operator fun invoke(reader: ResponseReader): GetMyUser {
                return GetMyUser(
                    __typename = reader.readString(RESPONSE_FIELDS[0])!!,
                    userId = reader.readCustomType<String>(RESPONSE_FIELDS[1] as ResponseField.CustomTypeField)!!,
                    email = reader.readString(RESPONSE_FIELDS[2]),
                    firstName = reader.readString(RESPONSE_FIELDS[3]),
                    lastName = reader.readString(RESPONSE_FIELDS[4]),
                    mobileNumber = reader.readString(RESPONSE_FIELDS[5]),
                    userName = reader.readString(RESPONSE_FIELDS[6])!!,
                    status = reader.readString(RESPONSE_FIELDS[7])!!,
                    projects = reader.readList<Project>(RESPONSE_FIELDS[8]) { listItemReader ->
                        listItemReader.readObject<Project> { objectReader -> Project(objectReader) }
                    }!!.map { it!! }
                )
            }

            fun Mapper(): ResponseFieldMapper<GetMyUser> {
                return object : ResponseFieldMapper<GetMyUser> {
                    override fun map(responseReader: ResponseReader): GetMyUser = GetMyUser(responseReader)
                }
            }
        }
    }

    data class Data(
        val getMyUser: GetMyUser
    ) : Operation.Data {
        override fun marshaller(): ResponseFieldMarshaller {
            return object : ResponseFieldMarshaller {
                override fun marshal(writer: ResponseWriter) {
                    // Delegates to GetMyUser's marshaller, so the user's fields are written nested
                    // under getMyUser.
                    writer.writeObject(RESPONSE_FIELDS[0], this@Data.getMyUser.marshaller())
                }
            }
        }

        companion object {
            private val RESPONSE_FIELDS: Array<ResponseField> = arrayOf<ResponseField>(
                ResponseField.forObject("getMyUser", "getMyUser", null, false, null)
            )

            /**
             * Used by responseFieldMapper when a reply is parsed; an absent or null getMyUser
             * throws at the !!, so no Data ever exists without a user.
             */
            operator fun invoke(reader: ResponseReader): Data {
                return Data(
                    getMyUser = reader.readObject<GetMyUser>(RESPONSE_FIELDS[0]) { objectReader ->
                        GetMyUser(objectReader)
                    }!!
                )
            }

            fun Mapper(): ResponseFieldMapper<Data> {
                return object : ResponseFieldMapper<Data> {
                    override fun map(responseReader: ResponseReader): Data = Data(responseReader)
                }
            }
        }
    }
}
