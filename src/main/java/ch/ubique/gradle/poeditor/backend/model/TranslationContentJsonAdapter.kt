/*
 * Reads and writes a TranslationContent as a JSON object whose only required member is the string
 * "content". fromJson walks the object key by key, skips any other key, and builds the value only
 * after the closing brace. toJson writes the one key back through the same String adapter.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/** [JsonAdapter] which handles [TranslationContent] json objects */
class TranslationContentJsonAdapter(moshi: Moshi) : JsonAdapter<TranslationContent>() {
    private val options: JsonReader.Options = JsonReader.Options.of("content")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "content")

    override fun toString(): String = "GeneratedJsonAdapter(TranslationContent)"

    /** Parse a [TranslationContent] with an input of "content": "some translation string" */
    override fun fromJson(reader: JsonReader): TranslationContent {
        var content: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null fails at once instead of leaving content unset. A
                    // repeated "content" key overwrites the earlier value, so the last one wins.
                    content =
                        stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("content", "content", reader)
                }
                -1 -> {
                    // On -1, selectName leaves the unknown name unread, so both the name and its
                    // whole value, nested or not, are skipped before the loop reads the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TranslationContent(content ?: throw Util.missingProperty("content", "content", reader))
    }

    /** Serialize a [TranslationContent] as JSON. */
    override fun toJson(writer: JsonWriter, value_: TranslationContent?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }
}
