/* STAND-IN for the NGS-X game-security module's native library grap (a device-side module, not in
 * the first commit and not rebuilt): the JNI side of com.callalin.ngsx.NgsX. It checks nothing on
 * the device; it keeps the module's state (initialized, run, paused) and answers each request
 * through NgsX's own callbacks, as the module does: Init, Run and Switch succeed once their order
 * is kept, and Run before Init fails with the module's code 201. Built by the build with gcc into
 * target/native/libgrap.so. */
#include <jni.h>

static int initialized = 0;
static int running = 0;
static int paused = 0;

static void callback(JNIEnv *env, jobject ngsx, const char *name, jboolean ok, jint code, const char *message) {
    jclass clazz = (*env)->GetObjectClass(env, ngsx);
    jmethodID method = (*env)->GetMethodID(env, clazz, name, "(ZILjava/lang/String;)V");
    if (method != NULL) {
        (*env)->CallVoidMethod(env, ngsx, method, ok, code, (*env)->NewStringUTF(env, message));
    }
}

JNIEXPORT jstring JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativeVersion(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "grap-standin-1.0");
}

JNIEXPORT void JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativeInit(JNIEnv *env, jobject thiz, jobject activity,
        jobject context, jobject capture, jint appid, jint option) {
    (void) activity; (void) context; (void) capture; (void) option;
    initialized = appid >= 1000;
    running = 0;
    callback(env, thiz, "onInitCallback", initialized, initialized ? 0 : 100, initialized ? "SUCCESS" : "invalid parameters.");
}

JNIEXPORT void JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativeRun(JNIEnv *env, jobject thiz, jstring token, jstring run) {
    (void) token; (void) run;
    running = initialized;
    callback(env, thiz, "onRunCallback", running, running ? 0 : 201, running ? "SUCCESS" : "NGS-X Init not Finished!");
}

JNIEXPORT void JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativeSwitch(JNIEnv *env, jobject thiz, jint appid, jstring token, jstring append) {
    (void) token; (void) append;
    int ok = running && appid >= 1000;
    callback(env, thiz, "onSwitchCallback", ok, ok ? 0 : 300, ok ? "SUCCESS" : "invalid parameters.");
}

JNIEXPORT void JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativeClose(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    initialized = running = paused = 0;
}

JNIEXPORT void JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativePause(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    paused = 1;
}

JNIEXPORT void JNICALL Java_com_callalin_ngsx_NgsX_NgsXNativeResume(JNIEnv *env, jobject thiz) {
    (void) env; (void) thiz;
    paused = 0;
}
