/*
 * A federate written in C: the host program of the RTI's C binding.
 *
 * It starts a JVM on the project's classes (CLASSPATH), registers its own functions as the
 * natives of se.zalvivex.prti1516.FederateAmbassadorC (each prints the callback it gets), and
 * through se.zalvivex.prti1516.RTIambassadorC creates a federation on an FDD, joins, publishes
 * MOP.Body, registers an object, updates it, subscribes MOP.Body, waits for callbacks (updating
 * the object again each time the RTI asks for its values), resigns and destroys the federation.
 *
 * Usage: c_federate [host [port [fdd [federation [seconds]]]]]
 *        (defaults: 127.0.0.1 8989 conf/MOP_fdd.xml CFederation 5)
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

/* Set by provideAttributeValueUpdate; the main thread answers it (the RTI refuses calls made
 * from inside a callback). */
static volatile int provide_requested;

static int be_int(const unsigned char *p)
{
    return (int) (((unsigned) p[0] << 24) | ((unsigned) p[1] << 16) | ((unsigned) p[2] << 8) | p[3]);
}

static void put_be_int(unsigned char *p, int v)
{
    p[0] = (unsigned char) (v >> 24);
    p[1] = (unsigned char) (v >> 16);
    p[2] = (unsigned char) (v >> 8);
    p[3] = (unsigned char) v;
}

/* Prints a handle/value map: a count, then per entry a handle, a length and the value bytes. */
static void print_values(JNIEnv *env, jbyteArray map)
{
    if (map == NULL)
        return;
    jsize len = (*env)->GetArrayLength(env, map);
    jbyte *bytes = (*env)->GetByteArrayElements(env, map, NULL);
    const unsigned char *p = (const unsigned char *) bytes;
    int count = len >= 4 ? be_int(p) : 0;
    int off = 4;
    for (int i = 0; i < count && off + 8 <= len; i++) {
        int handle = be_int(p + off);
        int vlen = be_int(p + off + 4);
        printf("    attribute %d = \"%.*s\"\n", handle, vlen, (const char *) p + off + 8);
        off += 8 + vlen;
    }
    (*env)->ReleaseByteArrayElements(env, map, bytes, JNI_ABORT);
}

/* ---- the natives of FederateAmbassadorC ---- */

static void JNICALL startRegistration(JNIEnv *env, jobject self, jint fed, jint cls)
{
    printf("[C %d] startRegistrationForObjectClass(class %d)\n", fed, cls);
    fflush(stdout);
}

static void JNICALL stopRegistration(JNIEnv *env, jobject self, jint fed, jint cls)
{
    printf("[C %d] stopRegistrationForObjectClass(class %d)\n", fed, cls);
    fflush(stdout);
}

static void JNICALL discover(JNIEnv *env, jobject self, jint fed, jint object, jint cls, jstring name)
{
    const char *s = name != NULL ? (*env)->GetStringUTFChars(env, name, NULL) : NULL;
    printf("[C %d] discoverObjectInstance(object %d, class %d, \"%s\")\n", fed, object, cls, s != NULL ? s : "");
    if (s != NULL)
        (*env)->ReleaseStringUTFChars(env, name, s);
    fflush(stdout);
}

static void JNICALL reflect(JNIEnv *env, jobject self, jint fed, jint object, jbyteArray values,
                            jbyteArray tag, jint sentOrder, jint transport)
{
    printf("[C %d] reflectAttributeValues(object %d, order %d, transport %d)\n", fed, object, sentOrder, transport);
    print_values(env, values);
    fflush(stdout);
}

static void JNICALL reflectRegions(JNIEnv *env, jobject self, jint fed, jint object, jbyteArray values,
                                   jbyteArray tag, jint sentOrder, jint transport, jbyteArray regions)
{
    reflect(env, self, fed, object, values, tag, sentOrder, transport);
}

static void JNICALL reflectTime(JNIEnv *env, jobject self, jint fed, jint object, jbyteArray values,
                                jbyteArray tag, jint sentOrder, jint transport, jbyteArray time, jint receivedOrder)
{
    printf("[C %d] reflectAttributeValues(object %d, order %d, transport %d, time of %d bytes, received order %d)\n",
           fed, object, sentOrder, transport, (int) (*env)->GetArrayLength(env, time), receivedOrder);
    print_values(env, values);
    fflush(stdout);
}

static void JNICALL removeObject(JNIEnv *env, jobject self, jint fed, jint object, jbyteArray tag, jint sentOrder)
{
    printf("[C %d] removeObjectInstance(object %d, order %d)\n", fed, object, sentOrder);
    fflush(stdout);
}

static void JNICALL provideUpdate(JNIEnv *env, jobject self, jint fed, jint object, jintArray attributes, jbyteArray tag)
{
    printf("[C %d] provideAttributeValueUpdate(object %d, %d attributes)\n", fed, object,
           (int) (*env)->GetArrayLength(env, attributes));
    fflush(stdout);
    provide_requested = 1;
}

static void JNICALL turnUpdatesOn(JNIEnv *env, jobject self, jint fed, jint object, jintArray attributes)
{
    printf("[C %d] turnUpdatesOnForObjectInstance(object %d)\n", fed, object);
    fflush(stdout);
}

static void JNICALL turnUpdatesOff(JNIEnv *env, jobject self, jint fed, jint object, jintArray attributes)
{
    printf("[C %d] turnUpdatesOffForObjectInstance(object %d)\n", fed, object);
    fflush(stdout);
}

static JNINativeMethod callbacks[] = {
    {"startRegistrationForObjectClass", "(II)V", (void *) startRegistration},
    {"stopRegistrationForObjectClass", "(II)V", (void *) stopRegistration},
    {"discoverObjectInstance", "(IIILjava/lang/String;)V", (void *) discover},
    {"reflectAttributeValues", "(II[B[BII)V", (void *) reflect},
    {"reflectAttributeValues", "(II[B[BII[B)V", (void *) reflectRegions},
    {"reflectAttributeValues", "(II[B[BII[BI)V", (void *) reflectTime},
    {"removeObjectInstance", "(II[BI)V", (void *) removeObject},
    {"provideAttributeValueUpdate", "(II[I[B)V", (void *) provideUpdate},
    {"turnUpdatesOnForObjectInstance", "(II[I)V", (void *) turnUpdatesOn},
    {"turnUpdatesOffForObjectInstance", "(II[I)V", (void *) turnUpdatesOff},
};

/* ---- calling RTIambassadorC ---- */

/*
 * Reports the outcome of the last call. An exception of the class named by tolerated (may be
 * NULL) is printed and passed over; any other one is described and counts as a failure.
 */
static int failed(JNIEnv *env, const char *call, const char *tolerated)
{
    jthrowable ex = (*env)->ExceptionOccurred(env);
    if (ex == NULL) {
        printf("[C] %s\n", call);
        fflush(stdout);
        return 0;
    }
    (*env)->ExceptionClear(env);
    if (tolerated != NULL && (*env)->IsInstanceOf(env, ex, (*env)->FindClass(env, tolerated))) {
        printf("[C] %s: %s\n", call, tolerated);
        fflush(stdout);
        return 0;
    }
    printf("[C] %s failed\n", call);
    fflush(stdout);
    (*env)->Throw(env, ex);
    (*env)->ExceptionDescribe(env);
    return 1;
}

static jmethodID method(JNIEnv *env, jclass cls, const char *name, const char *sig)
{
    jmethodID id = (*env)->GetMethodID(env, cls, name, sig);
    if (id == NULL) {
        (*env)->ExceptionDescribe(env);
        exit(2);
    }
    return id;
}

static jintArray int_array(JNIEnv *env, const jint *values, int n)
{
    jintArray a = (*env)->NewIntArray(env, n);
    (*env)->SetIntArrayRegion(env, a, 0, n, values);
    return a;
}

static jbyteArray byte_array(JNIEnv *env, const void *bytes, int n)
{
    jbyteArray a = (*env)->NewByteArray(env, n);
    (*env)->SetByteArrayRegion(env, a, 0, n, (const jbyte *) bytes);
    return a;
}

int main(int argc, char **argv)
{
    const char *host = argc > 1 ? argv[1] : "127.0.0.1";
    int port = argc > 2 ? atoi(argv[2]) : 8989;
    const char *fdd = argc > 3 ? argv[3] : "conf/MOP_fdd.xml";
    const char *federation = argc > 4 ? argv[4] : "CFederation";
    int seconds = argc > 5 ? atoi(argv[5]) : 5;
    const char *cp = getenv("CLASSPATH");
    if (cp == NULL) {
        fprintf(stderr, "Set CLASSPATH to the project's classes\n");
        return 2;
    }

    char *cpOption = malloc(strlen(cp) + 32);
    sprintf(cpOption, "-Djava.class.path=%s", cp);
    JavaVMOption options[1];
    options[0].optionString = cpOption;
    options[0].extraInfo = NULL;
    JavaVMInitArgs vmArgs;
    vmArgs.version = JNI_VERSION_1_8;
    vmArgs.nOptions = 1;
    vmArgs.options = options;
    vmArgs.ignoreUnrecognized = JNI_FALSE;
    JavaVM *jvm;
    JNIEnv *env;
    if (JNI_CreateJavaVM(&jvm, (void **) &env, &vmArgs) != JNI_OK) {
        fprintf(stderr, "Unable to start the JVM\n");
        return 2;
    }

    jclass fedClass = (*env)->FindClass(env, "se/zalvivex/prti1516/FederateAmbassadorC");
    if (failed(env, "FederateAmbassadorC found", NULL))
        return 2;
    jclass rtiClass = (*env)->FindClass(env, "se/zalvivex/prti1516/RTIambassadorC");
    if (failed(env, "RTIambassadorC found", NULL))
        return 2;
    (*env)->RegisterNatives(env, fedClass, callbacks, sizeof callbacks / sizeof callbacks[0]);
    if (failed(env, "natives registered", NULL))
        return 2;

    jobject rti = (*env)->NewObject(env, rtiClass, method(env, rtiClass, "<init>", "(Ljava/lang/String;I)V"),
                                    (*env)->NewStringUTF(env, host), port);
    if (failed(env, "connected", NULL))
        return 1;
    jstring name = (*env)->NewStringUTF(env, federation);

    (*env)->CallVoidMethod(env, rti, method(env, rtiClass, "createFederationExecution",
                                            "(Ljava/lang/String;Ljava/lang/String;)V"),
                           name, (*env)->NewStringUTF(env, fdd));
    if (failed(env, "createFederationExecution", "hla/rti1516/FederationExecutionAlreadyExists"))
        return 1;

    jobject fedAmb = (*env)->NewObject(env, fedClass, method(env, fedClass, "<init>", "(I)V"), 1);
    jint federate = (*env)->CallIntMethod(env, rti, method(env, rtiClass, "joinFederationExecution",
            "(Ljava/lang/String;Ljava/lang/String;Lhla/rti1516/FederateAmbassador;Lhla/rti1516/MobileFederateServices;)I"),
            (*env)->NewStringUTF(env, "c-federate"), name, fedAmb, NULL);
    if (failed(env, "joinFederationExecution", NULL))
        return 1;
    printf("[C] joined as federate %d\n", federate);

    jint body = (*env)->CallIntMethod(env, rti, method(env, rtiClass, "getObjectClassHandle", "(Ljava/lang/String;)I"),
                                      (*env)->NewStringUTF(env, "MOP.Body"));
    if (failed(env, "getObjectClassHandle MOP.Body", NULL))
        return 1;
    jint position = (*env)->CallIntMethod(env, rti, method(env, rtiClass, "getAttributeHandle", "(ILjava/lang/String;)I"),
                                          body, (*env)->NewStringUTF(env, "position"));
    if (failed(env, "getAttributeHandle position", NULL))
        return 1;

    jintArray attributes = int_array(env, &position, 1);
    (*env)->CallVoidMethod(env, rti, method(env, rtiClass, "publishObjectClassAttributes", "(I[I)V"), body, attributes);
    if (failed(env, "publishObjectClassAttributes", NULL))
        return 1;

    jint object = (*env)->CallIntMethod(env, rti, method(env, rtiClass, "registerObjectInstance", "(I)I"), body);
    if (failed(env, "registerObjectInstance", NULL))
        return 1;
    printf("[C] registered object %d\n", object);

    /* One attribute: count 1, then handle, length and the value. */
    const char *value = "1.0 2.0 3.0";
    int vlen = (int) strlen(value);
    unsigned char map[12 + 64];
    put_be_int(map, 1);
    put_be_int(map + 4, position);
    put_be_int(map + 8, vlen);
    memcpy(map + 12, value, vlen);
    jmethodID update = method(env, rtiClass, "updateAttributeValues", "(I[B[B)V");
    (*env)->CallVoidMethod(env, rti, update, object, byte_array(env, map, 12 + vlen), byte_array(env, "c-federate", 10));
    if (failed(env, "updateAttributeValues", NULL))
        return 1;

    /* Subscribed too: the other federates' objects are discovered and their updates reflected. */
    (*env)->CallVoidMethod(env, rti, method(env, rtiClass, "subscribeObjectClassAttributes", "(I[IZ)V"),
                           body, attributes, JNI_TRUE);
    if (failed(env, "subscribeObjectClassAttributes", NULL))
        return 1;

    printf("[C] waiting %d seconds for callbacks\n", seconds);
    fflush(stdout);
    for (int i = 0; i < seconds * 10; i++) {
        if (provide_requested) {
            provide_requested = 0;
            (*env)->CallVoidMethod(env, rti, update, object, byte_array(env, map, 12 + vlen),
                                   byte_array(env, "c-federate", 10));
            if (failed(env, "updateAttributeValues (provided)", NULL))
                return 1;
        }
        usleep(100000);
    }

    /* 3 is DELETE_OBJECTS_THEN_DIVEST in ResignActionMapper. */
    (*env)->CallVoidMethod(env, rti, method(env, rtiClass, "resignFederationExecution", "(I)V"), 3);
    if (failed(env, "resignFederationExecution", NULL))
        return 1;
    (*env)->CallVoidMethod(env, rti, method(env, rtiClass, "destroyFederationExecution", "(Ljava/lang/String;)V"), name);
    if (failed(env, "destroyFederationExecution", "hla/rti1516/FederatesCurrentlyJoined"))
        return 1;

    (*jvm)->DestroyJavaVM(jvm);
    return 0;
}
