/*
 * Groups a mod's download entries in one list, tagged download_files.
 */
package com.meltario.neightyfive.data

import json.JsonName

data class Files(
    @JsonName("download_files") val all: List<DownloadFile>
)
