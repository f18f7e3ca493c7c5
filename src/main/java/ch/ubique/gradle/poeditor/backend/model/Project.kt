package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A project's details. Every field is required except description, which is null when absent.
 */
@JsonClass(generateAdapter = true)
data class Project(
    val id: String,
    val name: String,
    val description: String? = null,
    @Json(name = "public") val isPublic: Int,
    val open: Int,
    @Json(name = "reference_language") val referenceLanguage: String,
    @Json(name = "fallback_language") val fallbackLanguage: String,
    val created: String
)
