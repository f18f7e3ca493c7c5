/*
 * Converts between ProjectResult and a JSON object whose only recognised key, project, is handed
 * to the Project adapter obtained from Moshi. Unknown keys are skipped, and a null or absent
 * project fails. toJson writes back just the project key.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProjectResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ProjectResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("project")
    /**
     * Resolved through Moshi, so it delegates to the adapter registered there for Project.
     */
    private val projectAdapter: JsonAdapter<Project> = moshi.adapter(Project::class.java,
            emptySet(), "project")

    override fun toString(): String {
        return "GeneratedJsonAdapter(" + "ProjectResult" + ")"
    }

    override fun fromJson(reader: JsonReader): ProjectResult {
        var project: Project? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key other than project is discarded along with its value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> project = projectAdapter.fromJson(reader) ?: throw Util.unexpectedNull("project", "project", reader)
            }
        }
        reader.endObject()
        // project is still null here only when the key never appeared, which missingProperty
        // reports.
        return ProjectResult(
                project ?: throw Util.missingProperty("project", "project", reader))
    }

    override fun toJson(writer: JsonWriter, value_: ProjectResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("project")
        projectAdapter.toJson(writer, value_.project)
        writer.endObject()
    }
}
