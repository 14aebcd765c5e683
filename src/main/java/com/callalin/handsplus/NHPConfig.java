/*
 * Holds shared constants: five server port numbers and a boolean environment flag.
 */
package com.callalin.handsplus;

public abstract class NHPConfig {
    public static final int[] HANDS_SERVER_PORT = {8605, 8606, 8607, 8608, 8609};

    public static final Boolean ADJUST_PRODUCT_ENVIRONMENT = true;
}
