/*
 * Stand-in for the native ROV simulation library "rovsim" (rovsim.dll) behind
 * norvanex.rov.ROVWrapper; the real ROV dynamics engine can't be had here.
 * It implements exactly ROVWrapper's native methods with simple first-order dynamics:
 *  - position reference (setReference): each dof moves as  v = velRef + (posRef - pos) / timeconstant
 *  - force reference (setForceReferenceC, body frame): body velocity relaxes towards
 *    force / damping with the time constant; the force is limited to the total thrust capacity
 *    and the umbilical's drag is added to it.
 * Positions are global (x, y, z up, roll, pitch, yaw in rad); motion is 6 positions then 6 velocities.
 * Thruster forces share the body force that holds the current velocity against the damping
 * (damping * body velocity) by capacity among the thrusters pointing the same way, limited to
 * each thruster's capacity. The umbilical's cable force is -drag * global velocity.
 *
 * rov.inn format (one entry a line, words separated by blanks, '#' starts a comment):
 *   name         <rov name>
 *   timestep     <s>
 *   reference    position|force <name of the reference point or reference force>
 *   timeconstant <s>                                  (default 5)
 *   damping      <six values, N per m/s (Nm per rad/s)> (default 100 each)
 *   position     <x y z roll pitch yaw>               (start position, default zeros)
 *   thruster     <name> <x y z attack point> <dx dy dz direction> <capacity N>   (any number)
 *   umbilical    <x y z attack point> <drag N per m/s>  (optional)
 * init returns -1 when the file is missing or a line can't be read, else 0.
 */
#include <jni.h>
#include <stdio.h>
#include <string.h>
#include <math.h>

#define MAXTHR 32

static char name[128], refName[128], thrName[MAXTHR][64];
static double timestep, tau, damping[6], pos[6], vel[6], posRef[6], velRef[6], forceRef[6];
static double thrConfig[MAXTHR * 3], thrDir[MAXTHR * 3], thrCap[MAXTHR], thrForce[MAXTHR * 3];
static double umbConfig[3], umbDrag, cableForce[6];
static int nThr, refType, hasUmb;

static jdoubleArray toJava(JNIEnv *env, const double *v, int n)
{
	jdoubleArray a = (*env)->NewDoubleArray(env, n);
	(*env)->SetDoubleArrayRegion(env, a, 0, n, v);
	return a;
}

static void totalCapacity(double cap[6])
{
	int i, k;
	memset(cap, 0, 6 * sizeof(double));
	for (i = 0; i < nThr; i++) {
		double *r = &thrConfig[3 * i], *d = &thrDir[3 * i];
		double m[3] = { r[1] * d[2] - r[2] * d[1], r[2] * d[0] - r[0] * d[2], r[0] * d[1] - r[1] * d[0] };
		for (k = 0; k < 3; k++) {
			cap[k] += thrCap[i] * fabs(d[k]);
			cap[k + 3] += thrCap[i] * fabs(m[k]);
		}
	}
}

JNIEXPORT jint JNICALL Java_norvanex_rov_ROVWrapper_init(JNIEnv *env, jobject self, jstring file)
{
	const char *path = (*env)->GetStringUTFChars(env, file, NULL);
	FILE *f = fopen(path, "r");
	char line[512], key[32], kind[32];
	int i, ok = 0;
	(*env)->ReleaseStringUTFChars(env, file, path);
	if (f == NULL)
		return -1;
	strcpy(name, "ROV"); strcpy(refName, "ROV_ref");
	timestep = 0.1; tau = 5; refType = 1; nThr = 0; hasUmb = 0; umbDrag = 0;
	for (i = 0; i < 6; i++) {
		damping[i] = 100; pos[i] = vel[i] = velRef[i] = forceRef[i] = cableForce[i] = 0;
	}
	while (fgets(line, sizeof line, f) != NULL) {
		double *v = damping, *t;
		char *hash = strchr(line, '#');
		if (hash) *hash = 0;
		if (sscanf(line, "%31s", key) != 1) continue;
		if (strcmp(key, "name") == 0) ok = sscanf(line, "%*s %127s", name) == 1;
		else if (strcmp(key, "timestep") == 0) ok = sscanf(line, "%*s %lf", &timestep) == 1;
		else if (strcmp(key, "timeconstant") == 0) ok = sscanf(line, "%*s %lf", &tau) == 1;
		else if (strcmp(key, "reference") == 0) {
			ok = sscanf(line, "%*s %31s %127s", kind, refName) == 2
				&& (strcmp(kind, "position") == 0 || strcmp(kind, "force") == 0);
			refType = strcmp(kind, "force") == 0 ? 0 : 1;
		} else if (strcmp(key, "damping") == 0 || strcmp(key, "position") == 0) {
			if (key[0] == 'p') v = pos;
			ok = sscanf(line, "%*s %lf %lf %lf %lf %lf %lf", &v[0], &v[1], &v[2], &v[3], &v[4], &v[5]) == 6;
		} else if (strcmp(key, "thruster") == 0 && nThr < MAXTHR) {
			double len;
			t = &thrConfig[3 * nThr];
			v = &thrDir[3 * nThr];
			ok = sscanf(line, "%*s %63s %lf %lf %lf %lf %lf %lf %lf", thrName[nThr], &t[0], &t[1], &t[2],
					&v[0], &v[1], &v[2], &thrCap[nThr]) == 8;
			len = sqrt(v[0] * v[0] + v[1] * v[1] + v[2] * v[2]);
			ok = ok && len > 0;
			for (i = 0; ok && i < 3; i++) v[i] /= len;
			nThr++;
		} else if (strcmp(key, "umbilical") == 0) {
			ok = hasUmb = sscanf(line, "%*s %lf %lf %lf %lf", &umbConfig[0], &umbConfig[1], &umbConfig[2], &umbDrag) == 4;
		} else ok = 0;
		if (!ok) {
			fclose(f);
			return -1;
		}
	}
	fclose(f);
	memcpy(posRef, pos, sizeof pos);
	memset(thrForce, 0, sizeof thrForce);
	return 0;
}

JNIEXPORT void JNICALL Java_norvanex_rov_ROVWrapper_step(JNIEnv *env, jobject self)
{
	double c = cos(pos[5]), s = sin(pos[5]), body[6], cap[6];
	int i, j, k;
	for (i = 0; i < 3; i++)
		cableForce[i] = hasUmb ? -umbDrag * vel[i] : 0;
	if (refType == 1) {
		for (i = 0; i < 6; i++)
			vel[i] = velRef[i] + (posRef[i] - pos[i]) / tau;
	} else {
		/* body-frame velocity relaxes towards the limited force (plus the cable's pull) over damping */
		double cx = c * cableForce[0] + s * cableForce[1], cy = -s * cableForce[0] + c * cableForce[1];
		double cable[6] = { cx, cy, cableForce[2], 0, 0, 0 };
		totalCapacity(cap);
		body[0] = c * vel[0] + s * vel[1];
		body[1] = -s * vel[0] + c * vel[1];
		for (i = 2; i < 6; i++) body[i] = vel[i];
		for (i = 0; i < 6; i++) {
			double f = forceRef[i];
			if (f > cap[i]) f = cap[i];
			if (f < -cap[i]) f = -cap[i];
			body[i] += timestep / tau * ((f + cable[i]) / damping[i] - body[i]);
		}
		vel[0] = c * body[0] - s * body[1];
		vel[1] = s * body[0] + c * body[1];
		for (i = 2; i < 6; i++) vel[i] = body[i];
	}
	for (i = 0; i < 6; i++)
		pos[i] += vel[i] * timestep;
	/* thrusters: the body force holding this velocity against the damping, shared by capacity */
	body[0] = damping[0] * (c * vel[0] + s * vel[1]);
	body[1] = damping[1] * (-s * vel[0] + c * vel[1]);
	body[2] = damping[2] * vel[2];
	for (i = 0; i < nThr; i++) {
		double *d = &thrDir[3 * i], demand = 0, share = 0, t;
		for (k = 0; k < 3; k++) demand += body[k] * d[k];
		for (j = 0; j < nThr; j++) {
			double dot = 0;
			for (k = 0; k < 3; k++) dot += thrDir[3 * j + k] * d[k];
			share += thrCap[j] * fabs(dot);
		}
		t = share > 0 ? demand * thrCap[i] / share : 0;
		if (t > thrCap[i]) t = thrCap[i];
		if (t < -thrCap[i]) t = -thrCap[i];
		for (k = 0; k < 3; k++) thrForce[3 * i + k] = t * d[k];
	}
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getMotionC(JNIEnv *env, jobject self)
{
	double m[12];
	memcpy(m, pos, sizeof pos);
	memcpy(m + 6, vel, sizeof vel);
	return toJava(env, m, 12);
}

JNIEXPORT jdouble JNICALL Java_norvanex_rov_ROVWrapper_getTimeStepC(JNIEnv *env, jobject self)
{
	return timestep;
}

JNIEXPORT jint JNICALL Java_norvanex_rov_ROVWrapper_getNThrusters(JNIEnv *env, jobject self)
{
	return nThr;
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getThrusterConfigC(JNIEnv *env, jobject self)
{
	return toJava(env, thrConfig, 3 * nThr);
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getThrusterForcesC(JNIEnv *env, jobject self)
{
	return toJava(env, thrForce, 3 * nThr);
}

JNIEXPORT jint JNICALL Java_norvanex_rov_ROVWrapper_getRefTypeC(JNIEnv *env, jobject self)
{
	return refType;
}

JNIEXPORT void JNICALL Java_norvanex_rov_ROVWrapper_setReference(JNIEnv *env, jobject self, jfloatArray p, jfloatArray v)
{
	jfloat fp[6], fv[6];
	int i;
	(*env)->GetFloatArrayRegion(env, p, 0, 6, fp);
	(*env)->GetFloatArrayRegion(env, v, 0, 6, fv);
	for (i = 0; i < 6; i++) {
		posRef[i] = fp[i];
		velRef[i] = fv[i];
	}
}

JNIEXPORT jstring JNICALL Java_norvanex_rov_ROVWrapper_getThrusterNameC(JNIEnv *env, jobject self, jint index)
{
	return (*env)->NewStringUTF(env, index >= 0 && index < nThr ? thrName[index] : "");
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getThrusterCapacityC(JNIEnv *env, jobject self)
{
	return toJava(env, thrCap, nThr);
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getUmbilicalConfigC(JNIEnv *env, jobject self)
{
	return toJava(env, umbConfig, 3);
}

JNIEXPORT void JNICALL Java_norvanex_rov_ROVWrapper_setForceReferenceC(JNIEnv *env, jobject self, jfloatArray f)
{
	jfloat ff[6];
	int i;
	(*env)->GetFloatArrayRegion(env, f, 0, 6, ff);
	for (i = 0; i < 6; i++)
		forceRef[i] = ff[i];
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getCableForceC(JNIEnv *env, jobject self)
{
	return toJava(env, cableForce, 6);
}

JNIEXPORT jdoubleArray JNICALL Java_norvanex_rov_ROVWrapper_getTotalThrustCapacityC(JNIEnv *env, jobject self)
{
	double cap[6];
	totalCapacity(cap);
	return toJava(env, cap, 6);
}

JNIEXPORT jstring JNICALL Java_norvanex_rov_ROVWrapper_getNameC(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, name);
}

JNIEXPORT jstring JNICALL Java_norvanex_rov_ROVWrapper_getRefPointC(JNIEnv *env, jobject self)
{
	return (*env)->NewStringUTF(env, refName);
}

JNIEXPORT jboolean JNICALL Java_norvanex_rov_ROVWrapper_hasUmbilicalC(JNIEnv *env, jobject self)
{
	return hasUmb ? JNI_TRUE : JNI_FALSE;
}
