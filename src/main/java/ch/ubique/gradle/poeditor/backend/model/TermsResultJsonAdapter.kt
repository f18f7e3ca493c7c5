/*
 * Converts a TermsResult to and from a JSON object whose "terms" field holds an array, with each
 * element handled by the adapter Moshi supplies for List<Term>.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TermsResultJsonAdapter(moshi: Moshi) : JsonAdapter<TermsResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("terms")

  /**
   * Passing the parameterized List<Term> type lets Moshi build a collection adapter that delegates
   * each element to Term's adapter.
   */
  private val listOfTermAdapter: JsonAdapter<List<Term>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Term::class.java), emptySet(),
      "terms")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TermsResult").append(')')
    }

  override fun fromJson(reader: JsonReader): TermsResult {
    var terms: List<Term>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> terms = listOfTermAdapter.fromJson(reader) ?: throw Util.unexpectedNull("terms",
            "terms", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A "terms" value of JSON null fails earlier with unexpectedNull, and an absent key throws
    // missingProperty here, so an empty list only comes from an empty JSON array.
    return TermsResult(
        terms = terms ?: throw Util.missingProperty("terms", "terms", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TermsResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("terms")
    listOfTermAdapter.toJson(writer, value_.terms)
    writer.endObject()
  }
}
