/*
 * libNativeImageProcessor: the pixel work of the photo filters (app.filter.processor).
 * Every function changes an int[] of ARGB pixels in place, keeps the alpha byte and clamps
 * each colour channel to 0..255.
 */
#include <jni.h>

static int clamp(int v) {
    return v < 0 ? 0 : (v > 255 ? 255 : v);
}

static jint pack(jint pixel, int r, int g, int b) {
    return (jint) (((unsigned int) pixel & 0xFF000000u) | (clamp(r) << 16) | (clamp(g) << 8) | clamp(b));
}

/* Rounds half away from zero. */
static int round_f(float v) {
    return (int) (v < 0 ? v - 0.5f : v + 0.5f);
}

#define R(p) (((p) >> 16) & 0xFF)
#define G(p) (((p) >> 8) & 0xFF)
#define B(p) ((p) & 0xFF)

JNIEXPORT void JNICALL Java_app_filter_processor_NativeImageProcessor_brightness(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jint value) {
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int i = 0; i < width * height; i++) {
        jint p = px[i];
        px[i] = pack(p, R(p) + value, G(p) + value, B(p) + value);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_app_filter_processor_NativeImageProcessor_contrast(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jfloat value) {
    /* One table for all channels: level -> (level - 128) * value + 128, rounded. */
    int table[256];
    for (int v = 0; v < 256; v++) {
        table[v] = clamp(round_f((v - 128) * value + 128));
    }
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int i = 0; i < width * height; i++) {
        jint p = px[i];
        px[i] = pack(p, table[R(p)], table[G(p)], table[B(p)]);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_app_filter_processor_NativeImageProcessor_saturation(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height, jfloat level) {
    /* The presets pass -1 and -100 for black-and-white: anything below 0 is plain grey. */
    if (level < 0) {
        level = 0;
    }
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int i = 0; i < width * height; i++) {
        jint p = px[i];
        int r = R(p), g = G(p), b = B(p);
        /* Luma weights that sum to 256, so a grey pixel's grey is exactly its own level. */
        int grey = (77 * r + 150 * g + 29 * b) >> 8;
        px[i] = pack(p,
                grey + round_f((r - grey) * level),
                grey + round_f((g - grey) * level),
                grey + round_f((b - grey) * level));
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

/* Copies a Java 256-entry table into out, or fills out with the identity when it is null. */
static void load_table(JNIEnv *env, jintArray table, int *out) {
    if (table == NULL) {
        for (int v = 0; v < 256; v++) {
            out[v] = v;
        }
    } else {
        (*env)->GetIntArrayRegion(env, table, 0, 256, (jint *) out);
    }
}

JNIEXPORT void JNICALL Java_app_filter_processor_NativeImageProcessor_curves(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height,
        jintArray rgb, jintArray red, jintArray green, jintArray blue) {
    int all[256], rt[256], gt[256], bt[256];
    load_table(env, rgb, all);
    load_table(env, red, rt);
    load_table(env, green, gt);
    load_table(env, blue, bt);
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int i = 0; i < width * height; i++) {
        jint p = px[i];
        px[i] = pack(p, rt[clamp(all[R(p)])], gt[clamp(all[G(p)])], bt[clamp(all[B(p)])]);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}

JNIEXPORT void JNICALL Java_app_filter_processor_NativeImageProcessor_colorOverlay(
        JNIEnv *env, jclass cls, jintArray pixels, jint width, jint height,
        jint depth, jfloat red, jfloat green, jfloat blue) {
    int dr = round_f(depth * red), dg = round_f(depth * green), db = round_f(depth * blue);
    jint *px = (*env)->GetIntArrayElements(env, pixels, NULL);
    for (int i = 0; i < width * height; i++) {
        jint p = px[i];
        px[i] = pack(p, R(p) + dr, G(p) + dg, B(p) + db);
    }
    (*env)->ReleaseIntArrayElements(env, pixels, px, 0);
}
