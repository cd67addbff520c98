/* Stand-in for the app's missing native library libNativeStore (not in the tree): the four values NativeStore's
 * natives return, chosen for this build. They are not the original values, so data encrypted with those (the
 * billing-key literal in PremiumBilling, backups made by other builds) does not decrypt here.
 *
 * getEndek        key material for PasswordCipher: the backup file key (BackupManager) and the billing-key
 *                 literal's key (PremiumBilling, which therefore decrypts to nothing usable).
 * getFlavorTarget the build flavour; not "playstore", so the Play-Store-only paths (developer screen, no ads,
 *                 no CSV gate) stay closed.
 * getCPM          the Cipher transformation; CBC takes PasswordCipher's 16-byte IV.
 * getBLS          the PBKDF2 salt.
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_valvarel_expenser_util_NativeStore_getEndek(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "Xwamch+JQtHEwqYcEf/1UrXpgQOVAbSJ");
}

JNIEXPORT jstring JNICALL Java_com_valvarel_expenser_util_NativeStore_getFlavorTarget(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "standalone");
}

JNIEXPORT jstring JNICALL Java_com_valvarel_expenser_util_NativeStore_getCPM(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "AES/CBC/PKCS5Padding");
}

JNIEXPORT jstring JNICALL Java_com_valvarel_expenser_util_NativeStore_getBLS(JNIEnv *env, jclass cls) {
    return (*env)->NewStringUTF(env, "546215350866cbd7cc40db89");
}
