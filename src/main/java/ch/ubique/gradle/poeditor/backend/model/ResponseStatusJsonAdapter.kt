/*
 * Converts ResponseStatus values to and from JSON objects with the string fields status, code and
 * message, and all three are required. fromJson matches each key against a fixed options table and
 * reads its value through one shared String adapter. Unrecognized keys are skipped, and only after
 * the object is closed does it check that every field was seen. toJson writes the three fields in
 * a fixed order through the same String adapter.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResponseStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResponseStatus>() {
    /**
     * The index order here drives the when branches in fromJson: 0 is status, 1 is code and 2 is
     * message.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("status", "code", "message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "status")

    /**
     * Capacity 36 is exactly the length of the result: 21 characters for the prefix, 14 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("ResponseStatus").append(')')
        }

    override fun fromJson(reader: JsonReader): ResponseStatus {
        var status: String? = null
        var code: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key that is present with an explicit JSON null fails here, while a key that is
                // absent fails later as a missing property.
                0 -> status = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
                        reader)
                1 -> code = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code",
                        reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                        "message", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ResponseStatus(
            status = status ?: throw Util.missingProperty("status", "status", reader),
            code = code ?: throw Util.missingProperty("code", "code", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ResponseStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.name("code")
        stringAdapter.toJson(writer, value_.code)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
