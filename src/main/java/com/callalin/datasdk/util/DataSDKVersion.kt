/*
 * Holds the data SDK's build number and version string as compile-time constants.
 */
package com.callalin.datasdk.util

object DataSDKVersion
{
    const val BUILD_NUMBER = 4000001
    const val VERSION = "4.1.0"
}
