/*
 * Reads a JSON array through a List<Translation> adapter and checks the terms and the nested
 * content values. Writing the list back must give exactly the input text. An inner object without
 * "content" must fail, with an error path that gives the array index and the nested key.
 */
package ch.ubique.gradle.poeditor.backend.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

class TranslationJsonAdapterTest {
    private val adapter: JsonAdapter<List<Translation>> = Moshi.Builder().build()
            .adapter(Types.newParameterizedType(List::class.java, Translation::class.java))

    @Test
    fun readsAndWritesAListOfTranslations() {
        val json = """[{"term":"ok","context":"button","translation":{"content":"OK"}},""" +
                """{"term":"bye","context":"","translation":{"content":"Tschüss"}}]"""
        val translations = adapter.fromJson(json)!!
        assertEquals(listOf("ok", "bye"), translations.map { it.term })
        assertEquals(listOf("OK", "Tschüss"), translations.map { it.translation.content })
        // An exact match holds only if key order, the empty context and the non-ASCII "ü" all come
        // back unchanged.
        assertEquals(json, adapter.toJson(translations))
    }

    @Test
    fun translationWithoutContentFails() {
        val error = assertThrows(JsonDataException::class.java) {
            adapter.fromJson("""[{"term":"ok","context":"","translation":{}}]""")
        }
        // The path "$[0].translation" names the first array element and the object that lacks
        // "content".
        assertEquals("Required value 'content' missing at \$[0].translation", error.message)
    }
}
