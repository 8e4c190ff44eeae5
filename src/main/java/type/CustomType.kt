package type

import com.apollographql.apollo.api.ScalarType

/**
 * The schema's custom scalars. ID is read and written as a String; DateTime has no adapter
 * registered, so it arrives as the raw value.
 */
enum class CustomType : ScalarType {
  ID {
    override fun typeName(): String = "ID"

    override fun className(): String = "kotlin.String"
  },

  DATETIME {
    override fun typeName(): String = "DateTime"

    override fun className(): String = "kotlin.Any"
  };
}
