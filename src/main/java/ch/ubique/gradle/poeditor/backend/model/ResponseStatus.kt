/*
 * Holds a response's status, code and message strings, all non-null.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseStatus(
    val status: String,
    val code: String,
    val message: String
)
