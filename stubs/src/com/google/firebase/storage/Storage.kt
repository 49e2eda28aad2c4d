// Stand-in for Firebase Storage, which is not served: the bucket is the folder named by the system
// property firebase.storage.dir (default: the sample folder stubs/storage). Results come as real
// play-services-tasks Tasks, whose listeners run later on the main looper; a download URL is the file's URI.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.File

class FirebaseStorage private constructor() {
    val reference: StorageReference
        get() = StorageReference(File(System.getProperty("firebase.storage.dir", "stubs/storage")))

    companion object {
        @JvmStatic
        fun getInstance() = FirebaseStorage()
    }
}

class StorageReference(private val file: File) {
    val name: String
        get() = file.name

    val downloadUrl: Task<Uri>
        get() = Tasks.forResult(Uri.fromFile(file))

    fun listAll(): Task<ListResult> =
        Tasks.forResult(ListResult(file.listFiles().orEmpty().filter { it.isFile }.sorted().map { StorageReference(it) }))
}

class ListResult(val items: List<StorageReference>)
