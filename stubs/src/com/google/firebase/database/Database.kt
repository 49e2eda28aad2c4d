// Stand-in for the Firebase Realtime Database, which is not served: the whole database is the JSON
// file named by the system property firebase.database.file (default: the sample stubs/database.json).
// Like the service, it answers later on the main looper, never inside the call, with children in key
// order; a file that can't be read is reported to onCancelled.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import java.io.File
import org.json.JSONObject

class FirebaseDatabase private constructor() {
    fun getReference(path: String) = DatabaseReference(path)

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseDatabase()
    }
}

class DatabaseReference(private val path: String) {
    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        Handler(Looper.getMainLooper()).post {
            val root = try {
                JSONObject(File(System.getProperty("firebase.database.file", "stubs/database.json")).readText())
            } catch (e: Exception) {
                return@post listener.onCancelled(DatabaseError(e.message ?: e.toString()))
            }
            val value = path.split('/').fold<String, Any?>(root) { node, key -> (node as? JSONObject)?.opt(key) }
            listener.onDataChange(DataSnapshot(path.substringAfterLast('/'), value))
        }
    }
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)
    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val message: String)

class DataSnapshot(val key: String?, private val json: Any?) {
    val value: Any?
        get() = json.takeIf { it != JSONObject.NULL }

    // The service's order: keys that are 32-bit integers first, by value, then the others as text.
    val children: Iterable<DataSnapshot>
        get() = (json as? JSONObject)?.let { o ->
            o.keys().asSequence().sortedWith(compareBy({ it.toIntOrNull() == null }, { it.toIntOrNull() }, { it }))
                .map { DataSnapshot(it, o.opt(it)) }.toList()
        } ?: emptyList()
}
