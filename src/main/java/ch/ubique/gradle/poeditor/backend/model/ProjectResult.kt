/*
 * Holds the single Project read from a JSON object's project key.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProjectResult(
    val project: Project
)
