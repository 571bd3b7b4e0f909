/*
 * Stand-in for the haptic device library "haptic" (haptic.dll) behind
 * norvanex.utility.haptic.HapticWrapper; no haptic device or driver can be had here.
 * The device rests centred with its buttons up: GetVector gives six zero angles and getButtons
 * two zeros. The commanded torque, position/velocity and constraints per dof (zero based) are stored.
 */
#include <jni.h>

static int enabled;
static jlong torque[6];
static double posVel[6][2], constraints[6][4];

JNIEXPORT jdoubleArray JNICALL Java_norvanex_utility_haptic_HapticWrapper_GetVector(JNIEnv *env, jobject self)
{
	return (*env)->NewDoubleArray(env, 6);
}

JNIEXPORT jint JNICALL Java_norvanex_utility_haptic_HapticWrapper_InitHaptic(JNIEnv *env, jobject self, jdoubleArray values)
{
	enabled = 1;
	return 0;
}

JNIEXPORT void JNICALL Java_norvanex_utility_haptic_HapticWrapper_DisableHaptic(JNIEnv *env, jobject self)
{
	enabled = 0;
}

JNIEXPORT jintArray JNICALL Java_norvanex_utility_haptic_HapticWrapper_getButtons(JNIEnv *env, jobject self)
{
	return (*env)->NewIntArray(env, 2);
}

JNIEXPORT void JNICALL Java_norvanex_utility_haptic_HapticWrapper_setTorque(JNIEnv *env, jobject self, jint dof, jlong t)
{
	if (dof >= 0 && dof < 6)
		torque[dof] = t;
}

JNIEXPORT void JNICALL Java_norvanex_utility_haptic_HapticWrapper_setPosVel(JNIEnv *env, jobject self, jint dof, jdoubleArray pv)
{
	if (dof >= 0 && dof < 6)
		(*env)->GetDoubleArrayRegion(env, pv, 0, 2, posVel[dof]);
}

JNIEXPORT void JNICALL Java_norvanex_utility_haptic_HapticWrapper_setConstraints(JNIEnv *env, jobject self, jint dof,
		jdouble craneMin, jdouble craneMax, jdouble hapticMin, jdouble hapticMax)
{
	if (dof >= 0 && dof < 6) {
		constraints[dof][0] = craneMin;
		constraints[dof][1] = craneMax;
		constraints[dof][2] = hapticMin;
		constraints[dof][3] = hapticMax;
	}
}
