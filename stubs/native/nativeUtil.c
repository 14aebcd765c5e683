/* Stand-in for the app's native library nativeUtil (not in the first commit): the JNI side of
 * util/NHPNativeUtil.getUDID. It answers a stable id for this machine: /etc/machine-id (or
 * /var/lib/dbus/machine-id), else the host name. Built by the build with gcc into
 * target/native/libnativeUtil.so. */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <unistd.h>

static int read_id(const char *path, char *out, size_t size) {
    FILE *file = fopen(path, "r");
    if (file == NULL) return 0;
    int ok = fgets(out, (int) size, file) != NULL;
    fclose(file);
    out[strcspn(out, "\r\n")] = '\0';
    return ok && out[0] != '\0';
}

JNIEXPORT jstring JNICALL
Java_com_callalin_handsplus_util_NHPNativeUtil_getUDID(JNIEnv *env, jclass clazz, jobject context) {
    char id[256] = "";
    (void) clazz;
    (void) context;
    if (!read_id("/etc/machine-id", id, sizeof id) && !read_id("/var/lib/dbus/machine-id", id, sizeof id)) {
        if (gethostname(id, sizeof id - 1) != 0) strcpy(id, "localhost");
    }
    return (*env)->NewStringUTF(env, id);
}
