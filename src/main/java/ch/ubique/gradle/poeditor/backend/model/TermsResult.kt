/*
 * Wraps the list of terms carried in a JSON "terms" field.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsResult(val terms: List<Term>)
