package app.data

import androidx.lifecycle.MutableLiveData
import com.google.gson.GsonBuilder
import com.meltario.neightyfive.data.ModList
import json.JsonName
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread

class ModStore {
    companion object {
        /**
         * Shared across the whole process, so every observer sees the same latest result.
         */
        val state = MutableLiveData<DataWrapper>()

        private val gson = GsonBuilder()
            .setFieldNamingStrategy { it.getAnnotation(JsonName::class.java)?.value ?: it.name }
            .create()

        /**
         * Reads the feed off the main thread; posts the list, or the HTTP code (-1 when the feed
         * can't be reached or read) as the error.
         */
        fun load(url: String) = thread {
            state.postValue(
                try {
                    val connection = URL(url).openConnection() as HttpURLConnection
                    if (connection.responseCode == HttpURLConnection.HTTP_OK) {
                        DataWrapper(gson.fromJson(connection.inputStream.reader(), ModList::class.java), null)
                    } else {
                        DataWrapper(null, connection.responseCode)
                    }
                } catch (e: Exception) {
                    DataWrapper(null, -1)
                }
            )
        }
    }
}
