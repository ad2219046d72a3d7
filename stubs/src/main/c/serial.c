// Stand-in for the platform's native serial libraries (libserialnpsdk.so, libserial.so): port lists and port I/O on this machine's device files.
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <errno.h>
#include <fcntl.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/ioctl.h>
#include <termios.h>
#include <time.h>
#include <unistd.h>

#define PORT(name) Java_com_tridium_platSerial_npsdk_BSerialPortNpsdk_##name
#define SERVICE(name) Java_com_tridium_platSerial_npsdk_BSerialPortPlatformServiceNpsdk_##name

static void throwNew(JNIEnv *env, const char *cls, const char *what)
{
  char msg[256];
  snprintf(msg, sizeof msg, "%s: %s", what, strerror(errno));
  (*env)->ThrowNew(env, (*env)->FindClass(env, cls), msg);
}

////////////////////////////////////////////////////////////////
// Port lists: the serial device files in /dev, built-in (ttyS) first, then USB (ttyUSB, ttyACM)
////////////////////////////////////////////////////////////////

static int rank(const char *name)
{
  static const char *prefixes[] = { "ttyS", "ttyUSB", "ttyACM" };
  for (int i = 0; i < 3; i++)
  {
    size_t n = strlen(prefixes[i]);
    if (strncmp(name, prefixes[i], n) == 0 && name[n] >= '0' && name[n] <= '9') return i;
  }
  return -1;
}

static int isPort(const struct dirent *e) { return e->d_type == DT_CHR && rank(e->d_name) >= 0; }

static int byPort(const struct dirent **a, const struct dirent **b)
{
  int r = rank((*a)->d_name) - rank((*b)->d_name);
  return r != 0 ? r : versionsort(a, b);
}

/** The device paths, or their slot names COM1, COM2, ... in the same order. */
static jobjectArray portList(JNIEnv *env, int slotNames)
{
  struct dirent **list;
  int n = scandir("/dev", &list, isPort, byPort);
  if (n < 0) return NULL;
  jobjectArray names = (*env)->NewObjectArray(env, n, (*env)->FindClass(env, "java/lang/String"), NULL);
  for (int i = 0; i < n; i++)
  {
    char name[300];
    if (slotNames) snprintf(name, sizeof name, "COM%d", i + 1);
    else snprintf(name, sizeof name, "/dev/%s", list[i]->d_name);
    if (names != NULL) (*env)->SetObjectArrayElement(env, names, i, (*env)->NewStringUTF(env, name));
    free(list[i]);
  }
  free(list);
  return names;
}

JNIEXPORT jobjectArray JNICALL SERVICE(getOsPortNames0)(JNIEnv *env, jobject self) { return portList(env, 0); }

JNIEXPORT jobjectArray JNICALL SERVICE(getPortSlotNames0)(JNIEnv *env, jobject self) { return portList(env, 1); }

////////////////////////////////////////////////////////////////
// Port I/O on the device file
////////////////////////////////////////////////////////////////

static const speed_t SPEEDS[] = { B50, B75, B110, B134, B150, B200, B300, B600, B1200, B1800, B2400,
                                  B4800, B9600, B19200, B38400, B57600, 0 /* 76800: none on Linux */, B115200 };
static const tcflag_t DATA_BITS[] = { CS5, CS6, CS7, CS8 };
static const tcflag_t PARITY[] = { 0, PARENB | PARODD, PARENB, PARENB | PARODD | CMSPAR, PARENB | CMSPAR };

/** Opens the device (a bare name is under /dev) raw, 9600 baud 8N1 without flow control; -1 on failure. */
JNIEXPORT jint JNICALL PORT(open0)(JNIEnv *env, jobject self, jstring fileName)
{
  const char *name = (*env)->GetStringUTFChars(env, fileName, NULL);
  char path[300];
  snprintf(path, sizeof path, name[0] == '/' ? "%s" : "/dev/%s", name);
  (*env)->ReleaseStringUTFChars(env, fileName, name);
  int fd = open(path, O_RDWR | O_NOCTTY | O_NONBLOCK);
  if (fd < 0) return -1;
  struct termios t;
  if (fcntl(fd, F_SETFL, 0) == 0 && tcgetattr(fd, &t) == 0)
  {
    cfmakeraw(&t);
    t.c_cflag = (t.c_cflag & ~(CSTOPB | CRTSCTS)) | CLOCAL | CREAD;
    cfsetspeed(&t, B9600);
    if (tcsetattr(fd, TCSANOW, &t) == 0) return fd;
  }
  close(fd);
  return -1;
}

JNIEXPORT void JNICALL PORT(close0)(JNIEnv *env, jobject self, jint fd) { close(fd); }

JNIEXPORT jint JNICALL PORT(available0)(JNIEnv *env, jobject self, jint fd)
{
  int n;
  return ioctl(fd, FIONREAD, &n) == 0 ? n : -1;
}

static long nowMs(void)
{
  struct timespec ts;
  clock_gettime(CLOCK_MONOTONIC, &ts);
  return ts.tv_sec * 1000L + ts.tv_nsec / 1000000;
}

/** Reads up to len bytes, waiting until want bytes are read or the timeout (ms, -1: none) ends; the count read, -1 on an error. */
static int readBytes(int fd, int timeout, char *buf, int len, int want)
{
  long end = nowMs() + timeout;
  int got = 0;
  while (got < want)
  {
    struct pollfd p = { fd, POLLIN, 0 };
    int left = timeout < 0 ? -1 : (int)(end - nowMs());
    if (timeout >= 0 && left < 0) break;
    int r = poll(&p, 1, left);
    if (r < 0 && errno == EINTR) continue;
    if (r < 0) return -1;
    if (r == 0) break;
    ssize_t n = read(fd, buf + got, len - got);
    if (n < 0 && errno == EINTR) continue;
    if (n <= 0) return -1;
    got += n;
  }
  return got;
}

/** One byte, or -1 when the receive timeout ends first. */
JNIEXPORT jint JNICALL PORT(read0__II)(JNIEnv *env, jobject self, jint fd, jint timeout)
{
  unsigned char b;
  int n = readBytes(fd, timeout, (char *)&b, 1, 1);
  if (n < 0) throwNew(env, "java/io/IOException", "read");
  return n == 1 ? b : -1;
}

/** Without a receive threshold the bytes at hand (waiting for the first one), else exactly the threshold's count. */
JNIEXPORT jint JNICALL PORT(read0__III_3BII)(JNIEnv *env, jobject self, jint fd, jint timeout, jint rcvThreshold,
                                             jbyteArray buffer, jint offset, jint length)
{
  if (rcvThreshold > 0 && rcvThreshold < length) length = rcvThreshold;
  char *buf = malloc(length > 0 ? length : 1);
  int n = readBytes(fd, timeout, buf, length, rcvThreshold > 0 ? length : (length > 0 ? 1 : 0));
  if (n < 0) throwNew(env, "java/io/IOException", "read");
  else (*env)->SetByteArrayRegion(env, buffer, offset, n, (jbyte *)buf);
  free(buf);
  return n;
}

static void writeBytes(JNIEnv *env, int fd, const char *buf, int len)
{
  while (len > 0)
  {
    ssize_t n = write(fd, buf, len);
    if (n < 0 && errno == EINTR) continue;
    if (n < 0) { throwNew(env, "java/io/IOException", "write"); return; }
    buf += n;
    len -= n;
  }
}

JNIEXPORT void JNICALL PORT(write0__II)(JNIEnv *env, jobject self, jint fd, jint b)
{
  char c = (char)b;
  writeBytes(env, fd, &c, 1);
}

JNIEXPORT void JNICALL PORT(write0__I_3BII)(JNIEnv *env, jobject self, jint fd, jbyteArray buffer, jint offset, jint length)
{
  char *buf = malloc(length > 0 ? length : 1);
  (*env)->GetByteArrayRegion(env, buffer, offset, length, (jbyte *)buf);
  writeBytes(env, fd, buf, length);
  free(buf);
}

/** Waits until the written bytes are sent. */
JNIEXPORT void JNICALL PORT(flush0)(JNIEnv *env, jobject self, jint fd)
{
  if (tcdrain(fd) != 0) throwNew(env, "java/io/IOException", "flush");
}

/** The port's line settings in t; NULL, after throwing UnsupportedOperationException, where invalid or not a terminal. */
static struct termios *getLine(JNIEnv *env, int fd, struct termios *t, int valid)
{
  if (!valid) errno = EINVAL;
  else if (tcgetattr(fd, t) == 0) return t;
  throwNew(env, "java/lang/UnsupportedOperationException", "line settings");
  return NULL;
}

static void setLine(JNIEnv *env, int fd, struct termios *t)
{
  if (tcsetattr(fd, TCSADRAIN, t) != 0) throwNew(env, "java/lang/UnsupportedOperationException", "line settings");
}

/** The enums' ordinals: baud rate, data bits (5..8), stop bits (1, 2), parity (none, odd, even, mark, space). */
JNIEXPORT void JNICALL PORT(setSerialPortParams0)(JNIEnv *env, jobject self, jint fd, jint baudRate, jint dataBits,
                                                  jint stopBits, jint parity)
{
  struct termios t;
  if (getLine(env, fd, &t, baudRate >= 0 && baudRate < 18 && SPEEDS[baudRate] != 0 && dataBits >= 0 && dataBits < 4
                           && stopBits >= 0 && stopBits < 2 && parity >= 0 && parity < 5) == NULL) return;
  t.c_cflag &= ~(CSIZE | CSTOPB | PARENB | PARODD | CMSPAR);
  t.c_cflag |= DATA_BITS[dataBits] | (stopBits == 1 ? CSTOPB : 0) | PARITY[parity];
  cfsetspeed(&t, SPEEDS[baudRate]);
  setLine(env, fd, &t);
}

/** The mode's bits: RTS/CTS on input 1, on output 2; XON/XOFF on input 4, on output 8. */
JNIEXPORT void JNICALL PORT(setFlowControlMode0)(JNIEnv *env, jobject self, jint fd, jint flowControlMode)
{
  struct termios t;
  if (getLine(env, fd, &t, 1) == NULL) return;
  t.c_cflag &= ~CRTSCTS;
  t.c_iflag &= ~(IXON | IXOFF);
  if (flowControlMode & 3) t.c_cflag |= CRTSCTS;
  if (flowControlMode & 4) t.c_iflag |= IXOFF;
  if (flowControlMode & 8) t.c_iflag |= IXON;
  setLine(env, fd, &t);
}

JNIEXPORT void JNICALL PORT(sendBreak0)(JNIEnv *env, jobject self, jint fd, jint duration) { tcsendbreak(fd, duration); }

////////////////////////////////////////////////////////////////
// Modem lines (false where the device has none)
////////////////////////////////////////////////////////////////

static jboolean line(int fd, int bit)
{
  int bits;
  return ioctl(fd, TIOCMGET, &bits) == 0 && (bits & bit) != 0;
}

static void setModemLine(int fd, int bit, jboolean on) { ioctl(fd, on ? TIOCMBIS : TIOCMBIC, &bit); }

JNIEXPORT jboolean JNICALL PORT(isCD0)(JNIEnv *env, jobject self, jint fd) { return line(fd, TIOCM_CAR); }
JNIEXPORT jboolean JNICALL PORT(isCTS0)(JNIEnv *env, jobject self, jint fd) { return line(fd, TIOCM_CTS); }
JNIEXPORT jboolean JNICALL PORT(isDSR0)(JNIEnv *env, jobject self, jint fd) { return line(fd, TIOCM_DSR); }
JNIEXPORT jboolean JNICALL PORT(isDTR0)(JNIEnv *env, jobject self, jint fd) { return line(fd, TIOCM_DTR); }
JNIEXPORT jboolean JNICALL PORT(isRI0)(JNIEnv *env, jobject self, jint fd) { return line(fd, TIOCM_RNG); }
JNIEXPORT jboolean JNICALL PORT(isRTS0)(JNIEnv *env, jobject self, jint fd) { return line(fd, TIOCM_RTS); }
JNIEXPORT void JNICALL PORT(setRTS0)(JNIEnv *env, jobject self, jint fd, jboolean rts) { setModemLine(fd, TIOCM_RTS, rts); }
JNIEXPORT void JNICALL PORT(setDTR0)(JNIEnv *env, jobject self, jint fd, jboolean dtr) { setModemLine(fd, TIOCM_DTR, dtr); }
