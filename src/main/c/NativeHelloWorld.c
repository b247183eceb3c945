/*
 * The native library NativeHelloWorld, which NativeHelloWorldServlet loads in init
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_NativeHelloWorldServlet_nativeHelloMethod(JNIEnv *env, jobject servlet)
{
	return (*env)->NewStringUTF(env, "Hello World");
}
