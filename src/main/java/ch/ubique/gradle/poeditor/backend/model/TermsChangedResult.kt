/*
 * Holds a single required terms field of type TermsMutation, read and written as JSON.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsChangedResult(
        val terms: TermsMutation
)
