/*
 * Stand-in for the joystick library "JoystickWrapper" (JoystickWrapper.dll over the VT joystick API)
 * behind norvanex.utility.joystick.JoystickWrapper; no joystick device or driver can be had here.
 * It is one device whose axes stay centred: every action reads 0. Actions are registered in a table,
 * getHWND hands out a non-zero handle per component, and the configuration file holds the user tag
 * and the registered actions as text:
 *   UserTag=<tag>
 *   Action=<id>,<object>,<name>
 * The device selection and action configuration dialogs have nothing to choose from and return.
 * Each failure returns -1 (VTJoyGetUserTagC(file): "JOY_ERROR") and keeps its text for
 * VTJoyLastRegisteredErrorMsgC.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>

#define MAXACTIONS 64
#define MAXHANDLES 64

static char userTag[256], lastError[512] = "no error";
static int nActions, hWindow;
static struct { int action, object; char name[128]; } actions[MAXACTIONS];
static jobject handles[MAXHANDLES];
static int nHandles;

static int fail(const char *msg, const char *what)
{
	snprintf(lastError, sizeof lastError, "%s%s", msg, what);
	return -1;
}

/* reads the user tag of a configuration file into tag */
static int readTag(JNIEnv *env, jstring file, char *tag, size_t size)
{
	const char *path = (*env)->GetStringUTFChars(env, file, NULL);
	FILE *f = fopen(path, "r");
	char line[512];
	int ret = f == NULL ? fail("cannot read configuration file ", path) : 0;
	(*env)->ReleaseStringUTFChars(env, file, path);
	while (f != NULL && fgets(line, sizeof line, f) != NULL)
		if (strncmp(line, "UserTag=", 8) == 0) {
			line[strcspn(line, "\r\n")] = 0;
			snprintf(tag, size, "%s", line + 8);
		}
	if (f != NULL)
		fclose(f);
	return ret;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyUpdateActionDataC(JNIEnv *env, jclass cls)
{
	return hWindow == 0 ? fail("joystick not initialized", "") : 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyInitC(JNIEnv *env, jclass cls, jint hWnd)
{
	if (hWnd == 0)
		return fail("no window handle", "");
	hWindow = hWnd;
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyUnInitC(JNIEnv *env, jclass cls)
{
	hWindow = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyRegActionsC(JNIEnv *env, jclass cls,
		jint iAction, jint iObject, jstring name, jstring description)
{
	const char *n;
	if (nActions == MAXACTIONS)
		return fail("too many registered actions", "");
	n = (*env)->GetStringUTFChars(env, name, NULL);
	actions[nActions].action = iAction;
	actions[nActions].object = iObject;
	snprintf(actions[nActions].name, sizeof actions[nActions].name, "%s", n);
	(*env)->ReleaseStringUTFChars(env, name, n);
	nActions++;
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyMapRegisteredActionsC(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyGetNumRegisteredActionsC(JNIEnv *env, jclass cls)
{
	return nActions;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyDeleteAllRegisteredActionsC(JNIEnv *env, jclass cls)
{
	nActions = 0;
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyGetActionDataC(JNIEnv *env, jclass cls,
		jintArray data, jint length)
{
	jint *d = (*env)->GetIntArrayElements(env, data, NULL);
	memset(d, 0, length * sizeof(jint));
	(*env)->ReleaseIntArrayElements(env, data, d, 0);
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyLoadConfigurationC(JNIEnv *env, jclass cls, jstring file)
{
	return readTag(env, file, userTag, sizeof userTag);
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoySaveConfigurationC(JNIEnv *env, jclass cls, jstring file)
{
	const char *path = (*env)->GetStringUTFChars(env, file, NULL);
	FILE *f = fopen(path, "w");
	int i, ret = f == NULL ? fail("cannot write configuration file ", path) : 0;
	(*env)->ReleaseStringUTFChars(env, file, path);
	if (f == NULL)
		return ret;
	fprintf(f, "UserTag=%s\n", userTag);
	for (i = 0; i < nActions; i++)
		fprintf(f, "Action=%d,%d,%s\n", actions[i].action, actions[i].object, actions[i].name);
	fclose(f);
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoySelectFilteredDevicesC(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyConfigureDeviceActionsC(JNIEnv *env, jclass cls)
{
	return 0;
}

JNIEXPORT jstring JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyLastRegisteredErrorMsgC(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, lastError);
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_getHWND(JNIEnv *env, jclass cls,
		jobject component, jstring bootLibPath)
{
	int i;
	for (i = 0; i < nHandles; i++)
		if ((*env)->IsSameObject(env, handles[i], component))
			return i + 1;
	if (nHandles == MAXHANDLES)
		return 0;
	handles[nHandles] = (*env)->NewGlobalRef(env, component);
	return ++nHandles;
}

JNIEXPORT jstring JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyGetUserTagC__(JNIEnv *env, jclass cls)
{
	return (*env)->NewStringUTF(env, userTag);
}

JNIEXPORT jstring JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoyGetUserTagC__Ljava_lang_String_2(JNIEnv *env,
		jclass cls, jstring file)
{
	char tag[256] = "";
	if (readTag(env, file, tag, sizeof tag) == -1)
		strcpy(tag, "JOY_ERROR");
	return (*env)->NewStringUTF(env, tag);
}

JNIEXPORT jint JNICALL Java_norvanex_utility_joystick_JoystickWrapper_VTJoySetUserTagC(JNIEnv *env, jclass cls, jstring tag)
{
	const char *t = (*env)->GetStringUTFChars(env, tag, NULL);
	snprintf(userTag, sizeof userTag, "%s", t);
	(*env)->ReleaseStringUTFChars(env, tag, t);
	return 0;
}
