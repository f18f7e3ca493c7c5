package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

/**
 * Data class representing the change summary of translations
 */
@JsonClass(generateAdapter = true)
data class TranslationsMutation(
    val parsed: Int = 0,
    val added: Int = 0,
    val updated: Int = 0,
    val deleted: Int = 0
)
