/*
 * Result holder carrying either a loaded ModList or an integer error code.
 */
package app.data

import com.meltario.neightyfive.data.ModList

data class DataWrapper(
    val data: ModList?,
    val error: Int?,
)
