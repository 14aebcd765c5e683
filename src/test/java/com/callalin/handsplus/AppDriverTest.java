/*
 * Makes the subclasses' @BeforeClass run startPlatform once per test class, ahead of any
 * AppDriver.start().
 */
package com.callalin.handsplus;

import org.junit.BeforeClass;

/**
 * The base of the test classes that drive the app through AppDriver: before Robolectric creates the
 * application, the account-platform stand-in starts and the SDK is pointed at it (AppDriver.startPlatform).
 */
public abstract class AppDriverTest {

    @BeforeClass
    public static void startPlatform() throws Exception {
        AppDriver.startPlatform();
    }
}
