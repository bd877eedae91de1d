package app.data

import androidx.lifecycle.MutableLiveData

class ModStore {
    companion object {
        /**
         * Shared across the whole process, so every observer sees the same latest result.
         */
        val state = MutableLiveData<DataWrapper>()
    }
}
