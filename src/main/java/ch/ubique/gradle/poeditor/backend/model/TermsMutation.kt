/*
 * Holds four counts, each zero when its JSON key is absent.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsMutation(
  val parsed: Int = 0,
  val added: Int = 0,
  val updated: Int = 0,
  val deleted: Int = 0
)
