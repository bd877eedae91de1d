/*
 * Describes one mod: numeric id, title and content text, image URL string and its download files,
 * most tagged with JSON names.
 */
package com.meltario.neightyfive.data

import json.JsonName

data class Mod constructor(
    val id: Int,
    @JsonName("title") val title: TextField,
    @JsonName("content") val content: TextField,
    @JsonName("jetpack_featured_media_url") val image: String,
    @JsonName("meta_box") val files: Files
)
