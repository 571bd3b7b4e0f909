/*
 * Stand-in for the haptic device driver library "hd" (hd.dll), which HapticWrapper loads before
 * "haptic" because haptic.dll depends on it. The haptic stand-in (haptic.c) needs no driver, so
 * this library holds nothing; it only lets the load succeed.
 */
