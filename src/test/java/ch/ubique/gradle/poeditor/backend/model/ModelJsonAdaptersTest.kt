/*
 * Checks the generated adapters of the model package against hand-written replies: absent optional
 * term fields become empty values, absent change counts become zero, and a missing required key
 * fails. A final loop then runs one shared check over a table of directly constructed adapters.
 * The same Moshi instance serves both the adapter lookups and those constructors, and a generic
 * map adapter lets the loop edit any reply without knowing its model type.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ModelJsonAdaptersTest {
    private val moshi = Moshi.Builder().build()
    /**
     * Reads a reply as a plain map whose keys keep their written order, so the loop can pick the
     * first key and write the reply back with that value changed.
     */
    private val mapAdapter = moshi.adapter(Map::class.java)

    @Test
    fun termListTakesDefaultsAndKeepsGivenKeys() {
        val terms = moshi.adapter(TermsResult::class.java).fromJson("""{"terms":[{"term":"a","context":"x"},""" +
                """{"term":"b","context":"y","reference":"r","plural":"bs","comment":"c","tags":["t1","t2"]}]}""")!!.terms
        // The first term gives only term and context, so reference, plural and comment default to
        // empty strings and tags to an empty list.
        assertEquals(Term("a", "x", "", "", "", emptyList()), terms[0])
        assertEquals(Term("b", "y", "r", "bs", "c", listOf("t1", "t2")), terms[1])
    }

    @Test
    fun termsChangeCountsReadAbsentCountsAsZero() {
        val adapter = moshi.adapter(TermsChangedResult::class.java)
        // The fields are in the order parsed, added, updated, deleted: only parsed 3 and updated 1
        // are given, so added and deleted read as 0.
        assertEquals(TermsMutation(3, 0, 1, 0), adapter.fromJson("""{"terms":{"parsed":3,"updated":1}}""")!!.terms)
        assertEquals(TermsMutation(4, 3, 2, 1),
                adapter.fromJson("""{"terms":{"parsed":4,"added":3,"updated":2,"deleted":1}}""")!!.terms)
    }

    @Test
    fun translationsChangeCountsReadAbsentCountsAsZero() {
        val adapter = moshi.adapter(TranslationsChangedResult::class.java)
        // Here only added 2 and deleted 5 are given, so parsed and updated read as 0, giving (0,
        // 2, 0, 5).
        assertEquals(TranslationsMutation(0, 2, 0, 5),
                adapter.fromJson("""{"translations":{"added":2,"deleted":5}}""")!!.translations)
        assertEquals(TranslationsMutation(4, 3, 2, 1),
                adapter.fromJson("""{"translations":{"parsed":4,"added":3,"updated":2,"deleted":1}}""")!!.translations)
    }

    @Test
    fun responseStatusNeedsAllThreeKeys() {
        val adapter = moshi.adapter(ResponseStatus::class.java)
        assertEquals(ResponseStatus("success", "200", "OK"),
                adapter.fromJson("""{"status":"success","code":"200","message":"OK"}"""))
        val error = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""{"status":"fail","code":"403"}""")
        }
        // The path is the bare root "$" because the object being read is the top-level value.
        assertEquals("Required value 'message' missing at \$", error.message)
    }

    /**
     * A minimal Project reply, with description left out because it defaults to null.
     */
    private val project = """{"id":"1","name":"n","public":0,"open":0,"reference_language":"en",""" +
            """"fallback_language":"en","created":"c"}"""

    /** Each adapter of the package, unwrapped, with a valid reply whose first key may not be null. */
    private val replies = mapOf<JsonAdapter<*>, String>(
            ProjectResultJsonAdapter(moshi) to """{"project":$project}""",
            ProjectJsonAdapter(moshi) to project,
            TermsResultJsonAdapter(moshi) to """{"terms":[]}""",
            TermJsonAdapter(moshi) to """{"term":"a","context":"x"}""",
            TermsChangedResultJsonAdapter(moshi) to """{"terms":{}}""",
            TermsMutationJsonAdapter(moshi) to """{"parsed":1}""",
            TranslationsChangedResultJsonAdapter(moshi) to """{"translations":{}}""",
            TranslationsMutationJsonAdapter(moshi) to """{"parsed":1}""",
            TranslationJsonAdapter(moshi) to """{"term":"a","context":"x","translation":{"content":"A"}}""",
            TranslationContentJsonAdapter(moshi) to """{"content":"A"}""",
            ResponseStatusJsonAdapter(moshi) to """{"status":"s","code":"c","message":"m"}""")

    @Test
    fun everyAdapterSkipsUnknownKeysRefusesNullsAndNeedsNullSafeToWriteNull() {
        for ((adapter, json) in replies) {
            // The adapter's text labels each failing assertion, so a failure shows which adapter
            // broke.
            val name = adapter.toString()
            val expected = adapter.fromJson(json)
            // An unknown key is put before the reply's own keys; substring(1) drops the reply's
            // opening brace. Its value nests an object, an array and a null, so the result is
            // unchanged only if the adapter skips the whole value.
            assertEquals(name, expected,
                    adapter.fromJson("""{"unknown":{"a":[1,null]},""" + json.substring(1)))
            @Suppress("UNCHECKED_CAST")
            val fields = mapAdapter.fromJson(json) as Map<String, Any?>
            val firstKey = fields.keys.first()
            // Adding a pair with an existing key replaces that key's value in place, so
            // {"parsed":1} becomes {"parsed":null}. Without serializeNulls the null entry would be
            // left out, and the adapter would see a missing key rather than an explicit null.
            val nulled = mapAdapter.serializeNulls().toJson(fields + (firstKey to null))
            val error = assertThrows(name, JsonDataException::class.java) { adapter.fromJson(nulled) }
            // The error's path must end with the nulled key, for example " $.parsed".
            assertTrue(error.message, error.message!!.endsWith(" \$.$firstKey"))
            // These adapters are built directly rather than through moshi.adapter, so they are not
            // wrapped by nullSafe(), and writing null throws.
            assertThrows(name, NullPointerException::class.java) { adapter.toJson(null) }
        }
    }
}
