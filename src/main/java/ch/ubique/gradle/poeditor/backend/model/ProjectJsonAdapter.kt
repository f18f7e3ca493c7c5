/*
 * Converts between a JSON object and a Project, mapping snake_case keys such as reference_language
 * and public onto the Kotlin properties. fromJson reads keys in any order into local nullable
 * slots and skips unknown ones. It then builds the Project either directly or through a reflective
 * constructor, depending on whether description appeared. toJson writes the same eight keys back
 * in a fixed order. The String, nullable String and Int adapters are fetched once from the Moshi
 * instance and shared by both directions.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ProjectJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Project>() {
    /**
     * Index order here is what selectName returns and must match the when branches in fromJson: 0
     * is id, 3 is public, 4 is open, 7 is created.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
            "name", "description", "public", "open", "reference_language",
            "fallback_language", "created")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "description")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "isPublic")

    @Volatile
    private var constructorRef: Constructor<Project>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "Project" + ")"
    }

    override fun fromJson(reader: JsonReader): Project {
        var id: String? = null
        var name: String? = null
        var description: String? = null
        var isPublic: Int? = null
        var open_: Int? = null
        var referenceLanguage: String? = null
        var fallbackLanguage: String? = null
        var created: String? = null
        // Bitmask that starts with all bits set; only bit 2 (value 4, the description parameter)
        // is ever cleared, when the description key appears, even if its value is null.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key seen twice overwrites the earlier value, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName returns -1 for keys not in options; both name and value must be
                    // consumed so the reader moves on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for a required field fails at once, naming the Kotlin property and
                // the JSON key.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                2 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> isPublic = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isPublic",
                        "public", reader)
                4 -> open_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("open_", "open",
                        reader)
                5 -> referenceLanguage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("referenceLanguage", "reference_language", reader)
                6 -> fallbackLanguage = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("fallbackLanguage", "fallback_language", reader)
                7 -> created = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("created",
                        "created", reader)
            }
        }
        reader.endObject()
        // Description was present: -1 with bit 2 cleared gives 0xfffffffb, so the primary
        // constructor can be called with every value.
        if (mask0 == 0xfffffffb.toInt()) {
            // Required keys that never appeared are reported only here, after the whole object has
            // been read.
            return Project(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    description,
                    isPublic ?: throw Util.missingProperty("isPublic", "public", reader),
                    open_ ?: throw Util.missingProperty("open_", "open", reader),
                    referenceLanguage ?: throw Util.missingProperty("referenceLanguage",
                            "reference_language", reader),
                    fallbackLanguage ?: throw Util.missingProperty("fallbackLanguage",
                            "fallback_language", reader),
                    created ?: throw Util.missingProperty("created", "created", reader))
        } else {
            // Description absent: mask0 stays -1, so the constructor taking an extra bitmask and
            // marker is used, and the set bit 2 lets Project supply its own value for description
            // instead of the null local.
            return (this.constructorRef ?: Project::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }).newInstance(
                    id ?: throw Util.missingProperty("id", "id", reader),
                    name ?: throw Util.missingProperty("name", "name", reader),
                    description,
                    isPublic ?: throw Util.missingProperty("isPublic", "public", reader),
                    open_ ?: throw Util.missingProperty("open_", "open", reader),
                    referenceLanguage ?: throw Util.missingProperty("referenceLanguage",
                            "reference_language", reader),
                    fallbackLanguage ?: throw Util.missingProperty("fallbackLanguage",
                            "fallback_language", reader),
                    created ?: throw Util.missingProperty("created", "created", reader),
                    mask0,
                    /* DefaultConstructorMarker */ null)

        }
    }

    override fun toJson(writer: JsonWriter, value_: Project?) {
        // A null Project is rejected; callers that need null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys use the same names fromJson accepts, so the output can be read back by fromJson.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("description")
        // description goes through the nullable adapter, the only field here that may be null.
        nullableStringAdapter.toJson(writer, value_.description)
        writer.name("public")
        intAdapter.toJson(writer, value_.isPublic)
        writer.name("open")
        intAdapter.toJson(writer, value_.open)
        writer.name("reference_language")
        stringAdapter.toJson(writer, value_.referenceLanguage)
        writer.name("fallback_language")
        stringAdapter.toJson(writer, value_.fallbackLanguage)
        writer.name("created")
        stringAdapter.toJson(writer, value_.created)
        writer.endObject()
    }
}
