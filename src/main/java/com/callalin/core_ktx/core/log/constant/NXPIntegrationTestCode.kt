/*
 * ToyLog.it logs the entry's name, so renaming UseNGSX changes the text tests match.
 */
package com.callalin.core_ktx.core.log.constant

/** The features an integration test checks in the log: ToyLog.it writes their code in front. */
enum class NXPIntegrationTestCode {
    UseNGSX
}
