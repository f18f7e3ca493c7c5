/*
 * Converts a Translation to and from a JSON object with three required members: the strings "term"
 * and "context" and a nested "translation" object. fromJson accepts the keys in any order and
 * hands the nested object to the adapter Moshi supplies for TranslationContent. It drops unknown
 * keys and checks, after the closing brace, that all three members were seen. toJson always writes
 * the keys in the order term, context, translation.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JsonAdapter which handles a [Translation] json object */
class TranslationJsonAdapter(moshi: Moshi) : JsonAdapter<Translation>() {
    /**
     * Each name's position is the number matched in fromJson's when, so reordering this list
     * changes which variable a key fills.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("term", "context", "translation")

    /**
     * This single String adapter serves both "term" and "context".
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "term")
    private val translationContentAdapter: JsonAdapter<TranslationContent> =
        moshi.adapter(TranslationContent::class.java, emptySet(), "translation")

    override fun toString(): String = "GeneratedJsonAdapter(Translation)"

    /** Parse a [Translation] with an input of "term": "some term", "context": "some context", "translation": { "content": "some translation" } */
    override fun fromJson(reader: JsonReader): Translation {
        var term: String? = null
        var context: String? = null
        var translation: TranslationContent? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 ->
                    term = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term", "term", reader)
                1 ->
                    context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context", "context", reader)
                // A JSON null here fails at once rather than leaving translation unset.
                2 ->
                    translation =
                        translationContentAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("translation", "translation", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The arguments are checked left to right, so when several keys are absent the error names
        // term first, then context, then translation.
        return Translation(
            term ?: throw Util.missingProperty("term", "term", reader),
            context ?: throw Util.missingProperty("context", "context", reader),
            translation ?: throw Util.missingProperty("translation", "translation", reader)
        )
    }

    /** Serialize a [Translation] as JSON. */
    override fun toJson(writer: JsonWriter, value_: Translation?) {
        // The parameter is nullable only because of the JsonAdapter signature. Writing a null has
        // to be handled by a wrapping adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("term")
        stringAdapter.toJson(writer, value_.term)
        writer.name("context")
        stringAdapter.toJson(writer, value_.context)
        writer.name("translation")
        translationContentAdapter.toJson(writer, value_.translation)
        writer.endObject()
    }
}
