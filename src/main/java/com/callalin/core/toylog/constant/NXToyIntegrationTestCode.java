/*
 * The constant names are printed verbatim, so renaming one changes what the tests match.
 */
package com.callalin.core.toylog.constant;

/** The features an integration test checks in the log: ToyLog.it writes their code in front. */
public enum NXToyIntegrationTestCode {
    UseNGSM
}
