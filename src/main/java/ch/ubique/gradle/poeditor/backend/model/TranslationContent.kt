package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

/**
 * The translated text of a [Translation]; "content" is required.
 */
@JsonClass(generateAdapter = true)
data class TranslationContent(val content: String)
