/*
 * Reads a ProjectResult twice from the same reply, then reads and writes one that adds a
 * description, and checks that a reply lacking "created" fails. The adapter's JSON names match the
 * Project fields, and a missing key inside the nested object fails with a path that points into
 * that object.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ProjectResultJsonAdapterTest {
    private val adapter = Moshi.Builder().build().adapter(ProjectResult::class.java)
    /**
     * Every Project key except description, with "created" last.
     */
    private val fields = """"id":"7","name":"App","public":1,"open":0,"reference_language":"en",""" +
            """"fallback_language":"de","created":"2024-01-01""""

    @Test
    fun readsAndWritesProjectDetails() {
        // The second read goes through the cached defaults constructor.
        repeat(2) {
            val project = adapter.fromJson("""{"project":{$fields}}""")!!.project
            assertNull(project.description)
            assertEquals(Project("7", "App", null, 1, 0, "en", "de", "2024-01-01"), project)
        }
        val described = adapter.fromJson("""{"project":{"description":"Strings",$fields}}""")!!
        assertEquals("Strings", described.project.description)
        val written = adapter.toJson(described)
        // The written JSON must use the annotated names "public", "reference_language" and
        // "fallback_language", not the Kotlin property names.
        assertTrue(written, written.contains(""""public":1,"open":0,"reference_language":"en","fallback_language":"de""""))
    }

    @Test
    fun missingCreatedFails() {
        val error = assertThrows(JsonDataException::class.java) {
            // Cutting the text at ",\"created\"" removes the last key together with its value.
            adapter.fromJson("""{"project":{${fields.substringBefore(",\"created\"")}}}""")
        }
        assertEquals("Required value 'created' missing at \$.project", error.message)
    }
}
