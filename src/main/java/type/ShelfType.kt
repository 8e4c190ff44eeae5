package type

import com.apollographql.apollo.api.EnumValue

enum class ShelfType(override val rawValue: String) : EnumValue {
  PROMOTION("Promotion"),
  OTHERS("Others"),

  /**
   * This enum type is used for safely handling unexpected new values returned by the service.
   */
  UNKNOWN__("UNKNOWN__");

  companion object {
    /**
     * Matching is exact and case-sensitive, so "promotion" or any unlisted string yields UNKNOWN__
     * rather than throwing.
     */
    fun safeValueOf(rawValue: String): ShelfType = values().find { it.rawValue == rawValue } ?: UNKNOWN__
  }
}
