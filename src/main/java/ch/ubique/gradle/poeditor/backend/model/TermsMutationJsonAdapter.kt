/*
 * Reads and writes a TermsMutation as a JSON object of four integer fields, each parsed through
 * one shared Int adapter. While reading, mask0 records which keys were seen. If all four keys
 * arrived, the normal constructor runs. Otherwise a cached reflective constructor is called with
 * the mask, so absent fields keep their Kotlin defaults. Writing always emits all four fields.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class TermsMutationJsonAdapter(moshi: Moshi) : JsonAdapter<TermsMutation>() {
  private val options: JsonReader.Options = JsonReader.Options.of("parsed", "added", "updated",
      "deleted")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "parsed")

  @Volatile
  private var constructorRef: Constructor<TermsMutation>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("TermsMutation").append(')')
    }

  override fun fromJson(reader: JsonReader): TermsMutation {
    var parsed: Int? = 0
    var added: Int? = 0
    var updated: Int? = 0
    var deleted: Int? = 0
    // Starts with every bit set. Each key read clears its own bit, from bit 0 for parsed through
    // bit 3 for deleted, so a repeated key changes the mask no further and its last value wins.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          parsed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parsed", "parsed",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          added = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("added", "added", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          updated = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("updated", "updated",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          deleted = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deleted", "deleted",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only bits 0 to 3 being cleared means all four keys were read. For example,
    // {"parsed":3,"added":1} clears bits 0 and 1, giving 0xfffffffc, so the else branch runs and
    // updated and deleted fall back to zero.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return TermsMutation(
          parsed = parsed!!,
          added = added!!,
          updated = updated!!,
          deleted = deleted!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<TermsMutation> = this.constructorRef ?:
          TermsMutation::class.java.getDeclaredConstructor(Int::class.java, Int::class.java,
          Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          parsed,
          added,
          updated,
          deleted,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: TermsMutation?) {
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
