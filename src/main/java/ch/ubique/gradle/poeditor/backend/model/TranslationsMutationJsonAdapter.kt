/*
 * Converts a TranslationsMutation to and from a JSON object with four optional integer counters.
 * fromJson stores each counter it sees and clears a matching bit in a mask. When all four counters
 * were present it calls the primary constructor; otherwise it calls Kotlin's default-arguments
 * constructor so that the data class defaults fill the gaps. That constructor is found by
 * reflection on the first such parse and cached in constructorRef. toJson always writes all four
 * counters.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** JsonAdapter which handles a [TranslationsMutation] json object */
class TranslationsMutationJsonAdapter(moshi: Moshi) : JsonAdapter<TranslationsMutation>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("parsed", "added", "updated", "deleted")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.java, emptySet(), "parsed")

    /**
     * Volatile so that a constructor cached by one thread is visible to the others. If two threads
     * miss the cache together, each looks up the constructor and stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<TranslationsMutation>? = null

    override fun toString(): String = "GeneratedJsonAdapter(TranslationsMutation)"

    /** Parse a [TranslationsMutation] with an input of "parsed": int, "added": int, "updated": int, "deleted": int */
    override fun fromJson(reader: JsonReader): TranslationsMutation {
        var parsed_ = 0
        var added_ = 0
        var updated_ = 0
        var deleted_ = 0
        // Each cleared bit marks a property that was present in the JSON
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any counter is an error, not a default; only an absent key
                    // falls back to the default.
                    parsed_ =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parsed", "parsed", reader)
                    // The bits 1, 2, 4 and 8 stand for parsed, added, updated and deleted, in the
                    // order of the constructor's parameters.
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    added_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("added", "added", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    updated_ =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated", "updated", reader)
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    deleted_ =
                        intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted", reader)
                    mask0 = mask0 and 8.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all four bits cleared, -1 becomes -16. For example, if only parsed and added are
        // present, -1 and ~1 and ~2 gives -4, which leaves bits 4 and 8 set, so updated and
        // deleted are defaulted.
        if (mask0 == -16) {
            return TranslationsMutation(parsed_, added_, updated_, deleted_)
        }
        // Missing properties: use the synthetic defaults constructor
        val localConstructor: Constructor<TranslationsMutation> =
            this.constructorRef
                ?: TranslationsMutation::class.java.getDeclaredConstructor(
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
        // The set bits of the mask select which arguments the constructor replaces with their
        // declared defaults. The trailing null fills the marker parameter.
        return localConstructor.newInstance(parsed_, added_, updated_, deleted_, mask0, null)
    }

    /** Serialize a [TranslationsMutation] as JSON. */
    override fun toJson(writer: JsonWriter, value_: TranslationsMutation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("parsed")
        intAdapter.toJson(writer, value_.parsed)
        writer.name("added")
        intAdapter.toJson(writer, value_.added)
        writer.name("updated")
        intAdapter.toJson(writer, value_.updated)
        writer.name("deleted")
        intAdapter.toJson(writer, value_.deleted)
        writer.endObject()
    }
}
