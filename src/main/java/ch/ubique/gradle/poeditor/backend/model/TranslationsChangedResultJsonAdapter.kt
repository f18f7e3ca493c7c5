/*
 * Maps a TranslationsChangedResult to and from a JSON object whose single required member
 * "translations" holds a TranslationsMutation. fromJson delegates that nested object to the
 * TranslationsMutation adapter obtained from Moshi and ignores any other top-level keys. It fails
 * if "translations" is null or never appears. toJson writes the one member back through the same
 * delegate.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** JsonAdapter which handles a [TranslationsChangedResult] json object */
class TranslationsChangedResultJsonAdapter(moshi: Moshi) :
    JsonAdapter<TranslationsChangedResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("translations")

    /**
     * The delegate is looked up once per adapter instance, so every parse and write reuses it
     * rather than asking Moshi each time.
     */
    private val translationsMutationAdapter: JsonAdapter<TranslationsMutation> =
        moshi.adapter(TranslationsMutation::class.java, emptySet(), "translations")

    override fun toString(): String = "GeneratedJsonAdapter(TranslationsChangedResult)"

    /** Parse a [TranslationsChangedResult] with a "translations" property containing a [TranslationsMutation] object */
    override fun fromJson(reader: JsonReader): TranslationsChangedResult {
        var translations: TranslationsMutation? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A repeated "translations" key replaces the mutation parsed earlier, so the last
                // one wins.
                0 ->
                    translations =
                        translationsMutationAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("translations", "translations", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The presence check runs only after endObject, so any unknown trailing keys are consumed
        // before the missing-property error is raised.
        return TranslationsChangedResult(
            translations ?: throw Util.missingProperty("translations", "translations", reader)
        )
    }

    /** Serialize a [TranslationsChangedResult] as JSON. */
    override fun toJson(writer: JsonWriter, value_: TranslationsChangedResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("translations")
        translationsMutationAdapter.toJson(writer, value_.translations)
        writer.endObject()
    }
}
