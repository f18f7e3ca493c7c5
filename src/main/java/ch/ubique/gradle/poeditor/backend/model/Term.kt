/*
 * Holds one term record; term and context must be supplied, while the other four fields default to
 * empty.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Term(
        val term: String,
        val context: String,
        val reference: String = "",
        val plural: String = "",
        val comment: String = "",
        val tags: List<String> = emptyList()
)
