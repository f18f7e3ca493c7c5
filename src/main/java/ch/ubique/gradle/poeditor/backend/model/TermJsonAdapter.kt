/*
 * Converts Term values to and from JSON. fromJson reads known keys into nullable locals and
 * records in a bitmask which of the four defaulted fields arrived; unknown keys are skipped and
 * explicit nulls are rejected. If all four arrived, it calls the Term constructor directly.
 * Otherwise it calls Kotlin's defaults-aware Term constructor through a cached reflective
 * reference, so the missing fields take their declared defaults. toJson always writes all six
 * fields in declaration order.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TermJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Term>() {
    private val options: JsonReader.Options = JsonReader.Options.of("term", "context", "reference",
            "plural", "comment", "tags")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "term")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "tags")

    /**
     * The reflective constructor is looked up the first time it is needed and then reused; two
     * threads racing on that first lookup find the same constructor, so the second assignment
     * stores an equivalent value.
     */
    @Volatile
    private var constructorRef: Constructor<Term>? = null

    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Term").append(')')
        }

    override fun fromJson(reader: JsonReader): Term {
        var term: String? = null
        var context: String? = null
        var reference: String? = null
        var plural: String? = null
        var comment: String? = null
        var tags: List<String>? = null
        // Starts with every bit set; bits 2 to 5 match the constructor positions of reference,
        // plural, comment and tags, and a bit left set means that parameter uses its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> term = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("term", "term",
                        reader)
                1 -> context = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("context",
                        "context", reader)
                2 -> {
                    reference = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("reference",
                            "reference", reader)
                    // Clears bit 2 (value 4), marking reference as supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    plural = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plural", "plural",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    comment = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("comment",
                            "comment", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    tags = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("tags", "tags",
                            reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 2 to 5 cleared, so this holds only when all four defaulted
        // fields were read, which is what lets the casts below succeed.
        if (mask0 == 0xffffffc3.toInt()) {
            return Term(
                term = term ?: throw Util.missingProperty("term", "term", reader),
                context = context ?: throw Util.missingProperty("context", "context", reader),
                reference = reference as String,
                plural = plural as String,
                comment = comment as String,
                tags = tags as List<String>
            )
        } else {
            // Example: JSON with only term, context and tags gives mask 0xffffffdf, with bits 2, 3
            // and 4 still set, so reference, plural and comment become empty strings; the final
            // null fills the marker parameter.
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                Term::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, List::class.java, Integer.TYPE,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                term ?: throw Util.missingProperty("term", "term", reader),
                context ?: throw Util.missingProperty("context", "context", reader),
                reference,
                plural,
                comment,
                tags,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null; wrapping the adapter with nullSafe deals
     * with nulls before this is reached.
     */
    override fun toJson(writer: JsonWriter, value_: Term?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("term")
        stringAdapter.toJson(writer, value_.term)
        writer.name("context")
        stringAdapter.toJson(writer, value_.context)
        writer.name("reference")
        stringAdapter.toJson(writer, value_.reference)
        writer.name("plural")
        stringAdapter.toJson(writer, value_.plural)
        writer.name("comment")
        stringAdapter.toJson(writer, value_.comment)
        writer.name("tags")
        listOfStringAdapter.toJson(writer, value_.tags)
        writer.endObject()
    }
}
