/*
 * Carries a single text value, tagged with the JSON name rendered.
 */
package com.meltario.neightyfive.data

import json.JsonName

data class TextField(
    @JsonName("rendered") val text: String
)
