/* Stand-in for the MSA OAID security library (libmsaoaidsec.so) that App.onCreate loads with
 * System.loadLibrary("msaoaidsec"). The real one is a native device-identifier SDK that cannot
 * run on this JVM host; this empty library only lets that line load as written. */
int msaoaidsec_stand_in(void) { return 0; }
