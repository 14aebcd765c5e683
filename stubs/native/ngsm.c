/* STAND-IN for the NGSM game-security module's native library ngsm (a device-side module, not in
 * the first commit and not rebuilt): the JNI side of the stand-in com.callalin.ngsm.Ngsm. It checks
 * nothing on the device; it keeps the module's state and hands out a user's token once the module
 * has run for that user: E5000 without a user, E5002 before a run, E5001 for another user than the
 * one it ran for. Built by the build with gcc into target/native/libngsm.so. */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static int service = 0;
static int paused = 0;
static char run_user[256] = "";

static unsigned long long fnv1a(unsigned long long hash, const char *text) {
    for (; *text; text++) {
        hash ^= (unsigned char) *text;
        hash *= 1099511628211ULL;
    }
    return hash;
}

JNIEXPORT jstring JNICALL Java_com_callalin_ngsm_Ngsm_nativeVersion(JNIEnv *env, jobject thiz) {
    (void) thiz;
    return (*env)->NewStringUTF(env, "ngsm-standin-1.0");
}

JNIEXPORT jint JNICALL Java_com_callalin_ngsm_Ngsm_nativeInit(JNIEnv *env, jobject thiz, jint service_id) {
    (void) env; (void) thiz;
    service = service_id >= 1000 ? service_id : 0;
    run_user[0] = '\0';
    return service ? 0 : 100;
}

JNIEXPORT jint JNICALL Java_com_callalin_ngsm_Ngsm_nativeRun(JNIEnv *env, jobject thiz, jstring pc_id, jstring user_id) {
    (void) thiz; (void) pc_id;
    if (!service) return 201;
    const char *user = (*env)->GetStringUTFChars(env, user_id, NULL);
    snprintf(run_user, sizeof run_user, "%s", user);
    (*env)->ReleaseStringUTFChars(env, user_id, user);
    return 0;
}

JNIEXPORT void JNICALL Java_com_callalin_ngsm_Ngsm_nativePause(JNIEnv *env, jobject thiz, jboolean pause) {
    (void) env; (void) thiz;
    paused = pause;
}

JNIEXPORT jstring JNICALL Java_com_callalin_ngsm_Ngsm_nativeToken(JNIEnv *env, jobject thiz, jstring pc_id, jstring user_id) {
    (void) thiz;
    const char *pc = pc_id ? (*env)->GetStringUTFChars(env, pc_id, NULL) : NULL;
    const char *user = (*env)->GetStringUTFChars(env, user_id, NULL);
    char token[64];
    if (user[0] == '\0') {
        strcpy(token, "E5000");
    } else if (run_user[0] == '\0') {
        strcpy(token, "E5002");
    } else if (strcmp(user, run_user) != 0) {
        strcpy(token, "E5001");
    } else {
        unsigned long long hash = fnv1a(fnv1a(14695981039346656037ULL, pc ? pc : ""), user) ^ (unsigned long long) service;
        snprintf(token, sizeof token, "NGSM%016llx", hash);
    }
    if (pc) (*env)->ReleaseStringUTFChars(env, pc_id, pc);
    (*env)->ReleaseStringUTFChars(env, user_id, user);
    return (*env)->NewStringUTF(env, token);
}
