/*
 * Immutable link entry with a label, an active flag and a url typed Any, so callers must check its
 * runtime type.
 */
package com.synerix.fragment.location.locationModel

data class LocationLink(
    val active: Boolean,
    val label: String,
    val url: Any
)
