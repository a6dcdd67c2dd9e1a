/* JNI stand-in for the app's key library: hands over the local server's key files from the folder in app.keys.dir (or $APP_KEYS_DIR). */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

/* The folder from the system property app.keys.dir, else the environment variable APP_KEYS_DIR. */
static int keys_dir(JNIEnv *env, char *out, size_t size) {
    out[0] = 0;
    jclass sys = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = sys ? (*env)->GetStaticMethodID(env, sys, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;") : NULL;
    if (get) {
        jstring name = (*env)->NewStringUTF(env, "app.keys.dir");
        jstring value = (jstring) (*env)->CallStaticObjectMethod(env, sys, get, name);
        if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
        else if (value) {
            const char *s = (*env)->GetStringUTFChars(env, value, NULL);
            snprintf(out, size, "%s", s);
            (*env)->ReleaseStringUTFChars(env, value, s);
        }
    } else if ((*env)->ExceptionCheck(env)) (*env)->ExceptionClear(env);
    if (!out[0] && getenv("APP_KEYS_DIR")) snprintf(out, size, "%s", getenv("APP_KEYS_DIR"));
    return out[0] != 0;
}

/* The file's contents without trailing line breaks, as a Java String; NULL if it cannot be read. */
static jstring read_key(JNIEnv *env, const char *file) {
    char dir[4096], path[4200];
    if (!keys_dir(env, dir, sizeof dir)) return NULL;
    snprintf(path, sizeof path, "%s/%s", dir, file);
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    size_t cap = 4096, len = 0, n;
    char *buf = malloc(cap);
    while (buf && (n = fread(buf + len, 1, cap - len - 1, f)) > 0) {
        len += n;
        if (cap - len < 2) buf = realloc(buf, cap *= 2);
    }
    fclose(f);
    if (!buf) return NULL;
    while (len > 0 && (buf[len - 1] == '\n' || buf[len - 1] == '\r')) len--;
    buf[len] = 0;
    jstring result = (*env)->NewStringUTF(env, buf);
    free(buf);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_selverex_base_security_SecurityManager_getSignatureKey(JNIEnv *env, jobject self, jobject context, jstring build) {
    return read_key(env, "signature.key");
}

JNIEXPORT jstring JNICALL Java_com_selverex_base_security_SecurityManager_getEncryptKey(JNIEnv *env, jobject self, jobject context, jstring build) {
    return read_key(env, "encrypt.key");
}

JNIEXPORT jstring JNICALL Java_com_selverex_base_security_SecurityManager_getDatabasePassword(JNIEnv *env, jobject self, jobject context, jstring build) {
    return read_key(env, "database.key");
}
