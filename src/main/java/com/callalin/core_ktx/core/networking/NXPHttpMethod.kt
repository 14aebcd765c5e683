/*
 * The HTTP verbs a request can use; SDK API requests default to POST.
 */
package com.callalin.core_ktx.core.networking

enum class NXPHttpMethod { GET, POST, PUT, PATCH, DELETE }
