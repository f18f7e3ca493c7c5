package example

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import kotlin.system.exitProcess

/**
 * Reads JSON from standard input as the model class named by the one argument (a JSON array as a
 * list of it), then prints the parsed value and the JSON its adapter writes back.
 */
fun main(args: Array<String>) {
    val modelClass = Class.forName("ch.ubique.gradle.poeditor.backend.model." + args[0])
    val json = generateSequence(::readLine).joinToString("\n")
    val type = if (json.trimStart().startsWith("[")) {
        Types.newParameterizedType(List::class.java, modelClass)
    } else {
        modelClass
    }
    val adapter: JsonAdapter<Any> = Moshi.Builder().build().adapter(type)
    val value = try {
        adapter.fromJson(json)
    } catch (e: JsonDataException) {
        System.err.println(e.message)
        exitProcess(1)
    }
    println(value)
    println(adapter.toJson(value))
}
