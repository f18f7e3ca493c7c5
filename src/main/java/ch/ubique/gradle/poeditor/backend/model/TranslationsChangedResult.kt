package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

/**
 * Result holding the [TranslationsMutation] of changed translations
 */
@JsonClass(generateAdapter = true)
data class TranslationsChangedResult(val translations: TranslationsMutation)
