/*
 * Pairs a term and context with translation content for Moshi JSON.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Translation(val term: String, val context: String, val translation: TranslationContent)
