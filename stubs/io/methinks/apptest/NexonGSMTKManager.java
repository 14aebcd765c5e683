// STAND-IN for the Methinks app-test SDK (io.methinks, not served and not in the first commit): the
// members MTKSDK and MTKToySessionManager call. The SDK records a tester's session (screen, survey,
// screenshots) for its own service, which is not rebuilt: the stand-in keeps what it is told (the
// context, the signed-in tester and the features on) and records nothing.
package io.methinks.apptest;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class NexonGSMTKManager {

    private static Context context;
    private static boolean surfaceViewScreenshot;
    private static Function1<String, Unit> debugMessageBlock;
    private static String tester;

    private NexonGSMTKManager() {
    }

    public static void initContext(Context applicationContext) {
        context = applicationContext;
    }

    public static void setUseSurfaceViewScreenshot(boolean use) {
        surfaceViewScreenshot = use;
    }

    public static void setupDebugMessageBlock(Function1<String, Unit> block) {
        debugMessageBlock = block;
    }

    public static void toyInitialize(String serviceId, String guid, String npToken, String serverURL,
                                     boolean useStreaming, boolean useSurvey, boolean useScreenshot, String environment) {
        tester = guid;
        if (debugMessageBlock != null) {
            debugMessageBlock.invoke("tester " + guid + " of " + serviceId + " (" + environment + ")");
        }
    }

    public static void handleNXLog(String nxLog) {
    }

    public static void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
