/*
 * Converts a TermsChangedResult to and from a JSON object with a single "terms" field, handing
 * that field's body to the TermsMutation adapter that the Moshi instance supplies.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TermsChangedResultJsonAdapter(moshi: Moshi) : JsonAdapter<TermsChangedResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("terms")

  private val termsMutationAdapter: JsonAdapter<TermsMutation> = moshi.adapter(TermsMutation::class.java,
      emptySet(), "terms")

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("TermsChangedResult").append(')')
    }

  override fun fromJson(reader: JsonReader): TermsChangedResult {
    var terms: TermsMutation? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "terms" and -1 for any other key, which is skipped; if "terms"
      // appears more than once, the last value wins.
      when (reader.selectName(options)) {
        0 -> terms = termsMutationAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
            "terms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A "terms" value of JSON null fails earlier with unexpectedNull, while an absent key fails
    // here with missingProperty, so neither case produces a result.
    return TermsChangedResult(
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TermsChangedResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("terms")
    termsMutationAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
